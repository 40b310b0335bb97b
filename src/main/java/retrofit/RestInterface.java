/*
 * Declares the backend's HTTP endpoints as a Retrofit service interface. A Retrofit instance turns
 * each annotated method into a request that the caller runs through a Call, or receives through
 * RxJava Observable, Single or Completable wrappers. Most methods take a header map that the
 * caller builds for each request, so the per-request headers come from the caller and not from
 * this interface. Relative paths are appended to the configured base URL, paths starting with "/"
 * resolve from the host root, and @Url methods take a complete address, such as a next-page link
 * from an earlier list response. Responses typed String, Object or ResponseBody leave field access
 * to the caller; the other types are mapped to model classes by the registered converter.
 */
package retrofit;

import activity.userprofile.EditProfile;
import activity.userprofile.OtpLogin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import unnamed.AddressResponse;
import unnamed.AppreciationPage;
import unnamed.AppreciationEvent;
import unnamed.AuthPayload;
import unnamed.BenefitCategory;
import unnamed.BenefitCategoryModel;
import unnamed.BenefitDependentList;
import unnamed.BenefitTypeList;
import unnamed.BenefitTypeModel;
import unnamed.BranchList;
import unnamed.BrandCategory;
import unnamed.CategoryNomList;
import unnamed.ClappedUsersResponse;
import unnamed.CommentResponse;
import unnamed.CommentsList;
import unnamed.CompanyList;
import io.reactivex.Completable;
import unnamed.DeliveryAddressRequest;
import unnamed.DepartmentDetails;
import unnamed.DepartmentList;
import unnamed.EndorseStrengthRequest;
import unnamed.ExternalLoginRequest;
import unnamed.FbReceiptList;
import unnamed.FeedDetail;
import unnamed.FeedItem;
import unnamed.FeedsPage;
import unnamed.GifList;
import unnamed.HodBarGraph;
import unnamed.HodDepartments;
import unnamed.LedReceiptDetail;
import unnamed.LikeOnCommentResponse;
import unnamed.LikesList;
import unnamed.LocationCheckIn;
import okhttp3.MultipartBody;
import unnamed.NominateQuestions;
import unnamed.NominateResponse;
import unnamed.NominateTeamMemberList;
import unnamed.NominationDetail;
import unnamed.NominationList;
import unnamed.NominationUserPage;
import unnamed.NormalRewards;
import io.reactivex.Observable;
import unnamed.OrganizationList;
import unnamed.OrgDetails;
import unnamed.P2PUserList;
import unnamed.PollRequest;
import unnamed.PruAvailableCredit;
import unnamed.PruDetailResponse;
import unnamed.PruReceiptList;
import unnamed.ReceiptDetailsResponse;
import unnamed.ReceiptList;
import unnamed.ReceiptDetail;
import unnamed.RecognitionCategory;
import unnamed.RecognitionHeroData;
import unnamed.RedemptionDetail;
import unnamed.RedemptionList;
import unnamed.RegisterRequest;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import unnamed.RewardsList;
import unnamed.RewardsProfile;
import unnamed.VoucherResponse;
import unnamed.RewardsResponse;
import unnamed.SearchUserItem;
import io.reactivex.Single;
import unnamed.StepsRequest;
import unnamed.ReceiptsResponse;
import unnamed.SubCategoryList;
import unnamed.TrendAllReceiptResponse;
import unnamed.TrendCategoryList;
import unnamed.TrendCustomerList;
import unnamed.TrendReceiptUploadResponse;
import unnamed.TrendUserType;
import unnamed.UmwReceiptDetail;
import unnamed.UserAddressList;
import unnamed.UserProfile;
import unnamed.UserSearchResult;
import unnamed.UserStrengths;

public interface RestInterface {

    //Login Interface
    @FormUrlEncoded
    @POST("profiles/api/token-auth/")
    Call<String> login(@Header("USER-AGENT") String type, @Header("Accept-Language") String language, @FieldMap Map<String, String> data);


    //Social Login
    @POST("profiles/api/external-token-auth/")

    Call<String> externalLogin(@HeaderMap Map<String, String> param, @Body ExternalLoginRequest externalLoginRequest);

    /**
     * Targets the same endpoint as externalLogin but sends an AuthPayload as the body. The
     * converter serializes whichever object it is given, so the two methods differ only in the
     * body shape they send.
     */
    @POST("profiles/api/external-token-auth/")
    Call<String> externalLoginExperian(@HeaderMap Map<String, String> param, @Body AuthPayload authPayload);

    /**
     * The leading slash resolves this path from the host root, so any path on the base URL is
     * dropped. The login paths above have no slash and are appended to that base path.
     */
    @GET("/profiles/api/logout")
    Call<String> logoutUser(@HeaderMap Map<String, String> param);

    //Password change


    @FormUrlEncoded
    @POST("profiles/api/users/reset_password/")
    Call<String> resetPassword(@HeaderMap Map<String, String> header, @FieldMap Map<String, String> data);

    /**
     * Each entry of the data map becomes one url-encoded form field, e.g. {a=1, b=2} is sent as
     * a=1&b=2. With a HashMap the order of the fields follows the map's iteration order, not
     * insertion order.
     */
    @FormUrlEncoded
    @POST("profiles/api/users/current/set_password/")
    Call<String> changePassword(@HeaderMap Map<String, String> header, @FieldMap Map<String, String> data);

    //Department
    @GET("profiles/api/departments/")
    public Call<String> getDepartments(@HeaderMap Map<String, String> data);

    /**
     * The nomination_category filter is a primitive int, so it is always sent, 0 included. The
     * overload below sends no filter, and getDepartments above hits the same path but returns the
     * raw body as a String.
     */
    @GET("profiles/api/departments/")
    public Call<DepartmentList> getDepartmentsList(@HeaderMap Map<String, String> data,
                                                   @Query("nomination_category") int withdata);


    /**
     * Java chooses between this overload and the filtered one by argument count. Retrofit parses
     * each overload as a separate method, so both can share one path.
     */
    @GET("profiles/api/departments/")
    public Call<DepartmentList> getDepartmentsList(@HeaderMap Map<String, String> data);


    //Receipts
    @Multipart
    @POST("profiles/api/receipts/")
    Call<Object> uploadReceipts(@HeaderMap Map<String, String> param,
                                @PartMap Map<String, RequestBody> map,
                                @Part MultipartBody.Part file);



    @Multipart
    @POST("/profiles/api/multiple_receipts/")
    Call<Object> uploadLedReceipts(@HeaderMap Map<String, String> param,
                                   @Part("receipt_number") RequestBody receiptNo,
                                   @Part("date_of_receipt") RequestBody date,
                                   @Part("uploader_remarks") RequestBody remark,
                                   @Part MultipartBody.Part receiptImg,
                                   @Part("items") RequestBody items,
                                   @Part List<MultipartBody.Part> attachments);


