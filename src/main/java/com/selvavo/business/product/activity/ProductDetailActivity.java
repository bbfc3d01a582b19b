/*
 * Product detail screen with three swipeable tabs (product, details, reviews) and a cart badge.
 * initView wires the title bar, menu and cart buttons and registers the cart-count view as an
 * observer of the shared ShoppingCart. It then builds the three fragments on an AsyncTask and
 * attaches the pager adapter and tab strip once the task finishes. Scrolling to the details tab
 * copies the detail and service URLs from the first fragment to the second, and setProductInfo
 * supplies the name, image and id used by the share menu. updateTitleBar switches the top bar
 * between plain title text and the tab strip.
 */
package com.selvavo.business.product.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseDrawableFragmentActivity;
import com.selvavo.business.baseClass.fragment.BaseFragment;
import com.selvavo.business.product.adapter.ProFragmentPAdapter;
import com.selvavo.business.product.fragment.ProductDetailsFragment;
import com.selvavo.business.product.fragment.ProductPraiseFragment;
import com.selvavo.business.product.fragment.ProductWebFragment;
import com.selvavo.business.trade.activity.ShoppingcartActivity;
import com.selvavo.business.trade.model.ShoppingCart;
import com.selvavo.utils.EventUtils;
import com.selvavo.utils.SettingSharedPreference;
import com.selvavo.utils.annotations.LoadMenuInBack;
import com.selvavo.utils.annotations.NeedLimitNumber;
import com.selvavo.widget.DrawerCountView;
import com.selvavo.widget.IndexPopWindow;
import com.selvavo.widget.ObserverTextView;
import com.selvavo.widget.PagerSlidingTabStrip;
import com.selvavo.widget.ScrollViewPager;

import java.util.ArrayList;

/**
 * product detail activity
 *
 */
