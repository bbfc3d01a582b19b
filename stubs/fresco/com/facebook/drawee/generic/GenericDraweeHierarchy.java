// Stand-in for Fresco's GenericDraweeHierarchy (com.facebook.fresco:drawee): holds the failure image that a
// SimpleDraweeView shows when its image can't be loaded.
package com.facebook.drawee.generic;

import android.graphics.drawable.Drawable;

public class GenericDraweeHierarchy {
    private Drawable mFailureImage;

    public void setFailureImage(Drawable drawable) {
        mFailureImage = drawable;
    }

    public Drawable getFailureImage() {
        return mFailureImage;
    }
}
