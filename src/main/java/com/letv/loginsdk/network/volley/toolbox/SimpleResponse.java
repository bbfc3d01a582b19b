/*
 * Callback base with empty response steps, so a subclass overrides only what it needs. The one
 * default behaviour is logging errors.
 */
package com.letv.loginsdk.network.volley.toolbox;

import com.letv.loginsdk.bean.DataHull;
import com.letv.loginsdk.network.volley.VolleyRequest;
import com.letv.loginsdk.network.volley.VolleyResponse;
import com.letv.loginsdk.utils.LogInfo;

/**
 * A request's callback; override the steps you need.
 */
public class SimpleResponse<T> {

    public void onNetworkResponse(VolleyRequest<T> request, T result, DataHull hull, VolleyResponse.NetworkResponseState state) {
    }

    public void onCacheResponse(VolleyRequest<T> request, T result, DataHull hull, VolleyResponse.CacheResponseState state) {
    }

    public void onErrorReport(VolleyRequest<T> request, String errorInfo) {
        // Logs the request URL followed by the error text, with just the error text when the
        // request is null.
        LogInfo.log("LoginSdkRequest", (request != null ? request.getUrl() : "") + " " + errorInfo);
    }
}
