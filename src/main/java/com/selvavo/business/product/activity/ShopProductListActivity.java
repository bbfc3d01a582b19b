/*
 * Shows a paged product list that can switch between a one-column list and a two-column grid,
 * filled by a POST query built from the current search mode, sort choice and tag filter string.
 * The intent picks one of three query modes: keyword search, one shop's products (which also loads
 * the shop header), or a product level id. The shared fields pageNO, cList, rank, isLower, keyWord
 * and lastSelectString carry state between the handlers. Keyword events from the event bus,
 * pull-down gestures and the sort buttons reset cList, set pageNO to 1 and call loadData. The
 * success callback then appends results and advances pageNO.
 */
package com.selvavo.business.product.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseDrawableFragmentActivity;
import com.selvavo.business.index.activity.SearchActivity;
import com.selvavo.business.product.adapter.ClassitifyGridAdapter;
import com.selvavo.business.product.adapter.ClassitifyListAdapter;
import com.selvavo.business.product.adapter.MenuAdapter;
import com.selvavo.business.product.adapter.MenuSimpleAdapter;
import com.selvavo.business.product.beans.ClassitifyListBean;
import com.selvavo.business.product.beans.SearchCategoryBean;
import com.selvavo.business.product.beans.WebBusinessBean;
import com.selvavo.business.product.fragment.ProductDetailsFragment;
import com.selvavo.business.product.model.SelectCondition;
import com.selvavo.business.product.model.SelectorModel;
import com.selvavo.business.trade.model.ProductModel;
import com.selvavo.common.events.SearchKeyWordEvent;
import com.selvavo.utils.CollectionUtil;
import com.selvavo.utils.DeviceUtils;
import com.selvavo.utils.EventUtils;
import com.selvavo.utils.LePreferences;
import com.selvavo.utils.LogCat;
import com.selvavo.utils.Parser;
import com.selvavo.utils.annotations.TitleId;
import com.selvavo.utils.net.OnRequestListener;
import com.selvavo.utils.net.VolleyHelper;
import com.selvavo.widget.AutoPullToRefreshGridView;
import com.selvavo.widget.AutoPullToRefreshListView;
import com.selvavo.widget.AutoRefreshListner;
import com.selvavo.widget.CustomTab;
import com.selvavo.widget.CustomTabVertical;
import com.selvavo.widget.CustomTabViewVertical;
import com.selvavo.widget.IndexPopWindow;
import com.selvavo.widget.LeExpandListView;
import com.selvavo.widget.MallView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the sort, search, title-menu and shop-header views, and as
 * the checked-change listener for the list/grid orientation checkbox.
 */
@TitleId(titleId = R.layout.include_search_title)
public class ShopProductListActivity extends BaseDrawableFragmentActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        RadioGroup.OnCheckedChangeListener {


    private LinearLayout classifityList, noResultLayout;
    private CheckBox titleOrientationView;
    private CheckBox mOrientationView;
    private TextView mSearchview;

    private MallView mallView;
    private AutoPullToRefreshListView mListview;
    private AutoPullToRefreshGridView mGridview;
    private ImageView mScreenview;
    private RelativeLayout mScreenMore;
    /**
     * True shows the grid and false shows the list. The value is persisted through LePreferences,
     * so it carries over to the next visit.
     */
    public boolean listOrientation = false;
    /**
     * Set from the intent; when true, loadData sends eb_id with the shop id instead of a
     * keyword-only or level-id query.
     */
    private boolean isStore = false; //判断是不是商家的商品查询 intent传过来的
    /**
     * Only controls whether the shop header view is visible.
     */
    private boolean isProduct = false;

    private ImageView icon;

    private LinearLayout priceBnt;
    private TextView salesBnt;
    private TextView priceTextView;
    private TextView evaluateBnt;

    private LePreferences mPreference;
    private ClassitifyListAdapter clAdapter;

    private ClassitifyGridAdapter cgAdapter;


