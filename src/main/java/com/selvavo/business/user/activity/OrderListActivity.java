/*
 * Shows the signed-in user's orders as a paged pull-to-refresh list, with a title drop-down menu
 * and an embedded web view that can cover the list. Pages of 20 are fetched through UserModel and
 * appended to one list shared with the adapter, and currentIndex is the page number each fetch
 * uses. A pull-down, a delete event or a detail-screen result resets that index and clears the
 * list before fetching again, and paging stops once the adapter holds as many rows as the server's
 * total. The back button and the title's back icon first close the web view, if open, and only
 * then finish the activity.
 */
package com.selvavo.business.user.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseTitleActivity;
import com.selvavo.business.user.adapter.UnpaidAdapter;
import com.selvavo.business.user.beans.DeleteResponse;
import com.selvavo.business.user.beans.OrderListBean;
import com.selvavo.business.user.model.UserModel;
import com.selvavo.utils.CollectionUtil;
import com.selvavo.utils.EventUtils;
import com.selvavo.utils.LePreferences;
import com.selvavo.utils.LogCat;
import com.selvavo.utils.SettingSharedPreference;
import com.selvavo.utils.annotations.NeedLogin;
import com.selvavo.utils.net.OnRequestListener;
import com.selvavo.widget.AutoPullToRefreshListView;
import com.selvavo.widget.AutoRefreshListner;
import com.selvavo.widget.ProgressWebView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 订单列表
 *
 */
@NeedLogin
public class OrderListActivity extends BaseTitleActivity implements UnpaidAdapter.ItemListener {

    /**
     * Intent extra key for a caller-chosen title; when it is absent or empty, initView falls back
     * to the default "all orders" text.
     */
    public static String ACTIVITY_TITLE = "activity_title";

    private LePreferences mPreferences;

    private AutoPullToRefreshListView mListView;

    private LinearLayout noData;
    private String mTitleText;

    private UnpaidAdapter mAdapter;
    /**
     * Backing list shared with the adapter; every add or clear here must be followed by
     * notifyDataSetChanged so the ListView matches it.
     */
    private ArrayList<OrderListBean.MYORDERSEntity> mList;

    /**
     * One-based page number for the next or current fetch; each page holds 20 orders.
     */
    private int currentIndex = 1;
    private RelativeLayout title_layout;
    private ImageView titleBack;
    private TextView titleText,all_order, rightText;
    private LinearLayout menuView;
    /**
     * True while the drop-down menu is slid open, so the title click knows whether to show or hide
     * it.
     */
    boolean show = false;

