package com.dorrotro.mobile_sdk.data.model

/**
 * A consent configuration of a customer, kept as JSON in the preferences.
 */
data class Config(
    val customerId: String? = null,
    val configId: String? = null
)
