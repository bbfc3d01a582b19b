/*
 * Runs the product tab as a chain of requests. initView reads the pid from the host's intent and
 * calls loadDetail. The detail reply stores mDetail and fills the fixed parts, then starts
 * loadPromotion and loadFavorite. The promotion reply stores mPromotion, fills the price, the
 * promotion lines and the quantity drawer, and then asks for stock. The spec, cart and buy actions
 * do nothing until both mDetail and mPromotion are set. A spec pid arriving on the EventBus
 * restarts the chain, carrying the quantity over in mKeepCount.
 */
package com.selvavo.business.product.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseDrawableFragmentActivity;
import com.selvavo.business.baseClass.fragment.BaseFragment;
import com.selvavo.business.product.activity.ProductDetailActivity;
import com.selvavo.business.product.activity.ShopProductListActivity;
import com.selvavo.business.product.activity.StoreSearchActivity;
import com.selvavo.business.product.beans.FavoriteBean;
import com.selvavo.business.product.adapter.CyclePagerAdapter;
import com.selvavo.business.product.beans.ProDetailBean;
import com.selvavo.business.product.beans.PromotionBean;
import com.selvavo.business.product.beans.StockBean;
import com.selvavo.business.product.beans.logic.LogicProduct;
import com.selvavo.business.product.model.PromotionModel;
import com.selvavo.business.trade.activity.CheckOutActivity;
import com.selvavo.business.trade.model.ProductModel;
import com.selvavo.business.trade.model.ShoppingCart;
import com.selvavo.business.user.beans.Area;
import com.selvavo.business.user.beans.HasFavoriteBean;
import com.selvavo.business.user.model.UserModel;
import com.selvavo.utils.CollectionUtil;
import com.selvavo.utils.LePreferences;
import com.selvavo.utils.Parser;
import com.selvavo.utils.net.OnRequestListener;
import com.selvavo.widget.DrawerAddress;
import com.selvavo.widget.DrawerCountView;
import com.selvavo.widget.DrawerInfoView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * "商品" tab of ProductDetailActivity. It loads the product detail (ProductModel.queryProductInfo)
 * and then its promotions (PromotionModel, seller = eb_id), and shows the photos, names, price,
 * labels, promotion lines and the first properties. Three drawers of the host open from it: the
 * spec and quantity (DrawerCountView; its confirm posts the chosen spec pid, which reloads this
 * tab for that product), the delivery area (DrawerAddress, province to district, then the arrival
 * stock of the product there) and all properties (DrawerInfoView). The cart button adds the shown
 * product with the chosen quantity, buy now takes it with that quantity to the checkout, the
 * favourite button adds it to or removes it from the user's favourites; the shop row opens the
 * shop's product list.
 */
public class ProductDetailsFragment extends BaseFragment implements DrawerAddress.SelectChangedListener {

    /**
     * Boolean extra of the shop list screens: opened from a product, so the shop banner shows.
     */
    public static final String PRODUCT_STORE_KEY = "product_store";

    private ViewPager mImagePager;
    private TextView mZhName;
    private TextView mEnName;
    private TextView mPrice;
    private TextView mLabel;
    /**
     * Holds one TextView per promotion line and is rebuilt from scratch by each showPromotion.
     */
    private LinearLayout mPromotionLayout;
    private TextView mSpecText;
    private TextView mAreaText;
    private TextView mBaseInfo;
    private TextView mStoreName;
    private TextView mFavorite;

    /**
     * Created once in initView and reused for every product; showPromotion reloads its specs and
     * quantity through showProduct.
     */
    private DrawerCountView mCountView;
    private DrawerAddress mAddressView;
    private DrawerInfoView mInfoView;

