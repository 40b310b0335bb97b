package com.nguyenhoanglam.imagepicker.ui.imagepicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.nguyenhoanglam.imagepicker.model.Config;
import com.nguyenhoanglam.imagepicker.model.Image;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Small working replacement for the ImagePicker library's picker screen (not served by any
 * registry here). It asks the system picker for images (several when the "ImagePickerConfig"
 * extra allows it, at most its maxSize), copies each into the app's cache and returns them as
 * the "ImagePickerImages" list of Image.
 */
public class ImagePickerActivity extends Activity {

    private static final int PICK = 1;

    private Config config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (Config) getIntent().getSerializableExtra("ImagePickerConfig");
        if (config == null) config = new Config();
        if (savedInstanceState == null) {
            startActivityForResult(pickImages(config.multipleMode), PICK);
        }
    }

    /** The system picker's request for images (the Matisse stand-in asks the same way). */
    public static Intent pickImages(boolean multiple) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType("image/*");
        return pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
    }

    /** The Uris the system picker returned, or null (after finishing the screen) if nothing was picked. */
    public static ArrayList<Uri> pickedUris(Activity activity, int resultCode, Intent data) {
        if (resultCode != RESULT_OK || data == null) {
            activity.setResult(RESULT_CANCELED);
            activity.finish();
            return null;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<Uri> uris = requestCode == PICK ? pickedUris(this, resultCode, data) : null;
        if (uris == null) return;
        int limit = config.multipleMode ? config.maxSize : 1;
        if (uris.size() > limit && config.limitMessage != null) {
            Toast.makeText(this, config.limitMessage, Toast.LENGTH_SHORT).show();
        }
        ArrayList<Image> images = new ArrayList<>();
        // Picks beyond the limit are dropped, with a toast only if limitMessage is set; the
        // library's own grid stops selection at the limit instead.
        for (int i = 0; i < uris.size() && i < limit; i++) {
            File copy = copyToCache(uris.get(i), i);
            if (copy != null) images.add(new Image(System.currentTimeMillis() + i, copy.getName(), copy.getPath()));
        }
        Intent result = new Intent();
        result.putParcelableArrayListExtra("ImagePickerImages", images);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Returns paths of copies in the cache, not of the images themselves, and a failed copy is
     * left out of the still RESULT_OK list.
     */
    private File copyToCache(Uri uri, int index) {
        String last = uri.getLastPathSegment();
        String name = last != null && last.contains(".")
                ? last.substring(last.lastIndexOf('/') + 1) : "IMG_" + System.currentTimeMillis() + "_" + index + ".jpg";
        return copy(this, uri, "imagepicker", name);
    }

    /** Copies the picked Uri into the folder of the app's cache; null if it can't be read. */
    public static File copy(Context context, Uri uri, String folder, String name) {
        File dir = new File(context.getCacheDir(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
