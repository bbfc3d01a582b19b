/*
 * Hosts the app's five-tab main screen, built by initView from three index-aligned arrays of tab
 * tags, icons and fragment classes. On creation it starts a loading screen for a result, refreshes
 * online config, registers with EventBus, makes sure a session cookie exists, offers to uninstall
 * one named package, replays a pending activity or tab left on the application object, and logs
 * Fresco disk cache sizes read by reflection. Tab changes from EventBus events and from startOther
 * all go through gotoTab, which delays the switch on the main loop. onActivityResult dispatches on
 * request code, and onDestroy tears down the shared singletons and the EventBus registration.
 */
package com.selvavo.business.index.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.facebook.cache.disk.FileCache;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.BufferedDiskCache;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.umeng.update.UmengUpdateAgent;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseTitleFragmentActivity;
import com.selvavo.business.classification.fragment.NewClassificationFragment;
import com.selvavo.business.discover.fragment.DiscoverFragment2;
import com.selvavo.business.index.fragment.WebIndexFragment;
import com.selvavo.business.index.model.UrlParser;
import com.selvavo.business.trade.fragment.ShopCartFragment;
import com.selvavo.business.trade.model.ShoppingCart;
import com.selvavo.business.user.fragment.UserFragment;
import com.selvavo.business.user.model.UserModel;
import com.selvavo.common.LeApplication;
import com.selvavo.common.events.GoToHomeEvent;
import com.selvavo.common.events.GotoCatrEnvent;
import com.selvavo.utils.DialogUtils;
import com.selvavo.utils.EventUtils;
import com.selvavo.utils.LePreferences;
import com.selvavo.utils.LogCat;
import com.selvavo.utils.SettingSharedPreference;
import com.selvavo.utils.net.VolleyHelper;
import com.selvavo.widget.MyFragmentTabHost;
import com.selvavo.widget.ObserverTextView;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

public class MainTabActivity extends BaseTitleFragmentActivity {

    private static String TAG = "MainTabActivity";
    private MyFragmentTabHost fragmentTabHost;
    private DialogUtils mDialog;
    /**
     * The tags double as tab ids: onTabChanged compares against these same literals, so a renamed
     * tag must be changed there too. initView loops over fragmentArray.length and indexes this
     * array and tabIcons, so all three must keep the same length and order.
     */
    private String[] tabTags = {"首页", "分类", "发现", "购物车", "我的"};

    private int[] tabIcons = new int[]{
            R.drawable.selector_index_home,
            R.drawable.selector_index_categray,
            R.drawable.selector_index_find,
            R.drawable.selector_index_car,
            R.drawable.selector_index_myself};

    /**
     * Array position is the tab index: 0 is the target of GoToHomeEvent and 3 is the tab that
     * getTabItemView gives a count badge and that GotoCatrEnvent selects.
     */
    private Class<?>[] fragmentArray = {
            WebIndexFragment.class,
            NewClassificationFragment.class,
            DiscoverFragment2.class,
            ShopCartFragment.class,
            UserFragment.class};

    /**
     * Badge view on tab 3, registered as a ShoppingCart observer; it stays null until
     * getTabItemView(3) runs.
     */
    public ObserverTextView cartCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If LoadingImgActivity returns RESULT_OK, onActivityResult finishes this activity.
        Intent i = new Intent(this, LoadingImgActivity.class);
        startActivityForResult(i, START_AC);
        OnlineConfigAgent.getInstance().updateOnlineConfig(this);
        titleHolder.showOrHideTitleBar(false);
        // Without this registration neither onEventMainThread handler fires; onDestroy undoes it.
        EventBus.getDefault().register(this);
        initCookie();
        deleteOld();
        startOther();
        VolleyHelper.init(this);

