package com.letv.loginsdk.network.volley;

/**
 * Where a request keeps its last good reply (the reply body as text).
 */
public interface VolleyCache {

    /** the stored reply, or null */
    String get(VolleyRequest<?> request);

    void add(VolleyRequest<?> request, String body);
}
