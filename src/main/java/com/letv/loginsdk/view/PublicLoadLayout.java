package com.letv.loginsdk.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.letv.loginsdk.R;

/**
 * A page with a loading cover (layout public_loading_layout) over its content.
 */
public class PublicLoadLayout extends FrameLayout {

    private View mContent;
    private View mLoadingView;

    public PublicLoadLayout(Context context) {
        super(context);
    }

    /** the page's layout inside a PublicLoadLayout, to hand to setContentView */
    public static PublicLoadLayout createPage(Activity activity, int layoutId) {
        PublicLoadLayout layout = new PublicLoadLayout(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        layout.mContent = inflater.inflate(layoutId, layout, false);
        layout.addView(layout.mContent);
        layout.mLoadingView = inflater.inflate(R.layout.public_loading_layout, layout, false);
        layout.mLoadingView.setVisibility(View.GONE);
        // the cover takes the touches meant for the page below it
        layout.mLoadingView.setClickable(true);
        layout.addView(layout.mLoadingView);
        return layout;
    }

    /**
     * Shows the loading cover; overContent true keeps the page visible beneath it, false hides the
     * page until finish().
     */
    public void loading(boolean overContent) {
        mContent.setVisibility(overContent ? View.VISIBLE : View.INVISIBLE);
        mLoadingView.setVisibility(View.VISIBLE);
    }

    /** removes the cover and shows the page */
    public void finish() {
        mLoadingView.setVisibility(View.GONE);
        mContent.setVisibility(View.VISIBLE);
    }
}
