/*
 * Sends a product search request with an optional keyword and an optional eb_id. Only the
 * non-empty values are passed as query parameters to a JSON request whose response is parsed as
 * SearchBean and handed to the listener built in the two-argument overload.
 */
package com.selvavo.business.index.model;

import android.text.TextUtils;

import com.selvavo.business.index.beans.SearchBean;
import com.selvavo.utils.net.OnRequestListener;
import com.selvavo.utils.net.VolleyHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchModel {

    /**
     * Passes an empty keyword, so the request carries only eb_id, or no parameters at all when
     * eb_id is also empty.
     */
    public static void searchKeywords(String eb_id) {
        searchKeywords("", eb_id);
    }

    public static void searchKeywords(String keyword, String eb_id) {
        HashMap<String, String> params = new HashMap<String, String>();
        // TextUtils.isEmpty treats null and "" alike, so either one leaves the key out of the map
        // rather than sending an empty value.
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        if (!TextUtils.isEmpty(eb_id)) {
            params.put("eb_id", eb_id);
        }

        VolleyHelper.getJson(params, "http://so.store.example/product/select?", SearchBean.class, new OnRequestListener<SearchBean>() {
            @Override
            public void onSuccess(SearchBean searchBean, int code, String msg) {
            }

            @Override
            public void onSuccess(String result, int code, String msg) {
            }

            @Override
            public void onSuccess(ArrayList<SearchBean> searchBeans, int code, String msg) {
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }
}
