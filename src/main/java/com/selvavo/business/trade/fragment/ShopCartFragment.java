/*
 * Shows the shopping cart, held in the shared ShoppingCart singleton, in an expandable list whose
 * groups the user cannot collapse, and switches the bottom bar between a buy bar and a modify bar.
 * Each onResume empties the local cart data and asks the server to reload it. The screen is then
 * redrawn through EventBus handlers, mainly the CartRefreshEvent handler, which sets the totals
 * and the empty-cart panel. The fragment registers itself in onCreate and its adapter in initView,
 * and unregisters both in onDestroy. Two separate select-all controls exist: one toggles selection
 * through selectAll and clearlAll, the other sends the new check state through checkAllToServer.
 */
package com.selvavo.business.trade.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.onlineconfig.OnlineConfigAgent;
import com.selvavo.R;
import com.selvavo.business.baseClass.fragment.BaseTitleFragment;
import com.selvavo.business.index.activity.MainTabActivity;
import com.selvavo.business.index.model.UrlParser;
import com.selvavo.business.trade.activity.CheckOutActivity;
import com.selvavo.business.trade.adapter.ShopCartAdapter;
import com.selvavo.business.trade.model.ShoppingCart;
import com.selvavo.business.user.activity.LoginModel;
import com.selvavo.common.LeApplication;
import com.selvavo.common.events.CartRefreshEvent;
import com.selvavo.common.events.CartSelectEvent;
import com.selvavo.common.events.CartSelectStatusEvent;
import com.selvavo.common.events.ExpandGroupEvent;
import com.selvavo.common.events.GoToHomeEvent;
import com.selvavo.utils.BigDecimalUtil;
import com.selvavo.utils.DialogUtils;
import com.selvavo.utils.EventUtils;
import com.selvavo.utils.LePreferences;
import com.selvavo.utils.LogCat;
import com.selvavo.utils.net.OnRequestListener;
import com.selvavo.widget.LeExpandListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopCartFragment extends BaseTitleFragment {


    /**
     * Same instance as ShoppingCart.getInstance(), assigned in onCreate; the code below uses the
     * field and the getter interchangeably.
     */
    private ShoppingCart cart;
    private LeExpandListView shopList;
    private ShopCartAdapter adapter;

    /**
     * Views of the notice banner, filled from the "Notice" online config entry in initView.
     */
    private LinearLayout shopHint;
    private TextView hintInfo;
    private ImageView hintBnt;
    private LinearLayout hintLayout;

    /**
     * The plain pair toggles through isAll, selectAll and clearlAll; the "Mody" pair toggles
     * through isAllServer and checkAllToServer, and each pair's image is set by its own event
     * handler.
     */
    private View selectAll;
    private View selectAllImage;
    private TextView price;
    private TextView reduce;
    private View selectAllMody;
    private View selectAllImageMody;


    /**
     * Parsed from the "Notice" JSON; these stay null when the key is absent or parsing fails
     * before reaching them.
     */
    private String hintState;
    private String hintContent;
    private String hintUrl;

    @Override
    public View setChildLayoutRes(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.shop_cart_main, null);
    }


    // Clears the local cart data and reloads it from the server
    private void reloadCart(){
        // The adapter exists only after initView, so the shared list is cleared and redrawn only
        // once the view is built; the server reload below runs either way.
        if(adapter != null){
            ShoppingCart.getInstance().getCartData().clear();
            adapter.notifyDataSetChanged();
        }
        // No listener is passed, so this fragment learns of the result only through the EventBus
        // handlers below.
        ShoppingCart.getInstance().refreshCartDateFromServer(getActivity(), null);



    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cart = ShoppingCart.getInstance();
        // Registered here and unregistered in onDestroy; the handlers touch views that initView
        // creates.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from checkout or login shows the current server cart.
        reloadCart();
    }

    @Override
    protected void onRightClick(View v) {

    }

    @Override
    public void initView(Bundle savedInstanceState,final View mRootView){
        if(this.getActivity() instanceof MainTabActivity){
            // As a tab of MainTabActivity the title bar shows no left button.
            titleHolder.showOrHideLeft(false);
        }


        shopList = (LeExpandListView) mRootView.findViewById(R.id.cart_list);

        // Returning true consumes the group click, so groups stay expanded once expandAll has run.
        shopList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // consume the click so groups cannot be collapsed
                return true;
            }
        });


        shopHint = (LinearLayout) mRootView.findViewById(R.id.shopping_cart_hint);
        hintInfo = (TextView) mRootView.findViewById(R.id.shopping_cart_tv);
        hintBnt = (ImageView) mRootView.findViewById(R.id.shopping_cat_image);
        hintLayout = (LinearLayout) mRootView.findViewById(R.id.hint_layout);

        adapter = new ShopCartAdapter(getActivity(),cart.getCartData());
        shopList.setAdapter(adapter);
        // The adapter receives events on its own, and onDestroy unregisters it.
        EventBus.getDefault().register(adapter);
        selectAll = mRootView.findViewById(R.id.select_all);
        selectAllImage = mRootView.findViewById(R.id.check_all);

        selectAllMody = mRootView.findViewById(R.id.select_all1);
        selectAllImageMody = mRootView.findViewById(R.id.check_all1);

        View.OnClickListener all = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the current state before toggling it and sets the image at once; a later
                // CartSelectStatusEvent can set the image again.
                if(cart.isAll()){
                    selectAllImage.setBackgroundResource(R.drawable.check_off);
                    cart.clearlAll();
                }else{
                    selectAllImage.setBackgroundResource(R.drawable.check_on);
                    cart.selectAll();
                }
                EventUtils.eventLog(getActivity(), "WJW143");

            }
        };

        View.OnClickListener allServer = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the opposite of the current server state: if all items are checked, false
                // is sent to uncheck them. The image changes only when a CartSelectEvent arrives.
                if(cart.isAllServer()){
                    cart.checkAllToServer(getActivity(), false);
                }else{
                    cart.checkAllToServer(getActivity(),true);
                }

                EventUtils.eventLog(getActivity(), "WJW143");
            }
        };

        selectAllImage.setOnClickListener(all);
        selectAll.setOnClickListener(all);
        selectAllImageMody.setOnClickListener(allServer);
        selectAllMody.setOnClickListener(allServer);

        // The banner shows only when the "Notice" config value is present.
        if(OnlineConfigAgent.getInstance().getConfigParams(getActivity(),"Notice") != null){
            try {
                JSONObject ob = new JSONObject(OnlineConfigAgent.getInstance().getConfigParams(getActivity(),"Notice"));
                hintState = ob.getString("state");
                hintContent = ob.getString("context");
                hintUrl = ob.getString("url");
            } catch (JSONException e) {
                e.printStackTrace();
                // On a parse error only the text is hidden; fields read before the failing key
                // keep their values and the checks below still run.
                hintInfo.setVisibility(View.GONE);
            }

            // Example: state "0" hides the banner; "1", an empty state or a missing state shows
            // the text without the arrow; "2" also shows the arrow and makes the banner clickable.
            if(TextUtils.isEmpty(hintState) || !hintState.equals("0")){
                hintLayout.setVisibility(View.VISIBLE);
                shopHint.setVisibility(View.VISIBLE);
                hintInfo.setText(hintContent);
                if(!TextUtils.isEmpty(hintState) && hintState.equals("2")){
                    hintBnt.setVisibility(View.VISIBLE);
                    shopHint.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(hintUrl != null){
                                // Opens the configured URL only when one was parsed, passing the
                                // fixed title string to UrlParser.
                                UrlParser.parseUrl(getActivity(),hintUrl,"暂停发货公告");
                            }
                        }
                    });
                }else{
                    hintBnt.setVisibility(View.GONE);
                }
            }else{
                hintLayout.setVisibility(View.GONE);
                shopHint.setVisibility(View.GONE);
            }
        }else{
            hintLayout.setVisibility(View.GONE);
        }

        findView(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every success overload resets the plain select-all image to unchecked after
                // removal; a failure shows the error message as a toast.
                cart.removeDone(getActivity(), new OnRequestListener() {
                    @Override
                    public void onSuccess(ArrayList beans,int opt, String returnCode) {
                        selectAllImage.setBackgroundResource(R.drawable.check_off);
                    }

                    @Override
                    public void onSuccess(Object bean,int opt, String returnCode) {
                        selectAllImage.setBackgroundResource(R.drawable.check_off);
                    }

                    @Override
                    public void onSuccess(String result,int opt, String returnCode) {
                        selectAllImage.setBackgroundResource(R.drawable.check_off);
                    }

                    @Override
                    public void onFailed(int opt,String errorMsg) {

                        DialogUtils.showToastMessage(errorMsg,getActivity());

                    }
                });
                EventUtils.eventLog(getActivity(),"WJW144");
            }
        });

        price = (TextView) mRootView.findViewById(R.id.tv_sc_total_price);
        reduce = (TextView) mRootView.findViewById(R.id.reduce);

        titleHolder.setActivityRightButton(getActivity(),"编辑",null);
        titleHolder.setActivityTitleText("购物车");
        titleHolder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips modify mode. Entering it shows the modify bar and posts CartRefreshEvent
                // so the list and totals redraw. Leaving it goes through modifyDone.
                cart.setModifing(!cart.isModifing());

                if(cart.isModifing()){
                    titleHolder.setActivityRightButton(getActivity(), "完成", null);
                    findView(R.id.modify_lly).setVisibility(View.VISIBLE);
                    findView(R.id.buy_lly).setVisibility(View.GONE);
                    EventBus.getDefault().post(new CartRefreshEvent());

                }else{
                    modifyDone();
                }

                EventUtils.eventLog(getActivity(),"WJW141");

            }
        });

        findView(R.id.btn_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no products, or an empty product list, a toast asks the user to choose
                // items, and the early return skips the analytics event below.
                if(ShoppingCart.getInstance().getAllProducts() == null || ShoppingCart.getInstance().getAllProducts().size() <= 0 ){
                    showToastMessage("请先选择需要购买的商品");
                    return ;
                }else{
                    ShoppingCart.getInstance().getItems();
                    Intent intent = new Intent(getActivity(),CheckOutActivity.class);
                    // Checkout receives the product list and the sum price as a string.
                    intent.putParcelableArrayListExtra(CheckOutActivity.INTENT_BEAN, ShoppingCart.getInstance().getAllProducts());
                    intent.putExtra(CheckOutActivity.INTENT_PICKUP_PRICE,""+ShoppingCart.getInstance().getSumPrice());
                    startActivity(intent);

                }
                EventUtils.eventLog(getActivity(),"WJW146");
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen always ends modify mode and clears the selection, so the next visit
        // starts in buy mode with nothing checked.
        cart.setModifing(false);
        modifyDone();
    }

    private void modifyDone(){
        // Clears the selection, restores the edit label, and shows the buy bar instead of the
        // modify bar.
        cart.clearlAll();
        titleHolder.setActivityRightButton(getActivity(), "编辑", null);
        findView(R.id.buy_lly).setVisibility(View.VISIBLE);
        findView(R.id.modify_lly).setVisibility(View.GONE);
    }




    /**
     * CartSelectEvent drives only the "Mody" select-all image.
     */
    public void onEventMainThread(CartSelectEvent event){
        if(event.all){
            selectAllImageMody.setBackgroundResource(R.drawable.check_on);
        }else{
            selectAllImageMody.setBackgroundResource(R.drawable.check_off);
        }

    }

    /**
     * CartSelectStatusEvent drives only the plain select-all image.
     */
    public void onEventMainThread(CartSelectStatusEvent event){
        if(event.all){
            selectAllImage.setBackgroundResource(R.drawable.check_on);
        }else{
            selectAllImage.setBackgroundResource(R.drawable.check_off);
        }

    }

    /**
     * Null check covers events that arrive before initView has set up the list.
     */
    public void onEventMainThread(ExpandGroupEvent event){
        if(shopList != null){
            shopList.expandAll();
        }

    }

    /**
     * Central redraw after any cart change: refreshes the rows, writes the formatted sum and
     * discount, and toggles the empty-cart panel.
     */
    public void onEventMainThread(CartRefreshEvent event){

        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
        LogCat.e("onEventMainThread(CartRefreshEvent event)", "￥"+ShoppingCart.getInstance().getSumPrice());
        // Both amounts pass through BigDecimalUtil.formatAmountByF and get a currency sign prefix;
        // the discount text has its own label.
        price.setText("￥" + BigDecimalUtil.formatAmountByF(ShoppingCart.getInstance().getSumPrice()).toString());
        reduce.setText("已优惠 ￥" + BigDecimalUtil.formatAmountByF(ShoppingCart.getInstance().getDiscount()).toString());

        // On an empty cart the right title button is hidden and the empty panel is shown; the
        // login button and its text appear only when the user is not logged in.
        if(ShoppingCart.getInstance().getCount() == 0){
            titleHolder.showOrHideRight(false);
            findView(R.id.empty_lly).setVisibility(View.VISIBLE);
            LePreferences le = LePreferences.getInstance(getActivity());
            if(le.isLogin()){
                findView(R.id.login).setVisibility(View.GONE);
                findView(R.id.nouse_text).setVisibility(View.GONE);
            }else{
                findView(R.id.login).setVisibility(View.VISIBLE);
                findView(R.id.nouse_text).setVisibility(View.VISIBLE);
            }

            // These listeners are set again on each empty-cart refresh, each replacing the one set
            // before.
            findView(R.id.login).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(getActivity(), LoginModel.class);
                    startActivity(in);
                    EventUtils.eventLog(getActivity(),"WJW145");
                }
            });

            findView(R.id.to_home).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Activity a = getActivity();
                    // Inside MainTabActivity this switches to tab 0; elsewhere it posts
                    // GoToHomeEvent and calls clearQueue on the application.
                    if(a instanceof MainTabActivity){
                        ((MainTabActivity)a).gotoTab(0);
                    }else{
                        EventBus.getDefault().post(new GoToHomeEvent());
                        LeApplication.getInstance().clearQueue();
                    }
                }
            });

        }else{
            findView(R.id.empty_lly).setVisibility(View.GONE);
            titleHolder.showOrHideRight(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is null if initView never ran, so it is unregistered only when it exists.
        if(adapter != null)
            EventBus.getDefault().unregister(adapter);
        EventBus.getDefault().unregister(this);
    }
}
