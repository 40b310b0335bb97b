package retrofit;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ApiConstants;

/**
 * Screen-side result of a request sent through MyCallback; the request type tells the answers of
 * one screen apart.
 */
public interface RestCallback<T> {

    /**
     * Through MyCallback, this runs on the main thread and only for 2xx answers.
     */
    void onSuccess(Response<T> response, ApiConstants.RequestType requestType);

    /**
     * For an error answer the throwable's message is the server's error body.
     */
    void onFailure(Call<Response<T>> call, Throwable t, ApiConstants.RequestType requestType);
}
