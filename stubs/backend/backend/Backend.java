/**
 * Backend replacement: a small working stand-in for the app's own REST server, serving the
 * endpoints that the built jobs call, on in-memory state seeded from stubs/backend/seed.json.
 */
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.function.Predicate;

/** One in-memory server on 127.0.0.1; its state lives until {@link #stop()}. */
public final class Backend {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final String BAD_LOGIN = "Unable to log in with provided credentials.";
    /** The route of profiles/api/users/{pk}/, whose pk is a number or "current". */
    private static final String USER_PROFILE = "/profiles/api/users/{pk}/";
    private static final String NOMINATION = "/nominations/api/nominations/{id}";
    private static final String SPECIAL_DEAL = "/rewards/api/specialdeals/{pk}";
    /** One reward's detail, and one redemption of the user (read, or its voucher status changed). */
    private static final String REWARD = "/rewards/api/rewards/{pk}/";
    private static final String REDEMPTION = "/redemptions/api/redemptions/{pk}/";
    /** Where the signed-in user's privacy flags are read (GET) and changed (POST). */
    private static final String PRIVACY = "/profiles/api/users/current/privacy_settings/";
    /** The privacy flags kept per user. */
    private static final List<String> PRIVACY_FLAGS = List.of("is_dob_public", "hide_appreciation");
    /** The user's delivery addresses: list (GET) and add (POST). */
    private static final String ADDRESSES = "/profiles/api/physical_address/";
    /** One address, edited by PUT; and its mark-default and delete actions. */
    private static final String ADDRESS = "/profiles/api/physical_address/{id}/";
    private static final String ADDRESS_DEFAULT = "/profiles/api/physical_address/{id}/mark_default/";
    private static final String ADDRESS_DELETE = "/profiles/api/physical_address/{id}/delete/";
    /** Known paths and the methods (space-separated) each accepts. */
    /** One stored receipt claim, by pk (edited through PATCH or a POST with _method=PATCH). */
    private static final String MULTIPLE_RECEIPT = "/profiles/api/multiple_receipts/{pk}/";
    /** One stored benefit claim (PRU or UMW/Flexi), read by GET and edited by PATCH. */
    private static final String BENEFIT_RECEIPT = "/profiles/api/benefit_receipts/{pk}/";
    /** One social-feed post, its comments (list and add) and its clap toggle. */
    private static final String POST = "/feeds/api/posts/{id}/";
    private static final String POST_COMMENTS = "/feeds/api/posts/{id}/comments/";
    private static final String POST_CLAP = "/feeds/api/posts/{id}/appreciate/";
    private static final String COMMENT_LIKE = "/feeds/api/comments/{id}/like/";
    private static final String POST_CLAPPERS = "/feeds/api/posts/{id}/appreciated_by/";
    /** Clappers listed per page. */
    private static final int CLAPPERS_PAGE_SIZE = 1;
    private static final String POST_VOTE = "/feeds/api/posts/{id}/vote/";
    private static final String POST_FLAG = "/feeds/api/posts/{id}/flag/";
    /** The recognition feed: appreciations of every organisation, newest first, by RECOGNITION_PAGE_SIZE. */
    private static final String RECOGNITION_FEED = "/profiles/api/recognition-feed/";
    private static final int RECOGNITION_PAGE_SIZE = 2;
    private static final String POLL_CREATE = "/feeds/api/posts/create_poll/";
    private static final String SEARCH_USERS = "/feeds/api/search_users/";
    /** One nomination in full, by id, as its nominator (type my_nominations) or reviewer (my_review) sees it. */
    private static final String NOMINATION_DETAIL = "/nominations/api/nominations/{id}/";
    /** One organisation, with its branches and departments. */
    private static final String ORGANIZATION = "/profiles/api/organizations/{id}";
    /** One event: its detail (with ?password= where it has one), its photos and the user's RSVP. */
    private static final String EVENT = "/events/api/events/{id}/";
    private static final String EVENT_PHOTOS = "/events/api/events/{id}/photos/";
    private static final String EVENT_RSVP = "/events/api/events/{id}/rsvp/";
    /** The current reviewer approves (moving the review level on) or rejects a nomination. */
    private static final String NOMINATION_STATUS = "/nominations/api/nominations/{id}/update_status/";
    /** Nominations listed per page. */
    private static final int NOMINATIONS_PAGE_SIZE = 10;
    private static final Map<String, String> ROUTES = Map.ofEntries(
            Map.entry("/profiles/api/token-auth/", "POST"),
            Map.entry("/profiles/api/register", "POST"),
            Map.entry("/profiles/api/organizations/", "GET"),
            Map.entry(ORGANIZATION, "GET"),
            Map.entry("/profiles/api/twofa_confirm_mobile/", "POST"),
            Map.entry("/profiles/api/twofa_resend/", "POST"),
            Map.entry("/push_notifications/api/gcm/", "POST"),
            Map.entry("/events/api/dashboard_data/", "GET"),
            Map.entry(EVENT, "GET"),
            Map.entry(EVENT_PHOTOS, "GET"),
            Map.entry(EVENT_RSVP, "POST"),
            Map.entry("/facilities/api/categories/", "GET"),
            Map.entry("/facilities/api/facilities/", "GET"),
            Map.entry("/facilities/api/checkin/", "POST"),
            Map.entry("/finance/api/transactions/points_summary/", "GET"),
            Map.entry(USER_PROFILE, "GET PUT"),
            Map.entry("/finance/api/appreciations/", "GET"),
            Map.entry("/profiles/api/user_strengths/", "GET"),
            Map.entry("/profiles/api/strength_recognition/", "POST"),
            Map.entry(PRIVACY, "GET POST"),
            Map.entry("/services/api/connect/", "GET"),
            Map.entry("/services/api/auth_code/", "POST"),
            Map.entry("/profiles/api/customersupport/", "GET"),
            Map.entry("/profiles/api/users/current/set_password/", "POST"),
            Map.entry("/profiles/api/logout", "GET"),
            Map.entry("/finance/api/transactions/yearly/", "GET"),
            Map.entry("/finance/api/transactions/monthly/", "GET"),
            Map.entry("/rewards/api/browse_reward_categories/", "GET"),
            Map.entry("/rewards/api/specialdeals/", "GET"),
            Map.entry("/profiles/api/receipts/", "GET"),
            Map.entry("/profiles/api/multiple_receipts/", "POST"),
            Map.entry("/finance/api/brand_categories/", "GET"),
            Map.entry("/finance/api/sub_categories/", "GET"),
            Map.entry("/customers/api/customers/", "GET"),
            Map.entry(MULTIPLE_RECEIPT, "PATCH POST"),
            Map.entry("/benefits/api/benefit-category/", "GET"),
            Map.entry("/benefits/api/benefit_plan/", "GET"),
            Map.entry("/profiles/api/dependent/", "GET"),
            Map.entry("/benefits/api/benefit_category/", "GET"),
            Map.entry("/benefits/api/benefit_option/", "GET"),
            Map.entry("/benefits/api/benefit-credit/", "GET"),
            Map.entry("/profiles/api/benefit_receipts/", "GET POST"),
            Map.entry(BENEFIT_RECEIPT, "GET PATCH"),
            Map.entry("/feeds/api/posts/", "GET POST"),
            Map.entry(POLL_CREATE, "POST"),
            Map.entry(SEARCH_USERS, "GET"),
            Map.entry("/nominations/api/categories", "GET"),
            Map.entry(NOMINATION, "GET"),
            Map.entry(ADDRESSES, "GET POST"),
            Map.entry(ADDRESS, "PUT"),
            Map.entry(ADDRESS_DEFAULT, "POST"),
            Map.entry(ADDRESS_DELETE, "POST"),
            Map.entry("/rewards/api/categories/", "GET"),
            Map.entry("/rewards/api/rewards/", "GET"),
            Map.entry(SPECIAL_DEAL, "GET"),
            Map.entry(REWARD, "GET"),
            Map.entry("/redemptions/api/redemptions/", "POST"),
            Map.entry("/redemptions/api/redemptions/yearly/", "GET"),
            Map.entry(REDEMPTION, "GET PUT"),
            Map.entry(POST, "GET DELETE PUT"),
            Map.entry(POST_COMMENTS, "GET POST"),
            Map.entry(POST_CLAP, "POST"),
            Map.entry(POST_CLAPPERS, "GET"),
            Map.entry(POST_VOTE, "POST"),
            Map.entry(POST_FLAG, "POST"),
            Map.entry(RECOGNITION_FEED, "GET"),
            Map.entry(COMMENT_LIKE, "POST"),
            Map.entry("/nominations/api/nominations/", "GET POST"),
            Map.entry(NOMINATION_DETAIL, "GET"),
            Map.entry(NOMINATION_STATUS, "POST"),
            Map.entry("/nominations/api/nominations_users/", "GET"),
            Map.entry("/nominations/api/nominations_questions", "GET"),
            Map.entry("/profiles/api/departments/", "GET"));
    /** Appreciation messages per page. */
    private static final int PAGE_SIZE = 10;

    /** Where the media files are kept. */
    private static final Path MEDIA = Path.of("stubs/backend/media").toAbsolutePath();

    private record Reply(int status, JsonElement body) { }

    private final HttpServer server;
    private final JsonObject seed;
    /** Seed users by lower-case email, in seed order; otp and device fields change in place. */
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> tokenOwner = new HashMap<>();
    private final Map<String, String> latestToken = new HashMap<>();
    private final Set<String> confirmed = new HashSet<>();
    /** Codes the tracker's authorisation page issued and no one has used yet. */
    private final Set<String> trackerCodes = new HashSet<>();
    private final SecureRandom random = new SecureRandom();
    /** The uploaded files by the media/... path given for them, each as ISO-8859-1 text of its bytes. */
    private final Map<String, String> uploads = new java.util.concurrent.ConcurrentHashMap<>();

    private Backend(JsonObject seed) throws IOException {
        this.seed = seed;
        for (JsonElement u : seed.getAsJsonArray("users")) {
            users.put(key(str(u.getAsJsonObject(), "email")), u.getAsJsonObject());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.createContext("/quick-links-web-app", this::quickLinks);
        server.createContext("/media/", this::media);
        server.createContext("/services/api/authorize/", this::authorizeTracker);
    }

    /** Loads the seed, binds a free port on 127.0.0.1 and starts serving. */
    public static Backend start(String seedPath) throws IOException {
        String text = Files.readString(Path.of(seedPath), StandardCharsets.UTF_8);
        Backend backend = new Backend(GSON.fromJson(text, JsonObject.class));
        backend.server.start();
        return backend;
    }

    /** Starts on stubs/backend/seed.json, or the seed given as args[0], and prints the base URL. */
    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? args[0] : "stubs/backend/seed.json").baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The push registration id stored for the user, or null. */
    public synchronized String registrationId(String email) {
        return users.containsKey(key(email)) ? str(users.get(key(email)), "registration_id") : null;
    }

    /** Points the user has earned (positive transactions), or null for an unknown user. */
    public synchronized BigDecimal earnedPoints(String email) {
        return users.containsKey(key(email)) ? earned(users.get(key(email)), t -> true) : null;
    }

    /** The user's first name as the server has it, or null for an unknown user. */
    public synchronized String firstName(String email) {
        return users.containsKey(key(email)) ? str(users.get(key(email)), "first_name") : null;
    }

    /** The user's stored privacy flag (is_dob_public, hide_appreciation), or null. */
    public synchronized Boolean privacyFlag(String email, String flag) {
        JsonObject user = users.get(key(email));
        return user == null || !user.has(flag) ? null : user.get(flag).getAsBoolean();
    }

