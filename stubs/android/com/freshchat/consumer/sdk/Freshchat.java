// Stand-in for the Freshchat SDK (support-chat service, not rebuilt here): only the members this
// app calls. It keeps the chat user in memory, and showConversations only says the chat is not
// available.
package com.freshchat.consumer.sdk;

import android.content.Context;
import android.widget.Toast;

public class Freshchat {

    private static Freshchat instance;

    private FreshchatUser user = new FreshchatUser();

    private Freshchat() {
    }

    public static synchronized Freshchat getInstance(Context context) {
        if (instance == null) {
            instance = new Freshchat();
        }
        return instance;
    }

    public FreshchatUser getUser() {
        return user;
    }

    public void setUser(FreshchatUser user) {
        this.user = user;
    }

    public static void showConversations(Context context, ConversationOptions options) {
        Toast.makeText(context, "Chat is not available in this build.", Toast.LENGTH_SHORT).show();
    }
}