    /**
     * The caller supplies the complete address, query string included. Headers come only from the
     * map, and the base URL path is not added unless the string is relative.
     */
    @GET
    Call<ReceiptsResponse> getReceipts(@Url String url,
                                  @HeaderMap Map<String, String> header);

    /**
     * Sends the same request as getReceipts but returns the body untyped, so the caller reads the
     * converter's generic representation.
     */
    @GET
    Call<Object> getReceiptsAll(@Url String url,
                                @HeaderMap Map<String, String> header);

    /**
     * Form fields arrive as a RequestBody map whose keys become part names. The main file goes as
     * its own part and any extra files follow as a list. uploadFBReceipts below has the same
     * parameters but no leading slash, so the two resolve to one address only when the base URL
     * has no path of its own.
     */
    @Multipart
    @POST("/profiles/api/benefit_receipts/")
    Call<Object> uploadPruReceipts(@HeaderMap Map<String, String> param,
                                   @PartMap Map<String, RequestBody> map,
                                   @Part MultipartBody.Part file,
                                   @Part List<MultipartBody.Part> attachments);


    /**
     * The receipt list is fetched from a caller-built address and mapped to PruReceiptList.
     */
    @GET
    Call<PruReceiptList> getPruReceipts(@Url String url,
                                        @HeaderMap Map<String, String> header);

    /**
     * {pk} is replaced by the int's decimal text, e.g. pk 42 requests profiles/api/receipts/42.
     * The template ends without a trailing slash.
     */
    @GET("profiles/api/receipts/{pk}")
    Call<ReceiptDetail> getReceiptDetail(@HeaderMap Map<String, String> header,
                                         @Path("pk") int pk);

    /**
     * Queries the receipt collection by parent and user instead of fetching one record by id. Both
     * are primitive ints and always sent, e.g. parent=5&user=9.
     */
    @GET("profiles/api/receipts/")
    Call<ReceiptDetailsResponse> getTrendReceiptDetail(@HeaderMap Map<String, String> header,
                                                       @Query("parent") int parent,
                                                       @Query("user") int user);


    @Multipart
    @PATCH("/profiles/api/multiple_receipts/{pk}/")
    Call<Object> updateLedReceipt(@HeaderMap Map<String, String> header,
                                  @Part("receipt_number") RequestBody receiptNo,
                                  @Part("date_of_receipt") RequestBody date,
                                  @Part("uploader_remarks") RequestBody remark,
                                  @Part MultipartBody.Part receiptImg,
                                  @Part("items") RequestBody items,
                                  @Part List<MultipartBody.Part> attachments,
                                  @Part("attachments_to_delete") RequestBody attachmentToDelete,
                                  @Part("items_to_delete") RequestBody itemsToDelete,
                                  @Part("_method") RequestBody patch,
                                  @Path("pk") int pk);

    /**
     * Sends exactly the query that getTrendReceiptDetail sends. The declared return type alone
     * makes the converter parse the body into LedReceiptDetail.
     */
    @GET("profiles/api/receipts/")
    Call<LedReceiptDetail> getLedReceiptDetail(@HeaderMap Map<String, String> header,
                                               @Query("parent") int parent,
                                               @Query("user") int user);

    /**
     * Form fields go in the map, the main file as a raw part, extra files as a list, plus a
     * "_method" part. The update method two entries below has the identical path and parameters.
     */
    @Multipart
    @PATCH("/profiles/api/benefit_receipts/{pk}/")
    Call<Object> updatePruReceipts(@HeaderMap Map<String, String> header,
                                   @Path("pk") int pk,
                                   @PartMap Map<String, RequestBody> map,
                                   @Part MultipartBody.Part file,
                                   @Part List<MultipartBody.Part> attachments,
                                   @Part("_method") RequestBody patch);

    /**
     * Without a leading slash this path is appended to the base URL's own path. The upload two
     * methods up starts from the host root.
     */
    @Multipart
    @POST("profiles/api/benefit_receipts/")
    Call<Object> uploadFBReceipts(@HeaderMap Map<String, String> param,
                                  @PartMap Map<String, RequestBody> map,
                                  @Part MultipartBody.Part file,
                                  @Part List<MultipartBody.Part> attachments);

    /**
     * Fetches a caller-built list address and maps the response to FbReceiptList.
     */
    @GET
    Call<FbReceiptList> getFBReceipts(@Url String url,
                                      @HeaderMap Map<String, String> header);

    /**
     * The int id fills {pk} and the body comes back untyped. This template has no leading or
     * trailing slash, unlike the typed detail calls below.
     */
    @GET("profiles/api/benefit_receipts/{pk}")
    Call<Object> getFBReceiptDetail(@HeaderMap Map<String, String> header, @Path("pk") int id);

    /**
     * Same multipart PATCH shape, path and parameters as the benefit-receipt update above. Only
     * the Java method name differs.
     */
    @Multipart
    @PATCH("/profiles/api/benefit_receipts/{pk}/")
    Call<Object> updateUMWReceipts(@HeaderMap Map<String, String> header,
                                   @Path("pk") int pk,
                                   @PartMap Map<String, RequestBody> map,
                                   @Part MultipartBody.Part file,
                                   @Part List<MultipartBody.Part> attachments,
                                   @Part("_method") RequestBody patch);

    /**
     * This method and the next one GET the same address. Retrofit picks the converter from the
     * declared return type, so which model the body becomes depends only on which method is
     * called.
     */
    @GET("/profiles/api/benefit_receipts/{pk}/")
    Call<PruDetailResponse> getPruReceiptDetail(@HeaderMap Map<String, String> header,
                                                @Path("pk") int pk);

    @GET("/profiles/api/benefit_receipts/{pk}/")
    Call<UmwReceiptDetail> getUMWReceiptDetails(@HeaderMap Map<String, String> header,
                                                @Path("pk") int pk);


    /**
     * The boolean is always sent, as the text true or false, because a primitive cannot be null.
     */
    @GET("benefits/api/benefit_category/")
    Call<BenefitCategoryModel> getPruBenefitCategory(@HeaderMap Map<String, String> header,
                                                     @Query("for_org_self") boolean forOrgSelf);

    /**
     * benefit_category is an int and always sent. frequency is a String, so null drops it, e.g. id
     * 7 with null frequency yields only benefit_category=7.
     */
    @GET("benefits/api/benefit-credit/")
    Call<PruAvailableCredit> getAvailableCreditFor(@HeaderMap Map<String, String> header,
                                                   @Query("benefit_category") int id,
                                                   @Query("frequency") String year);

    /**
     * Starts from the host root. receipt_date is passed as the caller's String, and null omits it.
     */
    @GET("/benefits/api/benefit_plan/")
    Call<BenefitTypeList> getBenefitType(@HeaderMap Map<String, String> header,
                                         @Query("benefit_category") int id,
                                         @Query("receipt_date") String year);


