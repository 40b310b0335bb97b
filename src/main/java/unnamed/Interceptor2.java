/*
 * Callback that, given a possibly null route and a response, may return a follow-up request or
 * null; DEFAULT always returns null.
 */
package unnamed;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import java.io.IOException;

import javax.annotation.Nullable;

public interface Interceptor2 {

    Interceptor2 DEFAULT = (route, response) -> null;

    @Nullable
    Request intercept(@Nullable Route route, Response response) throws IOException;
}