    /** The user's current OTP code, or null. */
    public synchronized String otp(String email) {
        return users.containsKey(key(email)) ? str(users.get(key(email)), "otp") : null;
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            synchronized (this) {
                reply = route(ex);
            }
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException e) {
            reply = new Reply(400, obj("detail", "JSON parse error - " + e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = new Reply(500, obj("detail", "Server error."));
        }
        byte[] bytes = GSON.toJson(reply.body() == null ? null : withAttachmentUrls(reply.body().deepCopy())).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply.status(), bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The time now to the second, with its seconds always written (2026-12-13T12:08:00). */
    private static String now() {
        return LocalDateTime.now().withNano(0).format(java.time.format.DateTimeFormatter.ISO_LOCAL_DATE_TIME);
    }

    /** The body with each attachment's media path (as stored) made the full URL it is served at. */
    private JsonElement withAttachmentUrls(JsonElement body) {
        if (body.isJsonArray()) {
            body.getAsJsonArray().forEach(this::withAttachmentUrls);
        }
        if (body.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : body.getAsJsonObject().entrySet()) {
                if (e.getKey().equals("attachment") && e.getValue().isJsonPrimitive() && e.getValue().getAsString().startsWith("media/")) {
                    e.setValue(new JsonPrimitive(baseUrl() + e.getValue().getAsString()));
                } else {
                    withAttachmentUrls(e.getValue());
                }
            }
        }
        return body;
    }

    /**
     * The quick-links web page: the links of the user's organisation, for the Base64 token in
     * ?token= (the app sends it unescaped, so '+' arrives as a space), headed in ?org_color=.
     */
    private void quickLinks(HttpExchange ex) throws IOException {
        Map<String, String> query = form(Objects.toString(ex.getRequestURI().getRawQuery(), ""));
        String token;
        try {
            String encoded = query.getOrDefault("token", "").trim().replace(' ', '+');
            token = new String(Base64.getMimeDecoder().decode(encoded), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            token = "";
        }
        JsonObject user;
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<title>Quick links</title></head><body>");
        synchronized (this) {
            user = authUser("Token " + token);
            if (user != null) {
                String color = query.getOrDefault("org_color", "");
                page.append("<h1 style=\"color:").append(color.matches("#?[0-9A-Fa-f]{3,8}") ? color : "#000")
                        .append("\">Quick links</h1><ul>");
                for (JsonElement e : seed.getAsJsonArray("quick_links")) {
                    JsonObject link = e.getAsJsonObject();
                    if (link.get("organization").equals(user.get("organization"))) {
                        page.append("<li><a href=\"").append(html(str(link, "url"))).append("\">")
                                .append(html(str(link, "title"))).append("</a></li>");
                    }
                }
                page.append("</ul>");
            }
        }
        page.append(user == null ? "<p>Invalid token.</p>" : "").append("</body></html>");
        byte[] bytes = page.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(user == null ? 401 : 200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The tracker's authorisation page: the user allows it at once, and it redirects to
     * ?redirect_uri= with a new one-time code.
     */
    private void authorizeTracker(HttpExchange ex) throws IOException {
        String redirect = form(Objects.toString(ex.getRequestURI().getRawQuery(), "")).get("redirect_uri");
        if (redirect == null || redirect.isBlank()) {
            ex.sendResponseHeaders(400, -1);
            ex.close();
            return;
        }
        String code = String.format("%040x", new BigInteger(160, random));
        synchronized (this) {
            trackerCodes.add(code);
        }
        ex.getResponseHeaders().set("Location", redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code);
        ex.sendResponseHeaders(302, -1);
        ex.close();
    }

    /** A code from the authorisation page connects the tracker for the user, once. */
    private Reply connectTracker(JsonObject user, String code) {
        if (code == null || !trackerCodes.remove(code)) {
            return new Reply(400, obj("code", List.of("Invalid or expired code.")));
        }
        user.addProperty("connected_tracker", "Fitbit");
        return new Reply(200, obj("connected_tracker", "Fitbit"));
    }

    /** The files under stubs/backend/media/ (the seed's pictures), as stored, and the uploaded files. */
    private void media(HttpExchange ex) throws IOException {
        Path file = MEDIA.resolve(ex.getRequestURI().getPath().substring("/media/".length())).normalize();
        String upload = uploads.get(ex.getRequestURI().getPath().substring(1));
        boolean found = upload != null || file.startsWith(MEDIA) && Files.isRegularFile(file);
        byte[] bytes = upload != null ? upload.getBytes(StandardCharsets.ISO_8859_1) : found ? Files.readAllBytes(file) : new byte[0];
        ex.sendResponseHeaders(found ? 200 : 404, found ? bytes.length : -1);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private Reply route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String route = path.matches("/profiles/api/users/[^/]+/") ? USER_PROFILE
                : path.matches("/nominations/api/nominations/[0-9]+") ? NOMINATION : path;
        route = path.matches("/profiles/api/multiple_receipts/\\d+/") ? MULTIPLE_RECEIPT : route;
        route = path.matches("/profiles/api/benefit_receipts/\\d+/") ? BENEFIT_RECEIPT : route;
        route = path.matches("/nominations/api/nominations/\\d+/") ? NOMINATION_DETAIL : route;
        route = path.matches("/nominations/api/nominations/\\d+/update_status/") ? NOMINATION_STATUS : route;
        String address = path.replaceFirst("^" + ADDRESSES + "\\d+/", ADDRESS);
        route = List.of(ADDRESS, ADDRESS_DEFAULT, ADDRESS_DELETE).contains(address) ? address : route;
        route = path.matches("/rewards/api/specialdeals/\\d+") ? SPECIAL_DEAL : route;
        route = path.matches("/rewards/api/rewards/\\d+/") ? REWARD : route;
        route = path.matches("/redemptions/api/redemptions/\\d+/") ? REDEMPTION : route;
        String post = path.replaceFirst("^/feeds/api/posts/\\d+/", POST);
        route = List.of(POST, POST_COMMENTS, POST_CLAP, POST_CLAPPERS, POST_VOTE, POST_FLAG).contains(post) ? post : route;
        route = path.matches("/feeds/api/comments/\\d+/like/") ? COMMENT_LIKE : route;
        route = path.matches("/profiles/api/organizations/\\d+") ? ORGANIZATION : route;
        String event = path.replaceFirst("^/events/api/events/\\d+/", EVENT);
        route = List.of(EVENT, EVENT_PHOTOS, EVENT_RSVP).contains(event) ? event : route;
        String method = ROUTES.get(route);
        if (method == null) {
            return new Reply(404, obj("detail", "Not found."));
        }
        if (!List.of(method.split(" ")).contains(ex.getRequestMethod())) {
            String message = "Method \"" + ex.getRequestMethod() + "\" not allowed.";
            return new Reply(405, obj("detail", message));
        }
        // A multipart body is read byte for byte, so that its files keep their bytes; multipart() reads its text as UTF-8.
        boolean multipart = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).startsWith("multipart/");
        String body = new String(ex.getRequestBody().readAllBytes(), multipart ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
        switch (route) {
            case "/profiles/api/token-auth/": return login(form(body));
            case "/profiles/api/register": return register(ex.getRequestHeaders().getFirst("Content-Type"), body);
            case "/profiles/api/organizations/":
                return organizations(form(Objects.toString(ex.getRequestURI().getRawQuery(), "")));
            case ORGANIZATION: return organization(Integer.parseInt(path.split("/")[4]));
            case "/profiles/api/twofa_confirm_mobile/": return confirmOtp(json(body));
            case "/profiles/api/twofa_resend/": return resendOtp(json(body));
            default: break;
        }
        JsonObject user = authUser(ex.getRequestHeaders().getFirst("Authorization"));
        if (user == null) {
            return new Reply(401, obj("detail", "Invalid token."));
        }
        Map<String, String> query = form(Objects.toString(ex.getRequestURI().getRawQuery(), ""));
        switch (route) {
            case USER_PROFILE: return "PUT".equals(ex.getRequestMethod())
                    ? editProfile(user, path.split("/")[4], json(body)) : userProfile(user, path.split("/")[4]);
            case "/finance/api/appreciations/": return appreciations(user, query, ex);
            case "/profiles/api/user_strengths/": return userStrengths(user, query);
            case "/profiles/api/strength_recognition/": return recognize(user, json(body));
            case "/push_notifications/api/gcm/": return registerDevice(user, form(body));
            case "/events/api/dashboard_data/": return new Reply(200, dashboard(user));
            case "/facilities/api/categories/": return page(seed.getAsJsonArray("facility_categories"), f -> true);
            case "/facilities/api/facilities/": return page(seed.getAsJsonArray("facilities"),
                    f -> str(f, "category").equals(query.get("category")));
            case "/facilities/api/checkin/": return checkIn(user, form(body));
            case EVENT: case EVENT_PHOTOS: case EVENT_RSVP:
                return event(user, route, Integer.parseInt(path.split("/")[4]), query.get("password"), form(body));
            case "/finance/api/transactions/yearly/": return yearlyHistory(user, query);
            case "/finance/api/transactions/monthly/": return monthlyHistory(user, query);
            case "/services/api/connect/": return new Reply(200, obj("connected_tracker", user.get("connected_tracker")));
            case "/services/api/auth_code/": return connectTracker(user, query.get("code"));
            case PRIVACY: return privacy(user, "POST".equals(ex.getRequestMethod()) ? form(body) : Map.of());
            case "/profiles/api/customersupport/": return customerSupport(user);
            case "/profiles/api/users/current/set_password/": return setPassword(user, form(body));
            case "/profiles/api/logout": return logout(ex.getRequestHeaders().getFirst("Authorization"));
            case "/rewards/api/browse_reward_categories/": return rewardCategories();
            case "/rewards/api/specialdeals/": return specialDeals(user);
            case "/profiles/api/receipts/": return receipts(user, query);
            case "/finance/api/brand_categories/": return new Reply(200, seed.getAsJsonArray("brand_categories"));
            case "/finance/api/sub_categories/": return subCategories(query);
            case "/customers/api/customers/": return new Reply(200, obj("results", seed.getAsJsonArray("customers")));
            case "/profiles/api/multiple_receipts/":
                return saveReceipt(user, null, multipart(ex.getRequestHeaders().getFirst("Content-Type"), body));
            case MULTIPLE_RECEIPT: return saveReceipt(user, Integer.valueOf(path.split("/")[4]),
                    multipart(ex.getRequestHeaders().getFirst("Content-Type"), body));
            case "/benefits/api/benefit-category/": return new Reply(200, seed.getAsJsonArray("benefit_categories"));
            case "/benefits/api/benefit_plan/": return seedResults("benefit_plans", "benefit_category", query.get("benefit_category"));
            case "/profiles/api/dependent/": return seedResults("dependents", "user", query.get("user_id"));
            case "/benefits/api/benefit_category/": return pruBenefitCategories(user);
            case "/benefits/api/benefit_option/": return seedResults("benefit_plans", "benefit_category", query.get("benefit_category_new"));
            case "/benefits/api/benefit-credit/": return pruCredit(user, query.get("benefit_category"));
            case "/profiles/api/benefit_receipts/": return "POST".equals(ex.getRequestMethod())
                    ? saveBenefitReceipt(user, null, multipart(ex.getRequestHeaders().getFirst("Content-Type"), body))
                    : benefitReceipts(user);
            case BENEFIT_RECEIPT: return "GET".equals(ex.getRequestMethod())
                    ? benefitReceipt(user, Integer.parseInt(path.split("/")[4]))
                    : saveBenefitReceipt(user, Integer.valueOf(path.split("/")[4]),
                            multipart(ex.getRequestHeaders().getFirst("Content-Type"), body));
            case "/feeds/api/posts/": return "POST".equals(ex.getRequestMethod())
                    ? createPost(user, multipart(ex.getRequestHeaders().getFirst("Content-Type"), body)) : feedPosts(user, query);
            case POLL_CREATE: return createPoll(user, json(body));
            case SEARCH_USERS: return searchUsers(user, query.getOrDefault("term", ""));
            case "/nominations/api/categories": return nominationCategories(user);
            case NOMINATION: return myNomination(user, Integer.parseInt(path.split("/")[4]));
            case ADDRESSES: return "POST".equals(ex.getRequestMethod())
                    ? saveAddress(user, null, GSON.toJsonTree(form(body)).getAsJsonObject()) : addresses(user);
            case ADDRESS: return saveAddress(user, path.split("/")[4], GSON.toJsonTree(form(body)).getAsJsonObject());
            case ADDRESS_DEFAULT: return markDefaultAddress(user, path.split("/")[4]);
            case ADDRESS_DELETE: return deleteAddress(user, path.split("/")[4]);
            case "/rewards/api/categories/": return rewardSubcategories(query.get("category"));
            case "/rewards/api/rewards/": return rewardsList(user, Objects.toString(ex.getRequestURI().getRawQuery(), ""));
            case SPECIAL_DEAL: return specialDealRewards(user, Integer.parseInt(path.split("/")[4]));
            case REWARD: return rewardDetail(user, Integer.parseInt(path.split("/")[4]));
            case "/redemptions/api/redemptions/": return redeem(user, json(body));
            case "/redemptions/api/redemptions/yearly/": return redemptions(user, query);
            case REDEMPTION: return "PUT".equals(ex.getRequestMethod())
                    ? voucherStatus(user, Integer.parseInt(path.split("/")[4]), json(body))
                    : redemption(user, Integer.parseInt(path.split("/")[4]));
            case POST: return "DELETE".equals(ex.getRequestMethod()) ? deletePost(user, path.split("/")[4])
                    : "PUT".equals(ex.getRequestMethod())
                    ? editPost(user, path.split("/")[4], multipart(ex.getRequestHeaders().getFirst("Content-Type"), body))
                    : feedPost(user, path.split("/")[4]);
            case POST_COMMENTS: return "POST".equals(ex.getRequestMethod())
                    ? addComment(user, path.split("/")[4], json(body)) : postComments(user, path.split("/")[4], query);
            case POST_CLAP: return clap(user, path.split("/")[4]);
            case POST_CLAPPERS: return clappers(user, path.split("/")[4], query);
            case POST_VOTE: return vote(user, path.split("/")[4], json(body));
            case POST_FLAG: return flag(user, path.split("/")[4], json(body));
            case RECOGNITION_FEED: return recognitionFeed(query);
            case COMMENT_LIKE: return likeComment(user, Integer.parseInt(path.split("/")[4]));
            case "/nominations/api/nominations/": return !"POST".equals(ex.getRequestMethod()) ? nominations(user, query)
                    : String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).startsWith("multipart/")
                    ? nominateSelf(user, multipart(ex.getRequestHeaders().getFirst("Content-Type"), body)) : nominate(user, form(body));
            case NOMINATION_STATUS: return updateStatus(user, Integer.parseInt(path.split("/")[4]), form(body));
            case "/nominations/api/nominations_users/": return nominationUsers(user, query);
            case "/nominations/api/nominations_questions": return categoryQuestions(parseInt(query.getOrDefault("category", ""), 0));
            case "/profiles/api/departments/": return departments(user);
            case NOMINATION_DETAIL: return nominationDetail(user, Integer.parseInt(path.split("/")[4]), query.get("type"));
            default: return new Reply(200, pointsSummary(user));
        }
    }

    /** Checks the credentials and issues a new, not yet confirmed token. */
    private Reply login(Map<String, String> form) {
        for (String field : List.of("email", "password")) {
            if (form.getOrDefault(field, "").isEmpty()) {
                return new Reply(400, obj(field, List.of("This field is required.")));
            }
        }
        JsonObject user = checkPassword(form.get("email"), form.get("password"));
        if (user == null) {
            return new Reply(400, obj("non_field_errors", List.of(BAD_LOGIN)));
        }
        byte[] raw = new byte[20];
        random.nextBytes(raw);
        String token = String.format("%040x", new BigInteger(1, raw));
        tokenOwner.put(token, key(str(user, "email")));
        latestToken.put(key(str(user, "email")), token);
        return new Reply(200, obj("token", token, "pk", user.get("pk"),
                "first_name", user.get("first_name"), "last_name", user.get("last_name"),
                "email", user.get("email"), "otp_via_sms", user.get("otp_via_sms"),
                "theme_color", user.get("theme_color")));
    }

    /**
     * A page of the organisations under ?parent=, or the ones whose sign-up code is ?signup_code=
     * (an unknown code is refused); with neither, all of them.
     */
    private Reply organizations(Map<String, String> query) {
        JsonArray results = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("organizations")) {
            JsonObject org = e.getAsJsonObject();
            boolean match = query.containsKey("parent") ? query.get("parent").equals(str(org, "parent"))
                    : !query.containsKey("signup_code") || query.get("signup_code").equals(str(org, "signup_code"));
            if (match) {
                results.add(obj("pk", org.get("pk"), "name", org.get("name"), "slug", org.get("slug")));
            }
        }
        if (query.containsKey("signup_code") && results.size() == 0) {
            return new Reply(400, obj("signup_code", List.of("Invalid sign-up code.")));
        }
        return new Reply(200, obj("count", results.size(), "next", null, "previous", null, "results", results));
    }

    /** One organisation with its departments and the organisations under it (branches). */
    private Reply organization(int pk) {
        JsonObject found = null;
        JsonArray branches = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("organizations")) {
            JsonObject org = e.getAsJsonObject();
            found = org.get("pk").getAsInt() == pk ? org : found;
            if (String.valueOf(pk).equals(str(org, "parent"))) {
                branches.add(obj("pk", org.get("pk"), "name", org.get("name"), "slug", org.get("slug")));
            }
        }
        if (found == null) {
            return new Reply(404, obj("detail", "Not found."));
        }
        return new Reply(200, obj("pk", found.get("pk"), "name", found.get("name"), "slug", found.get("slug"),
                "departments", found.get("departments"), "branches", branches));
    }

    /**
     * A new user, from JSON (organization = an organisation's slug) or a form (signup_code and
     * department of an organisation); the email must be new. The user starts from the seed's
     * new_user (no points, empty lists, a placeholder photo) and logs in like the seeded ones,
     * with a fresh OTP.
     */
    private Reply register(String contentType, String body) {
        boolean isJson = contentType != null && contentType.startsWith("application/json");
        Map<String, String> fields = new HashMap<>();
        if (isJson) {
            json(body).entrySet().forEach(e -> fields.put(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().getAsString()));
        } else {
            fields.putAll(form(body));
        }
        List<String> required = new ArrayList<>(List.of("first_name", "email", "password"));
        required.addAll(isJson ? List.of("organization") : List.of("signup_code", "department"));
        for (String field : required) {
            if (fields.getOrDefault(field, "").isBlank()) {
                return new Reply(400, obj(field, List.of("This field is required.")));
            }
        }
        if (users.containsKey(key(fields.get("email")))) {
            return new Reply(400, obj("email", List.of("A user with that email already exists.")));
        }
        JsonObject org = null;
        String department = null;
        for (JsonElement e : seed.getAsJsonArray("organizations")) {
            JsonObject o = e.getAsJsonObject();
            boolean match = isJson ? fields.get("organization").equals(str(o, "slug"))
                    : fields.get("signup_code").equals(str(o, "signup_code"));
            org = match ? o : org;
        }
        if (org == null) {
            String field = isJson ? "organization" : "signup_code";
            return new Reply(400, obj(field, List.of(isJson ? "Unknown organization." : "Invalid sign-up code.")));
        }
        for (JsonElement d : org.getAsJsonArray("departments")) {
            department = fields.get("department") != null && fields.get("department").equals(str(d.getAsJsonObject(), "slug"))
                    ? str(d.getAsJsonObject(), "name") : department;
        }
        if (!isJson && department == null) {
            return new Reply(400, obj("department", List.of("Unknown department.")));
        }
        int pk = 0;
        for (JsonObject u : users.values()) {
            pk = Math.max(pk, u.get("pk").getAsInt());
        }
        JsonObject user = seed.getAsJsonObject("new_user").deepCopy();
        obj("pk", pk + 1, "email", fields.get("email").trim(), "password", fields.get("password"),
                "otp", String.format("%06d", random.nextInt(1_000_000)), "first_name", fields.get("first_name"),
                "last_name", fields.getOrDefault("last_name", ""), "theme_color", "#1565C0", "otp_via_sms", false,
                "organization", org.get("pk"), "departments", department == null ? List.of() : List.of(department),
                "joined_on", LocalDate.now().toString(), "password_expires_on", LocalDate.now().plusYears(1).toString())
                .entrySet().forEach(e -> user.add(e.getKey(), e.getValue()));
        users.put(key(fields.get("email")), user);
        return new Reply(201, obj("pk", pk + 1, "email", user.get("email"), "organization", org.get("slug")));
    }

    /** A correct OTP makes the user's most recently issued token valid. */
    private Reply confirmOtp(JsonObject req) {
        JsonObject user = checkPassword(str(req, "email"), str(req, "password"));
        if (user == null) {
            return new Reply(400, GSON.toJsonTree(List.of(BAD_LOGIN)));
        }
        if (!str(user, "otp").equals(str(req, "token"))) {
            return new Reply(400, GSON.toJsonTree(List.of("Invalid code")));
        }
        Optional.ofNullable(latestToken.get(key(str(user, "email")))).ifPresent(confirmed::add);
        return new Reply(200, obj("detail", "verified"));
    }

    private Reply resendOtp(JsonObject req) {
        JsonObject user = checkPassword(str(req, "email"), str(req, "password"));
        if (user == null) {
            return new Reply(400, obj("details", BAD_LOGIN));
        }
        user.addProperty("otp", String.format("%06d", random.nextInt(1_000_000)));
        return new Reply(200, obj("details", "Resent the OTP, please check your inbox"));
    }

    private Reply registerDevice(JsonObject user, Map<String, String> form) {
        String registrationId = form.get("registration_id");
        if (registrationId == null || registrationId.isBlank()) {
            return new Reply(400, obj("registration_id", List.of("This field is required.")));
        }
        JsonObject device = obj("registration_id", registrationId,
                "device_id", form.get("device_id"));
        device.entrySet().forEach(e -> user.add(e.getKey(), e.getValue()));
        return new Reply(201, device);
    }

    /** Sets the privacy flags given as "true"/"false" form fields, then returns all of them. */
    private Reply privacy(JsonObject user, Map<String, String> form) {
        for (String flag : PRIVACY_FLAGS) {
            String value = form.get(flag);
            if (value != null && !value.matches("(?i)true|false")) {
                return new Reply(400, obj(flag, List.of("Must be a valid boolean.")));
            }
        }
        PRIVACY_FLAGS.stream().filter(form::containsKey)
                .forEach(flag -> user.addProperty(flag, Boolean.parseBoolean(form.get(flag))));
        JsonObject out = new JsonObject();
        PRIVACY_FLAGS.forEach(flag -> out.add(flag, user.get(flag)));
        return new Reply(200, out);
    }

    /** The support contacts (email, faq, tutorial) of the user's organisation, as a page. */
    private Reply customerSupport(JsonObject user) {
        JsonArray results = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("customer_support")) {
            JsonObject entry = e.getAsJsonObject();
            if (entry.get("organization").equals(user.get("organization"))) {
                results.add(obj("email", entry.get("email"), "faq", entry.get("faq"),
                        "tutorial", entry.get("tutorial")));
            }
        }
        return new Reply(200, obj("count", results.size(), "next", null, "previous", null,
                "results", results));
    }

    /** Replaces the password once the current one is given; later logins need the new one. */
    private Reply setPassword(JsonObject user, Map<String, String> form) {
        for (String field : List.of("old_password", "new_password")) {
            if (form.getOrDefault(field, "").isEmpty()) {
                return new Reply(400, obj(field, List.of("This field is required.")));
            }
        }
        if (!str(user, "password").equals(form.get("old_password"))) {
            return new Reply(400, obj("old_password", List.of("Wrong password.")));
        }
        int minLength = seed.getAsJsonObject("policy").get("password_min_length").getAsInt();
        if (form.get("new_password").length() < minLength) {
            return new Reply(400, obj("new_password",
                    List.of("Ensure this field has at least " + minLength + " characters.")));
        }
        user.addProperty("password", form.get("new_password"));
        return new Reply(200, obj("detail", "Password has been changed."));
    }

    /** Ends the session: the token of the request is refused from now on. */
    private Reply logout(String header) {
        String token = header.substring(6).trim();
        confirmed.remove(token);
        latestToken.remove(tokenOwner.remove(token), token);
        return new Reply(200, obj("detail", "Successfully logged out."));
    }

    /** Total (positive transactions), redeemed and remaining points, each also as a double. */
    private JsonObject pointsSummary(JsonObject user) {
        BigDecimal total = earned(user, t -> true);
        BigDecimal redeemed = sum(user.getAsJsonArray("redemptions"));
        JsonObject out = new JsonObject();
        putPoints(out, "total_points", total);
        putPoints(out, "redeemed_points", redeemed);
        putPoints(out, "remaining_points", total.subtract(redeemed));
        return out;
    }