    /**
     * EventBus delivers a posted DeleteResponse here on the main thread; the list restarts from
     * page 1 with auto-loading and both pull directions re-enabled, since earlier paging may have
     * disabled them.
     */
    public void onEventMainThread(DeleteResponse resp) {
        mList.clear();
        mAdapter.notifyDataSetChanged();
        currentIndex = 1;
        mListView.setAutoRefresh(true);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        loadOrderList(currentIndex, true);
    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    public void onBackPressed() {
        backEvent();
    }

    /**
     * The EventBus registration here is paired with the unregister in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mList.clear();
        EventBus.getDefault().register(this);
        initWebView();
    }

    @Override
    public View createView(LayoutInflater inflater) {

        // Inflated with no parent, so the returned layout is attached by the base class.
        RelativeLayout orderLayout = (RelativeLayout) inflater.inflate(
                R.layout.include_list_view, null);
        return orderLayout;
    }

    @Override
    public void initView() {
        mPreferences = LePreferences.getInstance(this);
        showTitleLayout(false);
        titleHolder.setActivityTitleText("全部订单");
        titleHolder.showOrHideRight(false);
        // The extra, if present, overrides the default title text set just above.
        mTitleText = getIntent().getStringExtra(ACTIVITY_TITLE);
        titleHolder.setActivityTitleText(TextUtils.isEmpty(mTitleText) ? "全部订单"
                : mTitleText);

        mListView = (AutoPullToRefreshListView) findView(R.id.list_view);
        mListView.setAutoRefresh(true);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Set to 0 rather than 1 because loadNext increments before fetching, so a
                // pull-down asks for page 1.
                currentIndex = 0;
                mList.clear();
                mAdapter.notifyDataSetChanged();
                loadNext(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up fetches currentIndex + 1, for example page 2 after the first load.
                loadNext(true);
            }
        });

        webView = (ProgressWebView) findView(R.id.list_web_view);
        titleText = (TextView) findView(R.id.select_order);
        rightText = (TextView) findView(R.id.filter);
        title_layout = (RelativeLayout) findView(R.id.title_layout);
        title_layout.bringToFront();
        titleBack = (ImageView) findView(R.id.back);
        all_order = (TextView) findView(R.id.all_order);
        menuView = (LinearLayout) findView(R.id.menu);

        noData = (LinearLayout) findView(R.id.no_order_data);

        // Switches to the web page: the menu is closed quickly, cookies are synced for that URL
        // before loading it, and the list and filter button are hidden until backEvent restores
        // them.
        all_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMenu(300);
                CollectionUtil.synCookies(OrderListActivity.this, "https://m.shop.example/activity/chargeBack/chargeOrder.html");
                webView.loadUrl("https://m.shop.example/activity/chargeBack/chargeOrder.html");
                mListView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                rightText.setVisibility(View.INVISIBLE);
            }
        });
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backEvent();
            }
        });
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu toggles only while the list is showing; while the web view is visible
                // this click does nothing.
                if (webView.getVisibility() == View.GONE) {
                    if (!show) {
                        showMenu();
                    } else {
                        hideMenu(500);
                    }
                }

            }
        });
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(OrderListActivity.this, OrderListSelectActivity.class);
                startActivity(in);
            }
        });

        // Auto-refresh fires without a progress dialog, unlike pull gestures.
        mListView.setAutoRefreshListner(new AutoRefreshListner() {
            @Override
            public void onRefresh(AbsListView view) {
                loadNext(false);
            }
        });

        // The list and adapter are built before the first load so onSuccess has somewhere to
        // append.
        mList = new ArrayList<OrderListBean.MYORDERSEntity>();
        mAdapter = new UnpaidAdapter(this, mList, UnpaidAdapter.AdapterMode.ALL);
        mAdapter.setmItemListener(this);
        mListView.setAdapter(mAdapter);

        loadOrderList(currentIndex, true);
    }

    /**
     * Advances the page and fetches it. The posted onRefreshComplete runs on a later main-loop
     * pass, so the pull header is reset then rather than when the response arrives.
     */
    private void loadNext(boolean showDialog) {
        currentIndex++;
        loadOrderList(currentIndex, showDialog);

        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mListView.onRefreshComplete();
            }
        });
    }

    /**
     * Back first restores the list view, title text and down arrow if the web view is showing; the
     * activity finishes only when the list is already visible.
     */
    private void backEvent() {
        if (webView.getVisibility() != View.GONE) {
            mListView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            titleText.setText("全部订单");
            rightText.setVisibility(View.VISIBLE);
            Drawable nav_down = getResources().getDrawable(R.mipmap.arrow_down);
            nav_down.setBounds(0, 0, nav_down.getMinimumWidth(), nav_down.getMinimumHeight());
            titleText.setCompoundDrawables(null, null, nav_down, null);
        } else {
            finish();
        }
    }

    /**
     * Fetches one page of 20 orders and appends it to mList; showDialog is passed through to the
     * request call.
     */
    private void loadOrderList(int page,
                               final boolean showDialog) {
        UserModel.getOrderList(this,
                page,
                20,
                "",
                new OnRequestListener<OrderListBean>() {
                    @Override
                    public void onSuccess(ArrayList<OrderListBean> list, int size, String sorce) {
                        // Only the first bean in the response is read; its MYORDERS holds the page
                        // and ALLCOUNT the total.
                        if (list != null && list.size() > 0) {
                            OrderListBean tempBean = list.get(0);
                            if (tempBean.getMYORDERS() != null
                                    && tempBean.getMYORDERS().size() > 0) {
                                mList.addAll(tempBean.getMYORDERS());
                                mAdapter.notifyDataSetChanged();

                                // Stops all paging once every order is loaded. Example: with
                                // ALLCOUNT 45 the adapter holds 20, then 40, then 45, and at 45
                                // both auto-refresh and pulls are disabled.
                                if (tempBean.getALLCOUNT() <= mAdapter.getCount()) {
                                    mListView.setAutoRefresh(false);
                                    mListView.setMode(PullToRefreshBase.Mode.DISABLED);
                                }
                            } else {
                                // An empty page, whatever its number, swaps the whole list for the
                                // empty-state panel.
                                noData.setVisibility(View.VISIBLE);
                                mListView.setVisibility(View.GONE);
                            }
                        } else {
                            // A null or empty response turns off auto-loading but keeps pull
                            // gestures available.
                            mListView.setAutoRefresh(false);
                        }
                    }

                    @Override
                    public void onSuccess(OrderListBean bean, int statusCode, String sorce) {
                    }

                    @Override
                    public void onSuccess(String result, int statusCode, String sorce) {
                    }

                    @Override
                    public void onFailed(int statusCode, String error) {
                        // A later page's index is stepped back so the same page is asked for again.
                        if (currentIndex > 1) {
                            currentIndex--;
                        }
                        showToastMsg(error);
                        // After a failure both pull directions stay disabled until a delete event
                        // re-enables them.
                        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
                        mListView.onRefreshComplete();
                    }
                }, null, null, showDialog);
    }

    @Override
    public void itemViewListener(Object object, int flag) {
        EventUtils.eventLog(this, "WJW219");
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("order_id", ((OrderListBean.MYORDERSEntity) object).getOrder_id());
        startActivityForResult(intent, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && data != null) {
            int resultType = data.getIntExtra("code", -1);
            // Code 1000 reloads from page 1, and code 9991 forwards the same result data to this
            // activity's caller and closes it; other codes are ignored.
            switch (resultType) {
                case 1000:
                    currentIndex = 1;
                    mList.clear();
                    loadOrderList(currentIndex, true);
                    break;
                case 9991:
                    setResult(RESULT_OK, data);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking needs the paired onResume and onPause calls in every activity it
        // measures.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without unregistering, EventBus would keep delivering delete events to this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        SettingSharedPreference.destroy();
        mListView.removeAllViews();
    }

    /**
     * Gives other code access to the pull-to-refresh list.
     */
    public PullToRefreshListView setView() {
        return mListView;
    }

    /**
     * Slides the menu down by the title bar's height over 500 ms and flips the title arrow up when
     * the slide begins.
     */
    private void showMenu() {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.ABSOLUTE,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.ABSOLUTE,
                title_layout.getHeight());
        animation.setDuration(500);
        // 设置动画结束后保持当前的位置（即不返回到动画开始前的位置）
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Drawable nav_up = getResources().getDrawable(R.mipmap.arrow_up);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                titleText.setCompoundDrawables(null, null, nav_up, null);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // clearAnimation drops the kept transform, so layout moves the view's real bounds
                // down; touches then land where the menu is drawn.
                menuView.clearAnimation();
                menuView.layout(menuView.getLeft(), menuView.getHeight(),
                        menuView.getRight(), menuView.getBottom() + menuView.getHeight());
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        menuView.startAnimation(animation);
        show = true;
    }

    /**
     * Slides the menu up by its own height over hideTime milliseconds, then puts its bounds back
     * at the top and the arrow back down.
     */
    private void hideMenu(long hideTime) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.ABSOLUTE,
                menuView.getLeft(), Animation.ABSOLUTE,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.ABSOLUTE,
                -menuView.getHeight());
        animation.setDuration(hideTime);
        // 设置动画结束后保持当前的位置（即不返回到动画开始前的位置）
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                menuView.clearAnimation();
                // Resetting the bounds undoes the offset that showMenu applied with layout.
                menuView.layout(0, 0, menuView.getRight(), menuView.getHeight());

                Drawable nav_down = getResources().getDrawable(R.mipmap.arrow_down);
                nav_down.setBounds(0, 0, nav_down.getMinimumWidth(), nav_down.getMinimumHeight());
                titleText.setCompoundDrawables(null, null, nav_down, null);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        menuView.startAnimation(animation);
        show = false;
    }

    /**
     * Assigned in initView from the layout and configured in initWebView, which onCreate calls.
     */
    private ProgressWebView webView;

    /**
     * Turns on JavaScript, DOM storage, database and app cache for the web page, and installs a
     * client that keeps navigation inside this view and drives the title text.
     */
    private void initWebView() {
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogCat.e("shouldOverrideUrlLoading   url is   " + url);
                // Loading the URL here and returning true keeps links inside this web view instead
                // of handing them to another app.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The title and arrow are cleared while a page loads; onPageFinished then shows
                // the page's own title.
                titleText.setText("");
                titleText.setCompoundDrawables(null, null, null, null);
                LogCat.e("onPageStarted  " + url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                // Cancelling the handler means a page with a certificate error is not loaded.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                titleText.setText(webView.getTitle());
                titleText.setCompoundDrawables(null, null, null, null);
            }
        });
    }

}