    /**
     * Same request shape and response type as getReceipts; the caller supplies the full address.
     */
    @GET
    Call<ReceiptsResponse> getLedReceipts(@Url String url,
                                     @HeaderMap Map<String, String> header);

    //P2P Recognize
    @POST("profiles/api/strength_recognition/")
    Call<ResponseBody> endorseStrength(@HeaderMap Map<String, String> header,
                                       @Body EndorseStrengthRequest request);

    /**
     * Starts from the host root and returns the recognition categories with only the caller's
     * headers.
     */
    @GET("/profiles/api/recognitions/")
    Call<RecognitionCategory> getRecognitionCategory(@HeaderMap Map<String, String> header);

    /**
     * A null category omits the type parameter and fetches the data unfiltered.
     */
    @GET("/profiles/api/recognition-heros/")
    Call<RecognitionHeroData>
    getRecognitionHeroData(@HeaderMap Map<String, String> header,
                           @Query("type") String category);

    /**
     * The body is returned as a String, so the caller must parse the user list itself.
     */
    @GET("profiles/api/layer_user/")
    Call<String> getChatUsers(@HeaderMap Map<String, String> header);


    /**
     * Both search and limit are always part of the URL, except that a null term drops search;
     * limit is a primitive and cannot be dropped.
     */
    @GET("/profiles/api/users_light")
    Call<UserSearchResult>
    searchUser(@HeaderMap Map<String, String> header,
               @Query("search") String term,
               @Query("limit") int limit);

    /**
     * Sends the same request as searchUser, wrapped in an RxJava Observable. The request is made
     * on subscription and a single result is emitted, so each new subscription makes a new
     * request.
     */
    @GET("/profiles/api/users_light")
    Observable<UserSearchResult>
    autocompleteSearchUser(@HeaderMap Map<String, String> header,
                           @Query("search") String term,
                           @Query("limit") int limit);

    /**
     * Uses a different endpoint with the key "term" rather than "search". The converter must find
     * a list at the top level of the response.
     */
    @GET("feeds/api/search_users/")
    Observable<List<SearchUserItem>> searchUsers(@HeaderMap Map<String, String> header,
                                                 @Query("term") String searchTerm);

    /**
     * No header map here: only the user agent is set for each call. The nested OtpRequest is
     * serialized as the body.
     */
    @POST("profiles/api/twofa_confirm_mobile/")
    Call<String> verifyOTP(@Header("USER-AGENT") String type, @Body OtpLogin.OtpRequest request);

    /**
     * Takes the same body type and user-agent header as verifyOTP but targets the resend endpoint.
     */
    @POST("profiles/api/twofa_resend/")
    Call<String> resendOTP(@Header("USER-AGENT") String type, @Body OtpLogin.OtpRequest request);

    /**
     * orgID fills the path with no trailing slash, and the response is parsed as BranchList.
     */
    @GET("profiles/api/organizations/{orgID}")
    Call<BranchList> getBranchList(@HeaderMap Map<String, String> header,
                                   @Path("orgID") int orgID);

    /**
     * This overload and the next post to one path, this one as multipart/form-data with
     * attachments. Java chooses by argument count.
     */
    @Multipart
    @POST("/messages/api/send/")
    Call<String> referSomeone(@HeaderMap Map<String, String> header,
                              @PartMap HashMap<String, RequestBody> map,
                              @Part List<MultipartBody.Part> attachments);

    /**
     * Form-encoded overload of referSomeone for a send without files. Each map entry becomes one
     * field.
     */
    @FormUrlEncoded
    @POST("/messages/api/send/")
    Call<String> referSomeone(@HeaderMap Map<String, String> header,
                              @FieldMap HashMap<String, String> map);

    /**
     * The same send endpoint, but without a leading slash, so the path is appended to the base URL
     * path.
     */
    @FormUrlEncoded
    @POST("messages/api/send/")
    Call<String> referral(@HeaderMap Map<String, String> header,
                          @FieldMap Map<String, String> data);

    /**
     * parent is a String, so null removes the filter from the query.
     */
    @GET("profiles/api/organizations/")
    Call<CompanyList> getCompanyList(@HeaderMap Map<String, String> header,
                                     @Query("parent") String company_parent);

    /**
     * The caller supplies the full address with all filters already in it.
     */
    @GET
    Call<P2PUserList> getP2PUsersList(@HeaderMap Map<String, String> header,
                                      @Url String url);


    /**
     * Same shape as getP2PUsersList; the search terms must already be in the URL.
     */
    @GET
    Call<P2PUserList> searchP2PUsers(@HeaderMap Map<String, String> header,
                                     @Url String url);


    /**
     * This method and the next send identical requests; only the names differ.
     */
    @GET("profiles/api/user_strengths/")
    Call<UserStrengths> getP2PUserStrengthsFilter(@HeaderMap Map<String, String> header);

    @GET("profiles/api/user_strengths/")
    Call<UserStrengths> getP2PUserStrengths(@HeaderMap Map<String, String> header);

    /**
     * Adds an organization filter; a null companyId drops it and sends the same request as the two
     * methods above.
     */
    @GET("profiles/api/user_strengths/")
    Call<UserStrengths> getP2PUserStrengthsFilterByOrg(@HeaderMap Map<String, String> header,
                                                       @Query("organization") String companyId);


    //Register
    @GET("profiles/api/organizations/?affiliated=1&appreciation=1")
    Call<OrganizationList> getOrgList(@HeaderMap Map<String, String> header);


    /**
     * The query is fixed in the template. Retrofit keeps it literally, so "appreciation" is sent
     * as a key with no value.
     */
    @GET("profiles/api/organizations/?affiliated=1&appreciation")
    Call<String> getOrganization(@HeaderMap Map<String, String> header);

    /**
     * Department members are fetched from a caller-built address and parsed as P2PUserList.
     */
    @GET
    Call<P2PUserList> getDepartmentUsers(@HeaderMap Map<String, String> header,
                                         @Url String url);

    /**
     * Each map entry is appended as key=value, e.g. {a=3, b=4} gives a=3&b=4, in the HashMap's
     * iteration order. An empty map adds nothing.
     */
    @GET("atsn/api/wbrs/")
    Call<DepartmentDetails> getDepartmentDetails(@HeaderMap Map<String, String> header,
                                                 @QueryMap HashMap<String, Integer> query);

    /**
     * The response is read as a List, so the converter expects a list at the top level.
     */
    @GET
    Call<List<HodBarGraph>> getHODBarGraphData(@HeaderMap Map<String, String> header,
                                               @Url String url);

    /**
     * Fetches a caller-built address and parses it as HodDepartments.
     */
    @GET
    Call<HodDepartments> getHODDepartments(@HeaderMap Map<String, String> header,
                                           @Url String url);

    /**
     * The unfiltered recognition feed. The filtered variants below add query parameters to this
     * path.
     */
    @GET("/profiles/api/recognition-feed/")
    Call<AppreciationPage> getAppreciationFeeds(@HeaderMap Map<String, String> header);

