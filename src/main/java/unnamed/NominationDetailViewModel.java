package unnamed;

import androidx.lifecycle.LiveData;

import java.util.Iterator;

/**
 * Derives each displayed field of a feed post from the single data stream, so all fields update
 * together when data changes.
 */
public final class NominationDetailViewModel extends DataViewModel<FeedItem> {
    public final PostRepository postRepository;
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
    public final qt<UiMessage> messageEvent;
    public final qt<Boolean> permissionEvent;
    public final qt<Event<zs3<Integer, Integer>>> voteEvent;
    public final LiveData<FeedItem> post;
    public final LiveData<Boolean> isOwner;
    public final LiveData<Boolean> canPostFeed;
    public final qt<Event<zs3<Integer, Integer>>> pollEvent;
    public final LiveData<Boolean> priority;
    public final LiveData<Boolean> isAdmin;


    public NominationDetailViewModel(CategoryDataSource dataSource,
                                     rh3 disposable,
                                     AppContextHolder f,
                                     PostRepository postRepository,
                                     SharedDatabase sharedDatabase) {
        super(dataSource, disposable, f);
        this.postRepository = postRepository;
        this.sharedDatabase = sharedDatabase;

        this.title = le.k0(data,
                PostTextMapper.TITLE);
        this.description = le.k0(data,
                PostTextMapper.DESCRIPTION);

        this.createdDate = le.k0(data, new ValueMapper() {
            @Override
            public Object map(Object value) {
                FeedItem item1 = (FeedItem) value;
                return formatDate(item1.created_on);
            }
        });

        this.pollInfo = le.k0(data,
                PollInfoMapper.POLL_INFO);
        this.userFullName = le.k0(data,
                PostTextMapper.FULL_NAME);
        this.departmentName = le.k0(data,
                PostTextMapper.DEPARTMENT_NAME);
        this.profileImage = le.k0(data,
                PostTextMapper.PROFILE_IMAGE_URL);
        this.commentsCount = le.k0(data,
                PostCountMapper.COMMENTS_COUNT);
        // The edit and delete flags are mapped but their results are not kept.
        le.k0(data,
                PostFlagMapper.CAN_EDIT);
        le.k0(data,
                PostFlagMapper.CAN_DELETE);
        this.clapCount = le.k0(data,
                PostCountMapper.CLAP_COUNT);
        this.hasClapped = le.k0(data,
                PostFlagMapper.HAS_CLAPPED);
        this.isPollActive = le.k0(data,
                PostFlagMapper.IS_POLL_ACTIVE);
        this.hasVoted = le.k0(data, new ValueMapper() {
            @Override
            public Object map(Object value) {
                FeedItem item = (FeedItem) value;
                Iterator it_;
                // A missing poll or answer list is treated as an empty list, giving false.
                Iterable answers2 = (item.pollInfo != null) && item.pollInfo.answers != null ? item.pollInfo.answers : kt3.g;
                if (answers2 == null) {
                    throw null;
                } else {
                    it_ = answers2.iterator();
                    boolean result = false;
                    // True as soon as any answer has hasVoted set; false if none does or the list
                    // is empty.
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
        messageEvent = new qt<>();
        permissionEvent = new qt<>();
        voteEvent = new qt<>();
        this.post = le.k0(data,
                PostIdentityMapper.POST);
        // Derived from post rather than data; post is the same item passed through unchanged.
        this.isOwner = le.k0(post, OwnerFlagMapper.IS_OWNER);
        this.canPostFeed = le.k0(data, new ValueMapper() {

            @Override
            public Object map(Object value) {
                FeedItem item = (FeedItem) value;
                // Depends only on the stored permission; the item is ignored but the value is
                // recomputed each time data changes.
                return sharedDatabase.isAllowUserPostFeed();
            }
        });
        this.pollEvent = new qt<>();
        this.priority = le.k0(data,
                PostFlagMapper.PRIORITY);
        this.isAdmin = le.k0(data,
                PostFlagMapper.IS_ADMIN);
    }

    /**
     * Emits the user id and post id only when data, user id and poll info all exist; otherwise it
     * does nothing.
     */
    public final void submitPollVote() {
        FeedItem item = data.getValue();
        if (item != null) {
            Integer rawId;
            int postId;

            rawId = userId.getValue();
            postId = item.id;
            if (rawId != null && item.pollInfo != null) {
                voteEvent.j(new Event<>(new zs3<>(rawId, postId)));
            }
        }
    }

    @Override
    public void refresh() {

    }
}
