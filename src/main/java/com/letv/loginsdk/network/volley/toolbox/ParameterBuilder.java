package com.letv.loginsdk.network.volley.toolbox;

import org.apache.http.message.BasicNameValuePair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class ParameterBuilder {

    /**
     * baseUrl plus the pairs as a query in list order, names and values URL-encoded (UTF-8), a
     * null value as "". A base ending in "?" or "&" is continued as is.
     */
    public static String getQueryUrl(List<BasicNameValuePair> params, String baseUrl) {
        StringBuilder url = new StringBuilder(baseUrl);
        if (params == null || params.isEmpty()) {
            return url.toString();
        }
        if (!baseUrl.endsWith("?") && !baseUrl.endsWith("&")) {
            url.append(baseUrl.contains("?") ? '&' : '?');
        }
        boolean first = true;
        for (BasicNameValuePair pair : params) {
            if (!first) {
                url.append('&');
            }
            first = false;
            url.append(encode(pair.getName())).append('=').append(encode(pair.getValue()));
        }
        return url.toString();
    }

    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
