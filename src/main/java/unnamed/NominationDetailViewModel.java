/*
 * Exposes one feed post to the UI as many LiveData values, each derived from the base data
 * LiveData with Transformations.map. Each value is recomputed whenever data changes while it is
 * observed. Most fields use shared mappers picked by index; inline mappers handle the date, the
 * vote check and the post-feed permission. Three mutable fields carry messages and events to the
 * screen. submitPollVote posts a vote event only when the post, its poll info and a user id are
 * all present.
 */
package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import io.reactivex.disposables.CompositeDisposable;
import kotlin.Pair;

import java.util.Iterator;

public final class NominationDetailViewModel extends BaseViewModel<FeedItem> {
    public final CategoryDataSource postRepository;
    public final SharedDatabase sharedDatabase;
    public final LiveData<String> title;
    public final LiveData<String> description;
    public final LiveData<String> createdDate;
    public final LiveData<PollInfo> pollInfo;
    public final LiveData<String> userFullName;
    public final LiveData<String> departmentName;
    public final LiveData<String> profileImage;
    public final LiveData<Integer> commentsCount;
    public final LiveData<Integer> clapCount;
    public final LiveData<Boolean> hasClapped;
    public final LiveData<Boolean> isPollActive;
    public final LiveData<Boolean> hasVoted;
    public final MutableLiveData<Resource<String>> messageEvent;
    public final MutableLiveData<Boolean> permissionEvent;
    public final MutableLiveData<Event<Pair<Integer, Integer>>> voteEvent;
    public final LiveData<FeedItem> post;
    public final LiveData<Boolean> isOwner;
    public final LiveData<Boolean> canPostFeed;
    public final MutableLiveData<Event<Pair<Integer, Integer>>> pollEvent;
    public final LiveData<Boolean> priority;
    public final LiveData<Boolean> isAdmin;


    public NominationDetailViewModel(CategoryDataSource dataSource,
                                     CompositeDisposable disposable,
                                     AppContextHolder f,
                                     CategoryDataSource postRepository,
                                     SharedDatabase sharedDatabase) {
        super(dataSource, disposable, f);
        this.postRepository = postRepository;
        this.sharedDatabase = sharedDatabase;

        this.title = Transformations.map(data,
                PostTextMapper.TITLE);
        this.description = Transformations.map(data,
                PostTextMapper.DESCRIPTION);

        this.createdDate = Transformations.map(data, new ValueMapper() {
            @Override
            public Object map(Object value) {
                FeedItem item1 = (FeedItem) value;
                // The date text is produced by the base class's formatDate from the post's
                // created_on value.
                return formatDate(item1.created_on);
            }
        });

        this.pollInfo = Transformations.map(data,
                PollInfoMapper.POLL_INFO);
        this.userFullName = Transformations.map(data,
                PostTextMapper.FULL_NAME);
        this.departmentName = Transformations.map(data,
                PostTextMapper.DEPARTMENT_NAME);
        this.profileImage = Transformations.map(data,
                PostTextMapper.PROFILE_IMAGE_URL);
        this.commentsCount = Transformations.map(data,
                PostCountMapper.COMMENTS_COUNT);
        Transformations.map(data,
                PostFlagMapper.CAN_EDIT);
        Transformations.map(data,
                PostFlagMapper.CAN_DELETE);
        this.clapCount = Transformations.map(data,
                PostCountMapper.CLAP_COUNT);
        this.hasClapped = Transformations.map(data,
                PostFlagMapper.HAS_CLAPPED);
        this.isPollActive = Transformations.map(data,
                PostFlagMapper.IS_POLL_ACTIVE);
        // True when at least one poll answer has hasVoted set. A missing poll or answer list falls
        // back to an empty list and counts as no vote. For example, answers flagged false then
        // true stop at the second and give true.
        this.hasVoted = Transformations.map(data, new ValueMapper() {
            @Override
            public Object map(Object value) {
                FeedItem item = (FeedItem) value;
                Iterator it_;
                Iterable answers2 = (item.pollInfo != null) && item.pollInfo.answers != null ? item.pollInfo.answers : java.util.Collections.emptyList();
                if (answers2 == null) {
                    throw null;
                } else {
                    it_ = answers2.iterator();
                    boolean result = false;
                    while (true) {
                        if (it_.hasNext()) {
                            Object element = it_.next();
                            PollAnswer it = (PollAnswer) element;
                            boolean result1;

                            result1 = it.hasVoted;
                            if (!result1) {
                                continue;
                            } else {
                                result = true;
                                break;
                            }
                        } else {
                            result = false;

                            break;
                        }
                    }
                    return result;
                }
            }
        });
        // These holders start empty, so observers get nothing until a value is set.
        messageEvent = new MutableLiveData<>();
        permissionEvent = new MutableLiveData<>();
        voteEvent = new MutableLiveData<>();
        this.post = Transformations.map(data,
                PostIdentityMapper.POST);
        // isOwner is mapped from post, a pass-through of data, so it updates whenever data does.
        this.isOwner = Transformations.map(post, OwnerFlagMapper.IS_OWNER);
        // Ignores the post and reads the user's permission from sharedDatabase, yet is recomputed
        // only when data changes, not when the stored permission does.
        this.canPostFeed = Transformations.map(data, new ValueMapper() {

            @Override
            public Object map(Object value) {
                FeedItem item = (FeedItem) value;
                return sharedDatabase.isAllowUserPostFeed();
            }
        });
        this.pollEvent = new MutableLiveData<>();
        this.priority = Transformations.map(data,
                PostFlagMapper.PRIORITY);
        this.isAdmin = Transformations.map(data,
                PostFlagMapper.IS_ADMIN);
    }

    /**
     * Reads the current post and user id at call time and sends nothing if either, or the poll
     * info, is missing. For example, user 12 on post 40 posts the pair (12, 40). LiveData.setValue
     * must run on the main thread.
     */
    public final void submitPollVote() {
        FeedItem item = data.getValue();
        if (item != null) {
            Integer rawId;
            int postId;

            rawId = userId.getValue();
            postId = item.id;
            if (rawId != null && item.pollInfo != null) {
                voteEvent.setValue(new Event<>(new Pair<>(rawId, postId)));
            }
        }
    }

    /**
     * Does nothing, so a refresh request leaves every current value as it is.
     */
    @Override
    public void refresh() {

    }
}
