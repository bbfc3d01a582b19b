// Stand-in for the Umeng push SDK (com.umeng.message, not served by any registry): no push service is reached.
// Whether push is on is kept in the app's preferences, so the settings switch keeps its state; the alias and
// tags are kept in memory. The register callbacks are called on the main thread with this device's token.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.tag.TagManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PushAgent {
    private static final String PREFS = "umeng_push_standin";
    private static final String KEY_ENABLED = "enabled";
    private static final String KEY_TOKEN = "device_token";
    private static PushAgent instance;

    private final SharedPreferences prefs;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TagManager tagManager = new TagManager();
    private final Map<String, String> aliases = new HashMap<String, String>();

    private PushAgent(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public boolean isRegistered() {
        return prefs.getBoolean(KEY_ENABLED, false);
    }

    public void enable(final IUmengRegisterCallback callback) {
        prefs.edit().putBoolean(KEY_ENABLED, true).apply();
        final String token = getDeviceToken();
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onRegistered(token);
                }
            });
        }
    }

    public void disable(final IUmengUnregisterCallback callback) {
        prefs.edit().putBoolean(KEY_ENABLED, false).apply();
        final String token = getDeviceToken();
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onUnregistered(token);
                }
            });
        }
    }

    /**
     * Binds the alias of the given type to this device; true when it was bound.
     */
    public synchronized boolean addAlias(String alias, String type) throws Exception {
        aliases.put(type, alias);
        return true;
    }

    /**
     * Removes the alias of the given type; true when that alias was bound.
     */
    public synchronized boolean removeAlias(String alias, String type) throws Exception {
        if (alias != null && alias.equals(aliases.get(type))) {
            aliases.remove(type);
            return true;
        }
        return false;
    }

    public TagManager getTagManager() {
        return tagManager;
    }

    private synchronized String getDeviceToken() {
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
        return token;
    }
}