@LoadMenuInBack
@NeedLimitNumber
public class ProductDetailActivity extends BaseDrawableFragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    public final static String INTENT_PID = "product_id";

    public final static String INTENT_ISSTORE = "is_store";

    private String[] tabNames = {"商品", "详情", "评论"};

    private ArrayList<BaseFragment> fragments;

    public ScrollViewPager mViewpager;

    private PagerSlidingTabStrip mTabhost;

    private RelativeLayout mTitlebar;

    private TextView mTitleText;

    private ImageView mPopwindow;

    private ImageView mBackView;

    public ObserverTextView mCarCount;

    private ImageView cartIcon;

    /**
     * These are set only by setProductInfo and stay null until it is called; the menu popup passes
     * them on as share data.
     */
    private String productId, productName, ImageUrl;

    /****************************************
     * 活动周期 start ...
     *******************************************/
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    /****************************************
     * 视图 start ...
     *******************************************/
    @Override
    public View createMainView(LayoutInflater parent) {
        return parent.inflate(R.layout.activity_product_info, null);
    }

    @Override
    public View createDrawerView(LayoutInflater parent) {
        return new DrawerCountView(this);
    }

    @Override
    public void onRightClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the addObserver in initView, so the shared cart no longer pushes counts to this
        // destroyed screen's view.
        ShoppingCart.getInstance().deleteObserver(mCarCount);
        SettingSharedPreference.destroy();
    }

    @Override
    public void initView() {
        closeDrawable();
        titleHolder.showOrHideTitleBar(false);
        mViewpager = (ScrollViewPager) findView(R.id.viewpage);
        cartIcon = (ImageView) findViewById(R.id.btn_compare_price);
        cartIcon.setOnClickListener(this);
        mTabhost = (PagerSlidingTabStrip) findView(R.id.tab_title_bar);
        mTitlebar = (RelativeLayout) findView(R.id.product_detail_title);
        mTitleText = (TextView) findView(R.id.title_bar_text);
        mPopwindow = (ImageView) findView(R.id.activity_menu);
        mCarCount = (ObserverTextView) findView(R.id.view_count);
        // The badge is made visible with the current count only when the cart already holds items;
        // later changes reach it through the observer registered next.
        if (ShoppingCart.getInstance().getCount() > 0) {
            mCarCount.setVisibility(View.VISIBLE);
            mCarCount.setText(ShoppingCart.getInstance().getCount() + "");
        }
        ShoppingCart.getInstance().addObserver(mCarCount);
        mBackView = (ImageView) findView(R.id.activity_title_back);
        mPopwindow.setOnClickListener(this);
        mBackView.setOnClickListener(this);
        // The list exists before the task runs, so onPageScrolled never sees it null. The order of
        // the three adds fixes the tab order and must match tabNames and the indexes 0 and 1 used
        // in onPageScrolled and onPageSelected.
        fragments = new ArrayList<BaseFragment>();
        AsyncTask<Integer, Integer, Integer> task = new AsyncTask<Integer, Integer, Integer>() {
            @Override
            protected Integer doInBackground(Integer... params) {
                fragments.add(new ProductDetailsFragment());
                fragments.add(new ProductWebFragment());
                fragments.add(new ProductPraiseFragment());
                return null;
            }

            @Override
            protected void onPostExecute(Integer integer) {
                super.onPostExecute(integer);
                // onPostExecute runs on the main thread, so the adapter and tab strip are set up
                // here only after all three fragments are in the list.
                mViewpager.setAdapter(new ProFragmentPAdapter(getSupportFragmentManager(), fragments, tabNames));
                mViewpager.setCurrentItem(0);
                mTabhost.setShouldExpand(false);
                mTabhost.setTextColorResource(R.color.c888888, R.color.c_ca0915);
                mTabhost.setIndicatorColorResource(R.color.transparent);
                mTabhost.setDividerColorResource(R.color.transparent);
                mTabhost.setViewPager(mViewpager);
                // The activity listens for page changes through the tab strip rather than
                // registering on the pager itself.
                mTabhost.setOnPageChangeListener(ProductDetailActivity.this);
            }
        };
        task.execute(1);
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
        // The first argument is the index of the leftmost visible page. With three fragments the
        // modulo leaves 0, 1 and 2 unchanged, so position is 1 once the details page is the
        // leftmost one shown, and it stays 1 while dragging from there toward reviews.
        int position = fragments == null ? 0 : i % fragments.size();
        if (position == 1) {
            // The details tab does not fetch its own URLs; it takes whatever the first fragment
            // currently reports, and this repeats on every scroll callback while position is 1.
            String detailUrl = ((ProductDetailsFragment) fragments.get(0)).getWebUrl();
            String serviceUrl = ((ProductDetailsFragment) fragments.get(0)).getServiceUrl();
            ((ProductWebFragment) fragments.get(1)).setWebUrl(detailUrl);
            ((ProductWebFragment) fragments.get(1)).setServiceUrl(serviceUrl);
        }
    }

    @Override
    public void onPageSelected(int i) {
        // Only the details and reviews tabs log an event; selecting the first tab logs nothing.
        if (i == 1) {
            EventUtils.eventLog(this, "WJW082");
        } else if (i == 2) {
            EventUtils.eventLog(this, "WJW084");
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_menu:
                IndexPopWindow popWindow = new IndexPopWindow(this);
                popWindow.setTypeMode(1);
                popWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                // The popup is shown before its share data is set, and it carries whatever
                // productId, productName and ImageUrl hold at the moment of the tap.
                popWindow.showAsDropDown(mPopwindow);
                popWindow.setShareInfo(productId, productName, ImageUrl);
                popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mPopwindow.setBackgroundColor(getResources().getColor(R.color.transparent));
                    }
                });
                // The menu icon is darkened while the popup is open; the dismiss listener above
                // restores the transparent background.
                mPopwindow.setBackgroundColor(getResources().getColor(R.color.color_black));
                break;
            case R.id.activity_title_back:
                finish();
                break;

            case R.id.btn_compare_price:
                EventUtils.eventLog(ProductDetailActivity.this, "WJW085");
                Intent intent = new Intent(ProductDetailActivity.this, ShoppingcartActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    public static Intent createIntent(Context context, String productId) {
        // A null or empty id is stored as an empty string, so the extra is always present and
        // never null. Only INTENT_PID is put here; INTENT_ISSTORE is not set.
        String id = TextUtils.isEmpty(productId) ? "" : productId;
        Intent intent = new Intent(context.getApplicationContext(), ProductDetailActivity.class);
        intent.putExtra(INTENT_PID, id);
        return intent;
    }

    public void updateTitleBar(boolean isShow) {
        // The two views are always in opposite states: true shows the tab strip and hides the
        // title text, false does the reverse.
        mTitleText.setVisibility(isShow ? View.GONE : View.VISIBLE);
        mTabhost.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setProductInfo(String name, String imageUrl, String id) {
        productName = name;
        productId = id;
        ImageUrl = imageUrl;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded to the Umeng share SDK so that share flows started from
        // this screen receive their result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
