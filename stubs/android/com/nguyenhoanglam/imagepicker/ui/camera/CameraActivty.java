/*
 * Asks the system camera for a photo without EXTRA_OUTPUT, so the JPEG it saves is only the small
 * thumbnail bitmap the camera returns in its "data" extra. A cancelled capture or a failed write
 * ends the screen with RESULT_CANCELED.
 */
package com.nguyenhoanglam.imagepicker.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.nguyenhoanglam.imagepicker.model.Config;
import com.nguyenhoanglam.imagepicker.model.Image;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Small working replacement for the ImagePicker library's camera screen (not served by any
 * registry here). It asks the system camera for a photo, saves it under the config's savePath
 * in the app's pictures folder and returns it as the "ImagePickerImages" list.
 */
public class CameraActivty extends Activity {

    private static final int CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != CAPTURE) return;
        Bitmap photo = resultCode == RESULT_OK && data != null && data.getExtras() != null
                ? (Bitmap) data.getExtras().get("data") : null;
        if (photo == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Config config = (Config) getIntent().getSerializableExtra("ImagePickerConfig");
        String folder = config != null && config.savePath != null ? config.savePath.path : "Camera";
        File dir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), folder);
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<Image> images = new ArrayList<>();
        images.add(new Image(System.currentTimeMillis(), file.getName(), file.getPath()));
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("ImagePickerImages", images));
        finish();
    }
}
