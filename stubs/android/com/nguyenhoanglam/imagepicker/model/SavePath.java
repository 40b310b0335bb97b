package com.nguyenhoanglam.imagepicker.model;

import java.io.Serializable;

/**
 * Small working replacement for the ImagePicker library's save path (not served by any registry
 * here): the folder, under the app's pictures folder, where the camera puts its photos.
 */
public class SavePath implements Serializable {

    public static final SavePath DEFAULT = new SavePath("Camera");

    public final String path;

    public SavePath(String path) {
        this.path = path;
    }
}
