// Stand-in for the Umeng online config SDK (com.umeng.onlineconfig, not served by any registry): the parameters
// come from the class-path resource /onlineconfig.properties (stubs/umeng/resources/onlineconfig.properties,
// UTF-8) instead of Umeng's server. A key that is absent answers "", never null.
package com.umeng.onlineconfig;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class OnlineConfigAgent {
    private static final String TAG = "OnlineConfigAgent";
    private static final String RESOURCE = "/onlineconfig.properties";
    private static OnlineConfigAgent instance;

    private Properties params;

    private OnlineConfigAgent() {
    }

    public static synchronized OnlineConfigAgent getInstance() {
        if (instance == null) {
            instance = new OnlineConfigAgent();
        }
        return instance;
    }

    /**
     * Reads the parameters again from the values file.
     */
    public synchronized void updateOnlineConfig(Context context) {
        params = load();
    }

    public synchronized String getConfigParams(Context context, String key) {
        if (params == null) {
            params = load();
        }
        String value = key == null ? null : params.getProperty(key);
        return value == null ? "" : value;
    }

    private static Properties load() {
        Properties properties = new Properties();
        InputStream in = OnlineConfigAgent.class.getResourceAsStream(RESOURCE);
        if (in == null) {
            Log.w(TAG, RESOURCE + " is not on the class path: every parameter is empty");
            return properties;
        }
        try {
            properties.load(new InputStreamReader(in, "UTF-8"));
        } catch (Exception e) {
            Log.w(TAG, "can't read " + RESOURCE, e);
        } finally {
            try {
                in.close();
            } catch (Exception ignored) {
            }
        }
        return properties;
    }
}
