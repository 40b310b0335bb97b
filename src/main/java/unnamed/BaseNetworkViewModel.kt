/*
 * Shared base for view models that load data over the network and report failures to the UI
 * through LiveData. isNetworkAvailable and handleError both post to errorResId (app string
 * resources), handleError also posts server text to errorMessage, and it signals HTTP 401 through
 * unauthorizedEvent instead of posting an error. Subclasses supply loadData and use the protected
 * repository. The CompositeDisposable passed in is disposed once in onCleared. getImageUrls builds
 * absolute image addresses with prefixBaseUrl.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.google.gson.JsonSyntaxException
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.root.luxottica.R
import io.reactivex.disposables.CompositeDisposable
import java.io.IOException
import java.net.ConnectException
import retrofit2.HttpException
import utils.AppController

abstract class BaseNetworkViewModel(
    protected val repository: CategoryDataSource,
    private val disposables: CompositeDisposable,
    private val contextHolder: AppContextHolder
) : ViewModel() {

    abstract fun loadData()

    /**
     * errorResId carries a string resource id for errors the app words itself, while errorMessage
     * carries text taken from the server's response body.
     */
    val errorResId = MutableLiveData<Resource<Int>>()
    val errorMessage = MutableLiveData<Resource<String>>()

    val unauthorizedEvent = MutableLiveData<Boolean>()

    /**
     * Joins the two strings with no separator added, so url must already fit onto the end of
     * baseUrl.
     */
    fun prefixBaseUrl(url: String?) = AppController.getInstance().baseUrl + url

    override fun onCleared() {
        // dispose, not clear: the CompositeDisposable takes no further subscriptions after this,
        // which suits a view model that is being destroyed.
        disposables.dispose()
    }

    fun isNetworkAvailable(): Boolean {
        val context: Context = contextHolder.context
        val cm: ConnectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
        // A null active network counts as offline, the same as a network that is present but not
        // connected.
        val isConnected: Boolean = activeNetwork?.isConnected == true
        if (!isConnected)
            // postValue lets this run off the main thread. Callers only need the Boolean, because
            // the UI message is posted here.
            errorResId.postValue(Resource.error(R.string.no_internet, null))
        return isConnected
    }

    /**
     * Returns null and posts nothing when ut is null. Any throwable other than ConnectException or
     * HttpException keeps the code of a default ErrorResponse, and the when below routes it by
     * that code.
     */
    fun handleError(ut: Throwable?) = ut?.let {
        var ej = ErrorResponse()
        try {
            when (ut) {
                is ConnectException -> ej = ErrorResponse(0, "0")
                is HttpException -> {
                    // Reading errorBody can throw IOException. The catch below then leaves ej as
                    // the default ErrorResponse.
                    var errorMessage = ut.response()?.errorBody()?.string()
                    if (!errorMessage.isNullOrEmpty()) {
                        // Strip JSON array brackets and quotes from the error body
                        errorMessage =
                            errorMessage.replace("[", "").replace("]", "").replace("\"", "")
                    }
                    // Example: a 400 response with body ["Email is taken"] becomes code 400 with
                    // message Email is taken, which then goes to errorMessage.
                    ej = ErrorResponse(ut.code(), "", errorMessage ?: "")
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
        // Example: HttpException 503 posts network_server_not_available. A 401 posts only
        // unauthorizedEvent. An unlisted code such as 422 shows the server text through
        // errorMessage.
        when (ej.code) {
            -1 -> errorResId.postValue(
                Resource.error(com.root.luxottica.R.string.network_default_error, null))
            400 -> errorMessage.postValue(Resource.error<String>(ej.message, null))
            500 -> errorResId.postValue(
                Resource.error(com.root.luxottica.R.string.network_internal_error, null))
            503 -> errorResId.postValue(
                Resource.error(com.root.luxottica.R.string.network_server_not_available, null))
            404 -> errorResId.postValue(
                Resource.error(com.root.luxottica.R.string.not_found, null))
            // Code 0 only comes from the ConnectException branch above.
            0 -> errorResId.postValue(
                Resource.error(com.root.luxottica.R.string.server_connection_error, null))
            401 -> unauthorizedEvent.postValue(true)
            else -> errorMessage.postValue(Resource.error<String>(ej.message, null))
        }
    }

    fun getImageUrls(
        urls: List<FeedImages>,
        isBigImage: Boolean,
        useImage: Boolean
    ): List<String> {
        val albumImages: MutableList<String> = ArrayList()
        for (imageurl in urls) {
            if (isBigImage) {
                albumImages.add(prefixBaseUrl(imageurl.image))
            } else if (useImage) {
                albumImages.add(prefixBaseUrl(imageurl.thumbnailImageUrl))
            } else {
                albumImages.add(prefixBaseUrl(imageurl.displayImageUrl))
            }
        }
        return albumImages
    }
}
