// Stand-in for the Umeng feedback SDK's conversation (com.umeng.fb, not served by any registry): the messages the
// user sent under one id, kept in memory for the life of the process (there is no feedback server to reply).
package com.umeng.fb.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Conversation {
    private static final Map<String, Conversation> conversations = new HashMap<String, Conversation>();

    private final String id;
    private final List<String> messages = new ArrayList<String>();

    public interface OnChangeListener {
        void onChange();
    }

    private Conversation(String id) {
        this.id = id;
    }

    /**
     * The conversation with this id, made when there is none yet.
     */
    public static Conversation newInstance(Context context, String id) {
        synchronized (conversations) {
            Conversation conversation = conversations.get(id);
            if (conversation == null) {
                conversation = new Conversation(id);
                conversations.put(id, conversation);
            }
            return conversation;
        }
    }

    /**
     * The conversation with this id, or null when there is none.
     */
    public static Conversation find(String id) {
        synchronized (conversations) {
            return conversations.get(id);
        }
    }

    public String getId() {
        return id;
    }

    public synchronized List<String> getMessages() {
        return new ArrayList<String>(messages);
    }

    public synchronized void addUserReply(String text) {
        messages.add(text);
    }
}