    /**
     * Looks up organizations by signup_code and parses the result as DepartmentList; a null code
     * drops the filter.
     */
    @GET("profiles/api/organizations/")
    Call<DepartmentList> getOrgByRegCode(@HeaderMap Map<String, String> header,
                                         @Query("signup_code") String regCode);

    /**
     * The int fills {pk} on the organizations path, with no trailing slash, and the response is
     * parsed as OrgDetails.
     */
    @GET("profiles/api/organizations/{pk}")
    Call<OrgDetails> getDeptByOrgPK(@HeaderMap Map<String, String> header,
                                    @Path("pk") int id);


    /**
     * Greetings are fetched from a caller-built address and returned as a raw String.
     */
    @GET
    Call<String> getGreetings(@HeaderMap Map<String, String> header,
                              @Url String url);

    /**
     * The String id is path-encoded because the annotation is not marked encoded, so a '/' inside
     * it becomes %2F. affiliated=1 is always added.
     */
    @GET("profiles/api/users/{pk}/?affiliated=1")
    Call<UserProfile> getUserProfile(@HeaderMap Map<String, String> header,
                                     @Path("pk") String id);

    /**
     * No headers at all, so everything the request needs must be in the URL the caller builds.
     */
    @GET
    Call<String> getWorkID(@Url String url);

    /**
     * Form-posts the map to any caller-given address with no header map.
     */
    @FormUrlEncoded
    @POST
    Call<String> postToWorkplace(@Url String url,
                                 @FieldMap Map<String, String> data);

    @POST
    Call<String> sendAuthCode(@HeaderMap Map<String, String> header,
                              @Url String url);

    /**
     * user is a primitive and always sent; a null strengthName drops type.
     */
    @GET("/profiles/api/recognition-feed/")
    Call<AppreciationPage> getAppreciationMessagesByAppreciator(@HeaderMap Map<String, String> header,
                                                                @Query("user") int id,
                                                                @Query("type") String strengthName);

    /**
     * The caller passes the next-page link from a previous AppreciationPage in full.
     */
    @GET
    Call<AppreciationPage> getNextPageFeeds(@HeaderMap Map<String, String> header,
                                            @Url String nextPageUrl);

    /**
     * Filters the feed by strength category; null sends the unfiltered feed request.
     */
    @GET("/profiles/api/recognition-feed/")
    Call<AppreciationPage> getAppreciationFeedsByStrength(@HeaderMap Map<String, String> header,
                                                          @Query("strength_category") String category);

    /**
     * Each of the six String filters is omitted when null, so a caller sets only the filters it
     * needs, e.g. only category and start gives strength_category=…&start=….
     */
    @GET("/profiles/api/recognition-feed/")
    Call<AppreciationPage> getAppreciationFilters(@HeaderMap Map<String, String> header,
                                                  @Query("strength_category") String category,
                                                  @Query("organizations") String organizations,
                                                  @Query("feed_type") String feed_type,
                                                  @Query("type") String type,
                                                  @Query("start") String start,
                                                  @Query("end") String end);


    /**
     * The first of four ways to PUT the current user: image only, fields plus image, fields only
     * as multipart, and a serialized request object. Overloads differ by parameter types.
     */
    @Multipart
    @PUT("profiles/api/users/current/")
    Call<String> editProfileWithImage(@HeaderMap Map<String, String> header,
                                      @Part MultipartBody.Part file);

    /**
     * The map's keys become part names beside the image part; a null image part is omitted.
     */
    @Multipart
    @PUT("profiles/api/users/current/")
    Call<String> editProfileWithImage(@HeaderMap Map<String, String> header,
                                      @PartMap Map<String, RequestBody> map,
                                      @Part MultipartBody.Part file);

    /**
     * The same PUT as multipart, with text fields only.
     */
    @Multipart
    @PUT("profiles/api/users/current/")
    Call<String> editProfile(@HeaderMap Map<String, String> header,
                             @PartMap Map<String, RequestBody> map);


    /**
     * Sends the ProfileUpdateRequest through the body converter instead of multipart parts.
     */
    @PUT("profiles/api/users/current/")
    Call<String> editProfile(@HeaderMap Map<String, String> header,
                             @Body EditProfile.ProfileUpdateRequest request);


    /**
     * The int argument is sent as the page query parameter. The Single emits one NominationList,
     * or an error for a non-2xx response.
     */
    @GET("/nominations/api/nominations/")
    Single<NominationList> checkForMyReviewDataPresent(@HeaderMap Map<String, String> header,
                                                       @Query("type") String type,
                                                       @Query("page") int nominee_id);

    /**
     * Same path and type filter as the previous method, with category_id in place of page.
     */
    @GET("/nominations/api/nominations/")
    Single<NominationList> checkForMyReviewDataPresentThumbsUpBoss(@HeaderMap Map<String, String> header,
                                                                   @Query("type") String type,
                                                                   @Query("category_id") int cat);

    /**
     * Each address field becomes a form field, and the reply is parsed as AddressResponse.
     */
    @FormUrlEncoded
    @POST("profiles/api/physical_address/")
    Call<AddressResponse> saveAddress(@HeaderMap Map<String, String> header,
                                      @FieldMap HashMap<String, String> data);


    /**
     * The same PUT on the current user as editProfile, but the body is the nested DeliveryAddress
     * object.
     */
    @PUT("profiles/api/users/current/")
    Call<String> inputDeliveryAddress(@HeaderMap Map<String, String> header,
                                      @Body DeliveryAddressRequest.DeliveryAddress deliveryAddress);


    /**
     * Lists the addresses that saveAddress and editAddress create and change.
     */
    @GET("profiles/api/physical_address/")
    Call<UserAddressList> getAddressesList(@HeaderMap Map<String, String> header);

    /**
     * A null type drops the filter, and the body comes back as a String.
     */
    @GET("rewards/api/categories/")
    Call<String> getRewardCategories(@HeaderMap Map<String, String> header,
                                     @Query("type") String type);

    /**
     * Starts from the host root; the parent id goes in the category key.
     */
    @GET("/rewards/api/categories/")
    Call<String> getRewardSubcategories(@HeaderMap Map<String, String> header,
                                        @Query("category") String parentId);

    /**
     * Returned as a Single, so it emits the CategoryNomList once or an error.
     */
    @GET("nominations/api/categories")
    Single<CategoryNomList> getCategoryNomList(@HeaderMap Map<String, String> header);

    /**
     * The List query repeats its key, e.g. [3, 7] gives sub_category=3&sub_category=7, and an
     * empty list adds nothing. Null category or sort is omitted.
     */
    @GET("rewards/api/rewards/")
    Call<RewardsList> getRewardsList(@HeaderMap Map<String, String> header,
                                     @Query("category") String sub_category_id,
                                     @Query("sub_category") List<String> category,
                                     @Query("sort") String order);

