/*
 * Several names write the same field: setMultiple and setMultipleMode both set multipleMode,
 * setAutoDone and setReturnAfterCapture both set returnAfterCapture, and setInitialImages and
 * setSelectedImages both set selectedImages. selectedImages is transient, so it is lost when the
 * config is passed as a Serializable extra.
 */
package com.nguyenhoanglam.imagepicker.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Small working replacement for the ImagePicker library's settings (not served by any registry
 * here), passed to the picker as the "ImagePickerConfig" extra. The callers set it through
 * fields, setters and properties under several names; the picker reads cameraOnly,
 * multipleMode, maxSize, limitMessage and savePath, the rest only style the real library's screens.
 */
public class Config implements Serializable {

    public boolean cameraOnly;
    public boolean multipleMode;
    public boolean folderMode;
    public boolean showCamera;
    public boolean alwaysShowDoneButton;
    public boolean returnAfterCapture;
    public int maxSize = Integer.MAX_VALUE;
    public int theme;
    public String doneTitle;
    public String folderTitle;
    public String imageTitle;
    public String limitMessage;
    public String toolbarColor;
    public String statusBarColor;
    public String toolbarTextColor;
    public String toolbarIconColor;
    public String progressBarColor;
    public String backgroundColor;
    public String doneButtonColor;
    public String doneButtonTextColor;
    public String selectedIndicatorColor;
    public SavePath savePath = SavePath.DEFAULT;
    public transient ArrayList<Image> selectedImages = new ArrayList<>();

    public boolean isCameraOnly() {
        return cameraOnly;
    }

    public boolean getCameraOnly() {
        return cameraOnly;
    }

    public void setCameraOnly(boolean cameraOnly) {
        this.cameraOnly = cameraOnly;
    }

    public boolean isMultiple() {
        return multipleMode;
    }

    public void setMultiple(boolean multiple) {
        this.multipleMode = multiple;
    }

    public void setMultipleMode(boolean multipleMode) {
        this.multipleMode = multipleMode;
    }

    public boolean isFolderMode() {
        return folderMode;
    }

    public void setFolderMode(boolean folderMode) {
        this.folderMode = folderMode;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public boolean isAutoDone() {
        return returnAfterCapture;
    }

    public void setAutoDone(boolean autoDone) {
        this.returnAfterCapture = autoDone;
    }

    public void setReturnAfterCapture(boolean returnAfterCapture) {
        this.returnAfterCapture = returnAfterCapture;
    }

    public void setLimit(int limit) {
        this.maxSize = limit;
    }

    public void setDoneText(String doneText) {
        this.doneTitle = doneText;
    }

    public void setFolderTitle(String folderTitle) {
        this.folderTitle = folderTitle;
    }

    public void setImageTitle(String imageTitle) {
        this.imageTitle = imageTitle;
    }

    public void setLimitMessage(String limitMessage) {
        this.limitMessage = limitMessage;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public ArrayList<Image> getInitialImages() {
        return selectedImages;
    }

    public void setInitialImages(ArrayList<Image> images) {
        this.selectedImages = images;
    }

    public void setSelectedImages(ArrayList<Image> images) {
        this.selectedImages = images;
    }

    public void setStatusBarColor(String color) {
        this.statusBarColor = color;
    }

    public void setToolbarColor(String color) {
        this.toolbarColor = color;
    }

    public void setToolbarTextColor(String color) {
        this.toolbarTextColor = color;
    }

    public void setBackgroundColor(String color) {
        this.backgroundColor = color;
    }

    public void setProgressBarColor(String color) {
        this.progressBarColor = color;
    }

    public void setSelectedIndicatorColor(String color) {
        this.selectedIndicatorColor = color;
    }
}
