// Stand-in for lling PhotoPicker's OtherUtils (com.lling.photopicker, not served by any registry): screen width
// and dp-to-px conversion.
package com.lling.photopicker.utils;

import android.content.Context;

public class OtherUtils {
    private OtherUtils() {
    }

    /**
     * Screen width in pixels.
     */
    public static int getWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
