/*
 * Runs the submit-content activity under Robolectric and feeds back the results that the camera
 * and picker apps would return. The first test goes from the camera permission request through the
 * capture to a media pick, checking the preview, the caption and the static STATE. The second
 * checks the toast shown when the photo file can't be created.
 */
package com.bradanor.mobilemet.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradanor.velocityweather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SubmitContentPopupTest {

    /**
     * Writes a small real PNG where the activity expects the captured or picked image, so it has
     * something to decode.
     */
    private static void writeImage(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void takesAPhotoOrPicksMediaAndShowsIt() throws Exception {
        SubmitContentPopup popup = Robolectric.buildActivity(SubmitContentPopup.class).setup().get();
        ShadowActivity screen = shadowOf(popup);
        ImageView preview = popup.findViewById(R.id.submit_content_preview);

        popup.findViewById(R.id.submit_content_take_photo).performClick();
        ShadowActivity.PermissionsRequest request = screen.getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // Robolectric records the permission request as a started activity, so it is taken off the
        // queue before the camera intent is read.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, screen.getNextStartedActivityForResult().intent.getAction());

        shadowOf(popup.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        popup.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent camera = screen.getNextStartedActivityForResult().intent;
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        Uri output = camera.getParcelableExtra("output");
        // The photo's file name varies, so only the Uri with its last path segment stripped is
        // compared.
        assertEquals("content://com.bradanor.tnvalleyweather.provider/images/", output.toString().replaceAll("[^/]+$", ""));

        File photo = new File(new File(popup.getCacheDir(), "images"), output.getLastPathSegment());
        writeImage(photo);
        // The capture result carries null data, so the preview and caption can only come from the
        // file behind the output Uri, which was written just above.
        screen.receiveResult(camera, Activity.RESULT_OK, null);
        assertNotNull(preview.getDrawable());
        assertEquals(photo.getName(), ((TextView) popup.findViewById(R.id.submit_content_caption)).getText().toString());
        assertEquals(1, SubmitContentPopup.STATE);

        popup.findViewById(R.id.submit_content_choose_media).performClick();
        Intent picker = screen.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_PICK_IMAGES, picker.getAction());
        File picked = new File(popup.getCacheDir(), "picked.png");
        writeImage(picked);
        screen.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals("picked.png", ((TextView) popup.findViewById(R.id.submit_content_caption)).getText().toString());
    }

    @Test
    public void aFailedImageFileShowsAToast() throws Exception {
        SubmitContentPopup popup = Robolectric.buildActivity(SubmitContentPopup.class).setup().get();
        shadowOf(popup.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A plain file named images occupies the path that the images directory needs, so the
        // photo file can't be made. With CAMERA already granted there is no permission request,
        // and no activity starts.
        new File(popup.getCacheDir(), "images").createNewFile();

        popup.findViewById(R.id.submit_content_take_photo).performClick();
        assertEquals("Failed to start camera app!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(popup).getNextStartedActivityForResult());
    }
}
