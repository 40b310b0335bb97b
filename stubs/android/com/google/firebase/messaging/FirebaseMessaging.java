/*
 * Stand-in for Firebase Cloud Messaging (a push service, not rebuilt here): the served library
 * needs a Firebase project and Google's servers to hand out a token, neither of which this build
 * has. Only the members this app calls: getInstance() and getToken().
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    /**
     * New each process; a real FCM token survives restarts.
     */
    private final String token = UUID.randomUUID().toString().replace("-", "");

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /**
     * This install's push token, the same for every call in one process.
     */
    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
