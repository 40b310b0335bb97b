/*
 * Holds static client keys and builders for sign-in. Class initialization builds API from the
 * primary builder and key under the name SignIn.API.
 */
package unnamed;

import com.google.android.gms.common.api.Scope;

public final class SignInApi {

    public static final Api.ClientKey<SignInClientImpl> CLIENT_KEY = new Api.ClientKey<>();
    public static final Api.ClientKey<SignInClientImpl> SECOND_CLIENT_KEY = new Api.ClientKey<>();
    public static final Api.ClientBuilder<SignInClientImpl, SignInOptions> CLIENT_BUILDER = new SignInClientBuilder();
    public static final Api.ClientBuilder<SignInClientImpl, InternalSignInOptions> SECOND_CLIENT_BUILDER = new InternalSignInClientBuilder();
    public static final Api<SignInOptions> API;

    static {
        new Scope("profile");
        new Scope("email");
        API = new Api<>("SignIn.API", CLIENT_BUILDER, CLIENT_KEY);
        // Class initialization fails with these messages if either the second builder or the
        // second key is null.
        Preconditions.checkNotNull(SECOND_CLIENT_BUILDER, "Cannot construct an Api with a null ClientBuilder");
        Preconditions.checkNotNull(SECOND_CLIENT_KEY, "Cannot construct an Api with a null ClientKey");
    }
}