    /**
     * Takes the next-page link from a previous RewardsList.
     */
    @GET
    Call<RewardsList> getNextPageListOfRewards(@HeaderMap Map<String, String> header,
                                               @Url String next_page_url);


    /**
     * Same filters as getRewardsList plus q; a null searchQuery drops q.
     */
    @GET("/rewards/api/rewards/")
    Call<RewardsList> getSearchedRewardsList(@HeaderMap Map<String, String> header,
                                             @Query("q") String searchQuery,
                                             @Query("category") String category,
                                             @Query("sub_category") List<String> subCatList,
                                             @Query("sort") String order);

    /**
     * Follows the next link of a search result page in full.
     */
    @GET
    Call<RewardsList> getNextPageSearchResults(@HeaderMap Map<String, String> header,
                                               @Url String next_page_url);

    //NearByRewards
    @GET
    Call<String> getNearByRewards(@HeaderMap Map<String, String> header,
                                  @Url String next_page_url);

    /**
     * The reward address is built by the caller, and the body is a raw String.
     */
    @GET
    Call<String> getRewardDetail(@HeaderMap Map<String, String> header,
                                 @Url String next_page_url);

    /**
     * Special deals are parsed as RewardsResponse; the single-deal call below returns RewardsList.
     */
    @GET("/rewards/api/specialdeals/")
    Call<RewardsResponse> getSpecialDeals(@HeaderMap Map<String, String> header);

    /**
     * pk fills the path without a trailing slash, and the reply is parsed as a RewardsList.
     */
    @GET("/rewards/api/specialdeals/{pk}")
    Call<RewardsList> getListOfSpecialDeals(@HeaderMap Map<String, String> header,
                                            @Path("pk") int pk);

    /**
     * Starts from the host root and sends headers only.
     */
    @GET("/rewards/api/browse_reward_categories/")
    Call<NormalRewards> getNormalRewards(@HeaderMap Map<String, String> header);

    /**
     * The year goes in the date key as the caller's String; null omits it.
     */
    @GET("/redemptions/api/redemptions/yearly/")
    Call<RedemptionList> getMyRedemption(@HeaderMap Map<String, String> header,
                                         @Query("date") String year);

    /**
     * The int fills {redemption_pk}, and this template keeps its trailing slash.
     */
    @GET("/redemptions/api/redemptions/{redemption_pk}/")
    Call<RedemptionDetail> getRedemptionDetail(@HeaderMap Map<String, String> data,
                                               @Path("redemption_pk") int redemption_pk);


    /**
     * This method and the next have the same shape; the caller puts the filters or page into the
     * URL.
     */
    @GET
    Call<RedemptionList> getFilteredRedemptionList(@HeaderMap Map<String, String> header,
                                                   @Url String next_page_url);

    /**
     * Follows a previous RedemptionList page link.
     */
    @GET
    Call<RedemptionList> getNextPageRedemption(@HeaderMap Map<String, String> header,
                                               @Url String next_page_url);


    /**
     * A RequestBody body is sent as-is without the converter, so its own media type is used.
     */
    @PUT("/redemptions/api/redemptions/{redemption_pk}/")
    Call<String> updateVoucherStatus(@HeaderMap Map<String, String> data,
                                     @Path("redemption_pk") int redemption_pk,
                                     @Body RequestBody request);

    /**
     * The VoucherResponse object is serialized as the request body.
     */
    @POST("redemptions/api/redemptions/")
    Call<String> redeemReward(@HeaderMap Map<String, String> header,
                              @Body VoucherResponse request);


    /**
     * Check-in data goes as form fields taken from the map.
     */
    @FormUrlEncoded
    @POST("facilities/api/checkin/")
    Call<String> checkIntoFacility(@HeaderMap Map<String, String> header,
                                   @FieldMap Map<String, String> data);


    /**
     * Summary endpoint that takes only headers and returns a raw String.
     */
    @GET("finance/api/transactions/points_summary/")
    Call<String> getTotalPointsSummary(@HeaderMap Map<String, String> header);


    /**
     * A null period omits the parameter.
     */
    @GET("finance/api/transactions/point_categories/")
    Call<String> getPointsSummaryByPeriod(@HeaderMap Map<String, String> data,
                                          @Query("period") String period);

    /**
     * The body is read as a list of untyped objects.
     */
    @GET("finance/api/secondary_points/")
    Call<List<Object>> getSecondaryPoints(@HeaderMap Map<String, String> header);

    /**
     * The history address is built by the caller.
     */
    @GET
    Call<String> getHistoryDetails(@HeaderMap Map<String, String> data,
                                   @Url String url);


    /**
     * Same shape as getHistoryDetails, used with a next-page link.
     */
    @GET
    Call<String> getNextPageHistory(@HeaderMap Map<String, String> data,
                                    @Url String url);


    /**
     * Yearly history; a null year drops date.
     */
    @GET("finance/api/transactions/yearly/")
    Call<String> getHistoryByYear(@HeaderMap Map<String, String> data,
                                  @Query("date") String year);

    /**
     * Null category or null year each drop only their own parameter.
     */
    @GET("finance/api/transactions/yearly/")
    Call<String> getHistoryByCategoryAndYear(@HeaderMap Map<String, String> data,
                                             @Query("category") String categoryId,
                                             @Query("date") String year);


    /**
     * Category list that takes only headers and returns a raw String.
     */
    @GET("finance/api/point_categories/")
    Call<String> getPointCategories(@HeaderMap Map<String, String> data);


    /**
     * Events, photos and details are fetched from caller-built addresses and returned as raw
     * Strings.
     */
    @GET
    Call<String> getEvents(@HeaderMap Map<String, String> data,
                           @Url String url);

    /**
     * Like getEvents, the address identifies which event's photos are returned.
     */
    @GET
    Call<String> getEventPhotos(@HeaderMap Map<String, String> data,
                                @Url String url);

    /**
     * The event is named entirely by the address passed in.
     */
    @GET
    Call<String> getEventDetails(@HeaderMap Map<String, String> data,
                                 @Url String url);

    //==================RSVP=====================
    @FormUrlEncoded
    @POST
    Call<String> rsvpEvent(@HeaderMap Map<String, String> data,
                           @Url String url,
                           @FieldMap HashMap<String, String> dataHashMap);

    /**
     * The map's keys become part names beside the photo part.
     */
    @Multipart
    @POST
    Call<String> addPhotoToEvent(@HeaderMap Map<String, String> data,
                                 @Url String url,
                                 @PartMap Map<String, RequestBody> dataRequest,
                                 @Part MultipartBody.Part file);

    /**
     * DELETE to a caller-given address; the reply is a raw String.
     */
    @DELETE
    Call<String> deletePhoto(@HeaderMap Map<String, String> data,
                             @Url String url);

