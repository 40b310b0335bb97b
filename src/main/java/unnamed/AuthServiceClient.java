/*
 * Connects to a remote authentication service over Binder, building on RemoteServiceClient, which
 * is given this class's descriptor, start action, minimum version and extras. Construction accepts
 * only null options; anything else throws. requiresSignIn decides from the client settings whether
 * an account plus at least one scope is present. asInterface turns the bound IBinder into a
 * callable interface, either the in-process stub or a proxy.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

public final class AuthServiceClient extends RemoteServiceClient {
    public final Bundle extras;

    public AuthServiceClient(Context context, Looper looper, ClientSettings clientSettings, AuthOptions options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
        super(context, looper, 16, clientSettings, connectionCallbacks, failedListener);
        // Only null options are supported: they yield an empty extras Bundle, and any non-null
        // options throw NoSuchMethodError.
        if (options == null) {
            this.extras = new Bundle();
            return;
        }
        throw new NoSuchMethodError();
    }

    @Override
    public final Bundle getExtras() {
        return this.extras;
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.auth.api.internal.IAuthService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.auth.service.START";
    }

    @Override
    public final int getMinApkVersion() {
        return 12451000;
    }

    @Override
    public final boolean requiresSignIn() {
        ClientSettings clientSettings = this.clientSettings;
        Account account = clientSettings.account;
        // An empty or missing account name means no sign-in is needed, whatever scopes are
        // configured.
        if (!TextUtils.isEmpty(account != null ? account.name : null)) {
            Api api = AuthApis.credentialsApi;
            ClientSettings.OptionalApiSettings apiSettings = clientSettings.optionalApiSettings.get(api);
            Set scopes;
            // The required scopes are copied into a new set before the credentials API scopes are
            // added, so clientSettings.requiredScopes is not changed. For example, no required
            // scopes and one API scope gives a set of size 1, which returns true.
            if (apiSettings != null && !apiSettings.scopes.isEmpty()) {
                HashSet allScopes = new HashSet<>(clientSettings.requiredScopes);
                scopes = allScopes;
                allScopes.addAll(apiSettings.scopes);
            } else {
                scopes = clientSettings.requiredScopes;
            }
            if (!scopes.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final IInterface asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // The same descriptor string as getServiceDescriptor must be used here, or the local
        // lookup never matches.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.auth.api.internal.IAuthService");
        // An in-process stub is used directly. A cross-process binder is wrapped in a proxy that
        // marshals calls.
        if (queryLocalInterface instanceof AuthServiceStub) {
            return (AuthServiceStub) queryLocalInterface;
        }
        return new AuthServiceProxy(iBinder);
    }
}
