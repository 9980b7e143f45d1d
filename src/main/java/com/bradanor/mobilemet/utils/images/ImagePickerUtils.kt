package com.bradanor.mobilemet.utils.images

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

/**
 * What the content submission screen lets the user pick: images and videos.
 */
fun getMediaRequest(): PickVisualMediaRequest =
    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo)
