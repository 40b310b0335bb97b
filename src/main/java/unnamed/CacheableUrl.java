/*
 * Serves as a Glide cache key for one URL, using the URL text for equality, hashing, toString and
 * the disk cache digest. The digest bytes, the hash and the escaped URL are each computed on first
 * use and then kept in fields, so later calls reuse them.
 */
package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.util.Preconditions;

import android.net.Uri;
import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;

/**
 * Cache key for a URL given either as a URL or as a string. Only one of url and stringUrl is set,
 * and headers is always Headers.DEFAULT.
 */
public class CacheableUrl implements Key {
    public final String stringUrl;
    public final URL url;
    public final Headers headers;
    /**
     * Filled on first updateDiskCacheKey from the URL text in Key.CHARSET; volatile so other
     * threads see the stored array.
     */
    public volatile byte[] cachedBytes;
    public String safeUrl;
    public URL cachedUrl;
    /**
     * Zero means not yet computed, so a hash that really comes out as zero is recomputed on each
     * call.
     */
    public int cachedHash;

    public CacheableUrl(URL url2) {
        Headers headers2 = Headers.DEFAULT;
        Preconditions.checkNotNull(url2, "Argument must not be null");
        this.url = url2;
        this.stringUrl = null;
        Preconditions.checkNotNull(headers2, "Argument must not be null");
        this.headers = headers2;
    }

    public CacheableUrl(String str) {
        Headers headers2 = Headers.DEFAULT;
        this.url = null;
        // A null or empty string is rejected with IllegalArgumentException before the headers are
        // set.
        if (!TextUtils.isEmpty(str)) {
            this.stringUrl = str;
            Preconditions.checkNotNull(headers2, "Argument must not be null");
            this.headers = headers2;
            return;
        }
        throw new IllegalArgumentException("Must not be null or empty");
    }

    /**
     * Keys built from a URL and from the same text compare equal, because both answer with this
     * text.
     */
    public String getUrlString() {
        String url2 = this.stringUrl;
        if (url2 == null) {
            Preconditions.checkNotNull(this.url, "Argument must not be null");
            url2 = this.url.toString();
        }
        return url2;
    }

    public URL toUrl() throws MalformedURLException {
        if (this.cachedUrl == null) {
            if (TextUtils.isEmpty(this.safeUrl)) {
                String str = this.stringUrl;
                if (TextUtils.isEmpty(str)) {
                    Preconditions.checkNotNull(this.url, "Argument must not be null");
                    str = this.url.toString();
                }
                // Uri.encode leaves the listed characters unchanged and percent-escapes everything
                // else, so a space becomes %20 while existing escapes such as %2F survive.
                this.safeUrl = Uri.encode(str, "@#&=*+-_.,:!?()/~'%;$");
            }
            this.cachedUrl = new URL(this.safeUrl);
        }
        return this.cachedUrl;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        if (this.cachedBytes == null) {
            this.cachedBytes = getUrlString().getBytes(Key.CHARSET);
        }
        messageDigest.update(this.cachedBytes);
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof CacheableUrl)) {
            return false;
        }
        CacheableUrl cacheableUrl = (CacheableUrl) obj;
        if (getUrlString().equals(cacheableUrl.getUrlString()) && this.headers.equals(cacheableUrl.headers)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        if (this.cachedHash == 0) {
            this.cachedHash = getUrlString().hashCode();
            this.cachedHash = (this.cachedHash * 31) + this.headers.hashCode();
        }
        return this.cachedHash;
    }

    public String toString() {
        return getUrlString();
    }
}
