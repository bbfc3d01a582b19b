// Stand-in for Fresco's SimpleDraweeView (com.facebook.fresco:drawee): an ImageView that loads its URI through
// universal-image-loader (when that loader is initialised). The drawable it starts with (android:src) is the
// placeholder shown while loading and for an empty URI; the hierarchy's failure image is shown when loading fails.
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SimpleDraweeView extends ImageView {
    private final GenericDraweeHierarchy mHierarchy = new GenericDraweeHierarchy();
    private Drawable mPlaceholder;
    private float mAspectRatio = 0;

    public SimpleDraweeView(Context context) {
        super(context);
        mPlaceholder = getDrawable();
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPlaceholder = getDrawable();
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPlaceholder = getDrawable();
    }

    public GenericDraweeHierarchy getHierarchy() {
        return mHierarchy;
    }

    /**
     * Width divided by height; the height follows the measured width.
     */
    public void setAspectRatio(float aspectRatio) {
        if (aspectRatio == mAspectRatio) {
            return;
        }
        mAspectRatio = aspectRatio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mAspectRatio > 0 && getMeasuredWidth() > 0
                && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() / mAspectRatio + 0.5f));
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        ImageLoader loader = ImageLoader.getInstance();
        String uriString = uri == null ? "" : uri.toString();
        if (loader.isInited()) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(mPlaceholder)
                    .showImageForEmptyUri(mPlaceholder)
                    .showImageOnFail(mHierarchy.getFailureImage() != null ? mHierarchy.getFailureImage() : mPlaceholder)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
            loader.displayImage(uriString, this, options);
        } else {
            setImageDrawable(mPlaceholder);
        }
    }

    public void setImageURI(String uriString) {
        setImageURI(uriString == null ? null : Uri.parse(uriString));
    }
}
