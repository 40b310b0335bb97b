package retrofit;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiConstants;

/**
 * Retrofit callback that shows an optional progress dialog and hands a 2xx answer to
 * RestCallback.onSuccess, anything else to onFailure with the error body as the message. Results
 * are delivered on the main thread.
 */
public class MyCallback<T> implements Callback<T> {

    private final RestCallback restCallback;
    private final ApiConstants.RequestType requestType;
    /**
     * Posting through the main looper keeps delivery and dismissal on the UI thread, whatever
     * thread Retrofit calls back on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ProgressHUD progressHUD;

    public MyCallback(Context context, RestCallback restCallback, boolean showProgress, String message, ApiConstants.RequestType requestType) {
        this.restCallback = restCallback;
        this.requestType = requestType;
        // Services pass their own context; only an activity can hold the dialog.
        if (showProgress && context instanceof Activity && !((Activity) context).isFinishing()) {
            progressHUD = ProgressHUD.show(context, message, true, false, null);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(Call<T> call, Response<T> response) {
        // error stays null only for a 2xx answer, and null is what routes the answer to onSuccess.
        String error = null;
        if (!response.isSuccessful()) {
            try {
                // An error body can be read only once, so it is turned into a string here. Without
                // a body, the HTTP status message is used.
                error = response.errorBody() != null ? response.errorBody().string() : response.message();
            } catch (IOException e) {
                // A failed read still counts as a failure, carrying the read error's message.
                error = e.getLocalizedMessage();
            }
        }
        // Copied into an effectively final local so the lambda can capture it.
        String message = error;
        mainHandler.post(() -> {
            // Dismissal runs first on both paths, so the dialog never outlives the request.
            dismiss();
            if (message == null) {
                restCallback.onSuccess(response, requestType);
            } else {
                restCallback.onFailure(call, new Throwable(message), requestType);
            }
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onFailure(Call<T> call, Throwable t) {
        mainHandler.post(() -> {
            dismiss();
            restCallback.onFailure(call, t, requestType);
        });
    }

    private void dismiss() {
        // progressHUD stays null when no dialog was shown, for example for a finishing activity or
        // a non-activity context.
        if (progressHUD != null && progressHUD.isShowing()) {
            progressHUD.dismiss();
        }
    }
}
