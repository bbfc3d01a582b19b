// Stand-in for the Umeng feedback SDK (com.umeng.fb, not served by any registry): no feedback server is reached.
// Conversations live in memory (model.Conversation); the user's contact details are kept in the app's preferences.
package com.umeng.fb;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public class FeedbackAgent {
    private static final String PREFS = "umeng_feedback_standin";
    private static final String KEY_CONTACT = "contact";
    private static final String KEY_DEFAULT_CONVERSATION = "default_conversation";

    private final Context context;
    private final SharedPreferences prefs;

    public FeedbackAgent(Context context) {
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * This device's own conversation, made on first use.
     */
    public Conversation getDefaultConversation() {
        String id = prefs.getString(KEY_DEFAULT_CONVERSATION, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_DEFAULT_CONVERSATION, id).apply();
        }
        Conversation conversation = Conversation.find(id);
        return conversation != null ? conversation : Conversation.newInstance(context, id);
    }

    /**
     * The conversation with this id, or null when there is none.
     */
    public Conversation getConversationById(String id) {
        return Conversation.find(id);
    }

    /**
     * The stored user info; its contact map is null until one was saved.
     */
    public UserInfo getUserInfo() {
        UserInfo userInfo = new UserInfo();
        String json = prefs.getString(KEY_CONTACT, null);
        if (json != null) {
            try {
                JSONObject object = new JSONObject(json);
                Map<String, String> contact = new HashMap<String, String>();
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    contact.put(key, object.optString(key));
                }
                userInfo.setContact(contact);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        Map<String, String> contact = userInfo == null ? null : userInfo.getContact();
        if (contact == null) {
            prefs.edit().remove(KEY_CONTACT).apply();
        } else {
            prefs.edit().putString(KEY_CONTACT, new JSONObject(contact).toString()).apply();
        }
    }

    /**
     * Sends the user info to the feedback server; with no server there is nothing to send.
     */
    public boolean updateUserInfo() {
        return true;
    }
}
