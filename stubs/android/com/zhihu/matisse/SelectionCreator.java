package com.zhihu.matisse;

import android.content.Intent;

import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.MatissePickerActivity;

import java.util.Set;

/**
 * Small working replacement for Matisse's selection builder (Matisse is not served by any
 * registry here). Only the number of images matters to the stand-in picker; the look settings are
 * taken and left to the system picker.
 */
public final class SelectionCreator {

    private final Matisse matisse;
    private final Set<MimeType> mimeTypes;
    private int maxSelectable = 1;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
    }

    /**
     * These settings are dropped here, unlike Matisse, which applies them to its own picker
     * screen.
     */
    public SelectionCreator countable(boolean countable) {
        return this;
    }

    public SelectionCreator showPreview(boolean showPreview) {
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator theme(int themeId) {
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    public SelectionCreator imageEngine(GlideEngine engine) {
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(matisse.activity, MatissePickerActivity.class);
        intent.putExtra(MatissePickerActivity.EXTRA_MAX, maxSelectable);
        intent.putStringArrayListExtra(MatissePickerActivity.EXTRA_TYPES, Matisse.types(mimeTypes));
        if (matisse.fragment != null) {
            matisse.fragment.startActivityForResult(intent, requestCode);
        } else {
            matisse.activity.startActivityForResult(intent, requestCode);
        }
    }
}