    /**
     * Form-encoded PUT; the caption fields come from the map.
     */
    @FormUrlEncoded
    @PUT
    Call<String> editCaption(@HeaderMap Map<String, String> data,
                             @Url String url,
                             @FieldMap HashMap<String, String> dataHashMap);


    /**
     * Announcements are fetched from a caller-built address.
     */
    @GET
    Call<String> getAnnouncements(@HeaderMap Map<String, String> data,
                                  @Url String url);

    //Notifications
    @GET
    Call<String> getNotifications(@HeaderMap Map<String, String> data,
                                  @Url String url);

    /**
     * A PUT with no body is sent with an empty body. The String pk is path-encoded.
     */
    @PUT("push_notifications/api/notifications/{pk}/mark_read/")
    Call<String> markNotificationAsRead(@HeaderMap Map<String, String> data,
                                        @Path("pk") String noticationPk);

    /**
     * DELETE on the notification named by pk.
     */
    @DELETE("push_notifications/api/notifications/{pk}/")
    Call<String> deleteNotification(@HeaderMap Map<String, String> data,
                                    @Path("pk") String noticationPk);

    /**
     * A plain GET with headers only, starting from the host root.
     */
    @GET("/push_notifications/api/notifications/delete_all/")
    Call<String> deleteAllNotification(@HeaderMap Map<String, String> data);


    /**
     * The counter is returned as a raw String for the caller to parse.
     */
    @GET("push_notifications/api/badge_counter/")
    Call<String> getNotificationCount(@HeaderMap Map<String, String> data);

    /**
     * No trailing slash on this path.
     */
    @GET("events/api/whats_on")
    Call<String> whatsHappening(@HeaderMap Map<String, String> data);

    /**
     * Headers only, and the reply is a raw String.
     */
    @GET("services/api/connect/")
    Call<String>
    checkConnectedService(@HeaderMap Map<String, String> data);

    /**
     * serviceName is path-encoded, so characters like '/' cannot add path segments.
     */
    @GET("services/api/disconnect/{serviceName}/")
    Call<String>
    disconnectService(@HeaderMap Map<String, String> data,
                      @Path("serviceName") String service);

    /**
     * The StepsRequest object is serialized as the body.
     */
    @POST("services/api/activities/steps/")
    Call<String> postSteps(@HeaderMap Map<String, String> data,
                           @Body StepsRequest request);

    //Nominations
    @GET("/nominations/api/nominations/{id}/")
    Call<NominationDetail> getNominationDetailList(@HeaderMap Map<String, String> data,
                                                   @Path("id") int nominationId,
                                                   @Query("type") String type);

    /**
     * department and page are ints and always sent; search is dropped when null, e.g. (4, 1, null)
     * gives department=4&page=1.
     */
    @GET("/nominations/api/nominations_users/")
    Call<NominationUserPage> getNominationUsers(@HeaderMap Map<String, String> data,
                                                @Query("department") int deptId,
                                                @Query("page") int page,
                                                @Query("search") String search);

    /**
     * Follows a NominationUserPage next link.
     */
    @GET
    Call<NominationUserPage> getNextPageUserFeeds(@HeaderMap Map<String, String> data,
                                                  @Url String url);

    /**
     * Same endpoint as getNominationUsers, with the query keys in another order. Order does not
     * change the result; the Single emits once.
     */
    @GET("/nominations/api/nominations_users/")
    Single<NominationUserPage> searchByLineManager(@HeaderMap Map<String, String> data,
                                                   @Query("search") String search,
                                                   @Query("department") int deptId,
                                                   @Query("page") int page);

    /**
     * Searches without a department and parses the result as NominateTeamMemberList.
     */
    @GET("/nominations/api/nominations_users/")
    Single<NominateTeamMemberList> searchByAny(@HeaderMap Map<String, String> data,
                                               @Query("search") String search,
                                               @Query("page") int page);

    /**
     * Same query as getNominationUsers without search.
     */
    @GET("/nominations/api/nominations_users/")
    Single<NominationUserPage> getNominateLineManagerList(@HeaderMap Map<String, String> data,
                                                          @Query("department") int deptId,
                                                          @Query("page") int page);

    /**
     * Pages through team members with no department filter.
     */
    @GET("/nominations/api/nominations_users/")
    Single<NominateTeamMemberList> getNominateTeamMemberList(@HeaderMap Map<String, String> data,
                                                             @Query("page") int page);

    // REGISTRATION API CALL

    @Headers("Content-type: application/json")
    @POST("/profiles/api/register")
    Call<ResponseBody> registerUser(@HeaderMap Map<String, String> data,
                                    @Body RegisterRequest request);

    /**
     * Form-encoded overload of registerUser. Java chooses between the two by the type of the
     * second argument.
     */
    @FormUrlEncoded
    @POST("/profiles/api/register")
    Call<ResponseBody> registerUser(@HeaderMap Map<String, String> data, @FieldMap Map<String, String> map);

    /**
     * The map's entries become the form fields.
     */
    @FormUrlEncoded
    @POST("profiles/api/layer/")
    Call<String> respondToChallenge(@HeaderMap Map<String, String> data, @FieldMap HashMap<String, String> map);


    /**
     * How the String body is written depends on which registered converter accepts String. The
     * static Content-type is set alongside the header map.
     */
    @Headers("Content-type: application/json")
    @POST("push_notifications/api/notifications/")
    Call<String> sendGreeting(@HeaderMap Map<String, String> data, @Body String greeting_string);

    /**
     * The Integer values are written as decimal text in the form fields.
     */
    @FormUrlEncoded
    @POST("profiles/api/layer/group/")
    Call<String> joinEventChatRoom(@HeaderMap Map<String, String> data, @FieldMap HashMap<String, Integer> map);


    /**
     * A POST with no body goes out empty; the id in the path names the address.
     */
    @POST("/profiles/api/physical_address/{id}/delete/")
    Call<String> deleteAddress(@HeaderMap Map<String, String> headers,
                               @Path("id") int id);


    /**
     * Also a bodyless POST, which makes the named address the default.
     */
    @POST("/profiles/api/physical_address/{id}/mark_default/")
    Call<AddressResponse> makeDefaultAddress(@HeaderMap Map<String, String> headers,
                                             @Path("id") int id);

    /**
     * A form-encoded PUT with the new field values; the int id fills the path.
     */
    @FormUrlEncoded
    @PUT("profiles/api/physical_address/{id}/")
    Call<AddressResponse> editAddress(@HeaderMap Map<String, String> headers,
                                      @Path("id") int id,
                                      @FieldMap HashMap<String, String> data);

    /**
     * The check-in fields are form-encoded, and the reply is parsed as LocationCheckIn.
     */
    @FormUrlEncoded
    @POST("/profiles/api/location_based_check_in/")
    Call<LocationCheckIn> locationCheckIn(@HeaderMap Map<String, String> headers,
                                          @FieldMap HashMap<String, String> data);