        // Log the sizes of Fresco's disk caches, read through reflection
        ImagePipeline im = Fresco.getImagePipeline();
        // The two caches and their file caches are private fields looked up by name. Any failure,
        // such as NoSuchFieldException, is caught and printed so onCreate still completes, but an
        // exception on the first cache also skips logging the second.
        try {
            Field cach1 = im.getClass().getDeclaredField("mMainBufferedDiskCache");
            Field cach2 = im.getClass().getDeclaredField("mSmallImageBufferedDiskCache");
            cach1.setAccessible(true);
            cach2.setAccessible(true);
            BufferedDiskCache c1 = (BufferedDiskCache) cach1.get(im);
            BufferedDiskCache c2 = (BufferedDiskCache) cach2.get(im);
            if (c1 != null) {
                Field file1 = c1.getClass().getDeclaredField("mFileCache");
                file1.setAccessible(true);
                FileCache f1 = (FileCache)file1.get(c1);
                if(f1!= null){
                    LogCat.e("cach 1 size +++++++++  ", f1.getSize()+"");
                }
            }
            if(c2 != null) {
                Field file2 = c2.getClass().getDeclaredField("mFileCache");
                file2.setAccessible(true);
                FileCache f2 = (FileCache)file2.get(c2);
                if(f2!= null){
                    LogCat.e("cach 2 size +++++++++  ", f2.getSize()+"");
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Consumes one-shot requests stored on the application object and clears each after use so it
     * runs only once; a tabIndex of -1 means no tab was requested.
     */
    private void startOther(){
        if(LeApplication.getInstance().wangtStart != null){
            startActivity(LeApplication.getInstance().wangtStart);
            LeApplication.getInstance().wangtStart = null;
        }

        if(LeApplication.getInstance().tabIndex != -1){
            gotoTab(LeApplication.getInstance().tabIndex);
            LeApplication.getInstance().tabIndex = -1;
        }
    }

    /**
     * Scans every installed package for an exact name match. On the first match it shows a toast
     * and asks the system to uninstall it with EXTRA_RETURN_RESULT, so the outcome comes back to
     * onActivityResult under REQ_UNINSTALL_OLD; the break limits this to one request.
     */
    private void deleteOld(){
        PackageManager pm = this.getPackageManager();
        List<PackageInfo> list = pm.getInstalledPackages(0);
        for (int i = 0; i < list.size(); i++) {
            PackageInfo packageInfo = list.get(i);
            String  pkName = packageInfo.packageName;
            if("com.wangjiu".equals(pkName)){
                DialogUtils.showToastMessage("旧版网酒网应用已经停止维护，请卸载", this);
                Intent  uninstall_intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
                uninstall_intent.setData(Uri.parse("package:com.wangjiu"));
                uninstall_intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);

                startActivityForResult(uninstall_intent, REQ_UNINSTALL_OLD);
                break;
            }
        }
    }


    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.main_tab_activity, null);
    }

    @Override
    public void onRightClick(View view) {
    }

