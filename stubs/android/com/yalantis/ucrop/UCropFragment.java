/*
 * Stand-in for uCrop's UCropFragment (the library is not served): shows the source picture in a
 * frame of the colour asked for, and on cropAndSaveImage cuts the largest centred part of the
 * requested aspect ratio out of it, writes it as JPEG to the destination URI and tells the host
 * (a UCropFragmentCallback) the result.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class UCropFragment extends Fragment {
    private UCropFragmentCallback callback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        callback = (UCropFragmentCallback) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A still picture stands here where uCrop shows a crop view the user can move, zoom and
        // turn.
        ImageView image = new ImageView(requireContext());
        image.setPadding(8, 8, 8, 8);
        image.setBackgroundColor(requireArguments().getInt("com.yalantis.ucrop.UcropColorControlsWidgetActive", 0xFF000000));
        try {
            image.setImageBitmap(source());
        } catch (IOException e) {
            image.setImageDrawable(null);
        }
        return image;
    }

    private Bitmap source() throws IOException {
        Uri input = requireArguments().getParcelable(UCrop.EXTRA_INPUT_URI);
        try (InputStream in = requireContext().getContentResolver().openInputStream(input)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Cannot read the picture " + input);
            }
            return bitmap;
        }
    }

    /**
     * Crops the picture and saves it; the host gets RESULT_OK with the output URI, or
     * UCrop.RESULT_ERROR with the error.
     */
    public void cropAndSaveImage() {
        callback.loadingProgress(true);
        Bundle args = requireArguments();
        Uri output = args.getParcelable(UCrop.EXTRA_OUTPUT_URI);
        UCropResult result;
        try {
            Bitmap bitmap = source();
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float x = args.getFloat(UCrop.EXTRA_ASPECT_RATIO_X, 0);
            float y = args.getFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
            // The crop is always the largest centred area of the ratio; uCrop cuts whatever frame
            // the user set.
            if (x > 0 && y > 0) {
                if (width * y > height * x) {
                    width = Math.round(height * x / y);
                } else {
                    height = Math.round(width * y / x);
                }
            }
            Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2,
                    (bitmap.getHeight() - height) / 2, width, height);
            // The destination is a file URI, as with the library.
            try (FileOutputStream out = new FileOutputStream(new File(output.getPath()))) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            result = new UCropResult(Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (IOException | RuntimeException e) {
            result = new UCropResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        callback.loadingProgress(false);
        callback.onCropFinish(result);
    }

    public static class UCropResult {
        public int mResultCode;
        public Intent mResultData;

        public UCropResult(int resultCode, Intent resultData) {
            mResultCode = resultCode;
            mResultData = resultData;
        }
    }
}