    /**
     * Only ever cleared, in the sales and price handlers; no results are added to it.
     */
    private ArrayList<SearchCategoryBean.ResultEntity> searchList = new ArrayList<>();
    /**
     * One backing list shared by both adapters, so appending to it and notifying either adapter
     * updates the list and the grid alike.
     */
    private ArrayList<ClassitifyListBean.ResultEntity> cList = new ArrayList<>();


    /**
     * Page number sent as "start" on the next request. It starts at 1 and rises by one after each
     * response that has items.
     */
    private int pageNO = 1;

    /**
     * Read from the intent in store mode. A non-empty value also makes item clicks log a second
     * analytics event.
     */
    private String ShopId;


    public static String INTENT_PRODUCTID = "product_id";
    public static String INTENT_LOGO = "shop_logo";
    public static String INTENT_NAME = "shop_name";
    public static String INTENT_LIST = "is_list";
    public static String IS_SEARCH = "search";
    public static String NO_RESULT = "no_result";

    private Boolean isSearch = false;

    /**
     * Sent as pc_level_id when the screen is neither a store query nor a search; it defaults to 1
     * when the intent lacks the extra.
     */
    private int ProductId; // 表示 Product_id


    /**
     * Sent as tag_key only when non-empty. New keyword searches clear it, and the filter confirm
     * button sets it.
     */
    private String lastSelectString = "";// 标签id 拼接的字符串


    private SelectorModel selectorModel;
    //筛选


    private LeExpandListView menuList;
    private ListView menuListSimple;

    private String keyWord = "";


    /**
     * loadData maps 1 to "sale_count desc", 2 to a sale_price sort whose direction comes from
     * isLower, and 3 to "comment_count desc"; 0 sends no sort at all.
     */
    private int rank = 0;// 0 表示  默认排序  1 表示 销量 2表示 价格 3表示 评价


    // 默认 是 至高 到 至低

    private boolean isLower = true;
    //这样设置第一次还是默认查询的

    private boolean isSales = true;

    /**
     * isSales and isEvaluate guard their buttons: true means the next click applies that sort.
     * Each flag turns false once its sort is loaded and turns true again when another sort is
     * picked, so tapping the same button twice does not reload.
     */
    private boolean isEvaluate = true;

    /**
     * Set true the first time initMenu builds the tabs; after that initMenu only locks the drawer
     * closed.
     */
    private boolean hasMene = false;//默认为false 只加载一次


    private CustomTabViewVertical menuTab;


    /**
     * Filter conditions kept by initMenu; tab positions index into this list.
     */
    List<SelectCondition> sl;


