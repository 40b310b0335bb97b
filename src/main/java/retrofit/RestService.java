/*
 * Wraps a Retrofit-generated RestInterface with one method per server endpoint, so callers pass
 * headers, arguments and a callback instead of building requests. Every instance shares one static
 * interface, built by the constructor or rebuilt by changeApiBaseUrl, and each method forwards its
 * arguments to it unchanged. Most methods enqueue a Call with the caller's MyCallback. The receipt
 * upload and update methods execute synchronously and report to the callback themselves. The feed,
 * search and nomination methods return RxJava Single, Observable or Completable streams that send
 * the request when subscribed. getInstance keeps one lazily built instance until destructor clears
 * it.
 */
package retrofit;

import activity.userprofile.EditProfile;
import activity.userprofile.OtpLogin;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import unnamed.ReceiptsResponse;
import unnamed.SubCategoryList;
import unnamed.LedReceiptDetail;
import unnamed.RecognitionHeroData;
import unnamed.AddressResponse;
import unnamed.CategoryNomList;
import unnamed.LikeOnCommentResponse;
import unnamed.VoucherResponse;
import unnamed.UserAddressList;
import unnamed.RedemptionDetail;
import unnamed.UserProfile;
import unnamed.NominationUserPage;
import okhttp3.MultipartBody;
import io.reactivex.Observable;
import unnamed.LikesList;
import unnamed.RedemptionList;
import unnamed.NominateQuestions;
import unnamed.LocationCheckIn;
import unnamed.FeedItem;
import unnamed.CompanyList;
import unnamed.RewardsProfile;
import unnamed.AppreciationEvent;
import unnamed.NominationList;
import unnamed.RegisterRequest;
import unnamed.NormalRewards;
import unnamed.GifList;
import unnamed.DepartmentList;
import okhttp3.RequestBody;
import unnamed.OrganizationList;
import unnamed.UserSearchResult;
import unnamed.UserStrengths;
import unnamed.SearchUserItem;
import okhttp3.ResponseBody;
import unnamed.DeliveryAddressRequest;
import unnamed.P2PUserList;
import unnamed.RewardsResponse;
import io.reactivex.Single;
import unnamed.DepartmentDetails;
import unnamed.StepsRequest;
import unnamed.OrgDetails;
import unnamed.PruReceiptList;
import unnamed.ExternalLoginRequest;
import unnamed.EndorseStrengthRequest;
import unnamed.TrendAllReceiptResponse;
import unnamed.AuthPayload;
import unnamed.PollRequest;
import unnamed.PruAvailableCredit;
import unnamed.TrendCategoryList;
import unnamed.RewardsList;
import unnamed.AppreciationPage;
import unnamed.FbReceiptList;
import unnamed.BenefitCategoryModel;
import unnamed.TrendCustomerList;
import unnamed.BenefitCategory;
import unnamed.BenefitTypeModel;
import unnamed.ReceiptDetailsResponse;
import io.reactivex.Completable;
import unnamed.BenefitDependentList;
import unnamed.BrandCategory;
import unnamed.ClappedUsersResponse;
import unnamed.PruDetailResponse;
import unnamed.TrendReceiptUploadResponse;
import unnamed.HodBarGraph;
import unnamed.CommentResponse;
import unnamed.TrendUserType;
import unnamed.HodDepartments;
import unnamed.CommentsList;
import unnamed.UmwReceiptDetail;
import unnamed.BenefitTypeList;
import unnamed.ReceiptDetail;
import unnamed.FeedDetail;
import unnamed.NominateResponse;
import unnamed.NominationDetail;
import unnamed.BranchList;
import unnamed.ReceiptList;
import unnamed.FeedsPage;
import unnamed.RecognitionCategory;
import unnamed.NominateTeamMemberList;
import com.google.gson.GsonBuilder;
import okhttp3.OkHttpClient;

import utils.AppController;

/**
 * Instances hold no request state of their own. Each wrapper reads the static restInterface at the
 * moment it is called, so a rebuild by changeApiBaseUrl or by a new constructor call also
 * redirects requests made through instances created earlier.
 */
public class RestService {

    /**
     * Assigned only by the getInstance call that actually builds the instance. Later getInstance
     * calls with a different Context leave this field unchanged.
     */
    public static Context mContext;
    /**
     * Replaced wholesale by the constructor and by changeApiBaseUrl. Every wrapper dereferences it
     * when invoked, so one of those two must have run first; otherwise the wrapper throws
     * NullPointerException.
     */
    public static RestInterface restInterface;
    /**
     * Lazily created singleton returned by getInstance. destructor sets it back to null, so the
     * next getInstance builds a fresh instance and a fresh interface from the stored base URL.
     */
    public static RestService restService;

    /**
     * Builds a new client and overwrites the shared restInterface, reading the base URL from
     * AppController when it runs. Calling it directly instead of through getInstance still
     * replaces the interface that every existing instance uses.
     */
    public RestService() {

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // Connect and read each give up after 25 seconds. The write timeout keeps OkHttp's
        // default.
        clientBuilder.connectTimeout(25L, TimeUnit.SECONDS);
        clientBuilder.readTimeout(25L, TimeUnit.SECONDS);
        GsonBuilder gsonFactory = new GsonBuilder();
        // Lenient mode lets Gson accept JSON that strict parsing rejects, such as unquoted names
        // or single-quoted strings.
        gsonFactory.setLenient();
        // changeApiBaseUrl also updates this value, so a rebuild after destructor picks up the
        // latest URL. Retrofit's builder throws IllegalArgumentException for a base URL whose path
        // does not end in a slash.
        String baseURL = AppController.getInstance().getBaseUrl();
        System.out.println("REST SERVICE BASE URL : "+ baseURL);

        // Order matters: Retrofit asks converter factories in the order they were added. The
        // scalars converter therefore claims String and primitive bodies and returns the raw text,
        // and Gson handles every other type. The RxJava2 adapter is what allows Single, Observable
        // and Completable return types; plain Call needs no adapter.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseURL)
                .client(clientBuilder.build())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())    //For RxJava Responses
                .addConverterFactory(GsonConverterFactory.create(gsonFactory.create()))                             //For Response body parsing
                .build();

