/*
 * Shows a paged product listing that can be displayed as a one-column list or a two-column grid,
 * both backed by the same result list. The query is built from intent extras (category id, tag
 * key, keyword, or a shop id for store mode), from keyword events on the event bus, from the sort
 * buttons, and from filter conditions held by the SelectorModel singleton. Every reload follows
 * the same order: set pageNO to 1, clear the list, notify the adapters, re-enable refreshing, then
 * call loadData, which builds the request map and passes it to classitifyListload. Each non-empty
 * page is appended and advances pageNO, and refreshing is switched off once the reported total is
 * reached.
 */
package com.selvavo.business.product.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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
import com.letv.lepaysdk.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseTitleFragmentActivity;
import com.selvavo.business.index.activity.SearchActivity;
import com.selvavo.business.product.adapter.ClassitifyGridAdapter;
import com.selvavo.business.product.adapter.ClassitifyListAdapter;
import com.selvavo.business.product.beans.ClassitifyListBean;
import com.selvavo.business.product.beans.ProductCategoryBean;
import com.selvavo.business.product.beans.SearchCategoryBean;
import com.selvavo.business.product.beans.WebBusinessBean;
import com.selvavo.business.product.fragment.ProductDetailsFragment;
import com.selvavo.business.product.model.SelectorModel;
import com.selvavo.business.trade.model.ProductModel;
import com.selvavo.common.events.SearchKeyWordEvent;
import com.selvavo.utils.CollectionUtil;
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
import com.selvavo.widget.IndexPopWindow;
import com.selvavo.widget.MallView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@TitleId(titleId = R.layout.include_search_title)
public class ProductListActivity extends BaseTitleFragmentActivity implements View.OnClickListener ,
        CompoundButton.OnCheckedChangeListener , RadioGroup.OnCheckedChangeListener {

    /**
     * Intent extra keys: INTENT_PRODUCTID, INTENT_TAGKEY, INTENT_KEYWORD and IS_SEARCH are read in
     * initView, and INTENT_LIST is put on the intent that opens the search screen.
     */
    public static String INTENT_PRODUCTID = "product_id";
    public static String INTENT_TAGKEY = "tag_key";
    public static String INTENT_LOGO = "shop_logo";
    public static String INTENT_NAME = "shop_name";
    public static String INTENT_LIST = "is_list";
    public static String INTENT_KEYWORD = "is_keyword";
    public static String IS_SEARCH="search";
    public static String NO_RESULT="no_result";
    /**
     * True selects the two-column grid and false the one-column list; read from preferences in
     * onCreate and written back on every toggle.
     */
    public boolean listOrientation = false;

    private TextView evaluateBnt;
    private MallView mallView;
    private AutoPullToRefreshListView mListview;
    private AutoPullToRefreshGridView mGridview;
    private ImageView icon;
    private TextView priceTextView, salesBnt, screenBnt;
    private LinearLayout priceBnt;
    private CheckBox mOrientationView;
    private ImageView mScreenview;
    private RelativeLayout mScreenMore;
    private TextView mSearchview;

    private boolean isStore = false;
    private boolean isProduct = false;

    /**
     * Cleared together with cList when the sales or price sort is chosen.
     */
    private ArrayList<SearchCategoryBean.ResultEntity> searchList= new ArrayList<SearchCategoryBean.ResultEntity>();
    /**
     * Shared by both adapters, so one addAll or clear changes the list and the grid at once, and
     * both adapters must be notified afterwards.
     */
    private ArrayList<ClassitifyListBean.ResultEntity> cList = new ArrayList<ClassitifyListBean.ResultEntity>();

    private ClassitifyListAdapter clAdapter;
    private ClassitifyGridAdapter cgAdapter;
    private LePreferences mPreference;
    /**
     * Category id, sent as pc_level_id only when the screen is neither a keyword search nor a
     * store listing.
     */
    private String ProductId = "";
    /**
     * Next page to request. It is set back to 1 on every reset, always together with clearing
     * cList, and advances only after a page returns results, so start stays in step with what is
     * already in the list.
     */
    private int pageNO = 1;
    //原始查询参数的 记录
    private String originalSelectString = "";
    //最后筛选结果
    private String lastSelectStringCompare = "";
    private int rank = 0;//排序类型：1— 销量 2— 价格 3— 评价
    /**
     * True means the price sort is descending. The price button flips it before loading, so from
     * the initial true the first tap gives false, which sends sale_price asc and shows the up
     * icon.
     */
    private boolean isLower = true;
    /**
     * Guards for the sales and evaluate buttons: a tap reloads only while its flag is true, and
     * the tap clears it, so repeated taps on the active sort are ignored until another sort button
     * sets it back to true.
     */
    private boolean isSales = true;
    private boolean isEvaluate = true;
    /**
     * Stays null until the first non-empty response; only then is the singleton taken and
     * initialized with that response's tags, so later pages never reinitialize it.
     */
    private SelectorModel selectorModel;
    private  LinearLayout classifityList;
    private  LinearLayout noResultLayout;
    /**
     * When true outside store mode, the keyword is always put into the request, whatever its
     * value.
     */
    private  Boolean isSearch = false;
    private String keyWord = "";
    /**
     * Set only in store mode; besides being sent as eb_id, a non-empty value makes item taps log
     * an extra event.
     */
    private String ShopId ;

    /**
     * Called on the main thread by EventBus once this activity is registered in onCreate. Only
     * events flagged as searches act: the new keyword replaces the intent's tag key, which is
     * emptied so that only SelectorModel's conditions are added, and the list is reset and
     * reloaded from page 1.
     */
    public void onEventMainThread(SearchKeyWordEvent keybean){
        if(keybean.isSearch()){
            this.isSearch = true;
            this.originalSelectString = "";
            this.keyWord =keybean.getKeyWord();
            LogCat.e("keyWord" , keyWord);
            pageNO=1;
            cList.clear();
            clAdapter.notifyDataSetChanged();
            cgAdapter.notifyDataSetChanged();
            initRefreshList();
            loadData();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration here is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        mPreference = LePreferences.getInstance(this);
        super.onCreate(savedInstanceState);
        // Read after super.onCreate, so the views set up in initView exist before the delayed task
        // below uses mOrientationView.
        listOrientation = mPreference.getItemOrientation();
        if (LogCat.isDebug)
            LogCat.e("preference  orientation = " + listOrientation);
        // Applies the saved orientation 100 ms later. A real state change fires onCheckedChanged,
        // which stores the value again and swaps list and grid. If the saved value is false, the
        // CheckBox does not change and fires nothing, leaving the list that initAdapter made
        // visible.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mOrientationView.setChecked(listOrientation);
            }
        } , 100);
    }

    /**
     * Binds views, sets up refresh modes, listeners and adapters, fills the search hint from
     * online config, reads the intent to choose the query mode, then issues the first load. The
     * adapters must exist before loadData because the response handler notifies both of them.
     */
    @Override
    public void initView() {
        classifityList = (LinearLayout)findView(R.id.classifity_list_layout);
        noResultLayout = (LinearLayout)findView(R.id.no_result_layout);
        mSearchview = (TextView) titleHolder.getView().findViewById(R.id.search_view);
        mScreenview = (ImageView) titleHolder.getView().findViewById(R.id.image_categray);
        mScreenMore = (RelativeLayout) titleHolder.getView().findViewById(R.id.title_right);
        mScreenMore.setVisibility(View.GONE);
        mScreenview.setVisibility(View.GONE);
        mOrientationView = (CheckBox)findView(R.id.orientation_view);
        salesBnt = (TextView) findView(R.id.sales_bnt);
        priceBnt = (LinearLayout)findView(R.id.price_bnt);
        evaluateBnt = (TextView)findView(R.id.evaluate_bnt);
        screenBnt = (TextView) findView(R.id.shaixuan_bnt);
        priceTextView = (TextView) findView(R.id.price_tv);
        icon = (ImageView) findView(R.id.sort_icon);

        mListview = (AutoPullToRefreshListView) findView(R.id.product_list_view);
        mGridview = (AutoPullToRefreshGridView) findView(R.id.product_grid_view);

        mallView = (MallView) findView(R.id.store_layout);
        initRefreshList();
        setLisenter();
        initAdapter();
        // The online parameter is parsed as JSON. Its key value becomes the search box text, an
        // object without key empties the text, and a value that fails to parse leaves the text
        // unchanged and only logs.
        String param = OnlineConfigAgent.getInstance().getConfigParams(this, "SearchDefault");
        LogCat.e("在线参数 ："+param);
        try {
            JSONObject ob = new JSONObject(param);
            String key = "";
            if(ob.has("key")){
                key = ob.getString("key");
            }
            mSearchview.setText(key);
        } catch (JSONException e) {
            LogCat.e("json error : "+e.getMessage());
            e.printStackTrace();
        }

        // The extras set keyword, category or tag-key mode. With IS_SEARCH true, the tag key is
        // dropped and the keyword is taken from SearchActivity.KEY_WORD instead.
        Intent intent = getIntent();
        isStore = intent.getBooleanExtra(StoreSearchActivity.STORE_KEY, false);
        ProductId = intent.getStringExtra(INTENT_PRODUCTID);
        originalSelectString = intent.getStringExtra(INTENT_TAGKEY);
        keyWord = intent.getStringExtra(INTENT_KEYWORD);
        isProduct = intent.getBooleanExtra(ProductDetailsFragment.PRODUCT_STORE_KEY , false);
        boolean fromSearch = intent.getBooleanExtra(IS_SEARCH, false);
        if(fromSearch){
            this.isSearch =true;
            this.originalSelectString = "";
            this.keyWord =getIntent().getStringExtra(SearchActivity.KEY_WORD);
            LogCat.e(SearchActivity.KEY_WORD, keyWord);
        }
        // The shop header follows the product-store flag, independently of store mode, which is
        // the only case where shop info is fetched.
        mallView.setVisibility(isProduct ? View.VISIBLE : View.GONE);
        // Store mode: showStoreLayout replaces isSearch, ShopId and keyWord with the store
        // intent's values before the first load.
        if (isStore) {
            showStoreLayout();
            loadStoreInfo();
            EventUtils.eventLog(ProductListActivity.this, "WJW122");
        }else{
            mScreenview.setImageResource(R.mipmap.ic_filter);

            mScreenview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        // Called with no argument, so the first page is requested with the loading dialog.
        loadData();
    }



    /**
     * Starts in list mode. Both adapters wrap the same cList, so switching orientation later needs
     * only a visibility change, with no copying or reloading.
     */
    private void initAdapter(){
        mListview.setVisibility(View.VISIBLE);
        mGridview.setVisibility(View.GONE);

        clAdapter = new ClassitifyListAdapter(this, cList);
        cgAdapter = new ClassitifyGridAdapter(this, cList);
        mListview.setAdapter(clAdapter);
        mGridview.setAdapter(cgAdapter);
    }

    /**
     * Sets isSearch, but loadData checks isStore first, so in store mode the keyword is sent only
     * when it is not empty, always together with eb_id.
     */
    private void showStoreLayout() {
        EventUtils.eventLog(ProductListActivity.this, "WJW148");
        mScreenview.setImageResource(R.mipmap.ic_fenlei);
        isSearch=true;
        ShopId = getIntent().getStringExtra(StoreSearchActivity.INTENT_SHOPID);
        keyWord = getIntent().getStringExtra(StoreSearchActivity.KEY_WORD);
        // The title icon opens the store search screen for the same shop instead of a filter.
        mScreenview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProductListActivity.this,StoreSearchActivity.class);
                intent.putExtra(StoreSearchActivity.INTENT_SHOPID,ShopId);
                startActivity(intent);
                EventUtils.eventLog(ProductListActivity.this, "WJW123");
            }
        });
    }

    /**
     * Wires item taps, pull and auto refresh for both views, the buttons handled in onClick, and
     * the orientation toggle.
     */
    private void setLisenter() {
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                HashMap<String, String> map1 = new HashMap<>();
                // The list position is one ahead of cList while the grid position is not, so a
                // list tap at position 1 opens cList's first product.
                map1.put("pid", cList.get(i-1).getPid());
                EventUtils.eventLog(ProductListActivity.this, "WJW048", map1);
                Intent intent = ProductDetailActivity.createIntent(ProductListActivity.this ,cList.get(i-1).getPid());
                startActivity(intent); // 点击进入详情页面
                // The extra event is logged only when a shop id is present, which in practice
                // means store mode.
                if(null != ShopId && !ShopId.isEmpty()){
                    HashMap<String,String> map = new HashMap<>();
                    map.put("pid" ,cList.get(i-1).getPid());
                    EventUtils.eventLog(ProductListActivity.this ,"WJW047" ,map );
                }

            }
        });
        mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                HashMap<String, String> map1 = new HashMap<>();
                map1.put("pid", cList.get(i).getPid());
                EventUtils.eventLog(ProductListActivity.this, "WJW048", map1);
                Intent intent = ProductDetailActivity.createIntent(ProductListActivity.this,cList.get(i).getPid());
                startActivity(intent);// 点击进入详情页面
                if(null != ShopId  && !ShopId.isEmpty()){
                    HashMap<String,String> map = new HashMap<>();
                    map.put("pid" ,cList.get(i).getPid());
                    EventUtils.eventLog(ProductListActivity.this ,"WJW047" ,map );
                }
            }
        });

        mListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<ListView> pullToRefreshBase) {
                // Posted so the reset runs after the pull callback returns. The header is closed
                // right after the request is issued, not when the response arrives.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        pageNO = 1;
                        cList.clear();
                        clAdapter.notifyDataSetChanged();
                        loadData();
                        mListview.onRefreshComplete();
                    }
                });
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                        mListview.onRefreshComplete();
                    }
                });
            }
        });

        // The auto refresh passes true, so classitifyListload sends the request without a dialog.
        mListview.setAutoRefreshListner(new AutoRefreshListner() {
            @Override
            public void onRefresh(AbsListView view) {
                loadData(true);
            }
        });

        // Same pull handling as the list view, with the grid adapter notified instead.
        mGridview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<GridView> pullToRefreshBase) {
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
            public void onPullUpToRefresh(PullToRefreshBase<GridView> pullToRefreshBase) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                        mGridview.onRefreshComplete();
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

        mScreenMore.setOnClickListener(this);
        salesBnt.setOnClickListener(this);
        priceBnt.setOnClickListener(this);
        evaluateBnt.setOnClickListener(this);
        mSearchview.setOnClickListener(this);
        screenBnt.setOnClickListener(this);
        mallView.setOnClickListener(this);

        // The same checked-change callback also serves the RadioGroup overload below.
        mOrientationView.setOnCheckedChangeListener(this);
    }

    @Override
    public void onRightClick(View v) {
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_product_list, null);
    }

    /**
     * Each sort button sets rank and the guard flags, resets paging and the list, then reloads.
     * The filter and search entries open other screens, and title_right shows a popup.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sales_bnt:
                if (isSales) {
                    initRefreshList();

                    salesBnt.setTextColor(getColor_2(R.color.c_ca0915));
                    priceTextView.setTextColor(getColor_2(R.color.c444444));
                    evaluateBnt.setTextColor(getColor_2(R.color.c444444));
                    icon.setImageResource(R.mipmap.search_normal);
                    isSales = false;
                    isEvaluate = true;
                    rank = 1;
                    pageNO = 1;
                    cList.clear();
                    searchList.clear();
                    clAdapter.notifyDataSetChanged();
                    cgAdapter.notifyDataSetChanged();
                    loadData();
                    EventUtils.eventLog(this, "WJW041");
                }
                break;
            // Price has no guard, so every tap reverses the direction and reloads.
            case R.id.price_bnt:
                isLower = !isLower;

                initRefreshList();
                salesBnt.setTextColor(getColor_2(R.color.c444444));
                priceTextView.setTextColor(getColor_2(R.color.c_ca0915));
                evaluateBnt.setTextColor(getColor_2(R.color.c444444));
                icon.setImageResource(isLower ? R.mipmap.search_down : R.mipmap.search_up);
                isSales = true;
                isEvaluate = true;
                rank = 2;
                pageNO = 1;
                cList.clear();
                searchList.clear();
                clAdapter.notifyDataSetChanged();
                cgAdapter.notifyDataSetChanged();
                loadData();

                // Checked after the flip, so it logs the direction just loaded.
                if(isLower)
                    EventUtils.eventLog(this, "WJW043");
                else
                    EventUtils.eventLog(this, "WJW042");
                break;
            case R.id.evaluate_bnt:
                if (isEvaluate) {
                    initRefreshList();
                    salesBnt.setTextColor(getColor_2(R.color.c444444));
                    priceTextView.setTextColor(getColor_2(R.color.c444444));
                    evaluateBnt.setTextColor(getColor_2(R.color.c_ca0915));
                    icon.setImageResource(R.mipmap.search_normal);
                    isSales = true;
                    isEvaluate = !isEvaluate;
                    rank = 3;
                    pageNO = 1;
                    cList.clear();
                    clAdapter.notifyDataSetChanged();
                    cgAdapter.notifyDataSetChanged();
                    loadData();
                    EventUtils.eventLog(this , "WJW044");
                }
                break;

            // Opens the filter screen only when the singleton has conditions. New conditions are
            // applied on return, because onResume compares the request parameter with the last one
            // used.
            case R.id.shaixuan_bnt:
                boolean hasCondition = SelectorModel.getInstance().hasCondition();
                if(!hasCondition){
                    ToastUtils.makeText(this, "暂无筛选条件");
                    break;
                }
                Intent in = new Intent(this , SelectActivity.class);
                startActivity(in);
                break;
            // Store mode searches within the current shop, and other modes open the general search
            // marked as coming from this list.
            case R.id.search_view:
                Intent intent ;
                if(!isStore){
                    intent = new Intent(this ,SearchActivity.class );
                    intent.putExtra(INTENT_LIST, true);
                }   else {
                    intent = new Intent(this,StoreSearchActivity.class);
                    intent.putExtra(StoreSearchActivity.INTENT_SHOPID,ShopId);
                }

                startActivity(intent);
                break;
            case R.id.title_right:
                // The anchor gets a dark background while the popup is shown, and the dismiss
                // listener restores the transparent one.
                final IndexPopWindow popWindow = new IndexPopWindow(this);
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
            default:
                break;
        }
    }

    /**
     * Re-enables pulling in both directions and auto refresh, which classitifyListload turns off
     * once every item has loaded; each reset calls this so a new query can page again.
     */
    private void initRefreshList() {
        mListview.setMode(PullToRefreshBase.Mode.BOTH);
        mGridview.setMode(PullToRefreshBase.Mode.BOTH);
        mListview.setAutoRefresh(true);
        mGridview.setAutoRefresh(true);
    }

    /**
     * Saves the choice so the next visit opens in the same layout, then swaps the visible view;
     * the data is already shared.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (LogCat.isDebug)
            LogCat.e("改变方向 ＝ " + (isChecked ? "一行两列" : "一行一列"));
        mPreference.setItemOrientation(isChecked);
        listOrientation = isChecked;
        LogCat.e("listOrientation",listOrientation+"");
        LogCat.e("listOrientation",listOrientation+"");
        updateAdapter();
        if(isChecked)
            EventUtils.eventLog(this , "WJW047");
        else
            EventUtils.eventLog(this , "WJW046");
    }

    /**
     * Only logs the selected id.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        if (LogCat.isDebug)
            LogCat.e("radiogroup click index  ＝ " + i);
    }

    /**
     * bringToFront keeps the visible view above the hidden one in its parent.
     */
    public void updateAdapter() {
        if (listOrientation) {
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
     * Builds the request for page pageNO at 20 items per page. An optional first argument of true
     * marks a quiet request without a dialog, and no argument or false shows the dialog.
     */
    private void loadData(Boolean... showDialog) {
        HashMap<String, String> map = new HashMap<>();
        LogCat.e("isSearch=="+isSearch+",isStore=="+isStore);
        map.put("start", "" + pageNO);
        map.put("pagecount", "20");

        // Branch order matters: a keyword search outside store mode sends the keyword even if
        // empty; store mode sends the shop id plus any keyword; otherwise keyword and category id
        // are each sent only when not empty.
        if(isSearch && !isStore ){
            map.put("keyword", keyWord);
        }
        else if(isStore){
            if(!TextUtils.isEmpty(keyWord)){
                map.put("keyword", keyWord);
            }
            map.put("eb_id", ""+ShopId);
        }
        else {
            if (!TextUtils.isEmpty(keyWord)){
                map.put("keyword" , keyWord);
            }

            if (!TextUtils.isEmpty(ProductId)){
                map.put("pc_level_id", ProductId);
            }
        }

        // Joins the intent's tag key with the filter screen's parameter using '^'. For example,
        // "a" and "b^" make the field "a^" (this change is kept for later calls, and the check
        // stops a second '^'), giving "a^b^", which then becomes "a^b". If only one side is set,
        // it is used on its own.
        String selectResult = SelectorModel.getInstance().getRequestParam();
        if(!TextUtils.isEmpty(originalSelectString) || !TextUtils.isEmpty(selectResult)) {
            LogCat.e("select  param 原始 : "+originalSelectString);
            LogCat.e("select  param  筛选页面 : "+selectResult);
            String realParam ;
            if(TextUtils.isEmpty(originalSelectString)){
                realParam = selectResult;
            }else if ( TextUtils.isEmpty(selectResult)){
                realParam = originalSelectString;
            }else {
                if(!TextUtils.isEmpty(selectResult)
                        && !TextUtils.isEmpty(originalSelectString)
                        && originalSelectString.charAt( originalSelectString.length() -1) != '^'){
                    originalSelectString = originalSelectString + "^";
                }
                realParam = originalSelectString + selectResult;
            }

            // Removes only one trailing '^'; realParam cannot be empty here because at least one
            // side was non-empty.
            if(realParam.charAt(realParam.length() -1 ) == '^'){
                realParam = realParam.substring(0 ,realParam.length()-1);
            }
            map.put("tag_key" , realParam );
            LogCat.e("select  param  相加结果 : "+realParam);
        }
        // rank 0, the initial value, adds no sort key, leaving the order to the server. Price maps
        // isLower true to desc and false to asc.
        if (rank == 1) {
            map.put("sort", "sale_count desc");
        } else if (rank == 2) {
            if (isLower) {
                map.put("sort", "sale_price desc");
            } else {
                map.put("sort", "sale_price asc");
            }
        } else if (rank == 3) {
            map.put("sort", "comment_count desc");
        }
        boolean show = false ;
        if (CollectionUtil.notEmpty(showDialog)){
            show = showDialog[0];
        }
        classitifyListload(map, show);
    }

    private int getColor_2(int colorId){
        return getResources().getColor(colorId);
    }

    /**
     * close false sends the request through the dialog variant bound to this activity, and true
     * sends it without a dialog. Only the single-bean success callback acts on the response.
     */
    private void classitifyListload(HashMap<String, String> map , boolean close) {

        OnRequestListener<ClassitifyListBean> lis = new OnRequestListener<ClassitifyListBean>() {
            @Override
            public void onSuccess(ArrayList<ClassitifyListBean> beans, int status, String message) {

            }

            @Override
            public void onSuccess(ClassitifyListBean bean, int status, String message) {

                if (bean != null && CollectionUtil.notEmpty(bean.getResult())){
                    LogCat.e("  筛选后  size " + bean.getResult().size());
                    //记录上次的筛选参数
                    lastSelectStringCompare = SelectorModel.getInstance().getRequestParam();
                    cList.addAll(bean.getResult());

                    if (cList == null) {
                        Toast.makeText(ProductListActivity.this, "无数据", Toast.LENGTH_SHORT).show();
                    }

                    clAdapter.notifyDataSetChanged();
                    cgAdapter.notifyDataSetChanged();
                    // Advances only on a non-empty page, so a failed or empty response leaves the
                    // next request on the same page.
                    pageNO++;
                    updateAdapter();

                    // Shows the toggle and results and hides the no-result layout, undoing what an
                    // earlier empty or failed response may have set.
                    mOrientationView.setVisibility(View.VISIBLE);
                    classifityList.setVisibility(View.VISIBLE);
                    noResultLayout.setVisibility(View.GONE);
                    if(selectorModel == null){
                        List<ProductCategoryBean.TagEntity> tags = bean.getTag();
                        selectorModel = SelectorModel.getInstance();
                        selectorModel.init(tags);
                    }
                }else {
                    // A null bean or an empty result hides the list and toggle, shows the
                    // no-result layout and hides the title icon.
                    mOrientationView.setVisibility(View.GONE);
                    classifityList.setVisibility(View.GONE);
                    noResultLayout.setVisibility(View.VISIBLE);
                    mScreenview.setVisibility(View.GONE);
                    EventUtils.eventLog(ProductListActivity.this, "WJW065");

                }

                // Stops paging once the loaded count reaches the reported total. For example, with
                // a total of 45, pages of 20, 20 and 5 give 45 items, so after the third page both
                // views lock until initRefreshList runs again.
                if(bean != null && (Parser.parseInt(bean.getMaxnum()) <= cList.size())){
                    mListview.setAutoRefresh(false);
                    mGridview.setAutoRefresh(false);
                    mListview.setMode(PullToRefreshBase.Mode.DISABLED);
                    mGridview.setMode(PullToRefreshBase.Mode.DISABLED);
                }
            }

            @Override
            public void onSuccess(String result, int status, String message) {

            }

            // A failure keeps pageNO and cList as they are, but still hides the list behind the
            // no-result layout.
            @Override
            public void onFailed(int status, String errMsg) {
                if(cList != null)
                    updateAdapter();
                showToastMsg("请检查您的网络配置");

                mOrientationView.setVisibility(View.GONE);
                classifityList.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.VISIBLE);
            }
        };
        if(!close)
            VolleyHelper.postJsonAllWithDialog(this , map , "http://so.shop.example/product/select?" ,
                    ClassitifyListBean.class ,lis );
        else
            VolleyHelper.postJsonAll( map , "http://so.shop.example/product/select?" ,
                    ClassitifyListBean.class ,lis );
    }

    /**
     * 店铺信息
     */
    private void loadStoreInfo() {
        // Fetches the shop header for ShopId and passes the shop's head image, logo and company
        // name to mallView; a failure shows the error text.
        ProductModel.getStoreInfo(this, ShopId, new OnRequestListener<WebBusinessBean>() {
            @Override
            public void onSuccess(ArrayList<WebBusinessBean> beans, int status, String message) {

            }

            @Override
            public void onSuccess(WebBusinessBean bean, int status, String message) {
                if (bean != null && bean.getShopInfo() != null) {
                    WebBusinessBean.ShopInfoEntity shopInfo =
                            bean.getShopInfo();

                    mallView.showShopInof(shopInfo.getHead_image_url_m(),
                            shopInfo.getShop_logo(), shopInfo.getCompany_name());
                }
            }

            @Override
            public void onSuccess(String result, int status, String message) {

            }

            @Override
            public void onFailed(int status, String errMsg) {
                showToastMsg("查询商家信息 = " + errMsg);
            }
        });
    }

    /**
     * Runs on every return to the screen. If the filter parameter differs from the one behind the
     * current data, for example after new conditions were chosen in SelectActivity, the list is
     * reset to page 1 and reloaded.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if(!lastSelectStringCompare.equals(SelectorModel.getInstance().getRequestParam())){
            cList.clear();
            cgAdapter.notifyDataSetChanged();
            clAdapter.notifyDataSetChanged();
            pageNO=1;
            initRefreshList();
            loadData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Unregisters the bus listener registered in onCreate and calls clearCheck on the
     * SelectorModel singleton, whose selections would otherwise carry over to the next list
     * screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mListview.removeAllViews();
        mGridview.removeAllViews();

        SelectorModel.getInstance().clearCheck();
    }
}