    /** The RewardsProfile document: org settings and lists from the seed, numbers from the user. */
    private JsonObject dashboard(JsonObject user) {
        JsonObject policy = seed.getAsJsonObject("policy");
        JsonObject out = pointsSummary(user);
        seed.getAsJsonObject("settings").entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
        user.getAsJsonObject("profile").entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
        LocalDate today = LocalDate.now();
        LocalDate reset = LocalDate.parse(str(out, "reward_tier_reset_date"));
        BigDecimal sinceReset = earned(user, t -> !date(t).isBefore(reset));
        String secondary = str(policy, "secondary_points_category");
        putPoints(out, "points_since_tier_reset", sinceReset);
        putPoints(out, "secondary_points", earned(user, t -> secondary.equals(str(t, "category"))));
        putPoints(out, "points_expiring_this_month", expiringThisMonth(user, policy, today));
        int tier = 0;
        for (JsonElement t : seed.getAsJsonArray("tier_infos")) {
            JsonObject info = t.getAsJsonObject();
            if (sinceReset.compareTo(info.get("min_points").getAsBigDecimal()) >= 0) {
                tier = Math.max(tier, info.get("tier_level").getAsInt());
            }
        }
        out.addProperty("current_tier", tier);
        JsonArray steps = user.getAsJsonArray("daily_steps");
        int days = steps.size();
        out.addProperty("daily_steps", days == 0 ? 0 : steps.get(days - 1).getAsInt());
        out.addProperty("average_steps", days == 0 ? 0 : sum(steps).intValue() / days);
        int unread = 0;
        for (JsonElement n : user.getAsJsonArray("notifications")) {
            unread += n.getAsJsonObject().get("read").getAsBoolean() ? 0 : 1;
        }
        out.addProperty("badge_counter", unread);
        out.addProperty("referral_count", user.getAsJsonArray("referrals").size());
        LocalDate expires = LocalDate.parse(str(user, "password_expires_on"));
        long left = ChronoUnit.DAYS.between(today, expires);
        out.addProperty("days_till_password_expire", left);
        out.addProperty("prompt_password_expire",
                left <= policy.get("password_warning_days").getAsInt());
        out.add("greetings", obj("event_birthday", greetings("birthday", "birthday", today),
                "event_anniversary", greetings("anniversary", "joined_on", today)));
        for (String k : List.of("tier_infos", "campaigns", "announcements", "events")) {
            out.add(k, seed.get(k).deepCopy());
        }
        // An event's password stays on the server, which checks it when the event is opened.
        out.getAsJsonArray("events").forEach(e -> e.getAsJsonObject().addProperty("password", ""));
        addRewards(out, tier);
        return out;
    }

    /** The items that pass the filter, as one page. */
    private static Reply page(JsonArray items, Predicate<JsonObject> filter) {
        JsonArray results = new JsonArray();
        items.forEach(e -> {
            if (filter.test(e.getAsJsonObject())) {
                results.add(e);
            }
        });
        return new Reply(200, obj("count", results.size(), "next", null, "previous", null, "results", results));
    }

    /**
     * Records a check-in (form facility, latitude, longitude) within the facility's radius; one
     * per facility and day.
     */
    private Reply checkIn(JsonObject user, Map<String, String> form) {
        JsonObject facility = null;
        for (JsonElement e : seed.getAsJsonArray("facilities")) {
            facility = str(e.getAsJsonObject(), "id").equals(form.get("facility")) ? e.getAsJsonObject() : facility;
        }
        if (facility == null) {
            return new Reply(400, obj("facility", List.of("Unknown facility.")));
        }
        double lat1 = Math.toRadians(facility.get("latitude").getAsDouble());
        double lat2 = Math.toRadians(Double.parseDouble(form.getOrDefault("latitude", "NaN")));
        double dLon = Math.toRadians(Double.parseDouble(form.getOrDefault("longitude", "NaN")) - facility.get("longitude").getAsDouble());
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        double metres = 2 * 6_371_000 * Math.asin(Math.sqrt(a));
        if (!(metres <= facility.get("radius_m").getAsDouble())) {
            return new Reply(400, obj("detail", "You are too far from " + str(facility, "name") + " to check in."));
        }
        if (!user.has("checkins")) {
            user.add("checkins", new JsonArray());
        }
        JsonObject checkIn = obj("facility", facility.get("id"), "date", LocalDate.now().toString());
        if (user.getAsJsonArray("checkins").contains(checkIn)) {
            return new Reply(400, obj("detail", "You have already checked in at " + str(facility, "name") + " today."));
        }
        user.getAsJsonArray("checkins").add(checkIn);
        return new Reply(201, obj("detail", "Checked in at " + str(facility, "name") + ".", "facility", facility.get("id")));
    }

    /**
     * An event of the seed: its detail with the user's rsvp_state, its photos (urls on this
     * server's media/), or a new RSVP (form rsvp_state going or not_going). An event with a
     * password answers 403 with password_required until ?password= matches.
     */
    private Reply event(JsonObject user, String route, int id, String password, Map<String, String> form) {
        JsonObject event = null;
        for (JsonElement e : seed.getAsJsonArray("events")) {
            event = e.getAsJsonObject().get("id").getAsInt() == id ? e.getAsJsonObject() : event;
        }
        if (event == null) {
            return new Reply(404, obj("detail", "Not found."));
        }
        String required = Objects.toString(str(event, "password"), "");
        if (!required.isEmpty() && !required.equals(password)) {
            return new Reply(403, obj("password_required", true, "detail",
                    password == null ? "This event needs a password." : "Wrong password."));
        }
        if (!user.has("rsvp")) {
            user.add("rsvp", new JsonObject());
        }
        JsonObject rsvp = user.getAsJsonObject("rsvp");
        if (route.equals(EVENT_RSVP)) {
            String state = form.get("rsvp_state");
            if (!List.of("going", "not_going").contains(state)) {
                return new Reply(400, obj("rsvp_state", List.of("\"" + state + "\" is not a valid choice.")));
            }
            rsvp.addProperty(String.valueOf(id), state);
        }
        if (route.equals(EVENT_PHOTOS)) {
            JsonArray photos = new JsonArray();
            for (JsonElement p : event.getAsJsonArray("photos")) {
                JsonObject photo = p.getAsJsonObject();
                photos.add(obj("id", photo.get("id"), "caption", photo.get("caption"),
                        "url", baseUrl() + "media/" + str(photo, "file")));
            }
            return new Reply(200, obj("count", photos.size(), "next", null, "previous", null, "results", photos));
        }
        JsonObject out = event.deepCopy();
        out.remove("photos");
        out.addProperty("password", "");
        out.addProperty("rsvp_state", rsvp.has(String.valueOf(id)) ? str(rsvp, String.valueOf(id)) : "pending");
        return new Reply(200, out);
    }

    /** Points expiring this month, after redemptions have used up the oldest points first. */
    private static BigDecimal expiringThisMonth(JsonObject user, JsonObject policy,
                                                LocalDate today) {
        List<JsonObject> oldestFirst = new ArrayList<>();
        user.getAsJsonArray("transactions").forEach(t -> oldestFirst.add(t.getAsJsonObject()));
        oldestFirst.removeIf(t -> t.get("points").getAsBigDecimal().signum() <= 0);
        oldestFirst.sort(Comparator.comparing(Backend::date));
        BigDecimal toConsume = sum(user.getAsJsonArray("redemptions"));
        BigDecimal expiring = BigDecimal.ZERO;
        int validity = policy.get("points_validity_months").getAsInt();
        for (JsonObject t : oldestFirst) {
            BigDecimal points = t.get("points").getAsBigDecimal();
            BigDecimal used = points.min(toConsume);
            toConsume = toConsume.subtract(used);
            if (YearMonth.from(date(t).plusMonths(validity)).equals(YearMonth.from(today))) {
                expiring = expiring.add(points.subtract(used));
            }
        }
        return expiring;
    }

    /** Greetings of the given type for every user whose dateField falls in the current month. */
    private JsonArray greetings(String type, String dateField, LocalDate today) {
        JsonArray list = new JsonArray();
        for (JsonObject u : users.values()) {
            if (str(u, dateField) == null) {
                continue;
            }
            LocalDate d = LocalDate.parse(str(u, dateField));
            if (d.getMonth() == today.getMonth()) {
                list.add(obj("id", u.get("pk"), "day", d.getDayOfMonth(),
                        "month", d.getMonthValue(), "date", d.toString(), "type", type,
                        "thumbnail", u.get("thumbnail"), "user_first_name", u.get("first_name"),
                        "user_last_name", u.get("last_name"), "user_email", u.get("email"),
                        "user_pk", u.get("pk")));
            }
        }
        return list;
    }

