/*
 * Hosts the home screen: a pull-to-refresh web view showing a remote home page, a search bar, a
 * scan button and three server-chosen ads. onCreate fires three ad queries whose asynchronous
 * results fill a promo picture, a side pop-up and a once-a-day notice. initView wires the views,
 * then applies web settings, scroll and refresh listeners, and loads the page. Links tapped inside
 * the page go through MyClient, which keeps the home page in place, hands hybrid analytics calls
 * to UMHybrid and passes every other URL to UrlParser. The pop-up field is shared across the
 * lifecycle: onResume shows it again and onStop dismisses it.
 */
package com.selvavo.business.index.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseWebActivity;
import com.selvavo.business.baseClass.fragment.BaseFragment;
import com.selvavo.business.discover.activity.ScanLabelWayActivity;
import com.selvavo.business.index.activity.SearchActivity;
import com.selvavo.business.index.beans.AdBean;
import com.selvavo.business.index.model.UrlParser;
import com.selvavo.utils.CollectionUtil;
import com.selvavo.utils.DeviceUtils;
import com.selvavo.utils.EventUtils;
import com.selvavo.utils.LePreferences;
import com.selvavo.utils.LogCat;
import com.selvavo.utils.UMHybrid;
import com.selvavo.utils.net.OnRequestListener;
import com.selvavo.utils.net.VolleyHelper;
import com.selvavo.widget.ADPop;
import com.selvavo.widget.NoticePop;
import com.selvavo.widget.RefreshableView;

import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag on tipsPic holds a Boolean flag meaning "a promo ad was loaded"; the scroll listener
 * only toggles views when it is true.
 */
