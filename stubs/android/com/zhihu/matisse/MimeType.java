package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

/**
 * Small working replacement for Matisse's MIME types (Matisse is not served by any registry
 * here): the kinds of media the picker may offer.
 */
public enum MimeType {
    /**
     * Image types only; Matisse also defines video types.
     */
    JPEG("image/jpeg"), PNG("image/png"), GIF("image/gif"), BMP("image/x-ms-bmp"), WEBP("image/webp");

    final String mimeTypeName;

    MimeType(String mimeTypeName) {
        this.mimeTypeName = mimeTypeName;
    }

    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }
}
