/*
 * Gson model of one gallery photo, read from the JSON keys id, url and caption into fields of the
 * same names.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One photo of an event's gallery.
 */
public class PhotoItem implements Serializable {
    @SerializedName("id")
    public int id;
    @SerializedName("url")
    public String url;
    @SerializedName("caption")
    public String caption;
}