    @Override
    protected void onLeftClick(View v) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared singletons before mStackManager.exitApp, so leaving this screen also
        // shuts down the rest of the app.
        ShoppingCart.getInstance().destroy();
        EventBus.getDefault().unregister(this);
        SettingSharedPreference.destroy();
        LePreferences.destroy();
        mStackManager.exitApp();
    }

    @Override
    public void onBackPressed() {
        // Each back press builds a new dialog and keeps it in mDialog so the cancel listener can
        // reach it; confirming calls finish rather than super.onBackPressed.
        mDialog = new DialogUtils(this, "是否退出应用?", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        }, null, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        }, "确定", null, "取消");
        mDialog.setLeftTextColor(R.color.color_blue);
        mDialog.setRightTextColor(R.color.color_red);
        mDialog.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshes the cart count each time the activity becomes visible.
        ShoppingCart.getInstance().getCartCount();
    }

    @Override
    public void initView() {
        fragmentTabHost = (MyFragmentTabHost) findViewById(R.id.tab_main);
        // setup must run before any addTab call so the host knows which container holds the
        // fragments.
        fragmentTabHost.setup(this, getSupportFragmentManager(), R.id.fragment_content);
        for (int i = 0; i < fragmentArray.length; i++) {
            TabHost.TabSpec tabSpec = fragmentTabHost.newTabSpec(tabTags[i]).setIndicator(getTabItemView(i));
            fragmentTabHost.addTab(tabSpec, fragmentArray[i], null);
        }
        // Logs one analytics event per tab; a tab id that matches none of the tags logs nothing.
        fragmentTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals("首页")) {
                    EventUtils.eventLog(MainTabActivity.this, "WJW001");
                } else if (tabId.equals("分类")) {
                    EventUtils.eventLog(MainTabActivity.this, "WJW002");
                } else if (tabId.equals("发现")) {
                    EventUtils.eventLog(MainTabActivity.this, "WJW003");
                } else if (tabId.equals("购物车")) {
                    EventUtils.eventLog(MainTabActivity.this, "WJW004");
                } else if (tabId.equals("我的")) {
                    EventUtils.eventLog(MainTabActivity.this, "WJW005");
                }
            }
        });
    }

    private View getTabItemView(int i) {
        RelativeLayout tabLayout = null;
        // Only the cart tab uses the layout with a count badge, and its badge is hooked to
        // ShoppingCart here.
        if (i == 3) {
            tabLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.tab_buttom_round, null);
            cartCount = (ObserverTextView) tabLayout.findViewById(R.id.cart_count);
            ShoppingCart.getInstance().addObserver(cartCount);
        } else {
            tabLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.tab_buttom, null);
        }
        ImageView tabIcon = (ImageView) tabLayout.findViewById(R.id.tab_icon);
        TextView tabName = (TextView) tabLayout.findViewById(R.id.tab_name);
        tabName.setText(tabTags[i]);
        tabIcon.setImageResource(tabIcons[i]);
        return tabLayout;
    }

    /**
     * A null or empty stored session id triggers UserModel.getGenerateSession; otherwise the
     * stored cookie map's keys are only logged.
     */
    private void initCookie() {
        LePreferences mPreference = LePreferences.getInstance(this);
        String id = mPreference.getCookie(mPreference.COOKIE_SESSION_ID);
        if (TextUtils.isEmpty(id)) {
            UserModel.getGenerateSession(this);
        } else {
            LogCat.e("session id present");
            LogCat.e(" user----info   ");
            Map<String, String> map = mPreference.getSLinkdataCookie();
            for (String key : map.keySet()) {
                LogCat.e(key);
            }
        }
    }
    /**
     * Request codes for startActivityForResult; they must stay distinct from each other and from
     * the code 1 handled in onActivityResult.
     */
    private final int REQ_UNINSTALL_OLD = 10112;
    private final int START_AC = 10113;



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a declined uninstall, for example, skips the update check.
        if(resultCode == RESULT_OK){
            if(requestCode == REQ_UNINSTALL_OLD){
                // Lets the update check run on any network, not only Wi-Fi.
                UmengUpdateAgent.setUpdateOnlyWifi(false);
                UmengUpdateAgent.update(this);
            }else if(requestCode == 1){
                LogCat.e("sao miao  er wei ");
                UrlParser.parseUrl(this,data.getStringExtra("result"),"");
            }else if(requestCode == START_AC){
                finish();
            }
        }

    }

    public void onEventMainThread(GotoCatrEnvent envent) {
        gotoTab(3);
    }

    /**
     * Posts the switch to the main loop after 50 ms instead of switching inside the caller. For
     * example, a GotoCatrEnvent calls gotoTab(3), and about 50 ms later the cart tab becomes
     * current.
     */
    public void gotoTab(final int index){
        LeApplication.postInMainLoop(new Runnable() {
            @Override
            public void run() {
                fragmentTabHost.setCurrentTab(index);
            }
        }, 50L);
    }

    public void onEventMainThread(GoToHomeEvent envent){
        gotoTab(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
    }

    /**
     * Mirrors the MobclickAgent.onResume call in onResume so each resume is paired with a pause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPause(this);
    }
}
