// Stand-in for the LePay SDK class com.letv.lepaysdk.utils.NetworkUtils (missing from the
// project's partial copy of that SDK). The address only goes into the unpaid stand-in's params.
package com.letv.lepaysdk.utils;

import android.content.Context;

public class NetworkUtils {

    public static String getLocalIpAddress(Context context) {
        return "127.0.0.1";
    }
}
