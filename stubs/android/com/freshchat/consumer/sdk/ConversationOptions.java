// Stand-in for the Freshchat SDK (support-chat service, not rebuilt here): only the members this
// app calls. Options for showConversations; the stand-in shows no conversations, so the tags
// are only stored.
package com.freshchat.consumer.sdk;

import java.util.List;

public class ConversationOptions {

    private List<String> tags;
    private String filteredViewTitle;

    public ConversationOptions filterByTags(List<String> tags, String filteredViewTitle) {
        this.tags = tags;
        this.filteredViewTitle = filteredViewTitle;
        return this;
    }
}
