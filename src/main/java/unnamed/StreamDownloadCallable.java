/*
 * When called, writes a download response body's byte stream into its FileDownloadTask's file and
 * returns whatever Downloader.writeToFile returns.
 */
package unnamed;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.Callable;

public final class StreamDownloadCallable<V> implements Callable {
    public final FileDownloadTask request;
    public final ResponseBody body;

    public StreamDownloadCallable(FileDownloadTask request2, ResponseBody responseBody) {
        this.request = request2;
        this.body = responseBody;
    }

    @Override
    public final Object call() {
        Downloader downloader = Downloader.INSTANCE;
        InputStream byteStream = this.body.byteStream();
        // A null stream fails here with an exception naming body.byteStream().
        Intrinsics.checkExpressionValueIsNotNull(byteStream, "body.byteStream()");
        File file = this.request.file;
        this.body.contentLength();
        return downloader.writeToFile(byteStream, file, 500);
    }
}