    /** Featured rewards, and top rewards by redemptions of all users; redeemable for this user. */
    private void addRewards(JsonObject out, int tier) {
        BigDecimal remaining = out.get("remaining_points_decimal").getAsBigDecimal();
        Map<Integer, Integer> redeemed = new HashMap<>();
        for (JsonObject u : users.values()) {
            u.getAsJsonArray("redemptions").forEach(r -> redeemed.merge(
                    r.getAsJsonObject().get("reward").getAsInt(), 1, Integer::sum));
        }
        List<JsonObject> rewards = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("rewards")) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            r.addProperty("redeemable", r.get("points").getAsBigDecimal().compareTo(remaining) <= 0
                    && r.get("tier").getAsInt() <= tier);
            rewards.add(r);
        }
        JsonArray featured = new JsonArray();
        JsonArray top = new JsonArray();
        rewards.stream().filter(r -> r.get("is_featured").getAsBoolean()).forEach(featured::add);
        rewards.stream().sorted(Comparator.comparing(
                        (JsonObject r) -> -redeemed.getOrDefault(r.get("pk").getAsInt(), 0))
                .thenComparing(r -> r.get("pk").getAsInt())).limit(5).forEach(top::add);
        out.add("featured_rewards", featured);
        out.add("top_rewards", top);
    }

    /** The reward categories that hold at least one reward, in seed order. */
    private Reply rewardCategories() {
        Set<String> used = new HashSet<>();
        seed.getAsJsonArray("rewards").forEach(r -> used.add(str(r.getAsJsonObject(), "category")));
        JsonArray results = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("reward_categories")) {
            JsonObject category = e.getAsJsonObject();
            if (used.contains(str(category, "slug"))) {
                results.add(obj("name", category.get("name"), "slug", category.get("slug")));
            }
        }
        return new Reply(200, obj("count", results.size(), "next", null, "previous", null,
                "results", results));
    }

    /**
     * The special deals up to the user's tier. Each starts at the lowest points of its rewards and
     * is redeemable when one of them is: within the user's remaining points and tier.
     */
    private Reply specialDeals(JsonObject user) {
        int tier = tierLevel(user);
        BigDecimal remaining = pointsSummary(user).get("remaining_points_decimal").getAsBigDecimal();
        JsonArray results = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("special_deals")) {
            JsonObject deal = e.getAsJsonObject();
            if (deal.get("tier").getAsInt() > tier) {
                continue;
            }
            BigDecimal lowest = null;
            boolean redeemable = false;
            for (JsonElement id : deal.getAsJsonArray("rewards")) {
                JsonObject reward = rewardByPk(id.getAsInt());
                BigDecimal points = reward.get("points").getAsBigDecimal();
                lowest = lowest == null ? points : lowest.min(points);
                redeemable |= points.compareTo(remaining) <= 0 && reward.get("tier").getAsInt() <= tier;
            }
            results.add(obj("pk", deal.get("pk"), "name", deal.get("name"), "url", deal.get("url"),
                    "rewards_count", deal.getAsJsonArray("rewards").size(),
                    "points", lowest == null ? 0 : lowest.intValue(), "redeemable", redeemable));
        }
        return new Reply(200, obj("count", results.size(), "results", results));
    }

    /** Rewards per page of the rewards list. */
    private static final int REWARDS_PAGE_SIZE = 2;

    /**
     * The rewards of a category (?category=), narrowed to any of the repeated ?sub_category= slugs
     * and to names holding ?q=, sorted by ?sort= (az, za, else latest: newest pk first), paged by
     * ?page=. An unknown category is a 400 as a form error.
     */
    private Reply rewardsList(JsonObject user, String rawQuery) {
        Map<String, List<String>> params = new LinkedHashMap<>();
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) {
                params.computeIfAbsent(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        k -> new ArrayList<>()).add(eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String category = params.getOrDefault("category", List.of("")).get(0);
        Set<String> categories = new HashSet<>();
        seed.getAsJsonArray("reward_categories").forEach(c -> categories.add(str(c.getAsJsonObject(), "slug")));
        if (!category.isEmpty() && !categories.contains(category)) {
            return new Reply(400, obj("category", List.of("Select a valid choice. " + category
                    + " is not one of the available choices.")));
        }
        List<String> subCategories = params.getOrDefault("sub_category", List.of()).stream()
                .filter(v -> !v.isEmpty()).toList();
        String q = params.getOrDefault("q", List.of("")).get(0).toLowerCase(Locale.ROOT);
        String sort = params.getOrDefault("sort", List.of("")).get(0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("rewards")) {
            JsonObject r = e.getAsJsonObject();
            if ((category.isEmpty() || category.equals(str(r, "category")))
                    && (subCategories.isEmpty() || subCategories.contains(str(r, "sub_category")))
                    && str(r, "name").toLowerCase(Locale.ROOT).contains(q)) {
                found.add(r);
            }
        }
        Comparator<JsonObject> byName = Comparator.comparing(r -> str(r, "name").toLowerCase(Locale.ROOT));
        found.sort("az".equals(sort) ? byName : "za".equals(sort) ? byName.reversed()
                : Comparator.comparing((JsonObject r) -> r.get("pk").getAsInt()).reversed());
        String pageParam = params.getOrDefault("page", List.of("1")).get(0);
        int page = pageParam.matches("[1-9]\\d*") ? Integer.parseInt(pageParam) : 1;
        int from = Math.min((page - 1) * REWARDS_PAGE_SIZE, found.size());
        int to = Math.min(from + REWARDS_PAGE_SIZE, found.size());
        int tier = tierLevel(user);
        BigDecimal remaining = pointsSummary(user).get("remaining_points_decimal").getAsBigDecimal();
        JsonArray results = new JsonArray();
        for (JsonObject r : found.subList(from, to)) {
            results.add(obj("pk", r.get("pk"), "name", r.get("name"), "points", r.get("points"),
                    "category", r.get("category"), "sub_category", r.get("sub_category"),
                    "thumbnail_img_url", r.get("thumbnail_img_url"),
                    "merchant_name", r.getAsJsonObject("merchant").get("name"), "redemption_type", r.get("redemption_type"),
                    "redeemable", r.get("points").getAsBigDecimal().compareTo(remaining) <= 0
                            && r.get("tier").getAsInt() <= tier));
        }
        StringBuilder base = new StringBuilder(baseUrl() + "rewards/api/rewards/?");
        params.forEach((name, values) -> {
            if (!name.equals("page")) {
                values.forEach(v -> base.append(name).append('=')
                        .append(java.net.URLEncoder.encode(v, StandardCharsets.UTF_8)).append('&'));
            }
        });
        base.append("page=");
        return new Reply(200, obj("count", found.size(),
                "next", to < found.size() ? base.toString() + (page + 1) : null,
                "previous", page > 1 ? base.toString() + (page - 1) : null, "results", results));
    }

    /** The rewards of one special deal, in the deal's order; a deal above the user's tier is not found. */
    private Reply specialDealRewards(JsonObject user, int pk) {
        int tier = tierLevel(user);
        BigDecimal remaining = pointsSummary(user).get("remaining_points_decimal").getAsBigDecimal();
        for (JsonElement e : seed.getAsJsonArray("special_deals")) {
            JsonObject deal = e.getAsJsonObject();
            if (deal.get("pk").getAsInt() != pk || deal.get("tier").getAsInt() > tier) {
                continue;
            }
            JsonArray results = new JsonArray();
            for (JsonElement id : deal.getAsJsonArray("rewards")) {
                JsonObject r = rewardByPk(id.getAsInt());
                results.add(obj("pk", r.get("pk"), "name", r.get("name"), "points", r.get("points"),
                        "category", r.get("category"), "sub_category", r.get("sub_category"),
                        "thumbnail_img_url", r.get("thumbnail_img_url"),
                        "merchant_name", r.getAsJsonObject("merchant").get("name"), "redemption_type", r.get("redemption_type"),
                        "redeemable", r.get("points").getAsBigDecimal().compareTo(remaining) <= 0
                                && r.get("tier").getAsInt() <= tier));
            }
            return new Reply(200, obj("count", results.size(), "next", null, "previous", null, "results", results));
        }
        return new Reply(404, obj("detail", "Not found."));
    }

    /** A reward in full (outlets, points options, delivery fee where it has them); redeemable for this user. */
    private Reply rewardDetail(JsonObject user, int pk) {
        JsonObject reward = rewardByPk(pk);
        if (reward == null) {
            return new Reply(404, obj("detail", "Not found."));
        }
        JsonObject out = reward.deepCopy();
        BigDecimal remaining = pointsSummary(user).get("remaining_points_decimal").getAsBigDecimal();
        out.addProperty("redeemable", reward.get("points").getAsBigDecimal().compareTo(remaining) <= 0
                && reward.get("tier").getAsInt() <= tierLevel(user));
        return new Reply(200, out);
    }

    /**
     * Redeems a reward (VoucherResponse: reward pk, quantity, reward_location, user_data): it costs
     * the reward's points times the quantity, or the chosen amount (user_data.amount, one of the
     * reward's points_options), plus the delivery fee when a delivery address is given. A cost
     * above the user's remaining points is refused; else the points are taken and the redemption
     * is stored with its code, an e-voucher kept for later until its status changes.
     */
    private Reply redeem(JsonObject user, JsonObject req) {
        String rewardPk = str(req, "reward");
        JsonObject reward = rewardPk != null && rewardPk.matches("\\d+") ? rewardByPk(Integer.parseInt(rewardPk)) : null;
        if (reward == null) {
            return new Reply(400, obj("reward", List.of("Invalid reward.")));
        }
        String quantityText = Objects.toString(str(req, "quantity"), "1").trim();
        int quantity = quantityText.matches("[1-9]\\d{0,2}") ? Integer.parseInt(quantityText) : 0;
        if (quantity == 0) {
            return new Reply(400, obj("quantity", List.of("A valid integer is required.")));
        }
        JsonObject userData = req.has("user_data") && req.get("user_data").isJsonObject()
                ? req.getAsJsonObject("user_data") : new JsonObject();
        BigDecimal cost = reward.get("points").getAsBigDecimal().multiply(BigDecimal.valueOf(quantity));
        if (reward.has("points_options")) {
            JsonElement amount = userData.get("amount");
            if (amount == null || amount.isJsonNull() || !reward.getAsJsonArray("points_options").contains(amount)) {
                return new Reply(400, obj("amount", List.of("Choose one of the reward's amounts.")));
            }
            cost = amount.getAsBigDecimal();
        }
        if (userData.has("address_line_1") && reward.has("delivery_fee")) {
            cost = cost.add(reward.get("delivery_fee").getAsBigDecimal());
        }
        BigDecimal remaining = pointsSummary(user).get("remaining_points_decimal").getAsBigDecimal();
        if (cost.compareTo(remaining) > 0) {
            return new Reply(400, obj("detail", "You do not have enough points to redeem this reward."));
        }
        String type = str(reward, "redemption_type");
        JsonObject stored = obj("reward", reward.get("pk"), "points", cost, "created_on", LocalDate.now().toString(),
                "voucher_status", "e_voucher".equals(type) ? 2 : "qwikcilver".equals(type) ? 1 : 0,
                "quantity", quantity, "reward_location", req.get("reward_location"), "user_data", userData);
        JsonArray redemptions = user.getAsJsonArray("redemptions");
        redemptions.add(stored);
        return new Reply(201, redemptionJson(user, redemptions.size() - 1));
    }

    /** The user's redemptions of the year of ?date= (YYYY-MM-DD), optionally of one reward ?category=, newest first, by pages. */
    private Reply redemptions(JsonObject user, Map<String, String> query) {
        LocalDate day = parseDay(query.get("date"));
        if (day == null) {
            return new Reply(400, obj("date", List.of("Enter a valid date.")));
        }
        JsonArray stored = user.getAsJsonArray("redemptions");
        List<JsonObject> found = new ArrayList<>();
        for (int i = stored.size() - 1; i >= 0; i--) {
            JsonObject r = stored.get(i).getAsJsonObject();
            String category = query.getOrDefault("category", "");
            if (date(r).getYear() == day.getYear()
                    && (category.isEmpty() || category.equals(str(rewardByPk(r.get("reward").getAsInt()), "category")))) {
                found.add(redemptionJson(user, i));
            }
        }
        String pageParam = query.getOrDefault("page", "1");
        int page = pageParam.matches("[1-9]\\d*") ? Integer.parseInt(pageParam) : 1;
        int from = Math.min((page - 1) * PAGE_SIZE, found.size());
        int to = Math.min(from + PAGE_SIZE, found.size());
        JsonArray results = new JsonArray();
        found.subList(from, to).forEach(results::add);
        String base = baseUrl() + "redemptions/api/redemptions/yearly/?date=" + day
                + (query.getOrDefault("category", "").isEmpty() ? "" : "&category=" + query.get("category")) + "&page=";
        return new Reply(200, obj("count", found.size(),
                "next", to < found.size() ? base + (page + 1) : null,
                "previous", page > 1 ? base + (page - 1) : null, "results", results));
    }

    private Reply redemption(JsonObject user, int pk) {
        int index = pk - 100001;
        if (index < 0 || index >= user.getAsJsonArray("redemptions").size()) {
            return new Reply(404, obj("detail", "Not found."));
        }
        return new Reply(200, redemptionJson(user, index));
    }

    /** Sets a redemption's voucher_status (1 used now, 2 kept for later, 3 received). */
    private Reply voucherStatus(JsonObject user, int pk, JsonObject req) {
        int index = pk - 100001;
        if (index < 0 || index >= user.getAsJsonArray("redemptions").size()) {
            return new Reply(404, obj("detail", "Not found."));
        }
        JsonElement status = req.get("voucher_status");
        if (status == null || !status.isJsonPrimitive() || !List.of("1", "2", "3").contains(status.getAsString())) {
            return new Reply(400, obj("voucher_status", List.of("Not a valid choice.")));
        }
        user.getAsJsonArray("redemptions").get(index).getAsJsonObject().addProperty("voucher_status", status.getAsInt());
        return new Reply(200, redemptionJson(user, index));
    }

    /**
     * A stored redemption as the app reads it: pk from 100001 and code as in the points history,
     * the reward's details, and the outlet chosen.
     */
    private JsonObject redemptionJson(JsonObject user, int index) {
        JsonObject r = user.getAsJsonArray("redemptions").get(index).getAsJsonObject();
        JsonObject reward = rewardByPk(r.get("reward").getAsInt());
        JsonObject out = obj("pk", 100001 + index, "reward", r.get("reward"), "points", r.get("points"),
                "created_on", r.get("created_on"), "code", "R" + user.get("pk").getAsString() + "-" + (index + 1),
                "voucher_status", r.has("voucher_status") ? r.get("voucher_status") : 0, "outlet_name", "");
        for (String k : List.of("name", "redemption_type", "display_img_url", "thumbnail_img_url", "valid_until",
                "reward_description", "description", "website", "contact_details")) {
            out.add(k, reward.get(k));
        }
        if (r.has("reward_location") && reward.has("outlets")) {
            reward.getAsJsonArray("outlets").forEach(o -> {
                if (o.getAsJsonObject().get("pk").getAsString().equals(str(r, "reward_location"))) {
                    out.add("outlet_name", o.getAsJsonObject().get("name"));
                }
            });
        }
        return out;
    }

    private JsonObject rewardByPk(int pk) {
        for (JsonElement e : seed.getAsJsonArray("rewards")) {
            if (e.getAsJsonObject().get("pk").getAsInt() == pk) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Level of the tier reached by the points earned since the tier reset (0 for none). */
    private int tierLevel(JsonObject user) {
        LocalDate reset = LocalDate.parse(str(seed.getAsJsonObject("settings"), "reward_tier_reset_date"));
        BigDecimal sinceReset = earned(user, t -> !date(t).isBefore(reset));
        int level = 0;
        for (JsonElement t : seed.getAsJsonArray("tier_infos")) {
            JsonObject info = t.getAsJsonObject();
            if (sinceReset.compareTo(info.get("min_points").getAsBigDecimal()) >= 0) {
                level = Math.max(level, info.get("tier_level").getAsInt());
            }
        }
        return level;
    }

    /** A user's profile; "current" is the signed-in user. Rank 1 has earned the most points. */
    private Reply userProfile(JsonObject me, String pk) {
        JsonObject user = pk.equals("current") ? me : userByPk(pk);
        if (user == null) {
            return new Reply(404, obj("detail", "Not found."));
        }
        BigDecimal earned = earned(user, t -> true);
        int rank = 1;
        for (JsonObject u : users.values()) {
            rank += earned(u, t -> true).compareTo(earned) > 0 ? 1 : 0;
        }
        JsonObject out = obj("pk", user.get("pk"), "email", user.get("email"),
                "first_name", user.get("first_name"), "last_name", user.get("last_name"),
                "birthday", user.get("birthday"), "rank", rank, "current_tier", tierName(user));
        for (String k : List.of("profile_pic_url", "departments", "is_dob_public", "address",
                "address2", "official_title", "real_title", "hide_appreciation", "organization")) {
            out.add(k, user.get(k));
        }
        Map<Integer, Integer> counts = new TreeMap<>();
        for (JsonObject a : appreciationsOf(user, null)) {
            counts.merge(a.get("strength").getAsInt(), 1, Integer::sum);
        }
        JsonArray strengths = new JsonArray();
        counts.forEach((strength, count) -> strengths.add(obj("pk", strength,
                "name", strengthName(strength), "count", count)));
        out.add("strengths", strengths);
        return new Reply(200, out);
    }

    /**
     * Updates the signed-in user's own profile from a JSON body (first_name required and not
     * blank; last_name, birthday as YYYY-MM-DD or blank for none, address, address2, real_title
     * optional; other names ignored) and answers with the profile as a GET then shows it.
     */
    private Reply editProfile(JsonObject me, String pk, JsonObject req) {
        if (!pk.equals("current") && !pk.equals(me.get("pk").getAsString())) {
            return new Reply(403, obj("detail", "You do not have permission to perform this action."));
        }
        Map<String, Integer> maxLengths = new LinkedHashMap<>();
        maxLengths.put("first_name", 30);
        maxLengths.put("last_name", 150);
        maxLengths.put("birthday", 10);
        maxLengths.put("address", 255);
        maxLengths.put("address2", 255);
        maxLengths.put("real_title", 255);
        JsonObject errors = new JsonObject();
        Map<String, String> values = new LinkedHashMap<>();
        maxLengths.forEach((name, maxLength) -> {
            JsonElement value = req.get(name);
            String error = null;
            if (value == null) {
                error = name.equals("first_name") ? "This field is required." : null;
            } else if (value.isJsonNull() && name.equals("birthday")) {
                values.put(name, "");
            } else if (!value.isJsonPrimitive()) {
                error = value.isJsonNull() ? "This field may not be null." : "Not a valid string.";
            } else {
                String text = value.getAsString().trim();
                if (name.equals("birthday")) {
                    error = text.isEmpty() ? null : birthdayError(text);
                } else if (text.isEmpty() && name.equals("first_name")) {
                    error = "This field may not be blank.";
                } else if (text.length() > maxLength) {
                    error = "Ensure this field has no more than " + maxLength + " characters.";
                }
                values.put(name, text);
            }
            if (error != null) {
                errors.add(name, GSON.toJsonTree(List.of(error)));
            }
        });
        if (errors.size() > 0) {
            return new Reply(400, errors);
        }
        values.forEach((name, text) -> {
            if (name.equals("birthday") && text.isEmpty()) {
                me.add(name, JsonNull.INSTANCE);
            } else {
                me.addProperty(name, text);
            }
        });
        return userProfile(me, "current");
    }

    /** Null for a valid past date in YYYY-MM-DD, else the error. */
    private static String birthdayError(String text) {
        LocalDate date;
        try {
            date = LocalDate.parse(text);
        } catch (java.time.format.DateTimeParseException e) {
            return "Date has wrong format. Use one of these formats instead: YYYY-MM-DD.";
        }
        return date.isAfter(LocalDate.now()) ? "Birthday can't be in the future." : null;
    }

    /** The appreciation messages a user received for a strength, newest first, by pages. */
    /** The recognition feed; ?organizations= (comma-separated pks) keeps the appreciations of those organisations' strengths. */
    private Reply recognitionFeed(Map<String, String> query) {
        String orgs = query.getOrDefault("organizations", "");
        List<String> picked = List.of(orgs.split(","));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("appreciations")) {
            JsonObject a = e.getAsJsonObject();
            for (JsonElement s : seed.getAsJsonArray("strengths")) {
                if (s.getAsJsonObject().get("pk").equals(a.get("strength"))
                        && (orgs.isEmpty() || picked.contains(s.getAsJsonObject().get("organization").getAsString()))) {
                    found.add(a);
                }
            }
        }
        found.sort(Comparator.comparing((JsonObject a) -> str(a, "created")).reversed());
        String pageParam = query.getOrDefault("page", "1");
        int page = pageParam.matches("[1-9]\\d*") ? Integer.parseInt(pageParam) : 1;
        int from = Math.min((page - 1) * RECOGNITION_PAGE_SIZE, found.size());
        int to = Math.min(from + RECOGNITION_PAGE_SIZE, found.size());
        JsonArray results = new JsonArray();
        for (JsonObject a : found.subList(from, to)) {
            results.add(appreciationItem(a));
        }
        String base = baseUrl() + "profiles/api/recognition-feed/?" + (orgs.isEmpty() ? "" : "organizations=" + orgs + "&") + "page=";
        return new Reply(200, obj("count", found.size(),
                "next", to < found.size() ? base + (page + 1) : null,
                "previous", page > 1 ? base + (page - 1) : null, "results", results));
    }

    /** One appreciation as the feeds show it: who sent it to whom, for which strength. */
    private JsonObject appreciationItem(JsonObject a) {
        JsonObject sender = userByPk(a.get("from").getAsString());
        JsonObject receiver = userByPk(a.get("to").getAsString());
        return obj("pk", a.get("pk"), "message", a.get("message"),
                "points", a.get("points"), "created", a.get("created"),
                "strength_name", strengthName(a.get("strength").getAsInt()),
                "strength_icon", null, "likes", "0", "has_user_liked", false,
                "appreciated_by", obj("name", fullName(sender),
                        "img", sender.get("profile_pic_url"),
                        "user_department", firstDepartment(sender),
                        "receiver_name", fullName(receiver),
                        "receiver_user_department", firstDepartment(receiver)));
    }

    private Reply appreciations(JsonObject me, Map<String, String> query, HttpExchange ex) {
        JsonObject user = userByPk(query.getOrDefault("user", ""));
        if (user == null || !query.getOrDefault("strength", "").matches("\\d+")) {
            return new Reply(400, obj("detail", "user and strength are required."));
        }
        if (user != me && user.get("hide_appreciation").getAsBoolean()) {
            return new Reply(403, obj("detail", "This user's appreciations are private."));
        }
        List<JsonObject> found = appreciationsOf(user, Integer.parseInt(query.get("strength")));
        found.sort(Comparator.comparing((JsonObject a) -> str(a, "created")).reversed());
        String pageParam = query.getOrDefault("page", "1");
        int page = pageParam.matches("[1-9]\\d*") ? Integer.parseInt(pageParam) : 1;
        int from = Math.min((page - 1) * PAGE_SIZE, found.size());
        int to = Math.min(from + PAGE_SIZE, found.size());
        JsonArray results = new JsonArray();
        for (JsonObject a : found.subList(from, to)) {
            results.add(appreciationItem(a));
        }
        String base = baseUrl() + "finance/api/appreciations/?user=" + query.get("user")
                + "&strength=" + query.get("strength") + "&page=";
        return new Reply(200, obj("count", found.size(),
                "next", to < found.size() ? base + (page + 1) : null,
                "previous", page > 1 ? base + (page - 1) : null, "results", results));
    }

    /**
     * The strengths of an organisation (?organization=, else the user's own) and the user's
     * appreciation limits: the monthly points budget and what is left of it this month.
     */
    private Reply userStrengths(JsonObject user, Map<String, String> query) {
        String org = query.getOrDefault("organization", user.get("organization").getAsString());
        if (!org.matches("\\d+")) {
            return new Reply(400, obj("organization", List.of("A valid integer is required.")));
        }
        JsonArray strengths = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("strengths")) {
            if (e.getAsJsonObject().get("organization").getAsString().equals(org)) {
                strengths.add(obj("pk", e.getAsJsonObject().get("pk"), "name", str(e.getAsJsonObject(), "name")));
            }
        }
        JsonObject policy = seed.getAsJsonObject("policy");
        return new Reply(200, obj("strengths", strengths, "appreciation_left", 0,
                "appreciation_value", policy.get("appreciation_value"),
                "monthly_appreciation_budget", policy.get("monthly_appreciation_budget"),
                "monthly_appreciation_budget_left", budgetLeft(user),
                "character_limit_for_appreciation_msg", policy.get("appreciation_message_min_length")));
    }

    /** The giver's monthly budget less the points given (to every receiver) this month. */
    private int budgetLeft(JsonObject giver) {
        int given = 0;
        YearMonth month = YearMonth.now();
        for (JsonElement e : seed.getAsJsonArray("appreciations")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("from").equals(giver.get("pk"))
                    && YearMonth.from(LocalDate.parse(str(a, "created").substring(0, 10))).equals(month)) {
                given += a.get("points").getAsInt();
            }
        }
        return seed.getAsJsonObject("policy").get("monthly_appreciation_budget").getAsInt() - given;
    }

    /**
     * Appreciates each user in "users" for a strength of the giver's organisation: the points
     * (each) come out of the giver's monthly budget and are added to every receiver's points.
     */
    private Reply recognize(JsonObject giver, JsonObject req) {
        JsonArray ids = req.has("users") && req.get("users").isJsonArray() ? req.getAsJsonArray("users") : new JsonArray();
        if (ids.size() == 0) {
            return new Reply(400, obj("users", List.of("This field is required.")));
        }
        List<JsonObject> receivers = new ArrayList<>();
        for (JsonElement id : ids) {
            JsonObject receiver = userByPk(id.getAsString());
            if (receiver == null) {
                return new Reply(400, obj("users", List.of("Invalid pk \"" + id.getAsString() + "\" - object does not exist.")));
            }
            if (receiver == giver) {
                return new Reply(400, GSON.toJsonTree(List.of("You can't appreciate yourself.")));
            }
            receivers.add(receiver);
        }
        int strength = req.has("strength") ? req.get("strength").getAsInt() : 0;
        JsonObject strengthItem = null;
        for (JsonElement e : seed.getAsJsonArray("strengths")) {
            if (e.getAsJsonObject().get("pk").getAsInt() == strength
                    && e.getAsJsonObject().get("organization").equals(giver.get("organization"))) {
                strengthItem = e.getAsJsonObject();
            }
        }
        if (strengthItem == null) {
            return new Reply(400, obj("strength", List.of("Invalid pk \"" + strength + "\" - object does not exist.")));
        }
        String message = Objects.toString(str(req, "message"), "").trim();
        int minLength = seed.getAsJsonObject("policy").get("appreciation_message_min_length").getAsInt();
        if (message.length() < minLength) {
            return new Reply(400, obj("message", List.of("Ensure this field has at least " + minLength + " characters.")));
        }
        int points = req.has("points") ? req.get("points").getAsInt() : 0;
        if (points < 0) {
            return new Reply(400, obj("points", List.of("Ensure this value is greater than or equal to 0.")));
        }
        int left = budgetLeft(giver);
        if ((long) points * receivers.size() > left) {
            return new Reply(400, GSON.toJsonTree(List.of("You have only " + left + " points left to give this month.")));
        }
        JsonArray appreciations = seed.getAsJsonArray("appreciations");
        int pk = 0;
        for (JsonElement e : appreciations) {
            pk = Math.max(pk, e.getAsJsonObject().get("pk").getAsInt());
        }
        String now = java.time.Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
        JsonArray created = new JsonArray();
        for (JsonObject receiver : receivers) {
            JsonObject a = obj("pk", ++pk, "from", giver.get("pk"), "to", receiver.get("pk"),
                    "strength", strength, "points", points, "created", now,
                    "subject", str(req, "subject"), "message", message);
            appreciations.add(a);
            created.add(a);
            if (points > 0) {
                receiver.getAsJsonArray("transactions").add(obj("points", points,
                        "category", "Recognition", "created_on", now.substring(0, 10)));
            }
        }
        return new Reply(201, obj("detail", "Appreciation sent.", "results", created));
    }

    /**
     * The user's transactions and redemptions of the year of ?date=YYYY-12-31 (optionally of one
     * ?category= slug), newest first, by pages with an absolute next link.
     */
    private Reply yearlyHistory(JsonObject user, Map<String, String> query) {
        LocalDate day = parseDay(query.get("date"));
        if (day == null) {
            return new Reply(400, obj("date", List.of("Enter a valid date.")));
        }
        String category = query.getOrDefault("category", "");
        List<JsonObject> found = history(user, category, t -> date(t).getYear() == day.getYear());
        String pageParam = query.getOrDefault("page", "1");
        int page = pageParam.matches("[1-9]\\d*") ? Integer.parseInt(pageParam) : 1;
        int from = Math.min((page - 1) * PAGE_SIZE, found.size());
        int to = Math.min(from + PAGE_SIZE, found.size());
        JsonArray results = new JsonArray();
        found.subList(from, to).forEach(results::add);
        String base = baseUrl() + "finance/api/transactions/yearly/?date=" + day
                + (category.isEmpty() ? "" : "&category=" + category) + "&page=";
        return new Reply(200, obj("count", found.size(),
                "next", to < found.size() ? base + (page + 1) : null,
                "previous", page > 1 ? base + (page - 1) : null, "results", results));
    }

    /** The user's history entries of the month of ?date= (optionally of one ?category= slug). */
    private Reply monthlyHistory(JsonObject user, Map<String, String> query) {
        LocalDate day = parseDay(query.get("date"));
        if (day == null) {
            return new Reply(400, obj("date", List.of("Enter a valid date.")));
        }
        JsonArray out = new JsonArray();
        history(user, query.getOrDefault("category", ""),
                t -> YearMonth.from(date(t)).equals(YearMonth.from(day))).forEach(out::add);
        return new Reply(200, out);
    }

    /**
     * History entries, newest first: each transaction (pk from 1, its reason or else its category
     * as the reason's name) and each redemption (pk from 100001, a negative "Reward Redemption"
     * of the reward's points in category "Rewards", with its code as the barcode), kept when the category's slug matches (or
     * is empty) and the filter holds.
     */
    private List<JsonObject> history(JsonObject user, String categorySlug, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray transactions = user.getAsJsonArray("transactions");
        for (int i = 0; i < transactions.size(); i++) {
            JsonObject t = transactions.get(i).getAsJsonObject();
            String reason = Objects.toString(str(t, "reason"), str(t, "category"));
            out.add(entry(i + 1, t, reason, str(t, "category"), t.get("points").getAsBigDecimal(),
                    new JsonObject()));
        }
        JsonArray redemptions = user.getAsJsonArray("redemptions");
        for (int i = 0; i < redemptions.size(); i++) {
            JsonObject r = redemptions.get(i).getAsJsonObject();
            JsonObject reward = reward(r.get("reward").getAsInt());
            JsonObject context = obj("redemption_type", "voucher",
                    "redemption_code", "R" + user.get("pk").getAsString() + "-" + (i + 1));
            if (reward != null) {
                context.add("reward_name", reward.get("name"));
            }
            JsonObject e = entry(100001 + i, r, "Reward Redemption", "Rewards",
                    r.get("points").getAsBigDecimal().negate(), context);
            e.add("barcode", context.get("redemption_code"));
            if (reward != null) {
                e.add("reward_category", reward.getAsJsonObject("merchant").get("description"));
                e.addProperty("reward_image_url", "media/rewards/" + reward.get("pk").getAsString() + ".png");
            }
            out.add(e);
        }
        out.removeIf(e -> !filter.test(e) || !(categorySlug.isEmpty()
                || slug(str(e.getAsJsonObject("reason"), "category_name")).equals(categorySlug)));
        out.sort(Comparator.comparing(Backend::date).thenComparing(e -> e.get("pk").getAsInt()).reversed());
        return out;
    }

    private static JsonObject entry(int pk, JsonObject source, String reason, String category,
                                    BigDecimal points, JsonObject context) {
        JsonObject e = obj("pk", pk, "created", str(source, "created_on").substring(0, 10) + "T00:00:00",
                "created_on", str(source, "created_on"), "icon", null, "barcode", "",
                "reason", obj("name", reason, "category_name", category), "context", context);
        e.addProperty("points", points.setScale(0, RoundingMode.DOWN).intValueExact());
        e.addProperty("points_decimal", points.doubleValue());
        return e;
    }

    private JsonObject reward(int pk) {
        for (JsonElement e : seed.getAsJsonArray("rewards")) {
            if (e.getAsJsonObject().get("pk").getAsInt() == pk) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A category's slug, e.g. "Reward Redemption" gives "reward-redemption". */
    private static String slug(String name) {
        return name == null ? "" : name.trim().toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-");
    }

    private static LocalDate parseDay(String text) {
        try {
            return text == null ? null : LocalDate.parse(text);
        } catch (java.time.format.DateTimeParseException e) {
            return null;
        }
    }

    /** Appreciations received by the user, for one strength or (null) all. */
    private List<JsonObject> appreciationsOf(JsonObject user, Integer strength) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("appreciations")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("to").equals(user.get("pk"))
                    && (strength == null || a.get("strength").getAsInt() == strength)) {
                out.add(a);
            }
        }
        return out;
    }

    private String strengthName(int pk) {
        for (JsonElement e : seed.getAsJsonArray("strengths")) {
            if (e.getAsJsonObject().get("pk").getAsInt() == pk) {
                return str(e.getAsJsonObject(), "name");
            }
        }
        return null;
    }

    /** Name of the tier reached by the points earned since the tier reset, or null. */
    private String tierName(JsonObject user) {
        LocalDate reset = LocalDate.parse(str(seed.getAsJsonObject("settings"), "reward_tier_reset_date"));
        BigDecimal sinceReset = earned(user, t -> !date(t).isBefore(reset));
        String name = null;
        int level = 0;
        for (JsonElement t : seed.getAsJsonArray("tier_infos")) {
            JsonObject info = t.getAsJsonObject();
            if (sinceReset.compareTo(info.get("min_points").getAsBigDecimal()) >= 0
                    && info.get("tier_level").getAsInt() > level) {
                level = info.get("tier_level").getAsInt();
                name = str(info, "name");
            }
        }
        return name;
    }

    private JsonObject userByPk(String pk) {
        for (JsonObject u : users.values()) {
            if (u.get("pk").getAsString().equals(pk)) {
                return u;
            }
        }
        return null;
    }

    private static String fullName(JsonObject user) {
        return str(user, "first_name") + " " + str(user, "last_name");
    }

    private static String firstDepartment(JsonObject user) {
        JsonArray departments = user.getAsJsonArray("departments");
        return departments.size() == 0 ? "" : departments.get(0).getAsString();
    }


    /**
     * The social feed of the user's organisation, ?page= by PAGE_SIZE: pinned (priority) posts
     * first, then newest first; each post carries its author, clap count and whether the user
     * owns it or clapped it. A page past the end is a 404, as a paged list answers.
     */
    private Reply feedPosts(JsonObject user, Map<String, String> query) {
        String pageParam = query.getOrDefault("page", "1");
        if (!pageParam.matches("[1-9]\\d*")) {
            return new Reply(404, obj("detail", "Invalid page."));
        }
        int page = Integer.parseInt(pageParam);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("posts")) {
            JsonObject post = e.getAsJsonObject();
            if (post.get("organization").getAsInt() == user.get("organization").getAsInt()) {
                found.add(post);
            }
        }
        found.sort(Comparator.comparing((JsonObject post) -> !post.get("priority").getAsBoolean())
                .thenComparing(post -> str(post, "created_on"), Comparator.reverseOrder()));
        int from = (page - 1) * PAGE_SIZE;
        if (from > 0 && from >= found.size()) {
            return new Reply(404, obj("detail", "Invalid page."));
        }
        int to = Math.min(from + PAGE_SIZE, found.size());
        JsonArray results = new JsonArray();
        for (JsonObject post : found.subList(from, to)) {
            results.add(postRow(user, post));
        }
        String base = baseUrl() + "feeds/api/posts/?page=";
        return new Reply(200, obj("count", found.size(),
                "next", to < found.size() ? base + (page + 1) : null,
                "previous", page > 1 ? base + (page - 1) : null, "results", results));
    }
    /** A post as the feed list shows it to this user. */
    private JsonObject postRow(JsonObject user, JsonObject post) {
        String me = key(str(user, "email"));
        JsonArray clappedBy = post.getAsJsonArray("clapped_by");
        boolean owner = key(str(post, "author")).equals(me);
        return obj("id", post.get("id"), "title", str(post, "title"),
                "description", str(post, "description"), "created_on", str(post, "created_on"),
                "post_type", post.get("post_type"), "priority", post.get("priority"),
                "comments_count", post.has("comments") ? post.getAsJsonArray("comments").size() : 0, "clap_count", clappedBy.size(),
                "has_clapped", clappedBy.contains(GSON.toJsonTree(me)),
                "is_owner", owner, "can_edit", owner, "can_delete", owner,
                "images", post.has("images") ? post.get("images") : new JsonArray(),
                "user_info", userInfo(str(post, "author")));
    }

    /** Stores a new post of the user's organisation; it lists first after the pinned ones. */
    private JsonObject addPost(JsonObject user, int postType, String title, String description) {
        int id = 0;
        for (JsonElement e : seed.getAsJsonArray("posts")) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        }
        JsonObject post = obj("id", id + 1, "organization", user.get("organization"), "author", str(user, "email"),
                "title", title, "description", description, "created_on", java.time.Instant.now().toString(),
                "post_type", postType, "priority", false, "clapped_by", new JsonArray(),
                "images", new JsonArray());
        seed.getAsJsonArray("posts").add(post);
        return post;
    }

    /** One past the largest "id" in the list, and at least base + 1. */
    private static int nextId(JsonArray list, int base) {
        for (JsonElement e : list) {
            base = Math.max(base, e.getAsJsonObject().get("id").getAsInt());
        }
        return base + 1;
    }

    /** Adds the uploaded "images" parts to a post, each under a new id. */
    private void addImages(JsonObject post, Multipart form) {
        JsonArray images = post.getAsJsonArray("images");
        for (String[] file : form.files()) {
            if ("images".equals(file[0])) {
                int id = nextId(images, post.get("id").getAsInt() * 100);
                images.add(obj("id", id, "image", "media/feeds/" + id + "_" + file[1]));
                uploads.put("media/feeds/" + id + "_" + file[1], file[2]);
            }
        }
    }

    /** A post with a title, text and photos (multipart); one with neither text nor photos is refused. */
    private Reply createPost(JsonObject user, Multipart form) {
        String description = form.fields().getOrDefault("description", "").trim();
        boolean photos = form.files().stream().anyMatch(file -> "images".equals(file[0]));
        if (description.isEmpty() && !photos) {
            return new Reply(400, obj("description", List.of("Write something or add a photo.")));
        }
        JsonObject post = addPost(user, 1, form.fields().getOrDefault("title", "").trim(), description);
        addImages(post, form);
        return new Reply(201, postRow(user, post));
    }

    /** A poll {"question", "answers": [...]}: a question and at least two answers. */
    private Reply createPoll(JsonObject user, JsonObject body) {
        String question = body.has("question") ? body.get("question").getAsString().trim() : "";
        JsonArray answers = new JsonArray();
        if (body.has("answers")) {
            for (JsonElement a : body.getAsJsonArray("answers")) {
                if (!a.getAsString().trim().isEmpty()) {
                    answers.add(obj("id", answers.size() + 1, "answer", a.getAsString().trim(), "voted_by", new JsonArray()));
                }
            }
        }
        if (question.isEmpty() || answers.size() < 2) {
            return new Reply(400, obj("detail", "A poll needs a question and at least two answers."));
        }
        JsonObject post = addPost(user, 2, question, "");
        post.add("answers", answers);
        return new Reply(201, postRow(user, post));
    }

    /** The author changes a post's title and text, drops the images named in delete_image_ids and adds new ones; a post (not a poll) left with neither text nor photos is refused. */
    private Reply editPost(JsonObject user, String id, Multipart form) {
        JsonObject post = findPost(user, id);
        if (post == null) {
            return new Reply(404, obj("detail", "Not found."));
        }
        if (!key(str(post, "author")).equals(key(str(user, "email")))) {
            return new Reply(403, obj("detail", "You do not have permission to perform this action."));
        }
        List<String> deleted = List.of(form.fields().getOrDefault("delete_image_ids", "").split(","));
        if (!post.has("images")) {
            post.add("images", new JsonArray());
        }
        JsonArray images = post.getAsJsonArray("images");
        boolean photos = form.files().stream().anyMatch(file -> "images".equals(file[0]));
        for (JsonElement image : images) {
            photos |= !deleted.contains(image.getAsJsonObject().get("id").getAsString());
        }
        if (post.get("post_type").getAsInt() == 1 && form.fields().getOrDefault("description", "").trim().isEmpty() && !photos) {
            return new Reply(400, obj("description", List.of("Write something or add a photo.")));
        }
        for (int i = images.size() - 1; i >= 0; i--) {
            if (deleted.contains(images.get(i).getAsJsonObject().get("id").getAsString())) {
                images.remove(i);
            }
        }
        post.addProperty("title", form.fields().getOrDefault("title", "").trim());
        post.addProperty("description", form.fields().getOrDefault("description", "").trim());
        addImages(post, form);
        return new Reply(200, postRow(user, post));
    }

    /** Colleagues of the user's organisation whose first or last name starts with the term. */
    private Reply searchUsers(JsonObject user, String term) {
        JsonArray found = new JsonArray();
        String t = term.trim().toLowerCase(Locale.ROOT);
        for (JsonObject other : users.values()) {
            boolean match = java.util.stream.Stream.of(str(other, "first_name"), str(other, "last_name"))
                    .anyMatch(name -> name != null && name.toLowerCase(Locale.ROOT).startsWith(t));
            if (!t.isEmpty() && match && other != user && other.get("organization").equals(user.get("organization"))) {
                JsonArray departments = new JsonArray();
                other.getAsJsonArray("departments").forEach(d -> departments.add(obj("name", d.getAsString())));
                found.add(obj("pk", other.get("pk"), "first_name", str(other, "first_name"),
                        "last_name", str(other, "last_name"), "profile_pic_url", str(other, "profile_pic_url"),
                        "departments", departments));
            }
        }
        return new Reply(200, found);
    }

    /** The post with this id in the user's organisation, or null. */
    private JsonObject findPost(JsonObject user, String id) {
        for (JsonElement e : seed.getAsJsonArray("posts")) {
            JsonObject post = e.getAsJsonObject();
            if (String.valueOf(post.get("id").getAsInt()).equals(id)
                    && post.get("organization").getAsInt() == user.get("organization").getAsInt()) {
                return post;
            }
        }
        return null;
    }

    /** A user as posts and comments show one. */
    private JsonObject userInfo(String email) {
        JsonObject author = users.get(key(email));
        JsonArray departments = new JsonArray();
        author.getAsJsonArray("departments").forEach(d -> departments.add(obj("name", d.getAsString())));
        return obj("pk", author.get("pk"), "first_name", str(author, "first_name"),
                "last_name", str(author, "last_name"), "profile_img", str(author, "profile_pic_url"),
                "departments", departments);
    }

    /** One post as its list row carries it, plus everyone who clapped it (newest first). */
    private Reply feedPost(JsonObject user, String id) {
        JsonObject post = findPost(user, id);
        if (post == null) {
            return new Reply(404, obj("detail", "Not found."));
        }
        String me = key(str(user, "email"));
        JsonArray clappedBy = post.getAsJsonArray("clapped_by");
        JsonArray appreciatedBy = new JsonArray();
        for (int i = clappedBy.size() - 1; i >= 0; i--) {
            appreciatedBy.add(userInfo(clappedBy.get(i).getAsString()));
        }
        boolean owner = key(str(post, "author")).equals(me);
        JsonObject poll = null;
        if (post.has("answers")) {
            JsonArray answers = new JsonArray();
            for (JsonElement a : post.getAsJsonArray("answers")) {
                JsonArray votedBy = a.getAsJsonObject().getAsJsonArray("voted_by");
                answers.add(obj("id", a.getAsJsonObject().get("id"), "answer", str(a.getAsJsonObject(), "answer"),
                        "votes_count", votedBy.size(), "has_voted", votedBy.contains(GSON.toJsonTree(me))));
            }
            poll = obj("is_poll_active", true, "answers", answers);
        }
        return new Reply(200, obj("id", post.get("id"), "feed_id", post.get("id"), "poll_info", poll, "title", str(post, "title"),
                "description", str(post, "description"), "created_on", str(post, "created_on"),
                "post_type", post.get("post_type"), "priority", post.get("priority"),
                "comments_count", post.has("comments") ? post.getAsJsonArray("comments").size() : 0, "has_appreciated", clappedBy.contains(GSON.toJsonTree(me)),
                "is_owner", owner, "can_edit", owner, "can_delete", owner, "is_admin", false,
                "images", post.has("images") ? post.get("images") : new JsonArray(), "user_info", userInfo(str(post, "author")),
                "appreciated_by", appreciatedBy));
    }

    /** Deletes a post; only its author may. */
    private Reply deletePost(JsonObject user, String id) {
        JsonObject post = findPost(user, id);
        if (post == null) {
            return new Reply(404, obj("detail", "Not found."));
        }
        if (!key(str(post, "author")).equals(key(str(user, "email")))) {
            return new Reply(403, obj("detail", "You do not have permission to perform this action."));
        }
        seed.getAsJsonArray("posts").remove(post);
        return new Reply(200, obj("detail", "Deleted."));
    }

    /** The comments written here on a post, newest first, ?page= by PAGE_SIZE. */
    private Reply postComments(JsonObject user, String id, Map<String, String> query) {
        JsonObject post = findPost(user, id);
        String pageParam = query.getOrDefault("page", "1");
        if (post == null || !pageParam.matches("[1-9]\\d*")) {
            return new Reply(404, obj("detail", "Not found."));
        }
        JsonArray all = post.has("comments") ? post.getAsJsonArray("comments") : new JsonArray();
        int page = Integer.parseInt(pageParam);
        int from = (page - 1) * PAGE_SIZE;
        if (from > 0 && from >= all.size()) {
            return new Reply(404, obj("detail", "Invalid page."));
        }
        JsonArray results = new JsonArray();
        for (int i = all.size() - 1 - from; i >= 0 && results.size() < PAGE_SIZE; i--) {
            results.add(commentFor(user, all.get(i).getAsJsonObject()));
        }
        String base = baseUrl() + "feeds/api/posts/" + id + "/comments/?page=";
        return new Reply(200, obj("count", all.size(),
                "next", from + PAGE_SIZE < all.size() ? base + (page + 1) : null,
                "previous", page > 1 ? base + (page - 1) : null, "results", results));
    }

    /** Adds the user's comment {"content": ...} to a post; a blank one is refused. */
    private Reply addComment(JsonObject user, String id, JsonObject body) {
        JsonObject post = findPost(user, id);
        if (post == null) {
            return new Reply(404, obj("detail", "Not found."));
        }
        String content = body.has("content") && !body.get("content").isJsonNull() ? body.get("content").getAsString().trim() : "";
        if (content.isEmpty()) {
            return new Reply(400, obj("content", List.of("This field may not be blank.")));
        }
        if (!post.has("comments")) {
            post.add("comments", new JsonArray());
        }
        JsonArray comments = post.getAsJsonArray("comments");
        int commentId = id.hashCode() * 1000 + comments.size() + 1;
        JsonObject comment = obj("id", commentId, "content", content,
                "created_on", java.time.Instant.now().toString(), "commented_by", userInfo(str(user, "email")));
        comment.add("liked_by", new JsonArray());
        comments.add(comment);
        return new Reply(201, commentFor(user, comment));
    }

    /** A stored comment as this user sees it: its like count and whether they like it. */
    private JsonObject commentFor(JsonObject user, JsonObject comment) {
        JsonObject out = comment.deepCopy();
        JsonArray likedBy = (JsonArray) out.remove("liked_by");
        out.addProperty("like_count", likedBy.size());
        out.addProperty("has_liked", likedBy.contains(GSON.toJsonTree(key(str(user, "email")))));
        return out;
    }

    /** Likes a comment on a post of the user's organisation, or takes the like back. */
    private Reply likeComment(JsonObject user, int commentId) {
        for (JsonElement e : seed.getAsJsonArray("posts")) {
            JsonObject post = e.getAsJsonObject();
            if (post.get("organization").getAsInt() != user.get("organization").getAsInt() || !post.has("comments")) {
                continue;
            }
            for (JsonElement c : post.getAsJsonArray("comments")) {
                JsonObject comment = c.getAsJsonObject();
                if (comment.get("id").getAsInt() == commentId) {
                    JsonArray likedBy = comment.getAsJsonArray("liked_by");
                    JsonElement me = GSON.toJsonTree(key(str(user, "email")));
                    boolean liked = !likedBy.contains(me);
                    if (liked) {
                        likedBy.add(me);
                    } else {
                        likedBy.remove(me);
                    }
                    return new Reply(200, obj("count", likedBy.size(), "liked", liked,
                            "message", liked ? "Comment liked." : "Like removed.", "user_info", userInfo(str(user, "email"))));
                }
            }
        }
        return new Reply(404, obj("detail", "Not found."));
    }

    /** A vote {"option_id": ...} for an answer of a poll; each user votes once. */
    private Reply vote(JsonObject user, String id, JsonObject body) {
        JsonObject post = findPost(user, id);
        if (post == null || !post.has("answers")) {
            return new Reply(404, obj("detail", "Not found."));
        }
        JsonElement me = GSON.toJsonTree(key(str(user, "email")));
        JsonObject chosen = null;
        for (JsonElement a : post.getAsJsonArray("answers")) {
            if (a.getAsJsonObject().getAsJsonArray("voted_by").contains(me)) {
                return new Reply(400, obj("detail", "You have already voted."));
            }
            if (body.has("option_id") && a.getAsJsonObject().get("id").getAsInt() == body.get("option_id").getAsInt()) {
                chosen = a.getAsJsonObject();
            }
        }
        if (chosen == null) {
            return new Reply(400, obj("option_id", List.of("Invalid answer.")));
        }
        chosen.getAsJsonArray("voted_by").add(me);
        return new Reply(200, postRow(user, post));
    }

    /** Reports a post {"reason": ...}; the reports are kept on the post. */
    private Reply flag(JsonObject user, String id, JsonObject body) {
        JsonObject post = findPost(user, id);
        if (post == null) {
            return new Reply(404, obj("detail", "Not found."));
        }
        String reason = body.has("reason") ? body.get("reason").getAsString().trim() : "";
        if (reason.isEmpty()) {
            return new Reply(400, obj("reason", List.of("This field may not be blank.")));
        }
        if (!post.has("reports")) {
            post.add("reports", new JsonArray());
        }
        post.getAsJsonArray("reports").add(obj("by", key(str(user, "email")), "reason", reason));
        return new Reply(201, obj("detail", "Reported."));
    }

    /** Who clapped a post, newest first, ?page= by CLAPPERS_PAGE_SIZE. */
    private Reply clappers(JsonObject user, String id, Map<String, String> query) {
        JsonObject post = findPost(user, id);
        String pageParam = query.getOrDefault("page", "1");
        if (post == null || !pageParam.matches("[1-9]\\d*")) {
            return new Reply(404, obj("detail", "Not found."));
        }
        JsonArray clappedBy = post.getAsJsonArray("clapped_by");
        int page = Integer.parseInt(pageParam);
        int from = (page - 1) * CLAPPERS_PAGE_SIZE;
        if (from > 0 && from >= clappedBy.size()) {
            return new Reply(404, obj("detail", "Invalid page."));
        }
        JsonArray results = new JsonArray();
        for (int i = clappedBy.size() - 1 - from; i >= 0 && results.size() < CLAPPERS_PAGE_SIZE; i--) {
            results.add(userInfo(clappedBy.get(i).getAsString()));
        }
        String base = baseUrl() + "feeds/api/posts/" + id + "/appreciated_by/?page=";
        return new Reply(200, obj("count", clappedBy.size(),
                "next", from + CLAPPERS_PAGE_SIZE < clappedBy.size() ? base + (page + 1) : null,
                "previous", page > 1 ? base + (page - 1) : null, "results", results));
    }

    /** Claps a post, or takes the user's clap back when given already. */
    private Reply clap(JsonObject user, String id) {
        JsonObject post = findPost(user, id);
        if (post == null) {
            return new Reply(404, obj("detail", "Not found."));
        }
        JsonArray clappedBy = post.getAsJsonArray("clapped_by");
        JsonElement me = GSON.toJsonTree(key(str(user, "email")));
        boolean clapped = !clappedBy.contains(me);
        if (clapped) {
            clappedBy.add(me);
        } else {
            clappedBy.remove(me);
        }
        return new Reply(200, obj("has_appreciated", clapped, "appreciation_count", clappedBy.size(),
                "user_info", userInfo(str(user, "email"))));
    }

    /** The user of a confirmed "Authorization: Token ..." header, or null. */
    private JsonObject authUser(String header) {
        if (header == null || !header.startsWith("Token ")) {
            return null;
        }
        String token = header.substring(6).trim();
        return confirmed.contains(token) ? users.get(tokenOwner.get(token)) : null;
    }

    private JsonObject checkPassword(String email, String password) {
        JsonObject user = email == null ? null : users.get(key(email));
        return user != null && str(user, "password").equals(password) ? user : null;
    }

    /** Sum of the positive transaction points matching the filter. */
    private static BigDecimal earned(JsonObject user, Predicate<JsonObject> filter) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : user.getAsJsonArray("transactions")) {
            BigDecimal points = e.getAsJsonObject().get("points").getAsBigDecimal();
            if (points.signum() > 0 && filter.test(e.getAsJsonObject())) {
                total = total.add(points);
            }
        }
        return total;
    }

    /** Sums plain numbers, or the "points" of objects. */
    private static BigDecimal sum(JsonArray items) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : items) {
            total = total.add(e.isJsonObject() ? e.getAsJsonObject().get("points").getAsBigDecimal()
                    : e.getAsBigDecimal());
        }
        return total;
    }

    /** Adds name as a whole number (rounded down) and name_decimal as a double. */
    private static void putPoints(JsonObject out, String name, BigDecimal value) {
        out.addProperty(name, value.setScale(0, RoundingMode.DOWN).intValueExact());
        out.addProperty(name + "_decimal", value.doubleValue());
    }

    private static LocalDate date(JsonObject transaction) {
        return LocalDate.parse(str(transaction, "created_on").substring(0, 10));
    }

    /** The receipts uploaded so far (seed first), each with its owner's pk in "user". */
    private JsonArray receiptStore() {
        if (!seed.has("receipts")) {
            seed.add("receipts", new JsonArray());
        }
        return seed.getAsJsonArray("receipts");
    }

    /**
     * The signed-in user's receipts, newest first, each img the full URL it is served at; ?parent=
     * keeps only that claim (an LED receipt as one result per item). A ?user= other
     * than the signed-in user is refused.
     */
    private Reply receipts(JsonObject user, Map<String, String> query) {
        String owner = user.get("pk").getAsString();
        if (query.containsKey("user") && !query.get("user").equals(owner)) {
            return new Reply(403, obj("detail", "You do not have permission to perform this action."));
        }
        JsonArray results = new JsonArray();
        JsonArray store = receiptStore();
        for (int i = store.size() - 1; i >= 0; i--) {
            JsonObject receipt = store.get(i).getAsJsonObject().deepCopy();
            if (str(receipt, "img") != null && str(receipt, "img").startsWith("media/")) {
                receipt.addProperty("img", baseUrl() + str(receipt, "img"));
            }
            boolean parentMatches = !query.containsKey("parent") || query.get("parent").equals(str(receipt, "pk"));
            if (owner.equals(str(receipt, "user")) && parentMatches) {
                if (query.containsKey("parent") && receipt.has("items")) {
                    // An LED receipt's detail: one result per item, with the receipt's own fields;
                    // the attachments come once, with the first.
                    for (JsonElement item : receipt.getAsJsonArray("items")) {
                        JsonObject result = receipt.deepCopy();
                        result.remove("items");
                        if (results.size() > 0) {
                            result.add("attachments", new JsonArray());
                        }
                        item.getAsJsonObject().entrySet().forEach(f -> result.add(f.getKey(), f.getValue()));
                        results.add(result);
                    }
                } else {
                    results.add(receipt);
                }
            }
        }
        return new Reply(200, obj("count", results.size(), "next", null, "previous", null, "results", results));
    }

    /**
     * Stores a new claim (pk null) or changes the user's claim pk from the multipart form: items
     * (a JSON list whose first entry gives brand_category, brand_id and units), challenge_id,
     * challenge_date, customer, solution_portfolio, date_of_receipt, remarks, attachments files
     * and, on an edit, attachments_to_delete. A new or changed claim waits for approval (status 0).
     */
    private Reply saveReceipt(JsonObject user, Integer pk, Multipart form) {
        JsonObject receipt = null;
        for (JsonElement e : receiptStore()) {
            JsonObject r = e.getAsJsonObject();
            if (pk != null && pk.toString().equals(str(r, "pk")) && user.get("pk").equals(r.get("user"))) {
                receipt = r;
            }
        }
        if (pk != null && receipt == null) {
            return new Reply(404, obj("detail", "Not found."));
        }
        if (form.fields.containsKey("receipt_number")) {
            return saveLedReceipt(user, receipt, form);
        }
        JsonObject item;
        try {
            JsonArray items = GSON.fromJson(form.fields.getOrDefault("items", "[]"), JsonArray.class);
            item = items == null || items.size() == 0 ? null : items.get(0).getAsJsonObject();
        } catch (RuntimeException e) {
            item = null;
        }
        Map<String, String> errors = new LinkedHashMap<>();
        if (item == null || str(item, "brand_category") == null || str(item, "brand_category").isEmpty()) {
            errors.put("items", "A user type is required.");
        }
        if (form.fields.getOrDefault("challenge_id", "").isBlank()) {
            errors.put("challenge_id", "This field may not be blank.");
        }
        if (item != null && parseInt(str(item, "units"), 0) < 1) {
            errors.put("units", "Ensure this value is greater than or equal to 1.");
        }
        if (!errors.isEmpty()) {
            JsonObject out = new JsonObject();
            errors.forEach((k, v) -> out.add(k, GSON.toJsonTree(List.of(v))));
            return new Reply(400, out);
        }
        boolean created = receipt == null;
        if (created) {
            int next = 1;
            for (JsonElement e : receiptStore()) {
                next = Math.max(next, e.getAsJsonObject().get("pk").getAsInt() + 1);
            }
            receipt = obj("pk", next, "user", user.get("pk"), "parent", null, "receipt_number", next,
                    "user_name", fullName(user), "created", now(),
                    "attachments", new JsonArray(), "claim_flow", new JsonArray(), "duplicates", new JsonArray());
        }
        JsonObject userType = lookup("brand_categories", "pk", str(item, "brand_category"));
        JsonObject category = lookup("trend_categories", "pk", str(item, "brand_id"));
        JsonObject customer = lookup("customers", "id", form.fields.get("customer"));
        int units = parseInt(str(item, "units"), 0);
        receipt.add("brand_category", GSON.toJsonTree(parseInt(str(item, "brand_category"), -1)));
        receipt.addProperty("brand_category_name", userType == null ? null : str(userType, "name"));
        receipt.addProperty("brand", category == null ? null : str(category, "name"));
        receipt.addProperty("challenge_id", form.fields.get("challenge_id"));
        receipt.addProperty("challenge_date", form.fields.get("challenge_date"));
        receipt.add("customer", customer == null ? null : customer.get("id"));
        receipt.addProperty("customer_name", customer == null ? null : str(customer, "name"));
        receipt.add("solution_portfolio", !form.fields.getOrDefault("solution_portfolio", "").isBlank()
                ? GSON.toJsonTree(parseInt(form.fields.get("solution_portfolio"), -1)) : null);
        receipt.addProperty("date_of_receipt", form.fields.get("date_of_receipt"));
        receipt.addProperty("remarks", form.fields.getOrDefault("remarks", ""));
        receipt.addProperty("units", units);
        receipt.addProperty("total_units", units);
        receipt.addProperty("totalUnits", units);
        receipt.addProperty("items_count", 1);
        receipt.addProperty("status", 0);
        receipt.addProperty("updated", now());
        JsonArray attachments = receipt.getAsJsonArray("attachments");
        String toDelete = form.fields.getOrDefault("attachments_to_delete", "");
        for (int i = attachments.size() - 1; i >= 0; i--) {
            String id = str(attachments.get(i).getAsJsonObject(), "id");
            if (toDelete.matches(".*\\b" + id + "\\b.*")) {
                attachments.remove(i);
            }
        }
        int nextAttachment = nextId(attachments, receipt.get("pk").getAsInt() * 100);
        for (String[] file : form.files) {
            if (file[0].equals("attachments")) {
                attachments.add(obj("id", nextAttachment++, "attachment",
                        "media/receipts/" + receipt.get("pk").getAsString() + "/" + file[1]));
                uploads.put("media/receipts/" + receipt.get("pk").getAsString() + "/" + file[1], file[2]);
            }
        }
        if (attachments.size() > 0) {
            receipt.addProperty("img", str(attachments.get(0).getAsJsonObject(), "attachment"));
        }
        if (created) {
            receiptStore().add(receipt);
        }
        return new Reply(created ? 201 : 200, receipt);
    }

    /**
     * The seed list's entries whose field equals value, as {"results": [...]}: the benefit plans
     * of a category (?benefit_category=), the dependents of a user (?user_id=).
     */
    private Reply seedResults(String list, String field, String value) {
        JsonArray results = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray(list)) {
            if (Objects.equals(value, str(e.getAsJsonObject(), field))) {
                results.add(e);
            }
        }
        return new Reply(200, obj("results", results));
    }

    /** The PRU benefit categories, each with the user's remaining credit as benefit_credit. */
    private Reply pruBenefitCategories(JsonObject user) {
        JsonArray results = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("benefit_categories")) {
            JsonObject category = e.getAsJsonObject().deepCopy();
            JsonObject credit = benefitCredit(user, str(category, "id"));
            category.addProperty("benefit_credit", credit == null ? 0 : credit.get("credit").getAsDouble());
            results.add(category);
        }
        return new Reply(200, obj("results", results));
    }

    /** The user's remaining annual credit of ?benefit_category=, as {"msa-credit": n}. */
    private Reply pruCredit(JsonObject user, String category) {
        JsonObject credit = benefitCredit(user, category);
        return new Reply(200, obj("msa-credit", credit == null ? 0 : credit.get("credit").getAsDouble()));
    }

    /** The benefit claims stored so far (seed first), each with its owner's pk in "user". */
    private JsonArray benefitReceiptStore() {
        return seed.getAsJsonArray("benefit_receipts");
    }

    /** The signed-in user's benefit claims, newest first. */
    private Reply benefitReceipts(JsonObject user) {
        JsonArray results = new JsonArray();
        JsonArray store = benefitReceiptStore();
        for (int i = store.size() - 1; i >= 0; i--) {
            if (user.get("pk").equals(store.get(i).getAsJsonObject().get("user"))) {
                results.add(store.get(i));
            }
        }
        return new Reply(200, obj("count", results.size(), "next", null, "previous", null, "results", results));
    }

    /** The user's own benefit claim pk, or null. */
    private JsonObject ownBenefitReceipt(JsonObject user, int pk) {
        for (JsonElement e : benefitReceiptStore()) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("pk").getAsInt() == pk && user.get("pk").equals(r.get("user"))) {
                return r;
            }
        }
        return null;
    }

    private Reply benefitReceipt(JsonObject user, int pk) {
        JsonObject receipt = ownBenefitReceipt(user, pk);
        return receipt == null ? new Reply(404, obj("detail", "Not found.")) : new Reply(200, receipt);
    }

    /** The user's remaining credit entry for a benefit category, or null when none is granted. */
    private JsonObject benefitCredit(JsonObject user, String category) {
        for (JsonElement e : seed.getAsJsonArray("benefit_credits")) {
            JsonObject c = e.getAsJsonObject();
            if (user.get("pk").equals(c.get("user")) && Objects.equals(category, str(c, "benefit_category"))) {
                return c;
            }
        }
        return null;
    }

    /**
     * Stores a new benefit claim (pk null) or changes the user's claim pk from the multipart form:
     * receipt_number, benefit_category, benefit_type (a plan), benefit_description, amount,
     * date_of_receipt, remarks, the img file, attachments files and, on an edit,
     * attachments_to_delete. The amount is taken from the category's credit, which must cover it
     * (an edit first gives the old amount back); the claim then waits for approval (status 0).
     */
    private Reply saveBenefitReceipt(JsonObject user, Integer pk, Multipart form) {
        JsonObject receipt = pk == null ? null : ownBenefitReceipt(user, pk);
        if (pk != null && receipt == null) {
            return new Reply(404, obj("detail", "Not found."));
        }
        Map<String, String> f = form.fields;
        String categoryId = f.containsKey("benefit_category") ? f.get("benefit_category")
                : f.containsKey("benefit_category_new") ? f.get("benefit_category_new")
                : receipt == null ? null : str(receipt, "benefit_category_id");
        JsonObject category = lookup("benefit_categories", "id", categoryId);
        JsonObject plan = lookup("benefit_plans", "id", f.containsKey("benefit_type") ? f.get("benefit_type")
                : receipt == null || !receipt.get("benefit_type").isJsonObject() ? null
                : str(receipt.getAsJsonObject("benefit_type"), "id"));
        double amount;
        try {
            amount = Double.parseDouble(f.getOrDefault("amount", "").trim());
        } catch (NumberFormatException e) {
            return new Reply(400, obj("amount", List.of("A valid number is required.")));
        }
        if (f.getOrDefault("receipt_number", "").isBlank() || category == null) {
            return new Reply(400, obj(category == null ? "benefit_category" : "receipt_number",
                    List.of("This field is required.")));
        }
        JsonObject credit = benefitCredit(user, categoryId);
        boolean sameCategory = receipt != null && categoryId.equals(str(receipt, "benefit_category_id"));
        double before = sameCategory ? receipt.get("amount").getAsDouble() : 0;
        double available = credit == null ? 0 : credit.get("credit").getAsDouble() + before;
        if (amount > available) {
            return new Reply(400, obj("amount", List.of("The amount is more than the available credit of " + available + ".")));
        }
        if (receipt != null && !sameCategory) {
            JsonObject old = benefitCredit(user, str(receipt, "benefit_category_id"));
            if (old != null) {
                old.addProperty("credit", old.get("credit").getAsDouble() + receipt.get("amount").getAsDouble());
            }
        }
        if (credit != null) {
            credit.addProperty("credit", available - amount);
        }
        boolean created = receipt == null;
        if (created) {
            int next = 1;
            for (JsonElement e : benefitReceiptStore()) {
                next = Math.max(next, e.getAsJsonObject().get("pk").getAsInt() + 1);
            }
            receipt = obj("pk", next, "user", user.get("pk"), "user_name", fullName(user), "user_full_name", fullName(user),
                    "created", now(), "approver_remarks", null, "units", 1,
                    "attachments", new JsonArray());
        }
        receipt.addProperty("receipt_number", f.get("receipt_number"));
        receipt.addProperty("benefit_category", str(category, "name"));
        receipt.add("benefit_category_id", category.get("id"));
        receipt.add("benefit_type", plan);
        if (f.containsKey("benefit_category_new")) {
            // A PRU claim: its type names its category, and it may be for a dependent.
            receipt.addProperty("benefit_category_new", str(category, "id"));
            plan = plan == null ? null : plan.deepCopy();
            if (plan != null) {
                plan.add("benefit_category_new", obj("id", category.get("id"), "name", str(category, "name")));
            }
            receipt.add("benefit_type", plan);
            receipt.add("dependent", lookup("dependents", "id", f.get("dependent")));
        }
        receipt.addProperty("benefit_description", f.getOrDefault("benefit_description", ""));
        receipt.addProperty("amount", amount);
        receipt.addProperty("date_of_receipt", f.get("date_of_receipt"));
        receipt.addProperty("remarks", f.getOrDefault("remarks", ""));
        receipt.addProperty("status", 0);
        receipt.addProperty("updated", now());
        String folder = "media/benefit_receipts/" + receipt.get("pk").getAsString() + "/";
        JsonArray attachments = receipt.getAsJsonArray("attachments");
        String toDelete = f.getOrDefault("attachments_to_delete", "");
        for (int i = attachments.size() - 1; i >= 0; i--) {
            if (toDelete.matches(".*\\b" + str(attachments.get(i).getAsJsonObject(), "id") + "\\b.*")) {
                attachments.remove(i);
            }
        }
        int nextAttachment = nextId(attachments, receipt.get("pk").getAsInt() * 100);
        for (String[] file : form.files) {
            uploads.put(folder + file[1], file[2]);
            if (file[0].equals("img")) {
                receipt.addProperty("img", folder + file[1]);
                receipt.addProperty("display", folder + file[1]);
                receipt.addProperty("thumbnail", folder + file[1]);
            } else if (file[0].equals("attachments")) {
                attachments.add(obj("id", nextAttachment++, "benefit_receipt", receipt.get("pk").getAsString(),
                        "attachment", folder + file[1]));
            }
        }
        if (created) {
            benefitReceiptStore().add(receipt);
        }
        return new Reply(created ? 201 : 200, receipt);
    }

    /** The sub-categories (brands) of ?brand_category=, or all of them for ?upload_receipts/ (Trend claims). */
    private Reply subCategories(Map<String, String> query) {
        JsonArray results = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("trend_categories")) {
            if (query.containsKey("upload_receipts/")
                    || str(e.getAsJsonObject(), "brand_category").equals(query.get("brand_category"))) {
                results.add(e);
            }
        }
        return new Reply(200, obj("count", results.size(), "results", results));
    }

    /**
     * Stores a new LED receipt (receipt null) or changes one: receipt_number, date_of_receipt,
     * uploader_remarks, items (a JSON list of brand_category, brand, brand_model, units, amount and,
     * for a kept item, pk), the img file, attachments files and, on an edit, attachments_to_delete
     * and items_to_delete ("[41, 42]"). The number, date, image (new receipt) and at least one item
     * with a known brand category and units are required.
     */
    private Reply saveLedReceipt(JsonObject user, JsonObject receipt, Multipart form) {
        Map<String, String> errors = new LinkedHashMap<>();
        JsonArray items;
        try {
            items = GSON.fromJson(form.fields.getOrDefault("items", "[]"), JsonArray.class);
        } catch (RuntimeException e) {
            items = null;
        }
        if (form.fields.get("receipt_number").isBlank()) {
            errors.put("receipt_number", "This field may not be blank.");
        }
        if (form.fields.getOrDefault("date_of_receipt", "").isBlank()) {
            errors.put("date_of_receipt", "This field may not be blank.");
        }
        boolean hasImage = form.files.stream().anyMatch(f -> f[0].equals("img"));
        if (receipt == null && !hasImage) {
            errors.put("img", "No file was submitted.");
        }
        if (items == null || items.size() == 0) {
            errors.put("items", "At least one item is required.");
        } else {
            for (JsonElement e : items) {
                JsonObject item = e.getAsJsonObject();
                if (lookup("brand_categories", "pk", str(item, "brand_category")) == null || parseInt(str(item, "units"), 0) <= 0) {
                    errors.put("items", "Each item needs a brand category and units.");
                }
            }
        }
        if (!errors.isEmpty()) {
            JsonObject out = new JsonObject();
            errors.forEach((k, v) -> out.add(k, GSON.toJsonTree(List.of(v))));
            return new Reply(400, out);
        }
        boolean created = receipt == null;
        if (created) {
            int next = 1;
            for (JsonElement e : receiptStore()) {
                next = Math.max(next, e.getAsJsonObject().get("pk").getAsInt() + 1);
            }
            receipt = obj("pk", next, "user", user.get("pk"), "parent", null, "user_name", fullName(user),
                    "created", now(), "attachments", new JsonArray(),
                    "items", new JsonArray(), "claim_flow", new JsonArray(), "duplicates", new JsonArray());
        }
        int pk = receipt.get("pk").getAsInt();
        JsonArray stored = receipt.getAsJsonArray("items");
        String itemsToDelete = form.fields.getOrDefault("items_to_delete", "");
        for (int i = stored.size() - 1; i >= 0; i--) {
            if (itemsToDelete.matches(".*\\b" + str(stored.get(i).getAsJsonObject(), "pk") + "\\b.*")) {
                stored.remove(i);
            }
        }
        int nextItem = pk * 10 + 1;
        for (JsonElement e : stored) {
            nextItem = Math.max(nextItem, e.getAsJsonObject().get("pk").getAsInt() + 1);
        }
        for (JsonElement e : items) {
            JsonObject sent = e.getAsJsonObject();
            JsonObject item = null;
            for (JsonElement s : stored) {
                if (str(s.getAsJsonObject(), "pk").equals(str(sent, "pk"))) {
                    item = s.getAsJsonObject();
                }
            }
            if (item == null) {
                item = obj("pk", nextItem++);
                stored.add(item);
            }
            JsonObject category = lookup("brand_categories", "pk", str(sent, "brand_category"));
            item.add("brand_category", GSON.toJsonTree(parseInt(str(sent, "brand_category"), -1)));
            item.addProperty("brand_category_name", str(category, "name"));
            item.addProperty("brand", str(sent, "brand"));
            item.addProperty("brand_model", str(sent, "brand_model"));
            item.addProperty("units", parseInt(str(sent, "units"), 0));
            item.addProperty("amount", sent.has("amount") && !sent.get("amount").isJsonNull() ? sent.get("amount").getAsDouble() : 0.0);
        }
        int units = 0;
        double amount = 0;
        for (JsonElement e : stored) {
            units += e.getAsJsonObject().get("units").getAsInt();
            amount += e.getAsJsonObject().get("amount").getAsDouble();
        }
        JsonObject first = stored.get(0).getAsJsonObject();
        for (String field : List.of("brand_category", "brand_category_name", "brand", "brand_model")) {
            receipt.add(field, first.get(field));
        }
        receipt.addProperty("receipt_number", form.fields.get("receipt_number"));
        receipt.addProperty("date_of_receipt", form.fields.get("date_of_receipt"));
        receipt.addProperty("remarks", form.fields.getOrDefault("uploader_remarks", ""));
        receipt.addProperty("units", units);
        receipt.addProperty("total_units", units);
        receipt.addProperty("amount", amount);
        receipt.addProperty("items_count", stored.size());
        receipt.addProperty("status", 0);
        receipt.addProperty("updated", now());
        JsonArray attachments = receipt.getAsJsonArray("attachments");
        String toDelete = form.fields.getOrDefault("attachments_to_delete", "");
        for (int i = attachments.size() - 1; i >= 0; i--) {
            if (toDelete.matches(".*\\b" + str(attachments.get(i).getAsJsonObject(), "id") + "\\b.*")) {
                attachments.remove(i);
            }
        }
        int nextAttachment = nextId(attachments, pk * 100);
        for (String[] file : form.files) {
            String url = "media/receipts/" + pk + "/" + file[1];
            uploads.put(url, file[2]);
            if (file[0].equals("img")) {
                receipt.addProperty("img", url);
            } else if (file[0].equals("attachments")) {
                attachments.add(obj("id", nextAttachment++, "attachment", url));
            }
        }
        if (created) {
            receiptStore().add(receipt);
        }
        return new Reply(created ? 201 : 200, receipt);
    }

    /** The seed entry of the list whose field equals value, or null. */
    private JsonObject lookup(String list, String field, String value) {
        if (value == null || !seed.has(list)) {
            return null;
        }
        for (JsonElement e : seed.getAsJsonArray(list)) {
            if (value.equals(str(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static int parseInt(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    /** A multipart/form-data body: its text fields, and the (part name, file name, content) of each file. */
    private record Multipart(Map<String, String> fields, List<String[]> files) { }

    private static Multipart multipart(String contentType, String body) {
        Map<String, String> fields = new HashMap<>();
        List<String[]> files = new ArrayList<>();
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return new Multipart(fields, files);
        }
        String boundary = "--" + contentType.substring(at + 9).replace("\"", "").split(";")[0].trim();
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = new String(part.substring(0, split).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            String content = part.substring(split + 4);
            content = content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content;
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            if (file.find()) {
                files.add(new String[] {name.group(1), file.group(1), content});
            } else {
                fields.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return new Multipart(fields, files);
    }

    /**
     * The reward categories with their sub_categories (name, slug): the one whose slug is in
     * ?category=, or all of them without it. A plain JSON array.
     */
    private Reply rewardSubcategories(String category) {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("reward_categories")) {
            JsonObject c = e.getAsJsonObject();
            if (category == null || category.equals(str(c, "slug"))) {
                out.add(obj("name", c.get("name"), "slug", c.get("slug"),
                        "sub_categories", c.has("sub_categories") ? c.get("sub_categories") : new JsonArray()));
            }
        }
        return new Reply(200, out);
    }

    /** The user's address list (kept under "addresses"), created empty on first use. */
    private static JsonArray addressesOf(JsonObject user) {
        if (!user.has("addresses")) {
            user.add("addresses", new JsonArray());
        }
        return user.getAsJsonArray("addresses");
    }

    private static JsonObject addressOf(JsonObject user, String id) {
        for (JsonElement e : addressesOf(user)) {
            if (e.getAsJsonObject().get("pk").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user's addresses, the default one first, as one page. */
    private Reply addresses(JsonObject user) {
        JsonArray results = new JsonArray();
        addressesOf(user).forEach(a -> {
            if (a.getAsJsonObject().get("is_default").getAsBoolean()) results.add(a);
        });
        addressesOf(user).forEach(a -> {
            if (!a.getAsJsonObject().get("is_default").getAsBoolean()) results.add(a);
        });
        return new Reply(200, obj("count", results.size(), "next", null, "previous", null, "results", results));
    }

    /**
     * Adds an address (id null) or changes the given one, from form fields. first_name, address_line_1, pincode and
     * country are required; a user's first address becomes the default one.
     */
    private Reply saveAddress(JsonObject user, String id, JsonObject req) {
        JsonObject address = id == null ? new JsonObject() : addressOf(user, id);
        if (address == null) {
            return new Reply(404, obj("detail", "Not found."));
        }
        List<String> fields = List.of("first_name", "last_name", "address_line_1", "address_line_2",
                "pincode", "province", "country");
        for (String field : List.of("first_name", "address_line_1", "pincode", "country")) {
            String value = req.has(field) ? str(req, field) : id == null ? null : str(address, field);
            if (value == null || value.trim().isEmpty()) {
                return new Reply(400, obj(field, List.of("This field is required.")));
            }
        }
        for (String field : fields) {
            if (req.has(field)) {
                address.addProperty(field, str(req, field));
            } else if (id == null) {
                address.addProperty(field, "");
            }
        }
        if (id == null) {
            int pk = 1;
            for (JsonObject u : users.values()) {
                for (JsonElement a : addressesOf(u)) {
                    pk = Math.max(pk, a.getAsJsonObject().get("pk").getAsInt() + 1);
                }
            }
            address.addProperty("pk", pk);
            address.addProperty("is_default", addressesOf(user).size() == 0);
            addressesOf(user).add(address);
        }
        return new Reply(id == null ? 201 : 200, address);
    }

    /** Makes the address the user's only default one. */
    private Reply markDefaultAddress(JsonObject user, String id) {
        JsonObject address = addressOf(user, id);
        if (address == null) {
            return new Reply(404, obj("detail", "Not found."));
        }
        addressesOf(user).forEach(a -> a.getAsJsonObject().addProperty("is_default", false));
        address.addProperty("is_default", true);
        return new Reply(200, address);
    }

    /** Removes the address; when it was the default one, the oldest remaining becomes default. */
    private Reply deleteAddress(JsonObject user, String id) {
        JsonObject address = addressOf(user, id);
        if (address == null) {
            return new Reply(404, obj("detail", "Not found."));
        }
        addressesOf(user).remove(address);
        if (address.get("is_default").getAsBoolean() && addressesOf(user).size() > 0) {
            addressesOf(user).get(0).getAsJsonObject().addProperty("is_default", true);
        }
        return new Reply(200, obj("detail", "Address deleted."));
    }

    /** The ids of the user's addresses, in stored order (the state a test checks). */
    public synchronized List<Integer> addressIds(String email) {
        List<Integer> ids = new ArrayList<>();
        addressesOf(users.get(key(email))).forEach(a -> ids.add(a.getAsJsonObject().get("pk").getAsInt()));
        return ids;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> out = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) {
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                out.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                        URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    private static JsonObject json(String body) {
        JsonObject parsed = GSON.fromJson(body, JsonObject.class);
        return parsed == null ? new JsonObject() : parsed;
    }

    /** Builds an object from alternating names and values (any value Gson can serialize). */
    private static JsonObject obj(Object... namesAndValues) {
        JsonObject out = new JsonObject();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            out.add((String) namesAndValues[i], GSON.toJsonTree(namesAndValues[i + 1]));
        }
        return out;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String key(String email) {
        return email.trim().toLowerCase(Locale.ROOT);
    }

    /** The nomination categories of the user's organization that are still open, in seed order. */
    private Reply nominationCategories(JsonObject user) {
        int organization = user.get("organization").getAsInt();
        JsonArray results = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("nomination_categories")) {
            JsonObject category = e.getAsJsonObject();
            boolean ofOrganization = false;
            for (JsonElement org : category.getAsJsonArray("organization")) {
                ofOrganization |= org.getAsInt() == organization;
            }
            if (ofOrganization && !LocalDate.parse(str(category, "end_date")).isBefore(LocalDate.now())) {
                results.add(category.deepCopy());
            }
        }
        return new Reply(200, obj("count", results.size(), "next", null, "previous", null,
                "results", results));
    }

    /**
     * The user's own nomination in the given category: whom it names, and each question of the
     * category with the answer given.
     */
    private Reply myNomination(JsonObject user, int categoryId) {
        for (JsonElement e : seed.getAsJsonArray("nominations")) {
            JsonObject nomination = e.getAsJsonObject();
            if (nomination.get("category").getAsInt() != categoryId
                    || nomination.get("nominator").getAsInt() != user.get("pk").getAsInt()) {
                continue;
            }
            JsonObject nominee = nominee(nomination);
            JsonArray questions = nominationQuestions(nomination, categoryId, null);
            return new Reply(200, obj("id", nomination.get("id"),
                    "nominated_user_name", str(nominee, "first_name") + " " + str(nominee, "last_name"),
                    "nominated_user_email", nominee.get("email"),
                    "nominated_user_img", nominee.get("profile_pic_url"),
                    "question", questions));
        }
        return new Reply(404, obj("detail", "Not found."));
    }

    /**
     * Whether the user sees the nomination under the given list type: my_nominations are the ideas
     * the user nominated themselves for, my_review the pending ones waiting for the user's review.
     * Null for an unknown type.
     */
    private static Boolean nominationOfType(JsonObject nomination, JsonObject user, String type) {
        return nominationOfType(nomination, user, type, null);
    }

    /** As above; with a category, my_nominations are all the user made in it, of anyone. */
    private static Boolean nominationOfType(JsonObject nomination, JsonObject user, String type, Integer category) {
        int pk = user.get("pk").getAsInt();
        if ("my_nominations".equals(type) && category != null) {
            return nomination.get("nominator").getAsInt() == pk && nomination.get("category").getAsInt() == category;
        }
        if ("my_nominations".equals(type)) {
            return nomination.get("nominator").getAsInt() == pk && nomination.get("nominated_user").getAsInt() == pk;
        }
        if ("my_review".equals(type)) {
            return nomination.has("reviewer") && nomination.get("reviewer").getAsInt() == pk
                    && Objects.toString(str(nomination, "nomination_status"), "").startsWith("Pending");
        }
        return null;
    }

    private JsonObject nominationCategory(int id) {
        for (JsonElement e : seed.getAsJsonArray("nomination_categories")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    /**
     * A page of the user's nominations of one type (my_nominations or my_review), newest first;
     * with search, only those whose title contains it (any case).
     */
    private Reply nominations(JsonObject user, Map<String, String> query) {
        String type = query.get("type");
        if (!List.of("my_nominations", "my_review").contains(Objects.toString(type, ""))) {
            return new Reply(400, obj("type", List.of("Select a valid choice.")));
        }
        String search = query.getOrDefault("search", "").trim().toLowerCase(Locale.ROOT);
        Integer inCategory = query.containsKey("category_id") ? parseInt(query.get("category_id"), 0) : null;
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("nominations")) {
            JsonObject nomination = e.getAsJsonObject();
            String title = Objects.toString(str(nomination, "nomination_title"), "");
            if (Boolean.TRUE.equals(nominationOfType(nomination, user, type, inCategory))
                    && title.toLowerCase(Locale.ROOT).contains(search)) {
                found.add(nomination);
            }
        }
        found.sort((a, b) -> Objects.toString(str(b, "created_on"), "").compareTo(Objects.toString(str(a, "created_on"), "")));
        int page;
        try {
            page = Integer.parseInt(query.getOrDefault("page", "1"));
        } catch (NumberFormatException e) {
            page = 0;
        }
        int from = (page - 1) * NOMINATIONS_PAGE_SIZE;
        if (page < 1 || from > 0 && from >= found.size()) {
            return new Reply(404, obj("detail", "Invalid page."));
        }
        JsonArray results = new JsonArray();
        for (JsonObject nomination : found.subList(from, Math.min(found.size(), from + NOMINATIONS_PAGE_SIZE))) {
            JsonObject category = nominationCategory(nomination.get("category").getAsInt());
            results.add(obj("id", nomination.get("id"), "nomination_title", nomination.get("nomination_title"),
                    "nomination_status", nomination.get("nomination_status"),
                    "rejection_comment", nomination.get("rejection_comment"),
                    "created_on", nomination.get("created_on"), "category", nomination.get("category"),
                    "category_name", category.get("name"), "category_img", category.get("img"),
                    "nominated_user_name", str(nominee(nomination), "first_name") + " " + str(nominee(nomination), "last_name")));
        }
        boolean more = from + NOMINATIONS_PAGE_SIZE < found.size();
        String base = "/nominations/api/nominations/?type=" + type + (search.isEmpty() ? "" : "&search=" + search);
        return new Reply(200, obj("count", found.size(), "next", more ? base + "&page=" + (page + 1) : null,
                "previous", page > 1 ? base + "&page=" + (page - 1) : null, "results", results));
    }

    /**
     * One nomination the user may see under the type: its title, status, the category's number of
     * review levels, whom it names, and each question of the category with the answer given.
     */
    private Reply nominationDetail(JsonObject user, int id, String type) {
        for (JsonElement e : seed.getAsJsonArray("nominations")) {
            JsonObject nomination = e.getAsJsonObject();
            if (nomination.get("id").getAsInt() != id || !Boolean.TRUE.equals(nominationOfType(nomination, user, type))) {
                continue;
            }
            int categoryId = nomination.get("category").getAsInt();
            JsonObject nominee = nominee(nomination);
            JsonArray questions = nominationQuestions(nomination, categoryId, "");
            return new Reply(200, obj("id", nomination.get("id"), "nomination_title", nomination.get("nomination_title"),
                    "nomination_status", nomination.get("nomination_status"),
                    "review_level", nominationCategory(categoryId).get("reviewer_levels"),
                    "nominated_user_name", str(nominee, "first_name") + " " + str(nominee, "last_name"),
                    "nominated_user_email", nominee.get("email"),
                    "nominated_user_img", nominee.get("profile_pic_url"),
                    "question", questions));
        }
        return new Reply(404, obj("detail", "Not found."));
    }

    /**
     * The people of the user's organization whom the user may name (not the user), in seed order:
     * of one department (pk) if given, whose name or email holds the search; 10 a page.
     */
    private Reply nominationUsers(JsonObject user, Map<String, String> query) {
        String search = query.getOrDefault("search", "").trim().toLowerCase(Locale.ROOT);
        int department = parseInt(query.getOrDefault("department", ""), 0);
        JsonArray found = new JsonArray();
        for (JsonObject u : users.values()) {
            String name = str(u, "first_name") + " " + str(u, "last_name");
            JsonObject dept = department(u);
            if (u.get("organization").equals(user.get("organization")) && !u.get("pk").equals(user.get("pk"))
                    && (name + " " + str(u, "email")).toLowerCase(Locale.ROOT).contains(search)
                    && (department == 0 || dept != null && dept.get("pk").getAsInt() == department)) {
                found.add(obj("pk", u.get("pk"), "full_name", name, "email", u.get("email"),
                        "department_pk", dept == null ? null : dept.get("pk").getAsString(),
                        "department_name", dept == null ? "" : dept.get("name"), "thumbnail_image", u.get("profile_pic_url")));
            }
        }
        int page = parseInt(query.getOrDefault("page", "1"), 0);
        int from = (page - 1) * NOMINATIONS_PAGE_SIZE;
        if (page < 1 || from > 0 && from >= found.size()) {
            return new Reply(404, obj("detail", "Invalid page."));
        }
        JsonArray results = new JsonArray();
        for (int i = from; i < Math.min(found.size(), from + NOMINATIONS_PAGE_SIZE); i++) {
            results.add(found.get(i));
        }
        boolean more = from + NOMINATIONS_PAGE_SIZE < found.size();
        return new Reply(200, obj("count", found.size(), "next", more ? "/nominations/api/nominations_users/?page=" + (page + 1) : null,
                "previous", page > 1 ? "/nominations/api/nominations_users/?page=" + (page - 1) : null, "results", results));
    }

    /** The user's first department, of the seed's departments of the organization. */
    private JsonObject department(JsonObject user) {
        for (JsonElement d : seed.getAsJsonArray("departments")) {
            JsonObject dept = d.getAsJsonObject();
            if (dept.get("organization").equals(user.get("organization"))
                    && user.getAsJsonArray("departments").contains(dept.get("name"))) {
                return dept;
            }
        }
        return null;
    }

    /** The departments of the user's organization. */
    private Reply departments(JsonObject user) {
        JsonArray results = new JsonArray();
        for (JsonElement d : seed.getAsJsonArray("departments")) {
            if (d.getAsJsonObject().get("organization").equals(user.get("organization"))) {
                results.add(obj("pk", d.getAsJsonObject().get("pk"), "name", d.getAsJsonObject().get("name")));
            }
        }
        return new Reply(200, obj("count", results.size(), "next", null, "previous", null, "results", results));
    }

    /** The questions of a category, each with its type by name. */
    private Reply categoryQuestions(int categoryId) {
        JsonArray results = new JsonArray();
        JsonArray types = seed.getAsJsonArray("nomination_question_types");
        for (JsonElement q : seed.getAsJsonArray("nomination_questions")) {
            JsonObject question = q.getAsJsonObject();
            if (question.get("category").getAsInt() == categoryId) {
                results.add(obj("pk", question.get("pk"), "question_lable", question.get("question_lable"),
                        "question_type", types.get(question.get("question_type").getAsInt()), "options", question.get("options")));
            }
        }
        return new Reply(200, obj("count", results.size(), "next", null, "previous", null, "results", results));
    }

    /**
     * A nomination of a team member in an open category of the user's organization, with the
     * answers given (question_answer, a JSON list of question_id and answer); one per user and
     * category. Answers with the nomination as the user's own in that category shows it.
     */
    private Reply nominate(JsonObject user, Map<String, String> form) {
        int categoryId = parseInt(form.getOrDefault("category", ""), 0);
        JsonObject category = null;
        for (JsonElement c : nominationCategories(user).body().getAsJsonObject().getAsJsonArray("results")) {
            category = c.getAsJsonObject().get("id").getAsInt() == categoryId ? c.getAsJsonObject() : category;
        }
        if (category == null) {
            return new Reply(400, obj("category", List.of("Invalid pk \"" + form.get("category") + "\" - object does not exist.")));
        }
        JsonObject nominee = null;
        for (JsonObject u : users.values()) {
            if (u.get("pk").getAsString().equals(form.get("nominated_team_member")) && u.get("organization").equals(user.get("organization"))
                    && !u.get("pk").equals(user.get("pk"))) {
                nominee = u;
            }
        }
        if (nominee == null) {
            return new Reply(400, obj("nominated_team_member", List.of("Select a valid team member.")));
        }
        if (nominationsOf(user, categoryId)) {
            return new Reply(400, obj("detail", "You have already nominated in this category."));
        }
        JsonArray answers = new JsonArray();
        try {
            for (JsonElement a : GSON.fromJson(form.getOrDefault("question_answer", "[]"), JsonArray.class)) {
                answers.add(obj("question", parseInt(str(a.getAsJsonObject(), "question_id"), 0),
                        "answer", str(a.getAsJsonObject(), "answer")));
            }
        } catch (RuntimeException e) {
            return new Reply(400, obj("question_answer", List.of("Not a valid list of answers.")));
        }
        JsonArray all = seed.getAsJsonArray("nominations");
        all.add(obj("id", all.size() + 1, "category", categoryId, "nominator", user.get("pk"),
                "nominated_user", nominee.get("pk"), "answers", answers));
        return myNomination(user, categoryId);
    }

    /**
     * A nomination of oneself (multipart) in an open self-nomination category: the answers given
     * (question_answer), the document (file) as the answer of file_question_id, kept and served
     * under media/nominations/<id>/ as its supporting_doc, and the reviewer chosen, who reviews it
     * at the first level.
     */
    private Reply nominateSelf(JsonObject user, Multipart form) {
        int categoryId = parseInt(form.fields().getOrDefault("category", ""), 0);
        JsonObject category = null;
        for (JsonElement c : nominationCategories(user).body().getAsJsonObject().getAsJsonArray("results")) {
            category = c.getAsJsonObject().get("id").getAsInt() == categoryId ? c.getAsJsonObject() : category;
        }
        if (category == null || !category.get("is_self").getAsBoolean()) {
            return new Reply(400, obj("category", List.of("Invalid pk \"" + form.fields().get("category") + "\" - object does not exist.")));
        }
        JsonObject reviewer = null;
        for (JsonObject u : users.values()) {
            if (u.get("pk").getAsString().equals(form.fields().get("reviewer")) && u.get("organization").equals(user.get("organization"))
                    && !u.get("pk").equals(user.get("pk"))) {
                reviewer = u;
            }
        }
        if (reviewer == null) {
            return new Reply(400, obj("reviewer", List.of("Select a valid reviewer.")));
        }
        if (form.files().isEmpty()) {
            return new Reply(400, obj("file", List.of("No file was submitted.")));
        }
        JsonArray answers = new JsonArray();
        try {
            for (JsonElement a : GSON.fromJson(form.fields().getOrDefault("question_answer", "[]"), JsonArray.class)) {
                answers.add(obj("question", parseInt(str(a.getAsJsonObject(), "question_id"), 0),
                        "answer", str(a.getAsJsonObject(), "answer")));
            }
        } catch (RuntimeException e) {
            return new Reply(400, obj("question_answer", List.of("Not a valid list of answers.")));
        }
        String fileName = form.files().get(0)[1];
        JsonArray all = seed.getAsJsonArray("nominations");
        int id = all.size() + 1;
        String document = "media/nominations/" + id + "/" + fileName;
        uploads.put(document, form.files().get(0)[2]);
        answers.add(obj("question", parseInt(form.fields().getOrDefault("file_question_id", ""), 0), "answer", fileName,
                "supporting_doc", document));
        JsonObject nomination = obj("id", id, "category", categoryId, "nominator", user.get("pk"),
                "nominated_user", user.get("pk"), "nomination_title", answers.size() > 1 ? str(answers.get(0).getAsJsonObject(), "answer") : fileName,
                "nomination_status", "Pending L1", "reviewer", reviewer.get("pk"),
                "created_on", now(), "rejection_comment", "", "answers", answers);
        all.add(nomination);
        return new Reply(201, obj("id", nomination.get("id"), "review_level", category.get("reviewer_levels"),
                "question", nominationQuestions(nomination, categoryId, "")));
    }

    /**
     * The reviewer's decision on a pending nomination: approval_status yes moves it to the next
     * review level with the given reviewer, or approves it at the category's last level; no
     * rejects it, with the comment required.
     */
    private Reply updateStatus(JsonObject user, int id, Map<String, String> form) {
        JsonObject nomination = null;
        for (JsonElement e : seed.getAsJsonArray("nominations")) {
            nomination = e.getAsJsonObject().get("id").getAsInt() == id ? e.getAsJsonObject() : nomination;
        }
        if (nomination == null) {
            return new Reply(404, obj("detail", "Not found."));
        }
        String status = Objects.toString(str(nomination, "nomination_status"), "");
        if (!nomination.has("reviewer") || nomination.get("reviewer").getAsInt() != user.get("pk").getAsInt()
                || !status.matches("Pending L[1-3]")) {
            return new Reply(403, obj("detail", "You do not have permission to perform this action."));
        }
        if ("no".equals(form.get("approval_status"))) {
            String comment = form.getOrDefault("comment", "").trim();
            if (comment.isEmpty()) {
                return new Reply(400, obj("comment", List.of("A comment is required to reject.")));
            }
            nomination.addProperty("nomination_status", "Rejected");
            nomination.addProperty("rejection_comment", comment);
            return new Reply(200, obj("detail", "Nomination rejected."));
        }
        int level = status.charAt(status.length() - 1) - '0';
        if (level >= nominationCategory(nomination.get("category").getAsInt()).get("reviewer_levels").getAsInt()) {
            nomination.addProperty("nomination_status", "Approved");
            return new Reply(200, obj("detail", "Nomination approved."));
        }
        JsonObject next = null;
        for (JsonObject u : users.values()) {
            next = u.get("pk").getAsString().equals(form.get("reviewer")) && u.get("organization").equals(user.get("organization"))
                    && !u.get("pk").equals(user.get("pk")) && !u.get("pk").equals(nomination.get("nominated_user")) ? u : next;
        }
        if (next == null) {
            return new Reply(400, obj("reviewer", List.of("Select the next reviewer.")));
        }
        nomination.addProperty("nomination_status", "Pending L" + (level + 1));
        nomination.add("reviewer", next.get("pk"));
        return new Reply(200, obj("detail", "Nomination sent to the next reviewer."));
    }

    /** A nomination's status, as the server keeps it. */
    public synchronized String nominationStatus(int id) {
        for (JsonElement e : seed.getAsJsonArray("nominations")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return str(e.getAsJsonObject(), "nomination_status");
            }
        }
        return null;
    }

    /** Whether the user has nominated in the category. */
    private boolean nominationsOf(JsonObject user, int categoryId) {
        for (JsonElement e : seed.getAsJsonArray("nominations")) {
            if (Boolean.TRUE.equals(nominationOfType(e.getAsJsonObject(), user, "my_nominations", categoryId))) {
                return true;
            }
        }
        return false;
    }

    /** The user a nomination names. */
    private JsonObject nominee(JsonObject nomination) {
        JsonObject nominee = null;
        for (JsonObject u : users.values()) {
            if (u.get("pk").getAsInt() == nomination.get("nominated_user").getAsInt()) {
                nominee = u;
            }
        }
        return nominee;
    }

    /** Each question of the category that the nomination answers, with its answers (a document's with its own supporting_doc). */
    private JsonArray nominationQuestions(JsonObject nomination, int categoryId, String supportingDoc) {
        JsonArray questions = new JsonArray();
        for (JsonElement q : seed.getAsJsonArray("nomination_questions")) {
            JsonObject question = q.getAsJsonObject();
            if (question.get("category").getAsInt() != categoryId) {
                continue;
            }
            JsonArray answers = new JsonArray();
            for (JsonElement a : nomination.getAsJsonArray("answers")) {
                if (a.getAsJsonObject().get("question").getAsInt() == question.get("pk").getAsInt()) {
                    answers.add(obj("question", question.get("question_lable"),
                            "answer", a.getAsJsonObject().get("answer"), "supporting_doc",
                            a.getAsJsonObject().has("supporting_doc") ? a.getAsJsonObject().get("supporting_doc") : supportingDoc));
                }
            }
            if (answers.size() == 0) {
                continue;
            }
            questions.add(obj("pk", question.get("pk"), "question_lable", question.get("question_lable"),
                    "question_type", question.get("question_type"), "answer", answers));
        }
        return questions;
    }
}
