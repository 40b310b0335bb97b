/*
 * Binder stub for the ISignInCallbacks interface that dispatches incoming transactions by code.
 * Codes 3, 4, 6, 7, 8 and 9 pass the incoming parcel to zac.zaa with each expected type's CREATOR,
 * write a no-exception reply and return true. Any other code returns false, which leaves it
 * unhandled. Only code 8 passes its result on, to the subclass's onResult.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.base.zab;
import com.google.android.gms.internal.base.zac;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zag;
import com.google.android.gms.signin.internal.zak;

public abstract class SignInCallbackStub extends zab implements ResultCallback {
    public SignInCallbackStub() {
        // The descriptor string names the remote interface this stub answers for.
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    @Override
    public final boolean zaa(int code, Parcel parcel, Parcel parcel2, int flags) throws RemoteException {
        if (code != 3) {
            if (code == 4) {
                Status status = (Status) zac.zaa(parcel, Status.CREATOR);
            } else if (code != 6) {
                if (code == 7) {
                    Status status2 = (Status) zac.zaa(parcel, Status.CREATOR);
                    GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) zac.zaa(parcel, GoogleSignInAccount.CREATOR);
                } else if (code != 8) {
                    if (code != 9) {
                        return false;
                    }
                    zag sessionResult = (zag) zac.zaa(parcel, zag.CREATOR);
                } else {
                    onResult((zak) zac.zaa(parcel, zak.CREATOR));
                }
            } else {
                Status status3 = (Status) zac.zaa(parcel, Status.CREATOR);
            }
            parcel2.writeNoException();
            return true;
        }
        // Code 3 reads two values in order, a ConnectionResult and then the account result,
        // because parcel reads must follow the order the sender wrote them in.
        ConnectionResult connectionStatus = (ConnectionResult) zac.zaa(parcel, ConnectionResult.CREATOR);
        zaa authAccountResult = (zaa) zac.zaa(parcel, zaa.CREATOR);
        parcel2.writeNoException();
        return true;
    }
}
