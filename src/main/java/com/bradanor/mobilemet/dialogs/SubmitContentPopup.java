/*
 * An activity whose take-photo and choose-media buttons are wired to PhotoActionListener with
 * kinds 0 and 1. Results come back through pickMediaLauncher, or through onActivityResult for
 * REQUEST_TAKE_PHOTO using the file that createImageFile made. Both paths end in showMedia. The
 * static STATE goes from 0 in onCreate to 1 in showMedia.
 */
package com.bradanor.mobilemet.dialogs;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.bradanor.velocityweather.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import app.ugc.PhotoActionListener;

/**
 * The content submission screen: the user takes a photo or picks an image or video, and sees it.
 */
public class SubmitContentPopup extends ComponentActivity {
    public static final int REQUEST_TAKE_PHOTO = 101;

    /** The screen's state: 0 until media is chosen, 1 once it is shown. */
    public static int STATE = 0;

    /**
     * Registered while the activity is constructed, because the result API requires registration
     * before the activity starts. A null uri means the picker closed without a choice, and nothing
     * changes.
     */
    public final ActivityResultLauncher<PickVisualMediaRequest> pickMediaLauncher =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
                if (uri != null) {
                    showMedia(uri);
                }
            });

    /**
     * When permission is granted, this replays a kind-0 click with no view. A denial does nothing.
     */
    private final ActivityResultLauncher<String> cameraPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
                if (granted) {
                    new PhotoActionListener(this, 0).onClick(null);
                }
            });

    /**
     * Set by createImageFile and read by onActivityResult. While it is null, a REQUEST_TAKE_PHOTO
     * result shows nothing.
     */
    private File photoFile;
    private ImageView preview;
    private TextView caption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.submit_content_popup);
        // STATE is static, so it outlives the activity; each new screen starts back at 0.
        STATE = 0;
        preview = findViewById(R.id.submit_content_preview);
        caption = findViewById(R.id.submit_content_caption);
        findViewById(R.id.submit_content_take_photo).setOnClickListener(new PhotoActionListener(this, 0));
        findViewById(R.id.submit_content_choose_media).setOnClickListener(new PhotoActionListener(this, 1));
    }

    public boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestCameraPermission() {
        cameraPermissionLauncher.launch(Manifest.permission.CAMERA);
    }

    /**
     * A new file for the camera's photo, under the cache folder that the app's FileProvider shares.
     */
    public File createImageFile() throws IOException {
        final File images = new File(getCacheDir(), "images");
        // The result of mkdirs is ignored because the folder may already exist. If it cannot be
        // made, createTempFile throws an IOException.
        images.mkdirs();
        // createTempFile inserts a unique part between prefix and suffix, so each call gives a new
        // file and photoFile holds the latest one.
        photoFile = File.createTempFile("photo_", ".jpg", images);
        return photoFile;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or any other request code shows nothing.
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK && photoFile != null) {
            showMedia(Uri.fromFile(photoFile));
        }
    }

    /**
     * Shows the photo or the picked item: its image, when it is one, and its name.
     */
    private void showMedia(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            // decodeStream returns null for content it cannot decode, such as a video, and that
            // leaves the preview empty.
            preview.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            // A failed open clears the preview, but the caption and STATE are still set below.
            preview.setImageDrawable(null);
        }
        // For example, a file uri ending in images/photo_123.jpg gives the caption photo_123.jpg.
        caption.setText(uri.getLastPathSegment());
        STATE = 1;
    }
}
