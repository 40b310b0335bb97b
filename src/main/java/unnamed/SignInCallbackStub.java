package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

/**
 * Receives sign-in callbacks over a binder and dispatches them by transaction code.
 */
public abstract class SignInCallbackStub extends BinderStub implements SignInCallbacks {
    public SignInCallbackStub() {
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel parcel, Parcel parcel2, int flags) throws RemoteException {
        // Code 3 reads a connection status and then an auth result, in that order, because the
        // parcel is read sequentially.
        if (code != 3) {
            if (code == 4) {
                Status status = (Status) ParcelReader.read(parcel, Status.CREATOR);
            } else if (code != 6) {
                if (code == 7) {
                    Status status2 = (Status) ParcelReader.read(parcel, Status.CREATOR);
                    GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) ParcelReader.read(parcel, GoogleSignInAccount.CREATOR);
                } else if (code != 8) {
                    if (code != 9) {
                        // Unknown codes return false so the caller can handle them.
                        return false;
                    }
                    SessionResult sessionResult = (SessionResult) ParcelReader.read(parcel, SessionResult.CREATOR);
                } else {
                    // Only code 8 forwards its payload to onResult; codes 4, 6, 7 and 9 read their
                    // data and drop it.
                    onResult((ResultData) ParcelReader.read(parcel, ResultData.CREATOR));
                }
            } else {
                Status status3 = (Status) ParcelReader.read(parcel, Status.CREATOR);
            }
            // Every handled code writes the no-exception reply before returning true.
            parcel2.writeNoException();
            return true;
        }
        ConnectionStatus connectionStatus = (ConnectionStatus) ParcelReader.read(parcel, ConnectionStatus.CREATOR);
        AuthAccountResult authAccountResult = (AuthAccountResult) ParcelReader.read(parcel, AuthAccountResult.CREATOR);
        parcel2.writeNoException();
        return true;
    }
}