    //FEEDS related
    @GET("/profiles/api/recognition-feed/{feedPK}")
    Call<LikesList> getLikesList(@HeaderMap Map<String, String> data,
                                 @Path("feedPK") int feedPK);

    /**
     * The bodyless POST toggles the like, and the reply is parsed into the nested
     * AppreciationItem.
     */
    @POST("/profiles/api/recognition-feed/{feedPK}/like_toggle/")
    Call<AppreciationPage.AppreciationItem> likeToggleAppreciateFeed(@HeaderMap Map<String, String> data,
                                                                     @Path("feedPK") int feedPK);

    /**
     * The Boolean values become the text true or false in the form body.
     */
    @FormUrlEncoded
    @POST("/profiles/api/users/current/privacy_settings/")
    Call<String> setPrivacySettings(@HeaderMap Map<String, String> data, @FieldMap Map<String, Boolean> params);

    /**
     * Reads back the settings that setPrivacySettings posts.
     */
    @GET("/profiles/api/users/current/privacy_settings/")
    Call<String> getPrivacySettings(@HeaderMap Map<String, String> data);

    /**
     * Headers only, and the reply is a raw String.
     */
    @GET("profiles/api/customersupport/")
    Call<String> getCustomerSupport(@HeaderMap Map<String, String> data);

    /**
     * The unfiltered leaderboard; the next method adds the filter.
     */
    @GET("profiles/api/leaderboard/")
    Call<String> getLeaderboard(@HeaderMap Map<String, String> data);

    /**
     * The filter is a primitive int, so it is always sent.
     */
    @GET("profiles/api/leaderboard/")
    Call<String> getFilteredLeaderboard(@HeaderMap Map<String, String> data, @Query("filter") int orgId);


    /**
     * Same resource as getP2PUserStrengths but starting from the host root, returned as a String.
     */
    @GET("/profiles/api/user_strengths/")
    Call<String> getAppreciateStrengths(@HeaderMap Map<String, String> header);

    /**
     * Both ids are primitive ints and always appear in the query.
     */
    @GET("finance/api/appreciations/")
    Call<String> getAppreciateMessages(@HeaderMap Map<String, String> header,
                                       @Query("user") int id,
                                       @Query("strength") int strengthId);


    /**
     * Overload for a caller-built address; Java chooses by the second parameter's type.
     */
    @GET
    Call<String> getAppreciateMessages(@HeaderMap Map<String, String> header,
                                       @Url String url);


    /**
     * The String id fills {pk}, and the fixed query follows it.
     */
    @GET("profiles/api/organizations/{pk}/?affiliated=1&appreciation")
    Call<String> getDepartmentsOfOrg(@HeaderMap Map<String, String> data, @Path("pk") String organization_id);

    //Nominations Route
    @Multipart
    @POST("/nominations/api/nominations/")
    Call<NominateResponse>
    nominateYourself(@HeaderMap Map<String, String> data,
                     @PartMap HashMap<String, String> params,
                     @Part MultipartBody.Part image);


    /**
     * The nomination fields are sent form-encoded from the map.
     */
    @FormUrlEncoded
    @POST("/nominations/api/nominations/")
    Call<NominationDetail>
    nominateTeamMember(@HeaderMap Map<String, String> data,
                       @FieldMap HashMap<String, String> requestMap);

    /**
     * The category int is always sent.
     */
    @GET("/nominations/api/nominations_questions")
    Call<NominateQuestions>
    getNominateYourselfQuestions(@HeaderMap Map<String, String> data,
                                 @Query("category") int id);


    /**
     * No trailing slash, unlike getNominationDetailList, and no type filter.
     */
    @GET("/nominations/api/nominations/{id}")
    Call<NominationDetail> getThumbsUpBossDetailsNominated(@HeaderMap Map<String, String> data,
                                                           @Path("id") int id);

    @FormUrlEncoded
    @POST("nominations/api/nominations/{id}/update_status/")
    Call<String> updateApproveRejectStatus(@HeaderMap Map<String, String> data, @FieldMap HashMap<String, String> map,
                                           @Path("id") int id);

    //Feeds
    @GET("feeds/api/posts/")
    Single<FeedsPage> getFeedsList(@HeaderMap Map<String, String> data,
                                   @Query("page") int page);

    //get Feeds List by user id
    @GET("/profiles/api/recognition-feed/")
    Observable<AppreciationPage> getFeedByUserPK(@HeaderMap Map<String, String> header,
                                                 @Query("search") int id);

    //get Feeds List by  org id

    @GET("/profiles/api/recognition-feed/")
    Observable<AppreciationPage> getFeedByOrgPK(@HeaderMap Map<String, String> header,
                                                @Query("organization") String org_id);

    /**
     * This method and the next send the same request; one returns a Single, the other an
     * Observable.
     */
    @GET("feeds/api/posts/{feedID}/")
    Single<FeedDetail> getFeedDetails(@HeaderMap Map<String, String> data,
                                      @Path("feedID") int post_id);

    /**
     * The Observable makes the request on subscription and emits once.
     */
    @GET("feeds/api/posts/{feedID}/")
    Observable<FeedDetail> getFeedDetailObservable(@HeaderMap Map<String, String> data,
                                                   @Path("feedID") int post_id);

    /**
     * The category id travels as a String body, written by whichever converter accepts String.
     */
    @Headers("Content-type: application/json")
    @POST("feeds/api/posts/{feedID}/flag/")
    Single<String> doReportAbuseCall(@HeaderMap Map<String, String> data,
                                     @Path("feedID") int post_id,
                                     @Body String catId);

    /**
     * The page int is always sent.
     */
    @GET("feeds/api/posts/{feedID}/comments/")
    Observable<CommentsList> getCommentsListObservable(@HeaderMap Map<String, String> data,
                                                       @Path("feedID") int post_id,
                                                       @Query("page") int page);

    /**
     * Follows a CommentsList next link.
     */
    @GET
    Single<CommentsList> getMoreComments(@HeaderMap Map<String, String> data,
                                         @Url String url);

    /**
     * Retrofit applies the annotation's Content-type to the RequestBody and overrides the body's
     * own media type.
     */
    @Headers("Content-type: application/json")
    @POST("feeds/api/posts/{feedID}/comments/")
    Single<CommentResponse> makeCommentOnPost(@HeaderMap Map<String, String> data,
                                              @Path("feedID") int post_id,
                                              @Body RequestBody reqBody);

    /**
     * The option travels as a String body; the updated FeedItem is returned.
     */
    @Headers("Content-type: application/json")
    @POST("feeds/api/posts/{pollID}/vote/")
    Single<FeedItem> makeVoteOnPoll(@HeaderMap Map<String, String> data,
                                    @Path("pollID") int post_id,
                                    @Body String option_id_body);

    /**
     * The Completable completes on a 2xx response and signals an error otherwise; the body is
     * ignored.
     */
    @DELETE("feeds/api/posts/{feedID}/")
    Completable doDeleteFeedCall(@HeaderMap Map<String, String> data,
                                 @Path("feedID") int post_id);

