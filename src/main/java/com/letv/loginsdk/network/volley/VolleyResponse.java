package com.letv.loginsdk.network.volley;

/**
 * The states a request reports to its SimpleResponse.
 */
public class VolleyResponse {

    public enum NetworkResponseState {
        /** the reply was parsed into a bean */
        SUCCESS,
        /** not sent: no URL or no parser */
        PRE_FAIL,
        /** not sent: the device is offline */
        NETWORK_NOT_AVAILABLE,
        /** sent, but no reply came (connection, timeout, HTTP error) */
        NETWORK_ERROR,
        /** a reply came that carries no bean (the server's error code and message are in the DataHull) */
        RESULT_ERROR,
        /** kept for callers that switch on it; not reported by this stack */
        RESULT_NOT_UPDATE
    }

    public enum CacheResponseState {
        /** the cached reply was parsed into a bean */
        SUCCESS,
        /** nothing usable in the cache */
        ERROR
    }
}
