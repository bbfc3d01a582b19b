/*
 * Shows a shop's page: the shop id from the INTENT_ID extra is used to request the store info. On
 * success the header view is filled and the shop's HTML description is rendered in a WebView. The
 * loaded shop info is kept in a field for the share button, which does nothing until that info
 * arrives.
 */
package com.selvavo.business.product.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.umeng.analytics.MobclickAgent;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseTitleActivity;
import com.selvavo.business.product.beans.WebBusinessBean;
import com.selvavo.business.trade.model.ProductModel;
import com.selvavo.utils.PlugUtils;
import com.selvavo.utils.net.OnRequestListener;
import com.selvavo.widget.MallView;

import java.util.ArrayList;

/**
 * 店铺活动
 *
 */
public class BusinessActivity extends BaseTitleActivity {

    public final static String INTENT_ID = "eb_id";

    private MallView mallView;

    private WebView mWebInfo;

    private WebBusinessBean.ShopInfoEntity shopInfo;

    @Override
    public void onRightClick(View v) {
        // shopInfo is set only by a successful load, so taps before then are ignored; the share
        // link is rebuilt from the same intent extra that was used to load the shop.
        if (shopInfo != null) {
            String shareText = getResources().getString(R.string.share_store_content);
            String shareUrl = "http://m.shop.example/shop-pid-" + getIntent().getStringExtra(INTENT_ID) + ".html";
            PlugUtils.share(BusinessActivity.this, shareText,
                    shopInfo.getShop_logo(), shopInfo.getCompany_name(), shareUrl);
        }
    }

    @Override
    public View createView(LayoutInflater parent) {
        return parent.inflate(R.layout.activity_business_layout, null);
    }

    @Override
    public void initView() {
        titleHolder.setActivityTitleText("店铺详情");
        titleHolder.setActivityRightButton(R.mipmap.ic_share);
        mallView = (MallView) findView(R.id.store_layout);
        mWebInfo = (WebView) findView(R.id.shop_info);
        loadMallInfo(getIntent().getStringExtra(INTENT_ID));
    }

    /**
     * load shop info
     *
     * @param shopId
     */
    private void loadMallInfo(String shopId) {
        ProductModel.getStoreInfo(BusinessActivity.this, shopId, new OnRequestListener<WebBusinessBean>() {
            @Override
            public void onSuccess(ArrayList<WebBusinessBean> list, int requestId, String msgId) {

            }

            @Override
            public void onSuccess(WebBusinessBean result, int requestId, String msgId) {

                // Only the single-object callback changes the screen; a result without shop info
                // leaves shopInfo null, which keeps sharing disabled.
                if (result != null && result.getShopInfo() != null) {
                    shopInfo = result.getShopInfo();
                    updateUi(shopInfo);
                }
            }

            @Override
            public void onSuccess(String result, int requestId, String msgId) {

            }

            @Override
            public void onFailed(int reqId, String error) {

            }
        });
    }

    private void updateUi(WebBusinessBean.ShopInfoEntity productInfo) {
        mallView.showShopInof(productInfo.getHead_image_url(), productInfo.getShop_logo(), productInfo.getCompany_name());
        // A wide viewport plus overview mode lays the HTML out at its own page width and then
        // zooms out so it fits the view's width.
        mWebInfo.getSettings().setUseWideViewPort(true);
        mWebInfo.getSettings().setLoadWithOverviewMode(true);
        // With a null base URL the WebView treats the content as coming from about:blank, so
        // relative links and images in the description have no host to resolve against.
        mWebInfo.loadDataWithBaseURL(null, productInfo.getShop_detail(), "text/html", "UTF-8", null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics sessions are paired: every onResume report here is matched by the onPause
        // report below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