    /**
     * A bodyless POST; the reply is parsed as AppreciationEvent.
     */
    @POST("feeds/api/posts/{feedID}/appreciate/")
    Single<AppreciationEvent> doClapCall(@HeaderMap Map<String, String> data,
                                         @Path("feedID") int post_id);

    /**
     * Despite the placeholder name, the comment id is what fills {feedID}.
     */
    @POST("feeds/api/comments/{feedID}/like/")
    Single<LikeOnCommentResponse> doLikeOnComment(@HeaderMap Map<String, String> data,
                                                  @Path("feedID") int comment_id);

    /**
     * The order of the annotations has no effect.
     */
    @POST("push_notifications/api/gcm/")
    @FormUrlEncoded
    Call<String> registerGCM(@HeaderMap Map<String, String> data, @FieldMap Map<String, String> params);

    /**
     * No headers: the caller's URL carries everything.
     */
    @GET
    Single<GifList> getGIFs(@Url String url);

    /**
     * feedId and page are both always sent.
     */
    @GET("feeds/api/posts/{feedID}/appreciated_by/")
    Single<ClappedUsersResponse> getClappedUsersList(@HeaderMap Map<String, String> data,
                                                     @Path("feedID") int feedId,
                                                     @Query("page") int page);

    @GET()
    Single<ResponseBody> downloadImage(@Url String url);

    /**
     * The int shared_with part is turned into a part body by the registered converter.
     */
    @Multipart
    @POST("feeds/api/posts/")
    Single<FeedItem> doCreatePostCall(@HeaderMap Map<String, String> data,
                                      @Part("title") RequestBody title,
                                      @Part("description") RequestBody description,
                                      @Part List<MultipartBody.Part> photos,
                                      @Part("shared_with") int shared_with);

    /**
     * The PollRequest is serialized as the body.
     */
    @POST("feeds/api/posts/create_poll/")
    Single<FeedItem> doCreatePollCall(@HeaderMap Map<String, String> data,
                                      @Body PollRequest pollRequest);

    /**
     * Each value is written with its toString text.
     */
    @FormUrlEncoded
    @POST("feeds/api/posts/pinned_post/")
    Call<Object> pinPost(@HeaderMap Map<String, String> data,
                         @FieldMap Map<String, Object> params);

    /**
     * delete_image_ids is a String part, converted like shared_with.
     */
    @Multipart
    @PUT("feeds/api/posts/{feedID}/")
    Single<FeedItem> doEditPostCall(@HeaderMap Map<String, String> data,
                                    @Path("feedID") int feedId,
                                    @Part("title") RequestBody title,
                                    @Part("description") RequestBody description,
                                    @Part List<MultipartBody.Part> photos,
                                    @Part("delete_image_ids") String delete_image_ids);

    // NOMINATION IDEA  API
    @GET("/nominations/api/nominations/")
    Single<NominationList> searchIdeasByName(@HeaderMap Map<String, String> data,
                                             @Query("type") String type,
                                             @Query("search") String search,
                                             @Query("page") int page);

    //dashboard api
    @GET("events/api/dashboard_data/")
    Call<RewardsProfile> getDashboardData(@HeaderMap Map<String, String> header);


    /**
     * The query text is fixed in the template and sent literally.
     */
    @GET("finance/api/sub_categories/?upload_receipts/")
    Call<TrendCategoryList> getTrendCategory(@HeaderMap Map<String, String> data);

    /**
     * The customer list is parsed as TrendCustomerList.
     */
    @GET("customers/api/customers/")
    Call<TrendCustomerList> getTrendCustomer(@HeaderMap Map<String, String> data);

    /**
     * Read as a top-level list of TrendUserType.
     */
    @GET("finance/api/brand_categories/")
    Call<List<TrendUserType>> getTrendUserType(@HeaderMap Map<String, String> data);

    /**
     * brand_category is always sent.
     */
    @GET("finance/api/sub_categories/")
    Call<SubCategoryList> getSubCategory(@HeaderMap Map<String, String> header,
                                         @Query("brand_category") int brand_category);

    @GET("finance/api/brand_categories/ ")
    Call<List<BrandCategory>> getBrandCategory(@HeaderMap Map<String, String> header);

    /**
     * Read as a top-level list of BenefitCategory.
     */
    @GET("/benefits/api/benefit-category/")
    Call<List<BenefitCategory>> getBenefitCategory(@HeaderMap Map<String, String> header);

    /**
     * The map's entries become named parts and the images follow as a list.
     */
    @Multipart
    @POST("/profiles/api/multiple_receipts/")
    Call<TrendReceiptUploadResponse> uploadTrendReceipts(@HeaderMap Map<String, String> params,
                                                         @PartMap Map<String, RequestBody> stringRequestBodyMap,
                                                         @Part List<MultipartBody.Part> image);

    /**
     * Multipart PATCH with "attachments_to_delete" and "_method" parts; pk fills the path.
     */
    @Multipart
    @PATCH("/profiles/api/multiple_receipts/{pk}/")
    Call<TrendReceiptUploadResponse> updateTrendReceipt(@HeaderMap Map<String, String> header,
                                                        @PartMap Map<String, RequestBody> stringRequestBodyMap,
                                                        @Part List<MultipartBody.Part> image,
                                                        @Part("attachments_to_delete") RequestBody attachmentToDelete,
                                                        @Part("_method") RequestBody patch,
                                                        @Path("pk") int pk);

    /**
     * The caller builds the address and the result is parsed as TrendAllReceiptResponse.
     */
    @GET
    Call<TrendAllReceiptResponse> getTrendReceipts(@Url String url,
                                                   @HeaderMap Map<String, String> header);


    /**
     * user_id is always sent.
     */
    @GET("profiles/api/dependent/")
    Call<BenefitDependentList> getBenefitDependent(@HeaderMap Map<String, String> header,
                                                   @Query("user_id") int myId);

    /**
     * Both are primitives, so both parameters are always in the query.
     */
    @GET("benefits/api/benefit_option/")
    Call<BenefitTypeModel> getPruBenefitType(@HeaderMap Map<String, String> header,
                                             @Query("benefit_category_new") int id,
                                             @Query("for_user") boolean forUser);


    /**
     * Headers only, and the reply is a raw String.
     */
    @GET("facilities/api/categories/")
    Call<String> getFacilityCategories(@HeaderMap Map<String, String> header);



    /**
     * The category is named entirely by the URL.
     */
    @GET
    Call<String> getFacilitiesByCategory(@HeaderMap Map<String, String> header,
                                         @Url String url);

    /**
     * The String pk is path-encoded and there is no trailing slash.
     */
    @GET("/facilities/api/facilities/{pk}")
    Call<String> getFacilityDetails(@HeaderMap Map<String, String> header,
                                    @Path("pk") String pk);
}
