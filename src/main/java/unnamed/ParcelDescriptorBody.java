/*
 * Glide fetcher for local content URIs that returns a ParcelFileDescriptor. It opens the URI
 * read-only through the ContentResolver, and Glide later calls close on the same descriptor when
 * it is done with it.
 */
package unnamed;

import com.bumptech.glide.load.data.LocalUriFetcher;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class ParcelDescriptorBody extends LocalUriFetcher {

    public ParcelDescriptorBody(ContentResolver contentResolver, Uri uri) {
        super(contentResolver, uri);
    }

    @Override
    public Class<ParcelFileDescriptor> getDataClass() {
        return ParcelFileDescriptor.class;
    }

    @Override
    public void close(Object parcelFileDescriptor) throws IOException {
        ((ParcelFileDescriptor) parcelFileDescriptor).close();
    }

    @Override
    public Object loadResource(Uri uri, ContentResolver contentResolver)
            throws FileNotFoundException {
        AssetFileDescriptor assetFd = contentResolver.openAssetFileDescriptor(uri, "r");
        // A resolver that returns null is turned into FileNotFoundException, so the load fails
        // instead of returning null data.
        if (assetFd == null) {
            throw new FileNotFoundException("FileDescriptor is null for: " + uri);
        }
        // Returns the ParcelFileDescriptor held by the asset descriptor, and that is the object
        // close receives later.
        return assetFd.getParcelFileDescriptor();
    }
}
