package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit.RestService;
import retrofit2.HttpException;
import utils.AppController;

/**
 * State of the create-post screen: the photos picked (or kept from the post being edited), the
 * colleagues found to tag, and sending a post, a poll or an edit.
 */
public class SubmitViewModel extends ViewModel {
    public final Context context;
    public final RestService restService;
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Starts as an empty list, so the first removePhoto or newPhotoParts has a list to copy or
     * walk.
     */
    public final MutableLiveData<List<PhotosModel>> photos = new MutableLiveData<>(new ArrayList<>());
    /** Ids of the edited post's images that the user took off. */
    public final List<Integer> deletedImageIds = new ArrayList<>();
    public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);
    public final MutableLiveData<Resource<List<ProfileItem>>> userList = new MutableLiveData<>();
    /** A success as a string resource id, or an error as the server's words. */
    public final MutableLiveData<Resource<?>> statusMessage = new MutableLiveData<>();
    public final MutableLiveData<Event<FeedItem>> postedItem = new MutableLiveData<>();
    public final MutableLiveData<Boolean> postSuccess = new MutableLiveData<>();
    public final MutableLiveData<Event<FeedItem>> editedPost = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isEditDone = new MutableLiveData<>();
    /** The post being edited, as read from the server. */
    public final MutableLiveData<FeedDetail> editing = new MutableLiveData<>();

    public SubmitViewModel(Context context, RestService restService) {
        this.context = context;
        this.restService = restService;
    }

    /**
     * Reads the picked images into files (off the main thread); they join the photos listed.
     */
    public void addPhotos(List<Uri> uris) {
        ArrayList<InputStream> streams = new ArrayList<>();
        for (Uri uri : uris) {
            try {
                // Streams are opened on the calling thread. The loader itself runs on the io
                // scheduler.
                streams.add(context.getContentResolver().openInputStream(uri));
            } catch (FileNotFoundException e) {
                // A Uri that cannot be opened leaves null in its place, so streams stay aligned
                // with uris.
                streams.add(null);
            }
        }
        // The loader is a raw Callable: typed here so that the chain keeps its types.
        @SuppressWarnings("unchecked")
        java.util.concurrent.Callable<Single<List<java.io.File>>> loader = new ImageStreamsLoader<>(this, streams);
        isLoading.setValue(true);
        // defer runs the loader at subscription, on the io thread, not while the chain is built.
        disposables.add(Single.defer(loader)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FilesListConsumer<>(this), this::handleError));
    }

    /**
     * Takes a photo off the post; an already uploaded one is deleted on the next edit.
     */
    public void removePhoto(PhotosModel photo) {
        // Edits a copy, so the list that observers already hold is not changed under them.
        List<PhotosModel> kept = new ArrayList<>(photos.getValue());
        // Removes only the first equal photo.
        kept.remove(photo);
        // Only a photo already on the server has an id to delete. A newly picked one just leaves
        // the list.
        if (photo.existingFeedImages != null) {
            deletedImageIds.add(photo.existingFeedImages.imageId);
        }
        photos.setValue(kept);
    }

    /**
     * Colleagues whose names match, to tag in the post.
     */
    public void searchUsers(String query) {
        disposables.add(restService.searchUsers(query)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProfileListConsumer<>(this), this::handleError));
    }

    /**
     * Reads the post to edit; its kept images show as photos.
     */
    public void loadPost(int feedId) {
        isLoading.setValue(true);
        disposables.add(restService.getFeedDetails(feedId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(detail -> {
                    List<PhotosModel> kept = new ArrayList<>();
                    if (detail.images != null) {
                        for (FeedImages image : detail.images) {
                            kept.add(new PhotosModel(new ExistingImage(image.imageID, image.image), null));
                        }
                    }
                    // Replaces the whole list, so photos picked before loading are dropped.
                    photos.setValue(kept);
                    editing.setValue(detail);
                    // Only success clears loading here. handleError clears it on failure.
                    isLoading.setValue(false);
                }, this::handleError));
    }

    public void createPost(String title, String description) {
        isLoading.setValue(true);
        disposables.add(restService.doCreatePostCall(text(title), text(description), newPhotoParts(), 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PostResultObserver<>(this), this::handleError));
    }

    public void createPoll(String question, List<String> answers) {
        isLoading.setValue(true);
        disposables.add(restService.doCreatePollCall(new PollRequest(question, answers))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PostResultObserver<>(this), this::handleError));
    }

    public void editPost(int feedId, String title, String description) {
        StringBuilder deleted = new StringBuilder();
        for (Integer id : deletedImageIds) {
            // Ids 12 and 7 give "12,7". No ids give "".
            deleted.append(deleted.length() == 0 ? "" : ",").append(id);
        }
        isLoading.setValue(true);
        disposables.add(restService.doEditPostCall(feedId, text(title), text(description), newPhotoParts(), deleted.toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PostEditSuccessConsumer<>(this), this::handleError));
    }

    private static RequestBody text(String value) {
        // With no charset in the type, OkHttp sends the text as UTF-8.
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /** The newly picked photos as the "images" parts of the post. */
    private List<MultipartBody.Part> newPhotoParts() {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (PhotosModel photo : photos.getValue()) {
            // Kept server images are not resent. Removed ones travel as deleted ids instead.
            if (photo.newFeedImages != null) {
                // Every part is named "images" and typed image/jpeg, whatever the file.
                parts.add(MultipartBody.Part.createFormData("images", photo.newFeedImages.file.getName(),
                        RequestBody.create(MediaType.parse("image/jpeg"), photo.newFeedImages.file)));
            }
        }
        return parts;
    }

    /**
     * Shows the server's own words when it sent any.
     */
    public void handleError(Throwable e) {
        String message = e.getMessage();
        if (e instanceof HttpException && ((HttpException) e).response() != null
                && ((HttpException) e).response().errorBody() != null) {
            try {
                // An OkHttp response body can be read only once, so it is read only here.
                String body = ((HttpException) e).response().errorBody().string();
                if (!body.isEmpty()) {
                    // An empty body keeps the exception's own message.
                    message = body;
                }
            } catch (java.io.IOException ignored) {
                // The status line stays the message.
            }
        }
        isLoading.setValue(false);
        // A null message becomes the text "null".
        statusMessage.setValue(Resource.error(String.valueOf(message), null));
    }

    @Override
    protected void onCleared() {
        // Cancels calls still running, so no result arrives after the model is cleared.
        disposables.dispose();
    }

    public static class Factory implements ViewModelProvider.Factory {
        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Ignores modelClass and always builds a SubmitViewModel, so asking for another class
            // fails at the caller's cast. It holds the application, not an activity.
            AppController app = AppController.getInstance();
            return (T) new SubmitViewModel(app, RestService.getInstance(app));
        }
    }
}
