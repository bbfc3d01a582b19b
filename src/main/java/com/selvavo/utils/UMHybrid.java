/*
 * Parses a "umeng:" link from a web page into a function name and a JSON argument string and, for
 * onEvent, passes the event id and its attributes to MobclickAgent. One lazily created instance
 * holds the application context, so every event is recorded against that context whichever screen
 * hands in the link. Bad or missing JSON is caught and logged with the whole url rather than
 * thrown to the caller.
 */
package com.selvavo.utils;

import android.content.Context;
import android.webkit.WebView;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Analytics calls made by a web page through "umeng:&lt;function&gt;:&lt;json arguments&gt;" links.
 * Only onEvent is carried out ({"eventId":..., "attributes":{...}}); other functions are logged.
 */
public class UMHybrid {
    private static UMHybrid instance;
    private Context context;

    private UMHybrid(Context context) {
        // Keeping the application context rather than the passed screen lets the singleton outlive
        // the screen that first asked for it.
        this.context = context.getApplicationContext();
    }

    public static synchronized UMHybrid getInstance(Context context) {
        if (instance == null) {
            instance = new UMHybrid(context);
        }
        return instance;
    }

    public void execute(String url, WebView webView) {
        if (url == null || !url.startsWith("umeng:")) {
            return;
        }
        String rest = url.substring("umeng:".length());
        // Only the first colon splits, so colons inside the JSON stay intact:
        // "umeng:onEvent:{"eventId":"buy"}" gives function "onEvent" and args {"eventId":"buy"};
        // with no colon the args are empty.
        int colon = rest.indexOf(':');
        String function = colon < 0 ? rest : rest.substring(0, colon);
        String args = colon < 0 ? "" : rest.substring(colon + 1);
        try {
            if ("onEvent".equals(function)) {
                // Empty args make this constructor throw, which lands in the catch below.
                JSONObject json = new JSONObject(args);
                // A missing eventId reads as "".
                String eventId = json.optString("eventId");
                JSONObject attributes = json.optJSONObject("attributes");
                if (attributes == null) {
                    MobclickAgent.onEvent(context, eventId);
                } else {
                    HashMap<String, String> map = new HashMap<String, String>();
                    Iterator<String> keys = attributes.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // Every attribute value is turned into text, so numbers and booleans
                        // arrive as strings.
                        map.put(key, attributes.optString(key));
                    }
                    MobclickAgent.onEvent(context, eventId, map);
                }
            } else {
                LogCat.e("UMHybrid", "not handled: " + function);
            }
        } catch (Exception e) {
            LogCat.e(UMHybrid.class, url, e);
        }
    }
}