    /**
     * Called by EventBus on the main thread. It only acts when the event is flagged as a search:
     * it drops the tag filter, restarts at page 1 with an emptied list, re-enables pull-up and
     * queries with the new keyword.
     */
    public void onEventMainThread(SearchKeyWordEvent keybean) {
        if (keybean.isSearch()) {
            isSearch = true;
            lastSelectString = "";
            keyWord = keybean.getKeyWord();
            LogCat.e("keyWord", keyWord);
            pageNO = 1;
            cList.clear();
            clAdapter.notifyDataSetChanged();
            cgAdapter.notifyDataSetChanged();
            initRefreshList();
            loadData();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before anything else and unregistered in onDestroy, so keyword events reach
        // this screen for its whole life.
        EventBus.getDefault().register(this);
        mPreference = LePreferences.getInstance(this);
        super.onCreate(savedInstanceState);

        // The stored orientation is read here, but the checkbox is only updated by the delayed
        // post below.
        listOrientation = mPreference.getItemOrientation();
        if (LogCat.isDebug) {
            LogCat.e("preference  orientation = " + listOrientation);
        }
        // CompoundButton.setChecked only fires onCheckedChanged when the state actually changes. A
        // stored true therefore switches to the grid and saves the value again, while a stored
        // false leaves the box unchecked and fires nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mOrientationView.setChecked(listOrientation);
            }
        }, 100);
    }


    @Override
    public void initView() {
        // The order matters: views are looked up first, then listeners and adapters are set up,
        // then the intent is read, and loadData comes last. It needs the adapters to exist because
        // its success handler notifies them.
        classifityList = (LinearLayout) findView(R.id.classifity_list_layout);
        noResultLayout = (LinearLayout) findView(R.id.no_result_layout);
        // These three views belong to the title layout from the class annotation, so they are
        // found through titleHolder rather than findView.
        mSearchview = (TextView) titleHolder.getView().findViewById(R.id.search_view);
        mScreenview = (ImageView) titleHolder.getView().findViewById(R.id.image_categray);
        mScreenMore = (RelativeLayout) titleHolder.getView().findViewById(R.id.title_right);


        titleOrientationView = (CheckBox) findView(R.id.orientation_view);
        mOrientationView = (CheckBox) findView(R.id.orientation_view_down);

        salesBnt = (TextView) findView(R.id.sales_bnt);
        priceBnt = (LinearLayout) findView(R.id.price_bnt);
        evaluateBnt = (TextView) findView(R.id.evaluate_bnt);
        priceTextView = (TextView) findView(R.id.price_tv);
        icon = (ImageView) findView(R.id.sort_icon);

        mListview = (AutoPullToRefreshListView) findView(R.id.product_list_view);
        mGridview = (AutoPullToRefreshGridView) findView(R.id.product_grid_view);
        mallView = (MallView) findView(R.id.store_layout);

        initRefreshList();


        setLisenter();


        initAdapter();


        try {
            // The online config value "SearchDefault" is parsed as JSON and its "key" becomes the
            // search box text. If parsing fails, the exception is printed and the text is left as
            // it was.
            JSONObject ob = new JSONObject(OnlineConfigAgent.getInstance().getConfigParams(this, "SearchDefault"));
            mSearchview.setText(ob.getString("key"));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        Intent intent = getIntent();
        isStore = intent.getBooleanExtra(StoreSearchActivity.STORE_KEY, false);
        // Defaults to 1 when the extra is missing, so a plain launch queries that level id.
        ProductId = intent.getIntExtra(INTENT_PRODUCTID, 1);
        isProduct = intent.getBooleanExtra(ProductDetailsFragment.PRODUCT_STORE_KEY, false);
        // A launch from the search screen starts in keyword mode, with the keyword taken from the
        // intent and no tag filter.
        boolean fromSearch = getIntent().getBooleanExtra(IS_SEARCH, false);
        if (fromSearch) {
            isSearch = true;
            lastSelectString = "";
            keyWord = getIntent().getStringExtra(SearchActivity.KEY_WORD);
            LogCat.e(SearchActivity.KEY_WORD, keyWord);
        }


        mallView.setVisibility(isProduct ? View.VISIBLE : View.GONE);
        //判断是否是商家的ProductList
        if (isStore) {
            showStoreLayout();
            loadStoreInfo();
            EventUtils.eventLog(this, "WJW122");
        } else {
            // Outside store mode the title icon opens the filter drawer; in store mode
            // showStoreLayout makes it open the store search screen instead.
            mScreenview.setImageResource(R.mipmap.ic_filter);
            mScreenview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //打开筛选菜单
                    ShopProductListActivity.this.openMenu();
                }
            });
        }

        // First request for page 1. No argument means the dialog variant of the request is used.
        loadData();
    }

    /**
     * The list is shown first. The adapters are only attached to the views when the first page
     * arrives, in the success handler.
     */
    private void initAdapter() {
        mListview.setVisibility(View.VISIBLE);
        mGridview.setVisibility(View.GONE);
        clAdapter = new ClassitifyListAdapter(this, cList);
        cgAdapter = new ClassitifyGridAdapter(this, cList);
    }

    /**
     * Hides the title orientation toggle and turns the title icon into a category button that
     * opens StoreSearchActivity for the same shop id. It also takes the shop id and keyword from
     * the intent.
     */
    private void showStoreLayout() {
        EventUtils.eventLog(this, "WJW148");
        closeDrawable();
        mScreenview.setVisibility(View.VISIBLE);
        titleOrientationView.setVisibility(View.INVISIBLE);
        mScreenview.setImageResource(R.mipmap.ic_fenlei);
        isSearch = true;
        ShopId = getIntent().getStringExtra(StoreSearchActivity.INTENT_SHOPID);
        keyWord = getIntent().getStringExtra(StoreSearchActivity.KEY_WORD);
        mScreenview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShopProductListActivity.this, StoreSearchActivity.class);
                intent.putExtra(StoreSearchActivity.INTENT_SHOPID, ShopId);
                startActivity(intent);
                EventUtils.eventLog(ShopProductListActivity.this, "WJW123");

            }
        });

    }


    private void setLisenter() {

        // The list listener reads cList at position minus one, while the grid listener uses
        // position directly. For example, a click at list position 1 opens the product at cList
        // index 0.
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                HashMap<String, String> map1 = new HashMap<>();
                map1.put("pid", cList.get(position - 1).getPid());
                EventUtils.eventLog(ShopProductListActivity.this, "WJW048", map1);

                Intent intent = ProductDetailActivity.createIntent(ShopProductListActivity.this, cList.get(position - 1).getPid());
                startActivity(intent);
                // The extra event is only logged when a shop id is present, which happens in store
                // mode.
                if (ShopId != null && !ShopId.isEmpty()) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("pid", cList.get(position - 1).getPid());
                    EventUtils.eventLog(ShopProductListActivity.this, "WJW047", map);
                }
            }
        });

        // Same flow as the list listener, except the grid position maps straight to the cList
        // index.
        mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, String> map1 = new HashMap<>();
                map1.put("pid", cList.get(position).getPid());
                EventUtils.eventLog(ShopProductListActivity.this, "WJW048", map1);

                Intent intent = ProductDetailActivity.createIntent(ShopProductListActivity.this, cList.get(position).getPid());
                startActivity(intent);
                if (ShopId != null && !ShopId.isEmpty()) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("pid", cList.get(position).getPid());
                    EventUtils.eventLog(ShopProductListActivity.this, "WJW047", map);
                }
            }
        });


        // Auto refresh passes true, which makes classitifyListload send the request without the
        // dialog variant.
        mListview.setAutoRefreshListner(new AutoRefreshListner() {
            @Override
            public void onRefresh(AbsListView view) {
                loadData(true);
            }
        });
        mListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {


            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {

                // The reset is posted rather than run inside the callback. onRefreshComplete runs
                // right after the asynchronous request starts, so the pull indicator stops before
                // the results arrive.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the list adapter is notified here. The grid adapter shares cList
                        // and is refreshed when the response comes in.
                        pageNO = 1;
                        cList.clear();
                        clAdapter.notifyDataSetChanged();
                        loadData();
                        mListview.onRefreshComplete();
                    }
                });


            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Pull-up does not reset anything; it just asks for the current pageNO,
                        // which the last success already advanced.
                        loadData();
                        mListview.onRefreshComplete();
                    }
                });
            }
        });


        mGridview.setAutoRefreshListner(new AutoRefreshListner() {
            @Override
            public void onRefresh(AbsListView view) {
                loadData(true);
            }
        });

        mGridview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {

                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        pageNO = 1;
                        cList.clear();
                        cgAdapter.notifyDataSetChanged();
                        loadData();
                        mGridview.onRefreshComplete();
                    }
                });
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {

                        loadData();
                        mGridview.onRefreshComplete();
                    }
                });
            }
        });


        // All of these clicks are routed to onClick below, which switches on the view id.
        mScreenMore.setOnClickListener(this);
        salesBnt.setOnClickListener(this);
        priceBnt.setOnClickListener(this);
        evaluateBnt.setOnClickListener(this);
        mSearchview.setOnClickListener(this);
        mallView.setOnClickListener(this);
        mOrientationView.setOnCheckedChangeListener(this);
    }


    /**
     * Builds the filter drawer with one vertical tab per condition, at most once. With an empty
     * list, or once the menu has been built, it only locks the drawer closed. The drawer listener
     * is set on every call; closing the drawer clears the checked selections and returns to the
     * first tab.
     */
    private void initMenu(List<SelectCondition> slt) {


        menu.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                selectorModel.clearCheck();
                menuTab.selectTab(0);
            }
        });

        if (!CollectionUtil.notEmpty(slt) || hasMene)
            //Lock the drawer if there are no conditions or the menu is already built.
            menu.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        else {

            this.sl = slt;
            hasMene = true;
            menuList = (LeExpandListView) findViewById(R.id.menu_list);// 展开的列表
            menuListSimple = (ListView) findViewById(R.id.menu_list_price);// 简单列表
            menuTab = (CustomTabViewVertical) findViewById(R.id.right_tab);

            // The tab count is set before the tabs are added, and each tab is sized from the
            // screen width.
            menuTab.setNumber(sl.size());
            for (int i = 0; i < sl.size(); i++) {
                CustomTabVertical tabView = menuTab.newTab();
                tabView.setContent(sl.get(i).getName());
                tabView.setContentDescription(sl.get(i).getParamName());

                // Only the first tab starts with the darker text color, to match the selectTab(0)
                // call below.
                if (i == 0) {
                    tabView.setTabTextColor(R.color.c444444, this);
                }

                menuTab.addTab(tabView, DeviceUtils.getScreenWidth(this));
            }

            menuTab.setTabListener(new CustomTabViewVertical.CustomTabListener() {
                @Override
                public void onTabSelected(CustomTab tab) {
                    // Expandable conditions go in the expandable list with MenuAdapter, and other
                    // conditions go in the plain list with MenuSimpleAdapter. Only one of the two
                    // lists is visible at a time.
                    SelectCondition con = sl.get(tab.getPosition());
                    if (con.isExpandable()) {
                        MenuAdapter adapter = new MenuAdapter(ShopProductListActivity.this, con);
                        menuList.setAdapter(adapter);
                        menuList.setVisibility(View.VISIBLE);
                        menuListSimple.setVisibility(View.GONE);
                    } else {
                        MenuSimpleAdapter adapters = new MenuSimpleAdapter(ShopProductListActivity.this, con);
                        menuListSimple.setAdapter(adapters);
                        menuListSimple.setVisibility(View.VISIBLE);
                        menuList.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onTabUnselected(CustomTab tab) {

                }

                @Override
                public void onTabReselected(CustomTab tab) {

                }
            });
            // Selecting tab 0 right after adding the listener fills the list for the first
            // condition.
            menuTab.selectTab(0);


            /**
             * 确认按钮
             */
            findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The selector's request string becomes tag_key. The list is emptied and
                    // restarted at page 1 before the query, so the filtered results are not
                    // appended after old ones.
                    lastSelectString = selectorModel.getRequestParam();
                    cList.clear();
                    clAdapter.notifyDataSetChanged();
                    cgAdapter.notifyDataSetChanged();
                    pageNO = 1;

                    loadData();

                    menu.closeDrawer(Gravity.END);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("words", lastSelectString);
                    EventUtils.eventLog(ShopProductListActivity.this, "WJW045", map);
                }
            });
        }
    }


    //>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
    // Base methods
    //<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
    @Override
    public void onRightClick(View rightView) {
// Do nothing
    }


    /**
     * Inflated with a null parent; the base activity places the returned view.
     */
    @Override
    public View createMainView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_product_list_shop, null);
    }


    /**
     * Drawer content for the filter menu that initMenu fills in.
     */
    @Override
    public View createDrawerView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.select_menu, null);

    }

    //>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
    // Calling methods
    //<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sales_bnt:
                // Sales sort only reloads while isSales is true. After it loads, isSales is false,
                // so repeated taps are ignored until price or evaluate sets it back to true.
                if (isSales) {
                    initRefreshList();
                    salesBnt.setTextColor(getColor_2(R.color.c_ca0915));
                    priceTextView.setTextColor(getColor_2(R.color.c444444));
                    evaluateBnt.setTextColor(getColor_2(R.color.c444444));
                    icon.setImageResource(R.mipmap.search_normal);
                    isEvaluate = true;
                    rank = 1;
                    pageNO = 1;
                    cList.clear();
                    searchList.clear();
                    clAdapter.notifyDataSetChanged();
                    cgAdapter.notifyDataSetChanged();
                    if (isSales) {
                        isSales = !isSales;
                        loadData();
                    }
                    EventUtils.eventLog(this, "WJW041");
                }

                break;
            case R.id.price_bnt:
                initRefreshList();
                salesBnt.setTextColor(getColor_2(R.color.c444444));
                priceTextView.setTextColor(getColor_2(R.color.c_ca0915));
                evaluateBnt.setTextColor(getColor_2(R.color.c444444));

                // The direction flips before loading. Starting from isLower true, the first tap
                // makes it false, shows the up icon and sends "sale_price asc"; the next tap sends
                // "sale_price desc". Price always reloads, even when tapped again.
                isLower = !isLower;
                isSales = true;
                if (isLower) {
                    icon.setImageResource(R.mipmap.search_down);
                } else {
                    icon.setImageResource(R.mipmap.search_up);
                }
                isEvaluate = true;
                rank = 2;
                pageNO = 1;
                cList.clear();
                searchList.clear();
                clAdapter.notifyDataSetChanged();
                cgAdapter.notifyDataSetChanged();
                loadData();
                if (isLower) {
                    EventUtils.eventLog(this, "WJW043");
                } else {
                    EventUtils.eventLog(this, "WJW042");
                }
                break;
            case R.id.evaluate_bnt:
                // Mirrors the sales case with rank 3 and the isEvaluate guard. Unlike sales and
                // price, this case leaves searchList as it is.
                if (isEvaluate) {
                    initRefreshList();
                    salesBnt.setTextColor(getColor_2(R.color.c444444));
                    priceTextView.setTextColor(getColor_2(R.color.c444444));
                    evaluateBnt.setTextColor(getColor_2(R.color.c_ca0915));
                    icon.setImageResource(R.mipmap.search_normal);
                    isSales = true;
                    rank = 3;
                    pageNO = 1;
                    cList.clear();
                    clAdapter.notifyDataSetChanged();
                    cgAdapter.notifyDataSetChanged();
                    if (isEvaluate) {
                        isEvaluate = !isEvaluate;
                        loadData();
                    }
                    EventUtils.eventLog(this, "WJW044");
                }
                break;

            case R.id.search_view:
                Intent intent;
                // The normal search screen is told it came from this list, while store mode passes
                // the shop id so the search stays within that shop.
                if (!isStore) {

                    intent = new Intent(ShopProductListActivity.this, SearchActivity.class);
                    intent.putExtra(INTENT_LIST, true);
                } else {
                    intent = new Intent(ShopProductListActivity.this, StoreSearchActivity.class);
                    intent.putExtra(StoreSearchActivity.INTENT_SHOPID, ShopId);
                }
                startActivity(intent);


                break;

            // The title button turns black while the popup (type mode 3) is open, and the dismiss
            // listener sets it back to transparent.
            case R.id.title_right:
                IndexPopWindow popWindow = new IndexPopWindow(this);
                popWindow.setTypeMode(3);
                popWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                popWindow.showAsDropDown(mScreenMore);
                popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mScreenMore.setBackgroundColor(getResources().getColor(R.color.transparent));
                    }
                });
                mScreenMore.setBackgroundColor(getResources().getColor(R.color.color_black));
                break;

            // Opens the shop page using the shop id from store mode.
            case R.id.store_layout:
                Intent shop = new Intent(this, BusinessActivity.class);
                shop.putExtra(BusinessActivity.INTENT_ID, ShopId);
                startActivity(shop);
                break;
        }

    }


    /**
     * Re-enables pull-up loading on both views after the success handler turned it off at the end
     * of the results. Only the pull mode is restored here; the auto-refresh flag is left
     * untouched.
     */
    private void initRefreshList() {
        mListview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);// 调整为可拉动状态
        mGridview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    }


    //>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
    // OnCheckedChangeListener methods
    //<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Saves the choice first, so the next launch restores the same layout, then swaps the
        // visible view. Checked means the grid.
        if (LogCat.isDebug) {
            LogCat.e("改变方向 ＝ " + (isChecked ? "一行两列" : "一行一列"));
        }
        // 设置Listview的显示方式
        mPreference.setItemOrientation(isChecked);

        listOrientation = isChecked;
        LogCat.e("listOrientation", listOrientation + "");

        LogCat.e("listOrientation", listOrientation + "");
        updateAdapter();
        EventUtils.eventLog(this, isChecked ? "WJW047" : "WJW046");

    }


    //>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
    // OnCheckedChangeListener methods
    //<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only logs the checked id in debug builds.
        if (LogCat.isDebug) {
            LogCat.e("radiogroup click index  ＝ " + checkedId);
        }
    }

    /**
     * Shows one view and hides the other. bringToFront also keeps the visible one on top of its
     * sibling in the layout.
     */
    public void updateAdapter() {
        if (listOrientation) {
            //可以确保栅格视图在最顶端
            mGridview.bringToFront();
            mGridview.setVisibility(View.VISIBLE);
            mListview.setVisibility(View.GONE);
        } else {
            mListview.setVisibility(View.VISIBLE);
            mListview.bringToFront();
            mGridview.setVisibility(View.GONE);
        }
    }


    /**
     * An optional first argument chooses the request variant; with no arguments the flag stays
     * false.
     */
    private void loadData(Boolean... showDialog) {
        HashMap<String, String> map = new HashMap<>();
        // start carries the page number, not an item offset: the second page sends "2" with a page
        // size of "20".
        map.put("start", pageNO + "");

        map.put("pagecount", "20");
        // Three modes: search outside a store sends keyword; store mode sends eb_id plus the
        // keyword only if it is non-empty; otherwise the query uses pc_level_id.
        if (isSearch && !isStore) {
            LogCat.e("isSearch", isSearch + "");
            map.put("keyword", keyWord);
        } else if (isStore) {
            if (!TextUtils.isEmpty(keyWord)) {
                map.put("keyword", keyWord);
            }


            map.put("eb_id",
                    "" + ShopId);

        } else {
            LogCat.e("isSearch", isSearch + "");
            map.put("pc_level_id",
                    "" + ProductId);
        }

        if (!TextUtils.isEmpty(lastSelectString)) {//是否加标签

            LogCat.e("select  param  : " + lastSelectString);
            map.put("tag_key", lastSelectString);
        }


        // rank 0 adds no sort key, which leaves the order to the server.
        if (rank == 1) {
            map.put("sort", "sale_count desc");
        } else if (rank == 2) {
            if (isLower) {

                map.put("sort", "sale_price desc");
            } else

            {
                map.put("sort", "sale_price asc");
            }
        } else if (rank == 3) {

            map.put("sort", "comment_count desc");
        }


        boolean show = false;
        if (CollectionUtil.notEmpty(showDialog)) {
            show = showDialog[0];
        }

        classitifyListload(map, show);
    }


    private int getColor_2(int colorId) {
        return getResources().getColor(colorId);
    }


    /**
     * Handles the single-bean success callback and the failure callback; the list and string
     * success callbacks do nothing.
     */
    private void classitifyListload(HashMap<String, String> map, boolean showDialog) {

        OnRequestListener<ClassitifyListBean> listener = new OnRequestListener<ClassitifyListBean>() {
            @Override
            public void onSuccess(ArrayList<ClassitifyListBean> beans, int code, String msg) {

            }


            @Override
            public void onSuccess(ClassitifyListBean result, int code, String msg) {
                // A non-empty page is appended to cList. A null or empty result shows the
                // no-result layout and hides the title icon.
                if (result != null && CollectionUtil.notEmpty(result.getResult())) {
                    LogCat.e("  筛选后  size " + result.getResult().size());
                    cList.addAll(result.getResult());
                    if (cList == null) {
                        Toast.makeText(ShopProductListActivity.this, "无数据", Toast.LENGTH_SHORT).show();
                    }
                    // pageNO is still 1 only for the first page after a reset, so the adapters are
                    // attached then and later pages just notify.
                    if (pageNO == 1) {
                        mListview.setAdapter(clAdapter);
                        mGridview.setAdapter(cgAdapter);
                    }
                    clAdapter.notifyDataSetChanged();
                    cgAdapter.notifyDataSetChanged();
                    // Advanced only on a non-empty page, so the next pull-up asks for the
                    // following page.
                    pageNO += 1;
                    updateAdapter();

                    classifityList.setVisibility(View.VISIBLE);
                    noResultLayout.setVisibility(View.GONE);
                    mScreenview.setVisibility(View.VISIBLE);
                    if (selectorModel == null) {
                    }
                } else {
                    classifityList.setVisibility(View.GONE);
                    noResultLayout.setVisibility(View.VISIBLE);
                    mScreenview.setVisibility(View.GONE);
                    EventUtils.eventLog(ShopProductListActivity.this, "WJW065");
                }

                // maxnum is the total count. For example, with maxnum "45" and pages of 20, cList
                // reaches 45 after the third page, so pulling and auto refresh stop on both views.
                if (result != null && Parser.parseInt(result.getMaxnum()) <= cList.size()) {
                    mListview.setMode(PullToRefreshBase.Mode.DISABLED);// 调整为不可拉动状态
                    mGridview.setMode(PullToRefreshBase.Mode.DISABLED);// 调整为不可拉动状态
                    mListview.setAutoRefresh(false);
                    mGridview.setAutoRefresh(false);
                }
            }

            @Override
            public void onSuccess(String result, int code, String msg) {

            }

            @Override
            public void onFailed(int code, String msg) {
                // On failure the view choice is reapplied, then the no-result layout replaces the
                // list whether or not earlier pages are loaded.
                if (cList != null) {
                    updateAdapter();
                }
                showToastMsg("请检查您的网络配置");
                classifityList.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.VISIBLE);
            }
        };

        // A false flag takes the postJsonAllWithDialog path, and true takes postJsonAll; auto
        // refresh is the only caller that passes true.
        if (!showDialog) {
            VolleyHelper.postJsonAllWithDialog(this, map, "http://so.shop.example/product/select?", ClassitifyListBean.class, listener);
        } else {
            VolleyHelper.postJsonAll(map, "http://so.shop.example/product/select?", ClassitifyListBean.class, listener);
        }


    }

    /**
     * Loads the shop's header image, logo and name into the shop header view. It is called only in
     * store mode, using the shop id from the intent.
     */
    private void loadStoreInfo() {
        ProductModel.getStoreInfo(this, ShopId, new OnRequestListener<WebBusinessBean>() {
                    @Override
                    public void onSuccess(ArrayList<WebBusinessBean> beans, int code, String msg) {

                    }

                    @Override
                    public void onSuccess(WebBusinessBean result, int code, String msg) {
                        // Nothing is shown when the result or its shop info is missing.
                        if (result != null && result.getShopInfo() != null) {
                            WebBusinessBean.ShopInfoEntity shopInfo = result.getShopInfo();
                            mallView.showShopInof(shopInfo.getHead_image_url_m(), shopInfo.getShop_logo(), shopInfo.getPs_name());
                        }
                    }

                    @Override
                    public void onSuccess(String result, int code, String msg) {

                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // A failed lookup shows the server message in a toast and leaves the
                        // header unchanged.
                        showToastMsg("查询商家信息 = " + msg);
                    }
                }
        );
    }

    /**
     * The analytics session for this screen opens in onResume and closes in onPause.
     */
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
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so no keyword events reach the activity after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
        mListview.removeAllViews();
        mGridview.removeAllViews();
    }

}
