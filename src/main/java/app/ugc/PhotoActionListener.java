package app.ugc;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bradanor.mobilemet.dialogs.SubmitContentPopup;
import com.bradanor.mobilemet.utils.images.ImagePickerUtilsKt;

import java.io.File;
import java.io.IOException;

public final class PhotoActionListener implements View.OnClickListener {

    public final int mode;
    public final SubmitContentPopup popup;

    public PhotoActionListener(SubmitContentPopup popup, int mode) {
        this.mode = mode;
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 takes a photo, and every other value opens the media picker.
        switch (mode) {
            case 0:
                final int state = SubmitContentPopup.STATE;
                if (this.popup.hasCameraPermission()) {
                    try {
                        Intent takePictureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                        File photoFile = popup.createImageFile();
                        // The authority must match a declared FileProvider, or getUriForFile
                        // throws IllegalArgumentException.
                        Uri photoURI = FileProvider.getUriForFile(popup.getApplicationContext(), "com.bradanor.tnvalleyweather.provider", photoFile);
                        // "output" is MediaStore.EXTRA_OUTPUT, so the full-size photo is written
                        // to photoFile instead of a small thumbnail being returned.
                        takePictureIntent.putExtra("output", photoURI);
                        // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the camera app
                        // access the content URI.
                        takePictureIntent.addFlags(1);
                        popup.startActivityForResult(takePictureIntent, 101);
                    } catch (IOException ioException) {
                        Log.e("BaronWx:UGC", "Failed to start camera app", ioException);
                        Toast.makeText(popup, "Failed to start camera app!", 1).show();
                    }
                } else {
                    popup.requestCameraPermission();
                }
                break;
            default:
                popup.pickMediaLauncher.launch(ImagePickerUtilsKt.getMediaRequest());
                break;
        }
    }
}
