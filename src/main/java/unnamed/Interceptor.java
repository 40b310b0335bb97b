/*
 * Declares an intercept step that takes a Chain and returns an OkHttp Response.
 */
package unnamed;

import okhttp3.Response;

import java.io.IOException;

public interface Interceptor {

    Response intercept(Chain chain) throws IOException;

    interface Chain {
    }

}