public class WebIndexFragment extends BaseFragment {
    private RefreshableView web;
    private SimpleDraweeView tipsPic;
    private LePreferences mPreferences;
    /**
     * TIPS, POP and DIALOG are sent as the space_id request value, so each one selects which ad
     * slot the server returns and which branch of initDate handles it.
     */
    private static final int TIPS = 0x148;
    private static final int POP = 0x149;
    private static final int DIALOG = 0x13e;
    private ADPop pop;
    private NoticePop noticePop;
    private ImageView scanBnt;
    private ImageView indexIcon;
    private TextView searchTv;
    private RelativeLayout searchLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three requests are asynchronous, so their callbacks run later and each one checks
        // that the fragment still has an activity before touching views.
        initDate(TIPS);
        initDate(POP);
        initDate(DIALOG);
    }

    @Override
    public View setChildLayoutRes(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_web_index, null);
    }

    @Override
    public void initView(Bundle savedInstanceState, View mRootView) {
        mPreferences = LePreferences.getInstance(getActivity());
        scanBnt = (ImageView) findView(R.id.scan);
        indexIcon = (ImageView) findView(R.id.icon_le);
        web = (RefreshableView) findView(R.id.wang_jiu_web);
        web.setVisibility(View.VISIBLE);
        tipsPic = (SimpleDraweeView) findView(R.id.promotion_pic);
        searchTv = (TextView) findView(R.id.index_search_tv);
        searchLayout = (RelativeLayout) findView(R.id.index_search_layout);

        searchLayout.setOnClickListener(this);
        scanBnt.setOnClickListener(this);
        try {
            // The default search hint comes from the online config parameter "SearchDefault",
            // parsed as JSON; its "key" field is shown after a leading space.
            JSONObject ob=new JSONObject(OnlineConfigAgent.getInstance().getConfigParams(getActivity(), "SearchDefault"));
            searchTv.setText(" " + ob.getString("key"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Starts with no promo loaded, so scrolling leaves the scan button and icon visible until
        // a TIPS ad arrives.
        tipsPic.setTag(false);
        indexIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://vipwebchat.tq.cn/sendmain.jsp?admiuin=YOUR_ADMIUIN%3Cype=0&action=acd&tag=&ltype=&rand=&iscallback=0&agentid=&type_code=123&RQF=1&RQC=1&page_templete_id=53203&is_message_sms=0&is_send_mail=1&style=2&page=&localurl=&spage=&nocache=0.5655992659034548";
                Intent in = new Intent(getActivity(), BaseWebActivity.class);
                in.putExtra("title", "客服");
                in.putExtra("url", url);
                startActivity(in);
            }
        });
        // Settings and the WebViewClient are applied before updateUrl, so the first load already
        // uses the custom user agent and link handling.
        initWebViewSettings();
        initScrollView();
        updateUrl();

    }

    @Override
    public void onClick(View view) {
        // Only the scan button and search bar are handled here; any other clicked view falls
        // through to the base fragment.
        switch (view.getId()) {
            case R.id.scan:
                Intent CaptureIntent = new Intent(getActivity(), ScanLabelWayActivity.class);
                startActivity(CaptureIntent);
                EventUtils.eventLog(getActivity(),"WJW012");
                break;
            case R.id.index_search_layout:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                // Must run after startActivity so the slide animation applies to this transition.
                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
               EventUtils.eventLog(getActivity(),"WJW011");
                break;
            default:
                super.onClick(view);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Turns off automatic activity duration tracking; the only page event this fragment
        // reports is the manual onPageStart in MyClient.
        MobclickAgent.openActivityDurationTrack(false);
        // Sets the session continuation interval to one second.
        MobclickAgent.setSessionContinueMillis(1000);// 设置时间间隔
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
        // Re-shows an ad pop-up that survived onStop's dismiss, unless the user has cancelled it;
        // pop stays null when no POP ad came back.
        if (pop != null && !pop.isCancel()) {
            // Measuring with UNSPECIFIED specs gives the content its natural size before
            // placement.
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            pop.getContentView().measure(w, h);
            LogCat.e("popuwindow w = " + pop.getContentView().getMeasuredWidth() + " ; h = " + pop.getContentView().getMeasuredHeight());
            // Pins the pop-up to the right screen edge and centres it vertically; for a 1080x1920
            // screen and 200x400 content, showX = 880 and showY = 960 - 200 = 760.
            int showX = DeviceUtils.getScreenWidth(getActivity()) - pop.getContentView().getMeasuredWidth();
            int showY = DeviceUtils.getScreenHeight(getActivity()) / 2 - pop.getContentView().getMeasuredHeight() / 2;
            pop.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, showX, showY);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    private void initScrollView() {
        web.setScrollListener(new RefreshableView.ScrollListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // The tag is read as a Boolean; it is false until a TIPS ad loads.
                boolean show = (boolean) tipsPic.getTag();
                if (show) {
                    // Once the page is scrolled more than 150 pixels the promo picture replaces
                    // the scan button and icon; scrolling back to 150 or less swaps them again.
                    if (t > 150) {//t是web的的scroll
                        tipsPic.setVisibility(View.VISIBLE);
                        scanBnt.setVisibility(View.GONE);
                        indexIcon.setVisibility(View.GONE);
                    } else {
                        tipsPic.setVisibility(View.GONE);
                        scanBnt.setVisibility(View.VISIBLE);
                        indexIcon.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        web.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the page and ends the refresh state at once, without waiting for the
                // load to finish.
                updateUrl();
                web.finishRefreshing();
            }
        }, 0);

    }

    private void updateUrl() {
        // Cookies are synced for the page's address before loading so the page request carries the
        // app's session cookies.
        if (!TextUtils.isEmpty("http://m.wine.example/activity/mobile/index_app.html")) {
            CollectionUtil.synCookies(getActivity(), "http://m.wine.example/activity/mobile/index_app.html");
            web.getWebView().loadUrl("http://m.wine.example/activity/mobile/index_app.html");
        }
    }

    /**
     * Posts the slot id and expects a list of AdBean; only the list callback does work and only
     * the first ad of a non-empty list is used.
     */
    private void initDate(final int id) {
        final HashMap<String, String> pa = new HashMap<>();
        pa.put("space_id", String.valueOf(id));
        VolleyHelper.postJson(pa, "http://webapi.wine.example/api/board/query/space.json", AdBean.class, new OnRequestListener<AdBean>() {
            @Override
            public void onSuccess(AdBean bean, int status, String message) {

            }

            @Override
            public void onSuccess(final ArrayList<AdBean> beans, int status, String message) {
                // An empty result or a detached fragment leaves the screen unchanged.
                if (CollectionUtil.notEmpty(beans) && getActivity() != null) {
                    switch (id) {
                        case TIPS:
                            // Setting the tag lets the scroll listener start swapping the promo
                            // picture in.
                            tipsPic.setTag(true);
                            tipsPic.setImageURI(Uri.parse("http://img1.wine.example/" + beans.get(0).getAd_source_imgpath() + "!380x230"));
                            tipsPic.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The click logs the ad address with its slot id before
                                    // UrlParser opens it with an empty title.
                                    String url = beans.get(0).getAd_source_url();
                                    HashMap<String, String> map = new HashMap<String, String>();
                                     map.put("space_id","328");
                                     map.put("url",url);
                                    EventUtils.eventLog(getActivity(), "WJW029", map);
                                    UrlParser.parseUrl(getActivity(), url, "");
                                }
                            });
                            break;
                        case POP:
                            // The pop-up is shown right away with the same right-edge, vertically
                            // centred placement that onResume uses, and kept in pop so later
                            // resumes can show it again.
                            pop = new ADPop(getActivity());
                            pop.showImage(beans.get(0).getAd_source_imgpath(), "329");
                            pop.jumpUrl(beans.get(0).getAd_source_url());
                            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                            pop.getContentView().measure(w, h);
                            LogCat.e("popuwindow w = " + pop.getContentView().getMeasuredWidth() + " ; h = " + pop.getContentView().getMeasuredHeight());
                            int showX = DeviceUtils.getScreenWidth(getActivity()) - pop.getContentView().getMeasuredWidth();
                            int showY = DeviceUtils.getScreenHeight(getActivity()) / 2 - pop.getContentView().getMeasuredHeight() / 2;
                            pop.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, showX, showY);
                            break;
                        case DIALOG:
                            // Builds a day key year*10000 + month*100 + day with Calendar's
                            // zero-based month; for year Y, month index 2 and day 5 it is Y*10000
                            // + 205, and the key only grows as days pass.
                            Calendar calendar = Calendar.getInstance();
                            int year = calendar.get(Calendar.YEAR);
                            int month = calendar.get(Calendar.MONTH);
                            int day = calendar.get(Calendar.DAY_OF_MONTH);
                            long time = year * 10000 + month * 100 + day;
                            long saveTime = LePreferences.getInstance(getActivity()).getLongValue("show_time");
                            // The notice shows at most once per day key: the stored "show_time" is
                            // replaced with today's key before the pop-up is shown, so a second
                            // query the same day finds time equal to saveTime and skips it.
                            if (time > saveTime) {
                                noticePop = new NoticePop(getActivity());
                                LePreferences.getInstance(getActivity()).addCookie("show_time", time);
                                final AdBean ad = beans.get(0);
                                noticePop.showImage(ad.getAd_source_imgpath());
                                noticePop.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                                noticePop.setClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        HashMap<String, String> map = new HashMap<>();
                                        map.put("url", ad.getAd_source_url());
                                        EventUtils.eventLog(getActivity(),"WJW026",map);
                                        // A non-empty description is shown as a toast instead of
                                        // navigating; only without a description and with a
                                        // non-empty URL is the link opened, and the notice is
                                        // dismissed in every case.
                                        if (!TextUtils.isEmpty(ad.getAd_source_description())) {
                                            showToastMessage(ad.getAd_source_description());
                                        } else if (TextUtils.isEmpty(ad.getAd_source_description()) && !TextUtils.isEmpty(ad.getAd_source_url())) {
                                            UrlParser.parseUrl(getActivity(), ad.getAd_source_url(), ad.getAd_source_title());
                                        }
                                        noticePop.dismiss();
                                    }
                                });
                            }
                            break;
                    }
                }
            }

            @Override
            public void onSuccess(String result, int status, String message) {

            }

            @Override
            public void onFailed(int status, String volleyError) {

            }
        });
    }

    private void initWebViewSettings() {
        String ua = web.getWebView().getSettings().getUserAgentString();
        // Appends the platform and app version to the default user agent, so the loaded page can
        // tell it runs inside this app.
        web.getWebView().getSettings().setUserAgentString(ua + "; from:android ; from/android; appversion:" + DeviceUtils.getAppVersionName(getActivity()));
        web.getWebView().getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        web.getWebView().getSettings().setAllowFileAccess(true);
        // JavaScript, DOM storage and databases are enabled for the page's scripts, including the
        // setWebViewFlag call made in onPageFinished.
        web.getWebView().getSettings().setJavaScriptEnabled(true);
        web.getWebView().getSettings().setAppCacheEnabled(true);
        web.getWebView().getSettings().setDomStorageEnabled(true);
        web.getWebView().getSettings().setDatabaseEnabled(true);
        // 设置是否使用屏幕宽度 true:使用  false:不使用
        web.getWebView().getSettings().setLoadWithOverviewMode(true);
        // With overview mode this lays the page out at its declared viewport width and zooms it to
        // fit the screen.
        web.getWebView().getSettings().setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        }
        // Hardware layers are used from API 19 on and software layers below it.
        if (Build.VERSION.SDK_INT >= 19) {
            web.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            web.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // LOAD_NO_CACHE plus clearing the in-memory cache (false keeps disk files) makes each load
        // and refresh fetch the page from the network.
        web.getWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        web.getWebView().setWebViewClient(new MyClient());
        web.getWebView().clearCache(false);
    }


    /**
     * Both timestamps are written by MyClient's page callbacks and only used for the load-time log
     * line.
     */
    private long startTime;
    private long endTime;

    public class MyClient extends WebViewClient {

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogCat.e("WebViewClient shouldOverrideUrlLoading ... url = " + url);
            // Addresses ending in "ndex_app.html", such as the home page loaded by updateUrl, are
            // loaded again in this same view.
            if (url.endsWith("ndex_app.html")) {
                view.loadUrl(url);
            } else if (url.startsWith("umeng")) {
                try {
                    LogCat.e("UMHybrid", "shouldOverrideUrlLoading url:" + url);
                    // URLs starting with "umeng" are URL-decoded as UTF-8 and run by UMHybrid
                    // against this view; any failure is only printed.
                    String decodedURL = URLDecoder.decode(url, "UTF-8");
                    UMHybrid.getInstance(getActivity()).execute(decodedURL, view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Every other address leaves the web view and is routed by UrlParser with an empty
                // title.
                UrlParser.parseUrlWithMain(getActivity(), url, "");
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            startTime = System.currentTimeMillis();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            endTime = System.currentTimeMillis();
            // Calls the page's JavaScript function setWebViewFlag after each page finishes
            // loading.
            view.loadUrl("javascript:setWebViewFlag()");
            // Only addresses ending in "/index.html" are reported to analytics as the "index.html"
            // page.
            if (url != null && url.endsWith("/index.html")) {
                MobclickAgent.onPageStart("index.html");
            }
            LogCat.e("should url 用时 ＝ " + (endTime - startTime));
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // the default handling cancels the load on certificate errors
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }
    }

    private WebResourceResponse getUtf8EncodedCssWebResourceResponse(String mime, InputStream data ){
        // Wraps a stream as a web response of the given MIME type with UTF-8 as its encoding.
        return new WebResourceResponse(mime, "UTF-8", data);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (pop != null) {
            // Dismisses without clearing pop, so onResume can show the same pop-up again unless it
            // was cancelled.
            pop.dismiss();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
