/*
 * Cache that keeps nothing: get answers null, so the cache step reports ERROR, and add drops the
 * body.
 */
package com.letv.loginsdk.network.volley.toolbox;

import com.letv.loginsdk.network.volley.VolleyCache;
import com.letv.loginsdk.network.volley.VolleyRequest;

public class VolleyNoCache implements VolleyCache {

    @Override
    public String get(VolleyRequest<?> request) {
        return null;
    }

    @Override
    public void add(VolleyRequest<?> request, String body) {
    }
}
