package com.zhihu.matisse.internal;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;

/**
 * Small working replacement for Matisse's picker screen (Matisse is not served by any registry
 * here), on the ImagePicker stand-in's system-picker code. It asks the system picker for up to
 * the allowed number of images, copies each into the app's cache and returns their Uris and
 * paths as Matisse.obtainResult / obtainPathResult read them.
 */
public class MatissePickerActivity extends Activity {

    public static final String EXTRA_MAX = "matisse_max";
    public static final String EXTRA_TYPES = "matisse_types";
    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = ImagePickerActivity.pickImages(getIntent().getIntExtra(EXTRA_MAX, 1) > 1);
            ArrayList<String> types = getIntent().getStringArrayListExtra(EXTRA_TYPES);
            if (types != null) pick.putExtra(Intent.EXTRA_MIME_TYPES, types.toArray(new String[0]));
            startActivityForResult(pick, PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<Uri> picked = requestCode == PICK ? ImagePickerActivity.pickedUris(this, resultCode, data) : null;
        if (picked == null) return;
        int max = getIntent().getIntExtra(EXTRA_MAX, 1);
        ArrayList<Uri> uris = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < picked.size() && i < max; i++) {
            File copy = copyToCache(picked.get(i), i);
            if (copy != null) {
                uris.add(picked.get(i));
                // The path is of a cache copy, where Matisse gives the picked image's own file
                // path.
                paths.add(copy.getPath());
            }
        }
        Intent result = new Intent();
        result.putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, uris);
        result.putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths);
        setResult(RESULT_OK, result);
        finish();
    }

    private File copyToCache(Uri uri, int index) {
        return ImagePickerActivity.copy(this, uri, "matisse", "IMG_" + System.currentTimeMillis() + "_" + index + ".jpg");
    }
}
