/*
 * Shows product HTML in a WebView under two radio tabs, product info and service. The owner passes
 * the markup through setWebUrl and setServiceUrl; setWebUrl also selects the info tab once the
 * views exist. onCheckedChanged loads the string of the checked tab into the WebView as HTML data
 * and logs an event for that tab.
 */
package com.selvavo.business.product.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.selvavo.R;
import com.selvavo.business.baseClass.fragment.BaseFragment;
import com.selvavo.utils.EventUtils;

public class ProductWebFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup mRadiogroup;
    private WebView mWebview;
    private PullToRefreshScrollView mScrollView;

    /**
     * Holds HTML markup rather than an address; it is passed to loadDataWithBaseURL as page
     * content.
     */
    private String webUrl;
    private String serviceUrl;

    @Override
    public View setChildLayoutRes(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.include_web_view, null);
    }

    @Override
    public void initView(Bundle savedInstanceState, View mRootView) {

        mWebview = (WebView) findView(R.id.include_web_view);
        mScrollView = (PullToRefreshScrollView) findView(R.id.product_detail_scroll_1);

        // Pulling on the scroll view is turned off; it only provides scrolling around the web
        // view.
        mScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        mRadiogroup = (RadioGroup) findView(R.id.include_radio_group);

        mRadiogroup.setOnCheckedChangeListener(this);


        EventUtils.eventLog(getActivity(), "WJW098");
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The group's checked id is used instead of the checkedId argument, which matters when
        // setWebUrl calls this directly.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.include_product_info:
                // Only markup containing an img tag is loaded; otherwise the web view keeps
                // whatever it showed before.
                if (!TextUtils.isEmpty(webUrl) && webUrl.contains("<img")) {
                    mWebview.getSettings().setUseWideViewPort(true);
                    mWebview.getSettings().setLoadWithOverviewMode(true);
                    // With a null base URL, WebView uses about:blank as the base, so relative
                    // links and images in the markup do not resolve.
                    mWebview.loadDataWithBaseURL(null, webUrl, "text/html", "UTF-8", null);
                }

                EventUtils.eventLog(getActivity(), "WJW098");
                break;
            case R.id.include_product_serivce:
                mWebview.getSettings().setUseWideViewPort(true);
                mWebview.getSettings().setLoadWithOverviewMode(true);
                // The service markup is loaded without the img check that the info tab applies.
                mWebview.loadDataWithBaseURL(null, serviceUrl, "text/html", "UTF-8", null);

                EventUtils.eventLog(getActivity(), "WJW099");
                break;
            default:
                break;
        }
    }

    /**
     * Checking the info button fires onCheckedChanged, which loads the new HTML; with the button
     * already checked, only a changed HTML is loaded (the pager calls this on every scroll step).
     * Before initView the radio group is null, so the value is only stored.
     */
    public void setWebUrl(String webUrl) {
        boolean changed = !TextUtils.equals(this.webUrl, webUrl);
        this.webUrl = webUrl;
        if (mRadiogroup != null) {
            if (mRadiogroup.getCheckedRadioButtonId() != R.id.include_product_info) {
                mRadiogroup.check(R.id.include_product_info);
            } else if (changed) {
                onCheckedChanged(mRadiogroup, R.id.include_product_info);
            }
        }
    }

    public void setServiceUrl(String serviceUrl) {
        // Only stored; it is shown the next time the service tab is checked.
        this.serviceUrl = serviceUrl;
    }
}