        // A Call already created from the previous interface keeps its old client and URL. Only
        // calls created after this assignment use the new one.
        restInterface = retrofit.create(RestInterface.class);
    }


    /**
     * Stores the new URL in AppController first, so a RestService built later also uses it. It
     * then rebuilds the shared interface with the scalars and Gson converters and the RxJava call
     * adapter. Callers that already hold a
     * Call keep the old URL; only calls created after this point use the new one.
     */
    public static void changeApiBaseUrl(String newApiBaseUrl) {

        AppController.getInstance().setBaseUrl(newApiBaseUrl);

        // This client sets no timeouts. Requests through the rebuilt interface use OkHttp's
        // defaults, not the constructor's 25 seconds.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        GsonBuilder gsonFactory = new GsonBuilder();
        // Unlike the constructor's Gson, this one is not lenient. Instead it disables HTML
        // escaping, so characters such as < and > in serialised bodies are written literally
        // rather than as unicode escapes.
        gsonFactory.disableHtmlEscaping();

        // Like the constructor, this builder adds the scalars converter before Gson and the RxJava
        // call adapter. The rebuilt interface therefore only has the converters and adapters listed
        // here.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(newApiBaseUrl)
                .client(clientBuilder.build())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gsonFactory.create()))
                .build();

        // Only the static interface changes; restService is left as it is. Existing instances use
        // the new interface on their next call because they read this field each time.
        restInterface = retrofit.create(RestInterface.class);
        System.out.println("CHANGED REST SERVICE BASE URL : " + newApiBaseUrl);
    }

    /**
     * Clears only the singleton reference. restInterface stays usable, so instances still held
     * elsewhere keep working against the current interface until something rebuilds it.
     */
    public static void destructor() {
        restService = null;
    }

    /**
     * When an instance exists, returns it and ignores the given context. On first use, or after
     * destructor, stores the context and constructs a new instance. That construction also
     * rebuilds restInterface from AppController's base URL.
     */
    public static RestService getInstance(Context context) {
        if (restService == null) {
            mContext = context;
            restService = new RestService();
        }

        return restService;

    }

    /**
     * Asynchronous. enqueue sends the request on OkHttp's dispatcher threads, and on Android
     * Retrofit delivers onResponse or onFailure to the callback on the main thread. Every
     * enqueue-based wrapper below follows this pattern, and a Call can be enqueued only once.
     */
    public void sendGreeting(HashMap<String, String> client, String message, MyCallback<String> callback) {
        Call<String> call = restInterface.sendGreeting(client, message);
        call.enqueue(callback);
    }

    /**
     * LocationCheckIn is not a String or primitive, so the scalars converter passes and Gson
     * builds the response object.
     */
    public void locationCheckIn(Map<String, String> client, HashMap<String, String> body, MyCallback<LocationCheckIn> callback) {
        Call<LocationCheckIn> call = restInterface.locationCheckIn(client, body);
        call.enqueue(callback);
    }


    /**
     * Forwards only the email value; this wrapper sends no header map.
     */
    public void getWorkID(String emaidId, MyCallback<String> myCallback) {
        Call<String> call = restInterface.getWorkID(emaidId);
        call.enqueue(myCallback);
    }

    /**
     * The target url and the header map are forwarded exactly as given, with no checks here.
     */
    public void postToWorkplace(String url, Map<String, String> client, MyCallback<String> callback) {
        Call<String> call = restInterface.postToWorkplace(url, client);
        call.enqueue(callback);
    }

    /**
     * The response type is String, so the callback receives the raw body text from the scalars
     * converter rather than a parsed object.
     */
    public void checkIntoFacility(Map<String, String> client, HashMap<String, String> body, MyCallback<String> callback) {
        Call<String> call = restInterface.checkIntoFacility(client, body);
        call.enqueue(callback);
    }

    /**
     * StepsRequest is an object argument, and among the added converter factories only Gson can
     * serialise it. It therefore uses the Gson settings from the interface's most recent build.
     */
    public void postSteps(Map<String, String> client, StepsRequest request, MyCallback<String> myCallback) {
        Call<String> call = restInterface.postSteps(client, request);
        call.enqueue(myCallback);
    }

    public void getFacilityCategories(Map<String, String> client, MyCallback<String> callback) {
        Call<String> call = restInterface.getFacilityCategories(client);
        call.enqueue(callback);
    }

    /**
     * categoryId is a String and passes through unchanged; an empty or null id is not checked
     * here.
     */
    public void getFacilitiesByCategory(Map<String, String> client, String categoryId, MyCallback<String> callback) {
        Call<String> call = restInterface.getFacilitiesByCategory(client, categoryId);
        call.enqueue(callback);
    }

    public void getFacilityDetails(Map<String, String> client, String facilityId, MyCallback<String> callback) {
        Call<String> call = restInterface.getFacilityDetails(client, facilityId);
        call.enqueue(callback);
    }

    public void getDepartments(Map<String, String> client, MyCallback<String> callback) {
        Call<String> call = restInterface.getDepartments(client);
        call.enqueue(callback);
    }

    /**
     * The caller supplies the announcements url, and it is forwarded unchanged. getGreetings below
     * does the same with its own url for a different interface method.
     */
    public void getAnnouncements(Map<String, String> client, String announcementsUrl, MyCallback<String> callback) {

        Call<String> call = restInterface.getAnnouncements(client, announcementsUrl);
        call.enqueue(callback);
    }


    public void getGreetings(Map<String, String> client, String announcementsUrl, MyCallback<String> callback) {

        Call<String> call = restInterface.getGreetings(client, announcementsUrl);
        call.enqueue(callback);
    }

    /**
     * Calls the interface method getChatUsers; the wrapper's name differs from it.
     */
    public void listChatAuthenticatedUsers(Map<String, String> client, MyCallback<String> callback) {
        Call<String> call = restInterface.getChatUsers(client);
        call.enqueue(callback);
    }

    public void logoutUser(Map<String, String> client, MyCallback<String> callback) {
        Call<String> call = restInterface.logoutUser(client);
        call.enqueue(callback);

    }

    /**
     * Asynchronous twin of registerGCMByFCMService. Both call the same interface method with the
     * same arguments.
     */
    public void registerGCM(Map<String, String> client, Map<String, String> body, MyCallback<String> callback) {

        Call<String> call = restInterface.registerGCM(client, body);
        call.enqueue(callback);
    }

    // Runs the registration synchronously on the calling thread
    public void registerGCMByFCMService(Map<String, String> client, Map<String, String> body) {

        // Builds the same request as registerGCM. The outcome is dropped, including an error
        // status, so the caller cannot tell from this method whether registration succeeded.
        Call<String> call = restInterface.registerGCM(client, body);

        try {
            // execute blocks until the response arrives or fails. On Android it must run off the
            // main thread, where network access throws NetworkOnMainThreadException.
            call.execute();
        } catch (IOException e) {
            // An IOException is printed and swallowed rather than rethrown.
            e.printStackTrace();
        }
    }


    public void getEvents(Map<String, String> client, String scope, MyCallback<String> callback) {
        Call<String> call = restInterface.getEvents(client, scope);
        call.enqueue(callback);
    }

    /**
     * The body values are Integers, so this map is not interchangeable with the String maps other
     * wrappers take.
     */
    public void joinEventChatRoom(Map<String, String> client, HashMap<String, Integer> body, MyCallback<String> callback) {

        Call<String> call = restInterface.joinEventChatRoom(client, body);
        call.enqueue(callback);
    }

    public void getEventDetails(Map<String, String> client, String eventId, MyCallback<String> callback) {

        Call<String> call = restInterface.getEventDetails(client, eventId);
        call.enqueue(callback);
    }

    public void getEventPhotos(Map<String, String> client, String eventId, MyCallback<String> callback) {

        Call<String> call = restInterface.getEventPhotos(client, eventId);
        call.enqueue(callback);
    }

    /**
     * A multipart request. The caller builds the RequestBody values and the file part, including
     * their media types and names, and both go through unchanged together with eventId.
     */
    public void addPhotoToEvent(Map<String, String> client, String eventId, Map<String, RequestBody> mapbody, MultipartBody.Part part, MyCallback<String> callback) {

        Call<String> call = restInterface.addPhotoToEvent(client, eventId, mapbody, part);
        call.enqueue(callback);
    }

    public void deletePhoto(Map<String, String> client, String photoId, MyCallback<String> callback) {

        Call<String> call = restInterface.deletePhoto(client, photoId);
        call.enqueue(callback);
    }

    /**
     * eventId is passed separately from the body map, so the same RSVP fields can target any
     * event.
     */
    public void rsvpEvent(Map<String, String> client, String eventId, HashMap<String, String> body, MyCallback<String> callback) {

        Call<String> call = restInterface.rsvpEvent(client, eventId, body);
        call.enqueue(callback);

    }

    public void getHistoryDetails(Map<String, String> client, String activityId, MyCallback<String> callback) {

        Call<String> call = restInterface.getHistoryDetails(client, activityId);
        call.enqueue(callback);
    }

    /**
     * Takes a HashMap rather than a Map for the headers, so a caller holding another Map type must
     * copy it first.
     */
    public void getHistoryByYear(HashMap<String, String> client, String year, MyCallback<String> callback) {

        Call<String> call = restInterface.getHistoryByYear(client, year);
        call.enqueue(callback);
    }

    /**
     * category and year are forwarded in that order after the headers.
     */
    public void getHistoryByCategoryAndYear(HashMap<String, String> client, String category, String year, MyCallback<String> callback) {

        Call<String> call = restInterface.getHistoryByCategoryAndYear(client, category, year);
        call.enqueue(callback);
    }

    /*Nominate Yourself*/
    public void getNominateUsers(HashMap<String, String> client, int page, int pageSize, String ordering, MyCallback<NominationUserPage> callback) {

        // page, pageSize and ordering pass through unchanged, with no defaults or range checks in
        // this wrapper.
        Call<NominationUserPage> call = restInterface.getNominationUsers(client, page, pageSize, ordering);
        call.enqueue(callback);
    }

    public void nominateYourself(HashMap<String, String> client, HashMap<String, String> body, MultipartBody.Part part, MyCallback<NominateResponse> callback) {

        // Mixes plain String fields with one file part. part is handed to the interface even when
        // null.
        Call<NominateResponse> call = restInterface.nominateYourself(client, body, part);
        call.enqueue(callback);
    }

    public void getRecognitionCategory(HashMap<String, String> client, MyCallback<RecognitionCategory> callback) {

        // RecognitionCategory is parsed by Gson, since only String and primitive types go to the
        // scalars converter.
        Call<RecognitionCategory> call = restInterface.getRecognitionCategory(client);
        call.enqueue(callback);
    }

    public void nominateTeamMember(HashMap<String, String> client, HashMap<String, String> body, MyCallback<NominationDetail> callback) {

        Call<NominationDetail> call = restInterface.nominateTeamMember(client, body);
        call.enqueue(callback);
    }

    public void getNominationDetailList(HashMap<String, String> client, int page, String ordering, MyCallback<NominationDetail> callback) {

        // Unlike getNominateUsers, this takes no page size, only page and ordering.
        Call<NominationDetail> call = restInterface.getNominationDetailList(client, page, ordering);
        call.enqueue(callback);
    }

    public void getThumbsUpBossDetailsNominated(HashMap<String, String> client, int nomId, MyCallback<NominationDetail> callback) {

        // nomId selects one nomination; the result type is the same NominationDetail used by the
        // list call above.
        Call<NominationDetail> call = restInterface.getThumbsUpBossDetailsNominated(client, nomId);
        call.enqueue(callback);
    }

    public void getNominateYourselfQuestions(HashMap<String, String> client, int questionId, MyCallback<NominateQuestions> callback) {

        // questionId is forwarded as an int with no validation here.
        Call<NominateQuestions> call = restInterface.getNominateYourselfQuestions(client, questionId);
        call.enqueue(callback);
    }

    public Observable<UserSearchResult> autocompleteSearchUser(HashMap<String, String> client, String query, int userCount) {
        // Returns the Observable without subscribing. With RxJava2CallAdapterFactory.create(), the
        // request runs on whichever thread subscribes, so callers need subscribeOn to keep it off
        // the main thread. Each new subscription sends a new request.
        return restInterface.autocompleteSearchUser(client, query, userCount);
    }

    public void deleteAddress(Map<String, String> client, int pkCode, MyCallback<String> callback) {

        // pkCode identifies the address to delete. The reply arrives as raw String text.
        Call<String> call = restInterface.deleteAddress(client, pkCode);
        call.enqueue(callback);
    }

    public void getRecognitionHeroData(HashMap<String, String> client, String type, MyCallback<RecognitionHeroData> callback) {

        // type is passed through as a String filter for the hero data.
        Call<RecognitionHeroData> call = restInterface.getRecognitionHeroData(client, type);
        call.enqueue(callback);
    }

    public void getOrgList(HashMap<String, String> client, MyCallback<OrganizationList> callback) {

        Call<OrganizationList> call = restInterface.getOrgList(client);
        call.enqueue(callback);
    }

    public void getOrgByRegCode(HashMap<String, String> client, String regCode, MyCallback<DepartmentList> callback) {

        // Returns a DepartmentList even though it is looked up by registration code.
        Call<DepartmentList> call = restInterface.getOrgByRegCode(client, regCode);
        call.enqueue(callback);
    }


    public void updateApproveRejectStatus(HashMap<String, String> client, HashMap<String, String> body, int nomId, MyCallback<String> callback) {

        // The interface receives the body before nomId, matching this wrapper's parameter order.
        Call<String> call = restInterface.updateApproveRejectStatus(client, body, nomId);
        call.enqueue(callback);
    }

    public void getNormalRewards(HashMap<String, String> client, MyCallback<NormalRewards> callback) {

        Call<NormalRewards> call = restInterface.getNormalRewards(client);
        call.enqueue(callback);
    }

    public void getListOfSpecialDeals(HashMap<String, String> client, int dealsCount, MyCallback<RewardsList> callback) {

        // dealsCount is forwarded as given; zero or negative values are not rejected here.
        Call<RewardsList> call = restInterface.getListOfSpecialDeals(client, dealsCount);
        call.enqueue(callback);
    }

    /*    Point System*/
    public void getPointCategories(Map<String, String> client, MyCallback<String> callback) {
        // The reply is raw String text, which the caller parses itself.
        Call<String> call = restInterface.getPointCategories(client);
        call.enqueue(callback);
    }

    public void getSecondaryPoints(Map<String, String> client, MyCallback<List<Object>> callback) {
        // Gson produces the List<Object>. It turns JSON objects into LinkedTreeMap instances and
        // all JSON numbers into Double, so callers read fields by key and cast. For example, a
        // reply of [{"id":3}] yields one map whose id value is 3.0.
        Call<List<Object>> call = restInterface.getSecondaryPoints(client);
        call.enqueue(callback);
    }

    public void getPointsSummaryByPeriod(Map<String, String> client, String period, MyCallback<String> callback) {

        // period is forwarded unchanged; no allowed values are enforced in this class.
        Call<String> call = restInterface.getPointsSummaryByPeriod(client, period);
        call.enqueue(callback);
    }

    public void getTotalPointsSummary(Map<String, String> client, MyCallback<String> callback) {

        Call<String> call = restInterface.getTotalPointsSummary(client);
        call.enqueue(callback);
    }

    public void getSpecialDeals(HashMap<String, String> client, MyCallback<RewardsResponse> callback) {
        // Unlike getListOfSpecialDeals, this takes no count and parses into RewardsResponse.
        Call<RewardsResponse> call = restInterface.getSpecialDeals(client);
        call.enqueue(callback);
    }

    public void checkConnectedService(Map<String, String> client, MyCallback<String> callback) {

        // The result is raw String text for the caller to interpret.
        Call<String> call = restInterface.checkConnectedService(client);
        call.enqueue(callback);
    }

    public void disconnectService(Map<String, String> client, String service, MyCallback<String> callback) {

        // service names what to disconnect and passes through unchanged.
        Call<String> call = restInterface.disconnectService(client, service);
        call.enqueue(callback);

    }

    public void externalLogin(Map<String, String> client, ExternalLoginRequest body, MyCallback<String> callback) {

        // ExternalLoginRequest is an object argument, so Gson serialises it.
        Call<String> call = restInterface.externalLogin(client, body);
        call.enqueue(callback);
    }

    public void externalLoginExperian(Map<String, String> client, AuthPayload body, MyCallback<String> callback) {

        // Same shape as externalLogin, but sends an AuthPayload object to a separate interface
        // method.
        Call<String> call = restInterface.externalLoginExperian(client, body);
        call.enqueue(callback);
    }

    public void getUserProfile(Map<String, String> client, String userId, MyCallback<UserProfile> callback) {

        // userId is a String here, while several other profile-related calls take int ids.
        Call<UserProfile> call = restInterface.getUserProfile(client, userId);
        call.enqueue(callback);

    }

    public void getRewardsList(Map<String, String> client, String url, List<String> pointcategories, String userId, MyCallback<RewardsList> callback) {

        // url, the category list and userId are forwarded as given. An empty category list is
        // passed as is.
        Call<RewardsList> call = restInterface.getRewardsList(client, url, pointcategories, userId);
        call.enqueue(callback);
    }

    public void getSearchedRewardsList(Map<String, String> client, String url, String searchUrl, List<String> pointcategories, String userId, MyCallback<RewardsList> callback) {

        // Takes both a base url and a search url, forwarded in that order before the categories
        // and user id.
        Call<RewardsList> call = restInterface.getSearchedRewardsList(client, url, searchUrl, pointcategories, userId);
        call.enqueue(callback);
    }

    public void getNextPageListOfRewards(Map<String, String> client, String url, MyCallback<RewardsList> callback) {

        // Takes a full url rather than a page number, so each paged request depends entirely on
        // the url the caller supplies.
        Call<RewardsList> call = restInterface.getNextPageListOfRewards(client, url);
        call.enqueue(callback);
    }

    public void getLeaderboard(Map<String, String> client, MyCallback<String> callback) {

        Call<String> call = restInterface.getLeaderboard(client);
        call.enqueue(callback);
    }

    public void getFilteredLeaderboard(Map<String, String> client, int rewardTypeId, MyCallback<String> callback) {

        // rewardTypeId narrows the same leaderboard that getLeaderboard returns unfiltered.
        Call<String> call = restInterface.getFilteredLeaderboard(client, rewardTypeId);
        call.enqueue(callback);
    }

    public void getRewardDetail(Map<String, String> client, String rewardId, MyCallback<String> callback) {

        Call<String> call = restInterface.getRewardDetail(client, rewardId);
        call.enqueue(callback);
    }

    public void getRewardCategories(Map<String, String> client, String rewardType, MyCallback<String> callback) {

        // rewardType is a String filter forwarded unchanged.
        Call<String> call = restInterface.getRewardCategories(client, rewardType);
        call.enqueue(callback);
    }

    public void getRewardSubcategories(Map<String, String> client, String category, MyCallback<String> callback) {

        // category is forwarded as a String, even where it holds a numeric id.
        Call<String> call = restInterface.getRewardSubcategories(client, category);
        call.enqueue(callback);
    }

    public void getAddressesList(Map<String, String> client, MyCallback<UserAddressList> callback) {

        // UserAddressList is parsed by Gson from the reply.
        Call<UserAddressList> call = restInterface.getAddressesList(client);
        call.enqueue(callback);
    }

    public void saveAddress(Map<String, String> client, HashMap<String, String> body, MyCallback<AddressResponse> callback) {

        // The address fields travel as a String map, and the reply parses into AddressResponse.
        Call<AddressResponse> call = restInterface.saveAddress(client, body);
        call.enqueue(callback);
    }

    public void editAddress(Map<String, String> client, int addressId, HashMap<String, String> body, MyCallback<AddressResponse> callback) {

        // addressId comes before the body, matching the interface's parameter order.
        Call<AddressResponse> call = restInterface.editAddress(client, addressId, body);
        call.enqueue(callback);
    }

    public void makeDefaultAddress(Map<String, String> client, int addressId, MyCallback<AddressResponse> callback) {

        // Sends only the id; the reply uses the same AddressResponse type as save and edit.
        Call<AddressResponse> call = restInterface.makeDefaultAddress(client, addressId);
        call.enqueue(callback);
    }

    public void getRedemptionDetail(HashMap<String, String> headers, int rewardId, MyCallback<RedemptionDetail> callback) {

        // These redemption methods take the header name headers but otherwise follow the same
        // enqueue pattern.
        Call<RedemptionDetail> call = restInterface.getRedemptionDetail(headers, rewardId);
        call.enqueue(callback);
    }

    public void getMyRedemption(HashMap<String, String> headers, String orderBy, MyCallback<RedemptionList> callback) {

        // orderBy is forwarded unchanged as the sort key.
        Call<RedemptionList> call = restInterface.getMyRedemption(headers, orderBy);
        call.enqueue(callback);
    }

    public void getFilteredRedemptionList(HashMap<String, String> headers, String filterBy, MyCallback<RedemptionList> callback) {

        Call<RedemptionList> call = restInterface.getFilteredRedemptionList(headers, filterBy);
        call.enqueue(callback);
    }

    public void getNextPageRedemption(HashMap<String, String> headers, String url, MyCallback<RedemptionList> callback) {

        // Paging by full url, as with rewards. The url must come from the caller.
        Call<RedemptionList> call = restInterface.getNextPageRedemption(headers, url);
        call.enqueue(callback);
    }

    public void getNextPageSearchResults(HashMap<String, String> headers, String url, MyCallback<RewardsList> callback) {

        // Parses into RewardsList, the same type as the first search page, so pages can be
        // appended to one list.
        Call<RewardsList> call = restInterface.getNextPageSearchResults(headers, url);
        call.enqueue(callback);
    }

    public void getNearByRewards(HashMap<String, String> headers, String location, MyCallback<String> callback) {

        // location is a single String; any encoding of coordinates is up to the caller.
        Call<String> call = restInterface.getNearByRewards(headers, location);
        call.enqueue(callback);
    }

    public void inputDeliveryAddress(Map<String, String> headers, DeliveryAddressRequest.DeliveryAddress body, MyCallback<String> callback) {

        // Takes the nested DeliveryAddressRequest.DeliveryAddress type, not the outer request
        // class, and Gson serialises it.
        Call<String> call = restInterface.inputDeliveryAddress(headers, body);
        call.enqueue(callback);
    }

    public void redeemReward(Map<String, String> headers, VoucherResponse body, MyCallback<String> callback) {

        // A VoucherResponse object is handed to the interface as the request argument, so Gson
        // serialises it. The reply is raw String text.
        Call<String> call = restInterface.redeemReward(headers, body);
        call.enqueue(callback);
    }


    public void getNextPageHistory(HashMap<String, String> headers, String body, MyCallback<String> callback) {

        // body is a String passed to the interface for the next history page.
        Call<String> call = restInterface.getNextPageHistory(headers, body);
        call.enqueue(callback);
    }

    public void getCompanyList(Map<String, String> headers, String url, MyCallback<CompanyList> callback) {

        Call<CompanyList> call = restInterface.getCompanyList(headers, url);
        call.enqueue(callback);
    }

    public void getBranchList(Map<String, String> headers, int body, MyCallback<BranchList> callback) {

        // The int parameter named body is forwarded as the interface's second argument.
        Call<BranchList> call = restInterface.getBranchList(headers, body);
        call.enqueue(callback);
    }

    public void getDepartmentsList(Map<String, String> headers, int body, MyCallback<DepartmentList> callback) {

        // Overload with an int argument. The overload below omits it and calls a different
        // interface overload.
        Call<DepartmentList> call = restInterface.getDepartmentsList(headers, body);
        call.enqueue(callback);
    }

    public void getDepartmentsList(Map<String, String> headers, MyCallback<DepartmentList> callback) {

        // The argument-free variant; both overloads return DepartmentList.
        Call<DepartmentList> call = restInterface.getDepartmentsList(headers);
        call.enqueue(callback);
    }

    public void getP2PUsersList(Map<String, String> headers, String body, MyCallback<P2PUserList> callback) {

        // The String parameter named body goes unchanged to the interface.
        Call<P2PUserList> call = restInterface.getP2PUsersList(headers, body);
        call.enqueue(callback);
    }

    public void getCustomerSupport(Map<String, String> headers, MyCallback<String> callback) {

        Call<String> call = restInterface.getCustomerSupport(headers);
        call.enqueue(callback);
    }

    /*Pulse Feed*/
    public Single<FeedsPage> getFeedsList(int page) {
        // Headers are read from AppController when this method runs, not when the Single is
        // subscribed. A Single built before the stored headers change still sends the old values.
        return restInterface.getFeedsList(AppController.getInstance().getHeaders(), page);
    }

    /**
     * postText and imageUrl are multipart bodies, files may hold several image parts, and
     * tagsString is forwarded as a plain String. The final modifier on feedId has no effect on the
     * request.
     */
    public Single<FeedItem> doEditPostCall(final int feedId,
                                           RequestBody postText,
                                           RequestBody imageUrl, List<MultipartBody.Part> files, String tagsString) {
        return restInterface.doEditPostCall(AppController.getInstance().getHeaders(), feedId, postText, imageUrl, files, tagsString);
    }

    public Single<FeedItem> doCreatePostCall(RequestBody personId, RequestBody postText,
                                             List<MultipartBody.Part> imageFiles, int scope) {
        // personId and postText arrive as prebuilt RequestBody parts; scope is forwarded as an
        // int.
        return restInterface.doCreatePostCall(AppController.getInstance().getHeaders(), personId, postText, imageFiles, scope);
    }

    public Single<CommentsList> getMoreComments(String url) {
        // Loads comments from a caller-supplied url rather than from feed id and page, unlike
        // getCommentsListObservable.
        return restInterface.getMoreComments(AppController.getInstance().getHeaders(), url);
    }

    public Single<FeedDetail> getFeedDetails(int feedId) {
        // A Single emits one FeedDetail or one error; getFeedDetailObservable below returns the
        // same data as an Observable.
        return restInterface.getFeedDetails(AppController.getInstance().getHeaders(), feedId);
    }

    public Single<AppreciationEvent> doClapCall(int feedId) {
        // The result type is AppreciationEvent, not FeedItem.
        return restInterface.doClapCall(AppController.getInstance().getHeaders(), feedId);
    }

    public Completable doDeleteFeedCall(int feedId) {
        // Completable carries no payload. It completes on a successful status and errors
        // otherwise, so any response body is ignored.
        return restInterface.doDeleteFeedCall(AppController.getInstance().getHeaders(), feedId);
    }

    public Single<String> doReportAbuseCall(int feedId, String reason) {
        // A String Single, so the scalars converter delivers the reply text unparsed.
        return restInterface.doReportAbuseCall(AppController.getInstance().getHeaders(), feedId, reason);
    }

    public Observable<FeedDetail> getFeedDetailObservable(int feedId) {
        // Emits one FeedDetail then completes. It suits chaining with the comments Observable
        // below.
        return restInterface.getFeedDetailObservable(AppController.getInstance().getHeaders(), feedId);
    }

    public Observable<CommentsList> getCommentsListObservable(int feedId, int page) {
        // feedId and page are forwarded in that order.
        return restInterface.getCommentsListObservable(AppController.getInstance().getHeaders(), feedId, page);
    }

    public Single<GifList> getGIFs(String query) {
        // Sends no AppController headers; only the query goes to the interface.
        return restInterface.getGIFs(query);
    }

    public Single<CommentResponse> makeCommentOnPost(int feedId, RequestBody requestBody) {
        // The comment content is a prebuilt RequestBody, so the caller chooses its media type.
        return restInterface.makeCommentOnPost(AppController.getInstance().getHeaders(), feedId, requestBody);
    }

    public Single<LikeOnCommentResponse> doLikeOnComment(int commentId) {
        return restInterface.doLikeOnComment(AppController.getInstance().getHeaders(), commentId);
    }

    public Single<FeedItem> doCreatePollCall(PollRequest request) {
        return restInterface.doCreatePollCall(AppController.getInstance().getHeaders(), request);
    }

    public Single<FeedItem> makeVoteOnPoll(int pollId, String optionId) {
        // optionId is a String while pollId is an int; both pass through unchanged.
        return restInterface.makeVoteOnPoll(AppController.getInstance().getHeaders(), pollId, optionId);
    }

    public Single<ResponseBody> downloadImage(String imageUrl) {
        // Sends no headers. The ResponseBody skips Gson and scalars conversion, and unless the
        // interface marks it streaming, Retrofit buffers the whole image in memory before
        // emitting.
        return restInterface.downloadImage(imageUrl);
    }

    public Single<CategoryNomList> getNominationCategoryList() {
        // Calls the interface method getCategoryNomList, which has a different name from this
        // wrapper.
        return restInterface.getCategoryNomList(AppController.getInstance().getHeaders());
    }

    public void searchUser(HashMap<String, String> headers, String query, int cursor, MyCallback<UserSearchResult> callback) {

        // cursor is forwarded as an int after the query.
        Call<UserSearchResult> call = restInterface.searchUser(headers, query, cursor);
        call.enqueue(callback);
    }

    public Single<NominationList> searchIdeasByName(final String query, String type, int cursor) {
        // The interface receives type before query, the reverse of this method's parameter order.
        return restInterface.searchIdeasByName(AppController.getInstance().getHeaders(), type, query, cursor);
    }

    /*    Trend API Methods*/
    public void uploadTrendReceipts(HashMap<String, String> headers,
                                    HashMap<String, RequestBody> body,
                                    List<MultipartBody.Part> part,
                                    MyCallback<TrendReceiptUploadResponse> callback) {

        // execute runs on the calling thread, so the callback also fires on that thread rather
        // than on the main thread as with enqueue. On Android, calling this from the main thread
        // throws NetworkOnMainThreadException.
        Call<TrendReceiptUploadResponse> call = restInterface.uploadTrendReceipts(headers, body, part);
        try {
            // A successful status goes to onResponse. A failed status with a body goes to
            // onFailure, with the body text as the message. An IOException also goes to
            // onFailure; a failed status without a body reaches neither callback.
            Response<TrendReceiptUploadResponse> response = call.execute();

            // For example, a 400 reply whose body is {"error":"bad file"} reaches onFailure as a
            // Throwable with that JSON text as its message. A 200 reply reaches onResponse with
            // the Gson-parsed TrendReceiptUploadResponse.
            if (response.isSuccessful()) {
                callback.onResponse(call, response);
            } else if (response.errorBody() != null) {
                // error
                callback.onFailure(call, new Throwable(response.errorBody().string()));
            }

        } catch (IOException e) {
            // Catches an IOException from execute and also one thrown while reading the error body
            // text. Both are printed and then passed to onFailure.
            e.printStackTrace();
            callback.onFailure(call, e);
        }
    }

    /**
     * Synchronous like uploadTrendReceipts, with the same callback rules. Neither callback runs on
     * an error status with no body; an IOException goes to onFailure.
     */
    public void updateTrendReceipt(HashMap<String, String> headers,
                                   Map<String, RequestBody> body,
                                   List<MultipartBody.Part> file,
                                   RequestBody fileBody,
                                   RequestBody deletedDocs, int receiptRefId,
                                   MyCallback<TrendReceiptUploadResponse> callback) {

        // Forwards the part map, new file parts, fileBody, deletedDocs and then receiptRefId, in
        // the same order as this method's parameters.
        Call<TrendReceiptUploadResponse> call = restInterface.updateTrendReceipt(headers, body, file, fileBody, deletedDocs, receiptRefId);
        try {
            // Blocks the calling thread until the upload finishes or fails.
            Response<TrendReceiptUploadResponse> response = call.execute();

            if (response.isSuccessful()) {
                callback.onResponse(call, response);
            } else if (response.errorBody() != null) {
                // error
                callback.onFailure(call, new Throwable(response.errorBody().string()));
            }

        } catch (IOException e) {
            // Reading the error body can also throw here; that path reaches onFailure as well.
            e.printStackTrace();
            callback.onFailure(call, e);
        }
    }

    public void getTrendCustomer(Map<String, String> headers, MyCallback<TrendCustomerList> callback) {

        // TrendCustomerList is parsed by Gson from the reply.
        Call<TrendCustomerList> trendCall = restInterface.getTrendCustomer(headers);
        trendCall.enqueue(callback);
    }

    public void getTrendCategory(Map<String, String> headers, MyCallback<TrendCategoryList> callback) {

        Call<TrendCategoryList> trendCall = restInterface.getTrendCategory(headers);
        trendCall.enqueue(callback);
    }

    public void getTrendUserType(Map<String, String> headers, MyCallback<List<TrendUserType>> callback) {

        // Gson builds the List<TrendUserType> from a JSON array reply.
        Call<List<TrendUserType>> trendCall = restInterface.getTrendUserType(headers);
        trendCall.enqueue(callback);
    }

    public void getTrendReceipts(String orderingQuery, Map<String, String> headers, MyCallback<TrendAllReceiptResponse> callback) {

        // orderingQuery is passed before the headers, the reverse of most wrappers in this class.
        Call<TrendAllReceiptResponse> trendCall = restInterface.getTrendReceipts(orderingQuery, headers);
        trendCall.enqueue(callback);
    }

    public void getTrendReceiptDetails(Map<String, String> headers, int position, int documentId, MyCallback<ReceiptDetailsResponse> callback) {

        // position and documentId are forwarded in that order after the headers.
        Call<ReceiptDetailsResponse> trendDetailCall = restInterface.getTrendReceiptDetail(headers, position, documentId);
        trendDetailCall.enqueue(callback);
    }

    public void getDashboardData(Map<String, String> headers, MyCallback<RewardsProfile> callback) {
        // The dashboard reply parses into RewardsProfile.
        Call<RewardsProfile> call = restInterface.getDashboardData(headers);
        call.enqueue(callback);
    }

    // Runs the upload synchronously and reports the result to the callback
    public void uploadReceipts(HashMap<String, String> headers,
                               HashMap<String, RequestBody> body,
                               MultipartBody.Part part,
                               MyCallback<Object> callback) {

        // With Call<Object>, Gson parses a successful body into generic maps, lists, strings,
        // booleans and Double numbers. Callers therefore cast the body rather than receiving a
        // typed model.
        Call<Object> call = restInterface.uploadReceipts(headers, body, part);
        try {
            Response<Object> response = call.execute();

            if (response.isSuccessful()) {
                // Runs on the calling thread, not the main thread.
                callback.onResponse(call, response);
            } else if (response.errorBody() != null) {
                // error
                callback.onFailure(call, new Throwable(response.errorBody().string()));
            }

        } catch (IOException e) {
            e.printStackTrace();
            callback.onFailure(call, e);
        }

    }

    public void getHODBarGraphData(Map<String, String> headers, String userType, MyCallback<List<HodBarGraph>> callback) {

        // userType is a String filter forwarded unchanged; the reply is a JSON array of
        // HodBarGraph.
        Call<List<HodBarGraph>> call = restInterface.getHODBarGraphData(headers, userType);
        call.enqueue(callback);
    }

    public void getHODDepartments(HashMap<String, String> headers, String departmentId, MyCallback<HodDepartments> callback) {

        // departmentId is a String here, while getDeptByOrgPK below takes an int id.
        Call<HodDepartments> call = restInterface.getHODDepartments(headers, departmentId);
        call.enqueue(callback);
    }


    public void getDeptByOrgPK(HashMap<String, String> headers, int orgId, MyCallback<OrgDetails> callback) {

        // Looks up by organisation id and returns OrgDetails.
        Call<OrgDetails> call = restInterface.getDeptByOrgPK(headers, orgId);
        call.enqueue(callback);
    }


    public void getDepartmentDetails(HashMap<String, String> headers, HashMap<String, Integer> params, MyCallback<DepartmentDetails> callback) {

        // The query values are Integers, so the caller must convert any String ids first.
        Call<DepartmentDetails> call = restInterface.getDepartmentDetails(headers, params);
        call.enqueue(callback);
    }

    /**
     * Synchronous. On success the raw Object response goes to onResponse. An error with a body
     * goes to onFailure with the body text. An IOException goes to onFailure; otherwise no
     * callback runs.
     */
    public void updateUMWReceipts(HashMap<String, String> headers,
                                  int documentId,
                                  HashMap<String, RequestBody> body,
                                  MultipartBody.Part file,
                                  List<MultipartBody.Part> deletedDocs, RequestBody fileBody,
                                  MyCallback<Object> callback) {

        // Arguments reach the interface in the order documentId, body, file, deletedDocs,
        // fileBody. deletedDocs is a list of parts, while fileBody is a single RequestBody.
        Call<Object> call = restInterface.updateUMWReceipts(headers, documentId, body, file, deletedDocs, fileBody);

        try {
            // Blocks until the update completes or fails.
            Response<Object> response = call.execute();

            if (response.isSuccessful()) {
                callback.onResponse(call, response);
            } else if (response.errorBody() != null) {
                // error
                callback.onFailure(call, new Throwable(response.errorBody().string()));
            }

        } catch (IOException e) {
            e.printStackTrace();
            callback.onFailure(call, e);
        }
    }

    /**
     * Synchronous like the other receipt updates: onResponse on success, onFailure with the
     * error-body text or an IOException, and no callback for an error without a body. Each
     * RequestBody argument is a separate part, forwarded in this order with documentId last.
     */
    public void updateLedReceipt(HashMap<String, String> headers,
                                 RequestBody managerid,
                                 RequestBody managerremarks,
                                 RequestBody approvedStatus,
                                 MultipartBody.Part file,
                                 RequestBody fileBody,
                                 List<MultipartBody.Part> deletedMultiPart,
                                 RequestBody approverid,
                                 RequestBody adminremarks,
                                 RequestBody adminStatus, int documentId,
                                 MyCallback<Object> callback) {

        // The argument order here must match the interface method exactly, because the parts are
        // positional.
        Call<Object> call = restInterface.updateLedReceipt(headers, managerid,
                managerremarks, approvedStatus, file, fileBody, deletedMultiPart,
                approverid, adminremarks, adminStatus, documentId);

        try {
            // Runs on the calling thread; the callback fires there too.
            Response<Object> response = call.execute();

            if (response.isSuccessful()) {
                callback.onResponse(call, response);
            } else if (response.errorBody() != null) {
                // error
                callback.onFailure(call, new Throwable(response.errorBody().string()));
            }

        } catch (IOException e) {
            e.printStackTrace();
            callback.onFailure(call, e);
        }
    }

    public void getReceipts(String orderingQuery, Map<String, String> headers, MyCallback<ReceiptsResponse> callback) {

        // orderingQuery comes before the headers, as in getTrendReceipts.
        Call<ReceiptsResponse> call = restInterface.getReceipts(orderingQuery, headers);
        call.enqueue(callback);

    }

    public void getReceiptDetails(Map<String, String> headers, int documentId, MyCallback<ReceiptDetail> callback) {

        // ReceiptDetail is parsed by Gson.
        Call<ReceiptDetail> call = restInterface.getReceiptDetail(headers, documentId);
        call.enqueue(callback);

    }

    public void getUMWReceiptDetails(Map<String, String> headers, int documentId, MyCallback<UmwReceiptDetail> callback) {

        // documentId selects the receipt, and UmwReceiptDetail is the parsed type.
        Call<UmwReceiptDetail> call = restInterface.getUMWReceiptDetails(headers, documentId);
        call.enqueue(callback);
    }

    public void getLedReceiptDetails(Map<String, String> headers, int documentId, int groupId, MyCallback<LedReceiptDetail> callback) {

        // Needs both documentId and groupId, forwarded in that order.
        Call<LedReceiptDetail> call = restInterface.getLedReceiptDetail(headers, documentId, groupId);
        call.enqueue(callback);
    }

    public void getLedReceipts(String orderingQuery, Map<String, String> headers, MyCallback<ReceiptsResponse> callback) {

        // Same argument order as getReceipts but calls the LED receipt list method and still
        // parses into ReceiptsResponse.
        Call<ReceiptsResponse> call = restInterface.getLedReceipts(orderingQuery, headers);
        call.enqueue(callback);

    }

    public void getFBReceiptDetails(Map<String, String> headers, int documentId, MyCallback<Object> callback) {

        // Call<Object>, so the detail arrives as generic Gson maps rather than a typed model.
        Call<Object> call = restInterface.getFBReceiptDetail(headers, documentId);
        call.enqueue(callback);

    }

    public void getFBReceipts(String orderingQuery, Map<String, String> headers, MyCallback<FbReceiptList> callback) {

        // The list parses into FbReceiptList, unlike the untyped detail call above.
        Call<FbReceiptList> call = restInterface.getFBReceipts(orderingQuery, headers);
        call.enqueue(callback);

    }

    /**
     * Synchronous upload with the same rules: onResponse for a success status, onFailure with the
     * error body text or an IOException, and nothing on an error with no body.
     */
    public void uploadFBReceipts(HashMap<String, String> headers, HashMap<String, RequestBody> body, MultipartBody.Part fileTag, List<MultipartBody.Part> filenames, MyCallback<Object> callback) {

        // fileTag is a single part and filenames a list of parts; both go to the interface after
        // the body map.
        Call<Object> call = restInterface.uploadFBReceipts(headers, body, fileTag, filenames);

        try {
            // Runs on the calling thread.
            Response<Object> response = call.execute();

            if (response.isSuccessful()) {
                callback.onResponse(call, response);
            } else if (response.errorBody() != null) {
                // error
                callback.onFailure(call, new Throwable(response.errorBody().string()));
            }

        } catch (IOException e) {
            e.printStackTrace();
            callback.onFailure(call, e);
        }
    }

    public void getBrandCategory(Map<String, String> headers, MyCallback<List<BrandCategory>> callback) {

        // A JSON array reply becomes List<BrandCategory>.
        Call<List<BrandCategory>> call = restInterface.getBrandCategory(headers);
        call.enqueue(callback);

    }

    public void getSubCategory(Map<String, String> headers, int categoryId, MyCallback<SubCategoryList> callback) {

        // categoryId is an int forwarded unchanged.
        Call<SubCategoryList> call = restInterface.getSubCategory(headers, categoryId);
        call.enqueue(callback);

    }

    /**
     * Same shape and callback rules as updateUMWReceipts, differing only in the interface method
     * it calls. It blocks the calling thread.
     */
    public void updatePruReceipts(HashMap<String, String> headers, int documentId, HashMap<String, RequestBody> body, MultipartBody.Part file, List<MultipartBody.Part> deletedDocs, RequestBody fileBody, MyCallback<Object> callback) {

        Call<Object> call = restInterface.updatePruReceipts(headers, documentId, body, file, deletedDocs, fileBody);

        try {
            // Blocks until the response or an IOException.
            Response<Object> response = call.execute();

            if (response.isSuccessful()) {
                callback.onResponse(call, response);
            } else if (response.errorBody() != null) {
                // error
                callback.onFailure(call, new Throwable(response.errorBody().string()));
            }

        } catch (IOException e) {
            e.printStackTrace();
            callback.onFailure(call, e);
        }
    }

    public void getPruReceiptDetails(Map<String, String> headers, int documentId, MyCallback<PruDetailResponse> callback) {

        Call<PruDetailResponse> call = restInterface.getPruReceiptDetail(headers, documentId);
        // PruDetailResponse is parsed by Gson.
        call.enqueue(callback);

    }

    public void getPruReceipts(String orderingQuery, Map<String, String> headers, MyCallback<PruReceiptList> callback) {

        Call<PruReceiptList> call = restInterface.getPruReceipts(orderingQuery, headers);
        // orderingQuery comes before the headers, as with the other receipt lists.
        call.enqueue(callback);

    }

    /*Pru benefit*/
    public void getPruBenefitCategory(HashMap<String, String> headers, boolean b, MyCallback<BenefitCategoryModel> callback) {

        // The caller's boolean is forwarded as given. getPruBenefitType below fixes its own flag
        // to true instead.
        Call<BenefitCategoryModel> call = restInterface.getPruBenefitCategory(headers, b);
        call.enqueue(callback);
    }

    public void getPruBenefitType(HashMap<String, String> headers, int categoryId, MyCallback<BenefitTypeModel> callback) {

        // The third argument is always true, so this wrapper cannot request the false variant.
        Call<BenefitTypeModel> call = restInterface.getPruBenefitType(headers, categoryId, true);
        call.enqueue(callback);
    }


    public void getBenefitCategory(HashMap<String, String> headers, MyCallback<List<BenefitCategory>> callback) {

        // A JSON array reply becomes List<BenefitCategory>.
        Call<List<BenefitCategory>> call = restInterface.getBenefitCategory(headers);
        call.enqueue(callback);
    }

    public void getBenefitType(HashMap<String, String> headers, int categoryId, String type, MyCallback<BenefitTypeList> callback) {

        // categoryId and type are forwarded in that order.
        Call<BenefitTypeList> call = restInterface.getBenefitType(headers, categoryId, type);
        call.enqueue(callback);
    }

    public void getBenefitDependent(HashMap<String, String> headers, int appraiseeId, MyCallback<BenefitDependentList> callback) {

        // appraiseeId selects whose dependents are listed.
        Call<BenefitDependentList> call = restInterface.getBenefitDependent(headers, appraiseeId);
        call.enqueue(callback);
    }

    /**
     * Synchronous upload. It reports success, error-with-body and IOException, and blocks the calling
     * thread.
     */
    public void uploadPruReceipts(HashMap<String, String> headers, HashMap<String, RequestBody> body, MultipartBody.Part fileTag, List<MultipartBody.Part> filenames, MyCallback<Object> callback) {

        // Same argument shape as uploadFBReceipts but a different interface method.
        Call<Object> call = restInterface.uploadPruReceipts(headers, body, fileTag, filenames);

        try {
            Response<Object> response = call.execute();

            if (response.isSuccessful()) {
                callback.onResponse(call, response);
            } else if (response.errorBody() != null) {
                // error
                callback.onFailure(call, new Throwable(response.errorBody().string()));
            }

        } catch (IOException e) {
            e.printStackTrace();
            callback.onFailure(call, e);
        }
    }

    /*Endorse Peer API*/
    public void endorseStrength(Map<String, String> headers, EndorseStrengthRequest body, MyCallback<ResponseBody> callback) {
        // The ResponseBody is delivered raw, without scalars or Gson conversion. Unless the
        // interface marks it streaming, Retrofit buffers it fully before the callback.
        Call<ResponseBody> call = restInterface.endorseStrength(headers, body);
        call.enqueue(callback);
    }

    public void getReceiptsAll(String orderingQuery, Map<String, String> headers, MyCallback<Object> callback) {

        // Untyped Object result, parsed by Gson into generic maps and lists.
        Call<Object> call = restInterface.getReceiptsAll(orderingQuery, headers);
        call.enqueue(callback);

    }

    public void getDepartmentUsers(Map<String, String> headers, String departmentId, MyCallback<P2PUserList> callback) {

        // departmentId is a String, and the reply uses the same P2PUserList type as the user
        // search.
        Call<P2PUserList> call = restInterface.getDepartmentUsers(headers, departmentId);
        call.enqueue(callback);
    }

    public void getAppreciateMessages(Map<String, String> headers, String personId, MyCallback<String> callback) {

        // String-id overload with no page. The overload below takes an int id and a page number.
        Call<String> call = restInterface.getAppreciateMessages(headers, personId);
        call.enqueue(callback);
    }

    public void getAppreciateMessages(Map<String, String> headers, int personId, int page, MyCallback<String> callback) {

        // personId and page are forwarded in that order.
        Call<String> call = restInterface.getAppreciateMessages(headers, personId, page);
        call.enqueue(callback);
    }

    public void resetPassword(Map<String, String> headers, Map<String, String> constants, MyCallback<String> callback) {

        // The reset fields travel as a String map; the reply is raw text.
        Call<String> call = restInterface.resetPassword(headers, constants);
        call.enqueue(callback);
    }

    /*change Password*/
    public void changePassword(Map<String, String> headers, Map<String, String> constants, MyCallback<String> callback) {

        // Same map-based shape as resetPassword but a separate interface method.
        Call<String> call = restInterface.changePassword(headers, constants);
        call.enqueue(callback);
    }

    public Observable<List<SearchUserItem>> searchUsers(String searchQuery) {
        // Headers come from AppController when this runs. The Observable sends its request on
        // subscription.
        return restInterface.searchUsers(AppController.getInstance().getHeaders(), searchQuery);
    }

    public void referral(Map<String, String> headers, HashMap<String, String> body, MyCallback<String> callback) {

        // The referral fields are a String map, and the reply is raw text.
        Call<String> call = restInterface.referral(headers, body);
        call.enqueue(callback);
    }

    public void getNotifications(Map<String, String> headers, String body, MyCallback<String> callback) {

        // body is a String forwarded unchanged to select the notifications.
        Call<String> call = restInterface.getNotifications(headers, body);
        call.enqueue(callback);
    }

    public void getNotificationCount(Map<String, String> headers, MyCallback<String> callback) {

        Call<String> call = restInterface.getNotificationCount(headers);
        call.enqueue(callback);
    }

    public void markNotificationAsRead(Map<String, String> headers, String notificationId, MyCallback<String> callback) {
        // notificationId is a String identifying one notification.
        Call<String> call = restInterface.markNotificationAsRead(headers, notificationId);
        call.enqueue(callback);
    }

    public void deleteNotification(Map<String, String> headers, String notificationId, MyCallback<String> callback) {

        Call<String> call = restInterface.deleteNotification(headers, notificationId);
        call.enqueue(callback);
    }

    public void deleteAllNotification(HashMap<String, String> headers, MyCallback<String> callback) {

        // Takes no id; it targets every notification through a separate interface method.
        Call<String> call = restInterface.deleteAllNotification(headers);
        call.enqueue(callback);
    }

    public void getPrivacySettings(Map<String, String> headers, MyCallback<String> callback) {
        Call<String> call = restInterface.getPrivacySettings(headers);
        call.enqueue(callback);
    }

    public void setPrivacySettings(Map<String, String> headers, Map<String, Boolean> fields, MyCallback<String> callback) {
        // The privacy flags are Booleans keyed by field name.
        Call<String> call = restInterface.setPrivacySettings(headers, fields);
        call.enqueue(callback);
    }

    /**
     * Calls the interface's editProfile overload that takes a ProfileUpdateRequest object, not the
     * multipart map used by editProfile below.
     */
    public void editProfileWithoutImage(Map<String, String> headers, EditProfile.ProfileUpdateRequest profileUpdateRequest, MyCallback<String> callback) {

        Call<String> call = restInterface.editProfile(headers, profileUpdateRequest);
        call.enqueue(callback);
    }

    /**
     * Chooses the interface method by whether an image part is present, then enqueues whichever
     * Call was built.
     */
    public void editProfile(Map<String, String> headers,
                            HashMap<String, RequestBody> body,
                            MultipartBody.Part part,
                            MyCallback<String> callback) {
        // Starts as null only so both branches can assign it; one branch always replaces it before
        // enqueue.
        Call<String> call = null;

        // For example, with a non-null part the request goes to editProfileWithImage with the map
        // and the file. With part null, only the map goes to editProfile, so the caller never
        // needs an empty file part.
        if (part != null) {
            call = restInterface.editProfileWithImage(headers, body, part);
        } else {
            call = restInterface.editProfile(headers, body);
        }
        call.enqueue(callback);
    }

    public void editProfile(Map<String, String> headers, MultipartBody.Part part, MyCallback<String> callback) {

        // Image-only variant that sends the file part without any text fields.
        Call<String> call = restInterface.editProfileWithImage(headers, part);
        call.enqueue(callback);
    }

    public void editCaption(Map<String, String> headers, String eventId, HashMap<String, String> fields, MyCallback<String> callback) {

        // eventId is forwarded separately from the caption fields.
        Call<String> call = restInterface.editCaption(headers, eventId, fields);
        call.enqueue(callback);
    }

    /*Pulse Feed Appreciate*/
    public void getAppreciationFeeds(HashMap<String, String> headers, MyCallback<AppreciationPage> callback) {

        // AppreciationPage is parsed by Gson.
        Call<AppreciationPage> call = restInterface.getAppreciationFeeds(headers);
        call.enqueue(callback);
    }

    public void getAppreciationFeedsByStrength(HashMap<String, String> headers, String strengthId, MyCallback<AppreciationPage> callback) {

        // strengthId narrows the same appraisal feed that getAppreciationFeeds returns unfiltered.
        Call<AppreciationPage> call = restInterface.getAppreciationFeedsByStrength(headers, strengthId);
        call.enqueue(callback);
    }

    public Observable<AppreciationPage> getFeedByUserPK(HashMap<String, String> headers, int userPk) {
        // Returns the Observable unsubscribed; the request runs on subscription.
        return restInterface.getFeedByUserPK(headers, userPk);
    }

    public Observable<AppreciationPage> getFeedByOrgPK(HashMap<String, String> headers, String userPk) {
        // The String parameter named userPk is forwarded as the organisation key of
        // getFeedByOrgPK.
        return restInterface.getFeedByOrgPK(headers, userPk);
    }

    public void getLikesList(HashMap<String, String> headers, int feedId, MyCallback<LikesList> callback) {

        // feedId selects the post whose likes are listed.
        Call<LikesList> call = restInterface.getLikesList(headers, feedId);
        call.enqueue(callback);
    }

    /*Appreciate API*/
    public void getP2PUserStrengthsFilterByOrg(Map<String, String> headers, String orgPK, MyCallback<UserStrengths> callback) {

        // orgPK is a String filter forwarded unchanged.
        Call<UserStrengths> call = restInterface.getP2PUserStrengthsFilterByOrg(headers, orgPK);
        call.enqueue(callback);
    }

    public void getP2PUserStrengths(Map<String, String> headers, MyCallback<UserStrengths> callback) {

        // The unfiltered strengths list, which parses into UserStrengths.
        Call<UserStrengths> call = restInterface.getP2PUserStrengths(headers);
        call.enqueue(callback);
    }

    public void getP2PUserStrengthsFilter(Map<String, String> headers, MyCallback<UserStrengths> callback) {

        // A separate interface method with no filter argument, and the same UserStrengths result.
        Call<UserStrengths> call = restInterface.getP2PUserStrengthsFilter(headers);
        call.enqueue(callback);
    }

    public void getAppreciateStrengths(Map<String, String> headers, MyCallback<String> callback) {

        // Unlike the strength calls above, the reply is raw String text.
        Call<String> call = restInterface.getAppreciateStrengths(headers);
        call.enqueue(callback);
    }

    public void getAppreciationFilters(HashMap<String, String> headers, String category, String organizations, String feedType, String type, String start, String end, MyCallback<AppreciationPage> callback) {

        // Six filter strings are forwarded positionally: category, organizations, feedType, type,
        // start, end. Any null is passed through.
        Call<AppreciationPage> call = restInterface.getAppreciationFilters(headers, category, organizations, feedType, type, start, end);
        call.enqueue(callback);
    }

    public void getAppreciationMessagesByAppreciator(HashMap<String, String> headers, int userPk, String type, MyCallback<AppreciationPage> callback) {

        // userPk and type are forwarded in that order.
        Call<AppreciationPage> call = restInterface.getAppreciationMessagesByAppreciator(headers, userPk, type);
        call.enqueue(callback);
    }

    public void getNextPageFeeds(HashMap<String, String> headers, String url, MyCallback<AppreciationPage> callback) {

        // Paging by a caller-supplied url.
        Call<AppreciationPage> call = restInterface.getNextPageFeeds(headers, url);
        call.enqueue(callback);
    }

    public void getNextPageFeedsUsers(HashMap<String, String> headers, String url, MyCallback<NominationUserPage> callback) {

        // Calls the interface method getNextPageUserFeeds and parses into NominationUserPage.
        Call<NominationUserPage> call = restInterface.getNextPageUserFeeds(headers, url);
        call.enqueue(callback);
    }

    public void likeToggleAppreciateFeed(HashMap<String, String> headers, int feedId, MyCallback<AppreciationPage.AppreciationItem> callback) {

        // The reply is a single AppreciationPage.AppreciationItem, not a page.
        Call<AppreciationPage.AppreciationItem> call = restInterface.likeToggleAppreciateFeed(headers, feedId);
        call.enqueue(callback);
    }

    public void resendOTP(Map<String, String> headers, OtpLogin.OtpRequest otpRequest, MyCallback<String> callback) {

        // Only the USER-AGENT value is taken from headers. A missing key passes null to the
        // interface.
        Call<String> call = restInterface.resendOTP(headers.get("USER-AGENT"), otpRequest);
        call.enqueue(callback);
    }

    public void verifyOTP(Map<String, String> headers, OtpLogin.OtpRequest otpRequest, MyCallback<String> callback) {

        // Like resendOTP, forwards only the USER-AGENT header value with the request object.
        Call<String> call = restInterface.verifyOTP(headers.get("USER-AGENT"), otpRequest);
        call.enqueue(callback);
    }

    public void getAvailableCreditFor(HashMap<String, String> headers, int pk_userid, MyCallback<PruAvailableCredit> callback) {

        // The period argument is fixed to annual, so callers cannot request another period here.
        Call<PruAvailableCredit> call = restInterface.getAvailableCreditFor(headers, pk_userid, "annual");
        call.enqueue(callback);
    }


    public void updateVoucherStatus(HashMap<String, String> headers, int voucherId, RequestBody body, MyCallback<String> callback) {

        // voucherId and a prebuilt RequestBody are forwarded in that order.
        Call<String> call = restInterface.updateVoucherStatus(headers, voucherId, body);
        call.enqueue(callback);
    }

    /**
     * Synchronous like the other uploads, with the callback named myCallback. The interface
     * receives filenames before multipartDelete, the reverse of this method's parameter order.
     */
    public void uploadLedReceipts(HashMap<String, String> headers,
                                  RequestBody postText,
                                  RequestBody userIds,
                                  RequestBody departmentIds,
                                  MultipartBody.Part fileTag,
                                  List<MultipartBody.Part> multipartDelete,
                                  RequestBody filenames,
                                  MyCallback<Object> myCallback) {

        Call<Object> call = restInterface.uploadLedReceipts(headers,
                postText, userIds, departmentIds, fileTag, filenames, multipartDelete);
        try {
            // Blocks the calling thread; the callback fires on that thread.
            Response<Object> response = call.execute();
            if (response.isSuccessful()) {
                myCallback.onResponse(call, response);
            } else if (response.errorBody() != null) {
                // error
                myCallback.onFailure(call, new Throwable(response.errorBody().string()));
            }

        } catch (IOException e) {
            e.printStackTrace();
            // The IOException is printed and also reported through onFailure.
            myCallback.onFailure(call, e);
        }
    }

    /*Pulse Feed Pin Unpin Action*/
    public void feedPinPost(Map<String, Object> body, MyCallback<Object> callback) {

        // Headers come from AppController. Gson serialises the body map with its Object values.
        Call<Object> call = restInterface.pinPost(AppController.getInstance().getHeaders(), body);
        call.enqueue(callback);
    }

    public Single<ClappedUsersResponse> getClappedUsersList(int feedId, int page) {
        // feedId and page are forwarded in that order with the stored headers.
        return restInterface.getClappedUsersList(AppController.getInstance().getHeaders(), feedId, page);
    }

    public Single<NominateTeamMemberList> getNominateTeamMemberList(int page) {
        // Only page varies; the headers are read from AppController when this runs.
        return restInterface.getNominateTeamMemberList(AppController.getInstance().getHeaders(), page);
    }

    public Single<NominationUserPage> getNominateLineManagerList(int page, int linemanager) {
        // Reorders the arguments: linemanager goes before page in the interface call.
        return restInterface.getNominateLineManagerList(AppController.getInstance().getHeaders(), linemanager, page);
    }

    public Single<NominateTeamMemberList> searchByAny(String query, int page) {
        // query and page are forwarded in that order.
        return restInterface.searchByAny(AppController.getInstance().getHeaders(), query, page);
    }

    public Single<NominationUserPage> searchByLineManager(String query, int page, int linemanager) {
        // Reorders the arguments: the interface receives query, linemanager, then page.
        return restInterface.searchByLineManager(AppController.getInstance().getHeaders(), query, linemanager, page);
    }

    public void getWhatsHappening(Map<String ,String> headers, MyCallback<String> callback) {

        // Calls the interface method whatsHappening.
        Call<String> call = restInterface.whatsHappening(headers);
        call.enqueue(callback);
    }

    public void getDepartmentsOfOrg(Map<String, String> headers, String body, MyCallback<String> callback) {

        // body is a String forwarded to the interface to pick the organisation.
        Call<String> call = restInterface.getDepartmentsOfOrg(headers, body);
        call.enqueue(callback);
    }

    public Single<NominationList> checkForMyReviewDataPresent(String writeUPFileUpload, int optionalFilterBy) {
        // writeUPFileUpload and optionalFilterBy are forwarded unchanged with the stored headers.
        return restInterface.checkForMyReviewDataPresent(AppController.getInstance().getHeaders(), writeUPFileUpload, optionalFilterBy);
    }

    public Single<NominationList> checkForMyReviewDataPresentThumbsUpBoss(String userPK, int optionalFilterBy) {
        // Same shape as checkForMyReviewDataPresent but takes a user key String.
        return restInterface.checkForMyReviewDataPresentThumbsUpBoss(AppController.getInstance().getHeaders(), userPK, optionalFilterBy);
    }

    public void getOrganizations(Map<String, String> headers, MyCallback<String> callback) {
        // Calls the interface method getOrganization, singular; the reply is raw text.
        Call<String> call = restInterface.getOrganization(headers);
        call.enqueue(callback);
    }

    public void registerUser(Map<String, String> headers, RegisterRequest body, MyCallback<ResponseBody> callback) {

        // Overload taking a RegisterRequest object, which Gson serialises. The reply is a raw
        // ResponseBody.
        Call<ResponseBody> call = restInterface.registerUser(headers, body);
        call.enqueue(callback);
    }

    public void registerUser(Map<String, String> headers, Map<String, String> constants, MyCallback<ResponseBody> callback) {

        // Overload taking a String map of fields instead of a request object.
        Call<ResponseBody> call = restInterface.registerUser(headers, constants);
        call.enqueue(callback);
    }

    public void referSomeone(Map<String, String> headers, HashMap<String, String> constants, MyCallback<String> callback) {

        // Field-map variant; the overload below sends multipart text parts and files instead.
        Call<String> call = restInterface.referSomeone(headers, constants);
        call.enqueue(callback);
    }

    public void referSomeone(Map<String, String> headers,
                             HashMap<String, RequestBody> body,
                             List<MultipartBody.Part> file,
                             MyCallback<String> callback) {

        // The multipart variant: the text parts map and a list of file parts.
        Call<String> call = restInterface.referSomeone(headers, body, file);
        call.enqueue(callback);
    }

    /**
     * Builds the login fields here and forwards only the USER-AGENT and Accept-Language header
     * values. Other entries in headers are not sent by this wrapper, and a missing key passes
     * null.
     */
    public void login(String email, String password, Map<String, String> headers, MyCallback<String> callback) {

        // A new map on every call. A null email or password is stored as a null value.
        Map<String, String> fields = new HashMap<>();
        fields.put("email", email);
        fields.put("password", password);
        Call<String> call = restInterface.login(headers.get("USER-AGENT"), headers.get("Accept-Language"), fields);
        call.enqueue(callback);
    }

    public void respondToChallenge(HashMap<String, String > headers, HashMap<String, String> constants, MyCallback<String> callback) {

        // The challenge response fields are a String map forwarded unchanged.
        Call<String> call = restInterface.respondToChallenge(headers, constants);
        call.enqueue(callback);
    }

    public void sendAuthCode(Map<String, String> headers, String contact, MyCallback<String> callback) {

        // contact is a single String forwarded unchanged.
        Call<String> call = restInterface.sendAuthCode(headers, contact);
        call.enqueue(callback);
    }
    public void searchP2PUsers(Map<String, String> headers, String query, MyCallback<P2PUserList> callback) {

        // query is forwarded unchanged, and the reply uses the P2PUserList type shared with
        // getP2PUsersList.
        Call<P2PUserList> call = restInterface.searchP2PUsers(headers, query);
        call.enqueue(callback);
    }

}
