package app.ugc;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bradanor.mobilemet.dialogs.SubmitContentPopup;
import com.bradanor.mobilemet.utils.images.ImagePickerUtilsKt;

import java.io.File;
import java.io.IOException;

/**
 * Click handler for the popup's photo buttons; the mode value decides whether a click opens the
 * camera or the media picker.
 */
public final class PhotoActionListener implements View.OnClickListener {

    /**
     * Zero selects the camera path; any other value falls through to the media picker.
     */
    public final int mode;
    public final SubmitContentPopup popup;

    public PhotoActionListener(SubmitContentPopup popup, int mode) {
        this.mode = mode;
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // Without permission no camera is launched here; the click only asks for
                // permission, so the user has to tap again once it is granted.
                if (this.popup.hasCameraPermission()) {
                    try {
                        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // This can throw IOException, which the catch turns into a log entry and a
                        // toast instead of a crash.
                        File photoFile = popup.createImageFile();
                        // FileProvider wraps the file in a content URI, because a raw file path
                        // cannot be shared with the camera app.
                        Uri photoURI = FileProvider.getUriForFile(popup.getApplicationContext(), "com.bradanor.tnvalleyweather.provider", photoFile);
                        // The full-size photo is written to photoFile instead of a small
                        // thumbnail being returned.
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                        // Lets the camera app access the content URI.
                        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // The request code lets the popup tell the photo result apart from other
                        // activity results.
                        popup.startActivityForResult(takePictureIntent, SubmitContentPopup.REQUEST_TAKE_PHOTO);
                    } catch (IOException ioException) {
                        Log.e("BaronWx:UGC", "Failed to start camera app", ioException);
                        Toast.makeText(popup, "Failed to start camera app!", Toast.LENGTH_LONG).show();
                    }
                } else {
                    popup.requestCameraPermission();
                }
                break;
            default:
                // The picker result arrives through the popup's registered launcher, not through
                // this listener.
                popup.pickMediaLauncher.launch(ImagePickerUtilsKt.getMediaRequest());
                break;
        }
    }
}
