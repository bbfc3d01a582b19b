/*
 * Shows the products of the shopping cart's current cuxiao together with a header for the shop
 * that runs it. initView logs an event, sets the title, hides the right button and then starts two
 * requests. Both requests read ShoppingCart.getInstance().getCurrentCuxiao() on their own. One
 * posts the cuxiao's id and shop id to the product search and fills the list through
 * CoudanAdapter. The other fetches the store through ProductModel.getStoreInfo and fills the
 * MallView. Both answers arrive through OnRequestListener callbacks.
 */
package com.selvavo.business.trade.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseTitleActivity;
import com.selvavo.business.product.beans.Product;
import com.selvavo.business.product.beans.WebBusinessBean;
import com.selvavo.business.trade.adapter.CoudanAdapter;
import com.selvavo.business.trade.beans.logic.LogicCuxiao;
import com.selvavo.business.trade.model.ProductModel;
import com.selvavo.business.trade.model.ShoppingCart;
import com.selvavo.utils.CollectionUtil;
import com.selvavo.utils.EventUtils;
import com.selvavo.utils.net.OnRequestListener;
import com.selvavo.utils.net.VolleyHelper;
import com.selvavo.widget.MallView;

import java.util.ArrayList;
import java.util.HashMap;

public class CoudanActivity extends BaseTitleActivity {
    private ListView product_list_view;
    private MallView mallView;

    @Override
    public void onRightClick(View v) {
    }

    @Override
    public View createView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.activity_coudan_list, null);
    }

    @Override
    public void initView() {
        EventUtils.eventLog(this, "WJW131");
        titleHolder.setActivityTitleText("凑单商品");
        titleHolder.showOrHideRight(false);
        product_list_view = (ListView) findView(R.id.product_list_view);
        mallView = (MallView) findView(R.id.store_layout);
        // Neither load waits for the other, so the list and the shop header may fill in either
        // order.
        loadCoudanProducts();
        loadShopInfo();
        product_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    private void loadCoudanProducts(){
        // The cuxiao is used without a null check, so the cart must already hold a current one
        // when this screen starts.
        LogicCuxiao cuxiao = ShoppingCart.getInstance().getCurrentCuxiao();

        TextView cuxiaotext = (TextView)findViewById(R.id.cuxiao_text);

        cuxiaotext.setText("以下商品: "+cuxiao.getDefaultCuxiaoText());
        HashMap<String,String> param = new HashMap<>();
        // The body carries the cuxiao id, its shop id and a fixed is_promotion value of "1".
        param.put("promotion_id",cuxiao.id);
        param.put("is_promotion","1");
        param.put("eb_id",cuxiao.shopId);
        VolleyHelper.postJsonWithDialog(this, param, "http://so.winestore.example/product/select?", Product.class, new OnRequestListener<Product>() {
            @Override
            public void onSuccess(Product bean, int goalId, String msg) {

            }

            @Override
            public void onSuccess(ArrayList<Product> beans, int goalId, String msg) {
                // Only a non-empty result installs an adapter. A null or empty result leaves the
                // list unchanged and shows no message.
                if(CollectionUtil.notEmpty(beans)){
                    product_list_view.setAdapter(new CoudanAdapter(CoudanActivity.this,beans));
                }
            }

            @Override
            public void onSuccess(String s, int goalId, String msg) {

            }

            @Override
            public void onFailed(int goalId, String msg) {

            }
        });
    }

    private void loadShopInfo(){
        LogicCuxiao cuxiao = ShoppingCart.getInstance().getCurrentCuxiao();
        // This uses the same shop id as the product request, so the header and the list describe
        // the same shop.
        ProductModel.getStoreInfo(this,cuxiao.shopId,new OnRequestListener<WebBusinessBean>() {
            @Override
            public void onSuccess(WebBusinessBean bean, int goalId, String msg) {
                // The header is filled only when both the bean and its shop info are present.
                // MallView receives the header image, the logo and the company name, in that
                // order.
                if(bean!=null&&bean.getShopInfo()!=null){
                    WebBusinessBean.ShopInfoEntity shopInfoEntity = bean.getShopInfo();
                    mallView.showShopInof(shopInfoEntity.getHead_image_url(),shopInfoEntity.getShop_logo(),shopInfoEntity.getCompany_name());
                }
            }

            @Override
            public void onSuccess(ArrayList<WebBusinessBean> beans, int goalId, String msg) {

            }

            @Override
            public void onSuccess(String s, int goalId, String msg) {

            }

            @Override
            public void onFailed(int goalId, String msg) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking, paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