    /**
     * Starts as the intent's pid and is later replaced by the reply's pid, when that is not empty,
     * or by a spec pid from the EventBus. Every request after the detail sends this value.
     */
    private String mProductId;
    /**
     * Null until the first detail reply; the click handlers that need it return early while it is
     * null.
     */
    private ProDetailBean mDetail;
    /**
     * Null until the promotion reply, and set back to null when another spec is chosen, so spec,
     * cart and buy stay off until the new promotion arrives.
     */
    private PromotionBean mPromotion;
    /**
     * The district last chosen in the area drawer, or null.
     */
    private Area mArea;
    /**
     * Mirrors what showFavorite last displayed; changeFavorite negates it to choose between adding
     * and deleting.
     */
    private boolean mIsFavorite;
    /**
     * The quantity chosen together with another spec, kept for that product once it has loaded.
     */
    private int mKeepCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onEventMainThread receives the spec pid; onDestroy unregisters to pair with
        // this.
        EventBus.getDefault().register(this);
    }

    @Override
    public View setChildLayoutRes(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_details, null);
    }

    @Override
    public void initView(Bundle savedInstanceState, View mRootView) {
        mImagePager = (ViewPager) findView(R.id.product_image_pager);
        mZhName = (TextView) findView(R.id.product_zh_name);
        mEnName = (TextView) findView(R.id.product_en_name);
        mPrice = (TextView) findView(R.id.product_price);
        mLabel = (TextView) findView(R.id.product_label);
        mPromotionLayout = (LinearLayout) findView(R.id.product_promotion_layout);
        mSpecText = (TextView) findView(R.id.product_spec_text);
        mAreaText = (TextView) findView(R.id.product_area_text);
        mBaseInfo = (TextView) findView(R.id.product_base_info);
        mStoreName = (TextView) findView(R.id.product_store_name);
        mFavorite = (TextView) findView(R.id.product_favorite);

        // The fragment itself listens for clicks, and onClick passes any id it does not handle on
        // to BaseFragment.
        findView(R.id.product_spec_layout).setOnClickListener(this);
        findView(R.id.product_area_layout).setOnClickListener(this);
        findView(R.id.product_info_more).setOnClickListener(this);
        findView(R.id.product_store_layout).setOnClickListener(this);
        findView(R.id.product_add_cart).setOnClickListener(this);
        findView(R.id.product_buy_now).setOnClickListener(this);
        mFavorite.setOnClickListener(this);

        // The drawers take the host activity as context: their back buttons cast it.
        mCountView = new DrawerCountView(getActivity());
        mCountView.setMenuTitle("选择规格数量");
        mAddressView = new DrawerAddress(getActivity());
        mAddressView.setMenuTitle("选择地区");
        // Every pick in the area drawer comes back through selectChanged.
        mAddressView.setChangedListener(this);
        mInfoView = new DrawerInfoView(getActivity());
        // The spec row follows the quantity as it is changed in the drawer.
        ((TextView) mCountView.findViewById(R.id.product_count)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The quantity text can change before both replies have arrived, and showSpecText
                // reads mDetail, so it runs only once both are set.
                if (mDetail != null && mPromotion != null) {
                    showSpecText();
                }
            }
        });

        // Read from the intent only once; later reloads set mProductId directly.
        mProductId = getActivity().getIntent().getStringExtra(ProductDetailActivity.INTENT_PID);
        loadDetail();
    }

    private void loadDetail() {
        // Only the single-bean reply is used. The other reply shapes and failures do nothing, so
        // the tab stays empty and nothing else loads.
        ProductModel.queryProductInfo(getActivity(), mProductId, new OnRequestListener<ProDetailBean>() {
            @Override
            public void onSuccess(ProDetailBean bean, int errno, String tag) {
                // getActivity is null once the fragment is detached, so a late reply is dropped
                // instead of touching the views.
                if (bean == null || getActivity() == null) {
                    return;
                }
                mDetail = bean;
                // The server's pid takes precedence when present, so the promotion, favourite and
                // stock requests use the id the reply gave.
                if (!TextUtils.isEmpty(bean.getPid())) {
                    mProductId = bean.getPid();
                }
                // showDetail must run before loadPromotion, because the promotion request sends
                // mDetail's eb_id and showPromotion reads mDetail.
                showDetail();
                loadPromotion();
                loadFavorite();
            }

            @Override
            public void onSuccess(ArrayList<ProDetailBean> list, int errno, String tag) {

            }

            @Override
            public void onSuccess(String msg, int errno, String tag) {

            }

            @Override
            public void onFailed(int errno, String msg) {

            }
        });
    }

    private void loadPromotion() {
        // Called only from the detail reply, so mDetail is never null here.
        PromotionModel.getPromotionInfo(getActivity(), mProductId, mDetail.getEb_id(), new OnRequestListener<PromotionBean>() {
            @Override
            public void onSuccess(PromotionBean bean, int dataType, String url) {
                if (bean == null || getActivity() == null) {
                    return;
                }
                mPromotion = bean;
                showPromotion();
            }

            @Override
            public void onSuccess(ArrayList<PromotionBean> list, int dataType, String url) {

            }

            @Override
            public void onSuccess(String result, int dataType, String url) {

            }

            @Override
            public void onFailed(int dataType, String url) {

            }
        });
    }

    private void showDetail() {
        // Uses the photo list when it has entries; otherwise the pager shows the single main
        // image.
        if (CollectionUtil.notEmpty(mDetail.getPhotos())) {
            mImagePager.setAdapter(new CyclePagerAdapter(getActivity(),
                    new ArrayList<ProDetailBean.PhotosEntity>(mDetail.getPhotos())));
        } else {
            mImagePager.setAdapter(new CyclePagerAdapter(getActivity(), mDetail.getProduct_main_image()));
        }
        mZhName.setText(mDetail.getProduct_name());
        mEnName.setText(mDetail.getEnglish_name());

        // Example: a property label "A" and a shown sale-point label "B" give "A  B"; with only
        // "B" the text is "B"; with neither, the view is hidden.
        StringBuilder label = new StringBuilder();
        if (mDetail.getPropertyLabel() != null && !TextUtils.isEmpty(mDetail.getPropertyLabel().getLabel_name())) {
            label.append(mDetail.getPropertyLabel().getLabel_name());
        }
        if (mDetail.getSalePointLabel() != null && mDetail.getSalePointLabel().isShow()) {
            label.append(label.length() > 0 ? "  " : "").append(mDetail.getSalePointLabel().getLabel_name());
        }
        mLabel.setText(label.toString());
        mLabel.setVisibility(label.length() > 0 ? View.VISIBLE : View.GONE);

        mBaseInfo.setText(mDetail.getBaseInfo());
        // The property list is handed to the info drawer here, and the "more" click opens that
        // drawer.
        mInfoView.addInfos(mDetail.getProduct_properties());
        mStoreName.setText(mDetail.getEb_name());

        ((ProductDetailActivity) getActivity()).setProductInfo(mDetail.getProduct_name(),
                mDetail.getProduct_main_image(), mProductId);
    }

    private void showPromotion() {
        // The final price is the argument of the string resource's format.
        mPrice.setText(getResources().getString(R.string.text_0_price, mPromotion.getFinal_price()));

        // Old lines are removed first, because this runs again after every spec change.
        mPromotionLayout.removeAllViews();
        // The LinkedHashMap keeps the reply's order of promotion types, and each type can give
        // several lines. Example: key "K" with lines [a, b] adds "K: a" and then "K: b".
        LinkedHashMap<String, List<String>> map = mPromotion.getmPromotionMap();
        for (Map.Entry<String, List<String>> entry : map.entrySet()) {
            for (String line : entry.getValue()) {
                TextView text = new TextView(getActivity());
                text.setTextColor(getResources().getColor(R.color.c444444));
                text.setText(entry.getKey() + ": " + line);
                mPromotionLayout.addView(text);
            }
        }
        mPromotionLayout.setVisibility(map.isEmpty() ? View.GONE : View.VISIBLE);

        // Sets the spec options and the quantity range; the quantity starts at min_buy_num, or
        // goes up to the quantity chosen with this spec (within max_buy_num).
        mCountView.showProduct(mDetail, mPromotion);
        // The kept quantity is reached by clicking the drawer's own add button. Example: kept 3,
        // starting count 1, max_buy_num 2: one click brings the count to 2, and the loop stops
        // because 2 is not below the maximum.
        View add = mCountView.findViewById(R.id.ico_add);
        while (mCountView.getCount() < mKeepCount && mCountView.getCount() < Parser.parseInt(mPromotion.getMax_buy_num())) {
            add.performClick();
        }
        // Cleared so the kept quantity applies only to the first promotion after a spec change.
        mKeepCount = 0;
        showSpecText();
        // Does nothing until a district has been picked; after that, each new promotion checks
        // stock again for the current pid and quantity.
        queryStock();
    }

    private void showSpecText() {
        // Example: product name "N" with quantity 2 shows "已选: N  x2".
        mSpecText.setText("已选: " + mDetail.getProduct_name() + "  x" + mCountView.getCount());
    }

    /**
     * The spec chosen in DrawerCountView: the tab reloads for that product.
     */
    public void onEventMainThread(String pid) {
        // Ignored when the fragment is not resumed, when the pid is empty, or when it is the
        // product already shown, so confirming the current spec does not reload the tab.
        if (!isResumed() || TextUtils.isEmpty(pid) || pid.equals(mProductId)) {
            return;
        }
        mProductId = pid;
        // Saved before loading, because showPromotion resets the drawer through showProduct and
        // would lose the count.
        mKeepCount = mCountView.getCount();
        // Clearing the promotion turns off spec, cart and buy until the new promotion arrives.
        mPromotion = null;
        loadDetail();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.product_spec_layout:
                if (mDetail != null && mPromotion != null) {
                    openDrawer(mCountView);
                }
                break;
            case R.id.product_area_layout:
                // Each opening starts again at the provinces (list level 1).
                mAddressView.setCount(0);
                openDrawer(mAddressView);
                // This parent id fetches the first list; each later list is loaded from
                // selectChanged with the picked area's id.
                loadAreas("0");
                break;
            case R.id.product_info_more:
                if (mDetail != null) {
                    openDrawer(mInfoView);
                }
                break;
            case R.id.product_store_layout:
                // Needs the shop id, so a product without eb_id does nothing here.
                if (mDetail != null && !TextUtils.isEmpty(mDetail.getEb_id())) {
                    Intent in = new Intent(getActivity(), ShopProductListActivity.class);
                    in.putExtra(StoreSearchActivity.INTENT_SHOPID, mDetail.getEb_id());
                    in.putExtra(StoreSearchActivity.STORE_KEY, true);
                    in.putExtra(PRODUCT_STORE_KEY, true);
                    startActivity(in);
                }
                break;
            case R.id.product_add_cart:
                addToCart();
                break;
            case R.id.product_buy_now:
                buyNow();
                break;
            case R.id.product_favorite:
                changeFavorite();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    private void addToCart() {
        if (mDetail == null || mPromotion == null) {
            return;
        }
        // Before a quantity is chosen (none allowed yet), the quantity drawer opens instead.
        if (mCountView.getCount() <= 0) {
            openDrawer(mCountView);
            return;
        }
        // Sends getBuyCount together with the promotion id, so the cart line keeps this promotion.
        ShoppingCart.getInstance().addToCart(getActivity(), mProductId, mPromotion.getPromotion_id(),
                mCountView.getBuyCount(), null);
    }

    /**
     * The shown product with the chosen quantity goes to the checkout alone (CheckOutActivity asks
     * for a login first).
     */
    private void buyNow() {
        if (mDetail == null || mPromotion == null) {
            return;
        }
        // Same rule as for the cart: with no quantity chosen, the drawer opens and nothing is
        // bought.
        if (mCountView.getCount() <= 0) {
            openDrawer(mCountView);
            return;
        }
        LogicProduct product = new LogicProduct();
        product.setId(mProductId);
        product.setName(mDetail.getProduct_name());
        product.setEgName(mDetail.getEnglish_name());
        product.setPrice(mPromotion.getFinal_price());
        product.setSale_count(mCountView.getBuyCount());
        product.setShop_id(mDetail.getEb_id());
        product.setBusiness_type(mDetail.getBusiness_type());
        product.setCuxiao_id(TextUtils.isEmpty(mPromotion.getPromotion_id()) ? "0" : mPromotion.getPromotion_id());
        product.setImageUrl(mDetail.getProduct_main_image());
        ArrayList<LogicProduct> products = new ArrayList<LogicProduct>();
        products.add(product);
        // The checkout orders ShoppingCart's items, which the cart's settle fills with its lines:
        // here the shown product alone, as a cart order (not a pickup one).
        ShoppingCart.getInstance().items = ShoppingCart.getInstance().getOrderParam("", "", "", products);
        ShoppingCart.getInstance().items.order_type = "0";
        Intent intent = new Intent(getActivity(), CheckOutActivity.class);
        intent.putParcelableArrayListExtra(CheckOutActivity.INTENT_BEAN, products);
        // The pickup price extra is whatever total LogicProduct reports for the single line built
        // above.
        intent.putExtra(CheckOutActivity.INTENT_PICKUP_PRICE, product.getTotalPirce());
        startActivity(intent);
    }

    /**
     * Whether the signed-in user has the product among the favourites: the reply's result is "1"
     * or "0". Without a login the button stays off.
     */
    private void loadFavorite() {
        // Reset first, so after a product switch the button never shows the previous product's
        // state while the query runs.
        showFavorite(false);
        if (!LePreferences.getInstance(getActivity()).isLogin()) {
            return;
        }
        // Only the string reply is used; the other reply shapes and failures leave the button off.
        UserModel.queryFavoritesById(getActivity(), mProductId, new OnRequestListener<HasFavoriteBean>() {
            @Override
            public void onSuccess(String result, int status, String message) {
                showFavorite("1".equals(result));
            }

            @Override
            public void onSuccess(HasFavoriteBean bean, int status, String message) {

            }

            @Override
            public void onSuccess(ArrayList<HasFavoriteBean> list, int status, String message) {

            }

            @Override
            public void onFailed(int status, String message) {

            }
        });
    }

    private void changeFavorite() {
        if (mDetail == null) {
            return;
        }
        // The target state is chosen from the current one. Each success reply shape then shows
        // that target, and a failure leaves the button unchanged.
        final boolean add = !mIsFavorite;
        // The last part of the service path is the add or delete action name, chosen by add.
        String url = "http://api.shop.example/api/simple/favoritesService/"
                + (add ? "addFavorites" : "deleteFavorites");
        UserModel.addAndDelFavorites(getActivity(), url, mProductId, new OnRequestListener<FavoriteBean>() {
            @Override
            public void onSuccess(FavoriteBean bean, int status, String message) {
                showFavorite(add);
            }

            @Override
            public void onSuccess(ArrayList<FavoriteBean> list, int status, String message) {
                showFavorite(add);
            }

            @Override
            public void onSuccess(String result, int status, String message) {
                showFavorite(add);
            }

            @Override
            public void onFailed(int status, String message) {

            }
        });
    }

    private void showFavorite(boolean favorite) {
        // Stored even when the fragment is detached, so the next click still chooses the right
        // action.
        mIsFavorite = favorite;
        if (getActivity() == null) {
            return;
        }
        mFavorite.setText(favorite ? "已收藏" : "收藏");
        mFavorite.setTextColor(getResources().getColor(favorite ? R.color.c_ca0915 : R.color.c444444));
    }

    private void openDrawer(View drawer) {
        BaseDrawableFragmentActivity activity = (BaseDrawableFragmentActivity) getActivity();
        // A drawer is added to the host only the first time it opens; after that it has a parent
        // and is reused.
        if (drawer.getParent() == null) {
            activity.addDrawerMenu(drawer);
        }
        activity.openMenu();
    }

    private void loadAreas(String parentId) {
        UserModel.queryAreaList(getActivity(), parentId, new OnRequestListener<Area>() {
            @Override
            public void onSuccess(ArrayList<Area> list, int statusCode, String desc) {
                // Empty or null lists are skipped, so the drawer gets no new level.
                if (CollectionUtil.notEmpty(list)) {
                    mAddressView.addAddress(list);
                }
            }

            @Override
            public void onSuccess(Area bean, int statusCode, String desc) {

            }

            @Override
            public void onSuccess(String data, int statusCode, String desc) {

            }

            @Override
            public void onFailed(int errorID, String errorMsg) {

            }
        });
    }

    /**
     * count is the level of the list the area was picked from: 1 province, 2 city, 3 district.
     * A district closes the drawer and asks for the arrival stock there.
     */
    @Override
    public void selectChanged(Area area, int count) {
        if (count < 3) {
            loadAreas(area.getArea_id());
            return;
        }
        // Kept so that each later promotion also checks stock again for this district.
        mArea = area;
        ((BaseDrawableFragmentActivity) getActivity()).closeMenu();
        queryStock();
    }

    private void queryStock() {
        // Returns until a district has been picked in the area drawer.
        if (mArea == null) {
            return;
        }
        // The name is captured now, so the reply labels the area it was asked about even if mArea
        // changes in the meantime.
        final String areaName = mArea.getArea_name();
        // Asks with the shown pid and the drawer's current buy count.
        ProductModel.getStockInfo(mProductId, mCountView.getBuyCount(), mArea.getArea_id(),
                new OnRequestListener<StockBean>() {
                    @Override
                    public void onSuccess(StockBean bean, int errno, String tag) {
                        if (bean != null && mAreaText != null) {
                            // is_arrival 0 shows "无货"; any other value shows "有货".
                            mAreaText.setText(areaName + (bean.getIs_arrival() == 0 ? "  无货" : "  有货"));
                        }
                    }

                    @Override
                    public void onSuccess(ArrayList<StockBean> list, int errno, String tag) {

                    }

                    @Override
                    public void onSuccess(String msg, int errno, String tag) {

                    }

                    @Override
                    public void onFailed(int errno, String msg) {

                    }
                });
    }

    /**
     * The product info HTML for the "详情" tab, or null before the detail has loaded.
     */
    public String getWebUrl() {
        return mDetail == null ? null : mDetail.getDetail();
    }

    /**
     * The after-sale service HTML for the "详情" tab, or null before the detail has loaded.
     */
    public String getServiceUrl() {
        return mDetail == null ? null : mDetail.getAfter_sale_service();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so the bus no longer delivers pids to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
