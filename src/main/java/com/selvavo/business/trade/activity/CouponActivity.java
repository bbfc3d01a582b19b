/*
 * Shows the user's coupons in one of two modes, chosen in initView by whether the launching intent
 * carries a coupon list under INTENT_COUPON. In checkout mode that list is shown as-is, paging is
 * off, and tapping rows keeps at most one shipping coupon and one ordinary coupon selected in ship
 * and normal, which the use button returns as the result. Otherwise the radio tabs pick a status,
 * the underline animation's end calls showMyCoupons, and loadData pages through
 * UserModel.queryCoupons, appending into mCoupons, the list the adapter is built over.
 * currentIndex and mLoadGeneration are shared by all loads so responses from an older reset are
 * dropped.
 */
package com.selvavo.business.trade.activity;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.umeng.analytics.MobclickAgent;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseTitleActivity;
import com.selvavo.business.trade.adapter.CouponAdapter;
import com.selvavo.business.user.activity.InputCouponNumActivity;
import com.selvavo.business.user.beans.CouponResponseBean;
import com.selvavo.business.user.beans.GiftResponseBean;
import com.selvavo.business.user.model.UserModel;
import com.selvavo.utils.CollectionUtil;
import com.selvavo.utils.DialogUtils;
import com.selvavo.utils.EventUtils;
import com.selvavo.utils.LePreferences;
import com.selvavo.utils.LogCat;
import com.selvavo.utils.OnRequestListener3;
import com.selvavo.utils.annotations.NeedLogin;
import com.selvavo.widget.AutoPullToRefreshListView;
import com.selvavo.widget.AutoRefreshListner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的优惠券
 */
@NeedLogin
public class CouponActivity extends BaseTitleActivity implements
        AdapterView.OnItemClickListener {

    /**
     * Intent keys: INTENT_COUPON carries the coupons in checkout mode, INTENT_COUPON_ID the code
     * set by createIntent, and INTENT_RESULT and INTENT_RESULT_SHIP the chosen ordinary and
     * shipping coupons returned to the caller.
     */
    public final static String INTENT_COUPON = "coupon";
    public final static String INTENT_COUPON_ID = "coupon_id";
    public static final String INTENT_RESULT_SHIP = "result_ship";
    public final static String INTENT_RESULT = "result";
    private Gson gson;
    private LinearLayout noDataLayout, underLineLayout;
    private AutoPullToRefreshListView mListview;
    /**
     * Passed to the adapter, so the code changes it in place with clear and addAll and then calls
     * notifyDataSetChanged.
     */
    private ArrayList<CouponResponseBean> mCoupons = new ArrayList<CouponResponseBean>();
    /**
     * Number of the last page requested; loadData increments it before sending, so a reset to 0
     * makes the next request ask for page 1.
     */
    private int currentIndex = 0;
    /**
     * Bumped each time a load starts from page 0; each callback compares its captured value and
     * ignores the response if a newer reset has happened. Example: switching tabs while page 2 is
     * loading resets to page 0, raises the generation, and the late page-2 response is discarded.
     */
    private int mLoadGeneration = 0;
    private CouponAdapter mAdapter;
    private EditText mCouponNo;
    private DialogUtils dialog;
    private RadioGroup btnGroup;
    private RadioButton leftRadioBtn, midRadioBtn, rightRadioBtn;
    private View underLine;
    /**
     * Static flag set by createIntent and read by the next instance's initView and createDialog;
     * initView clears it after use.
     */
    private static Boolean scanCoupon = false;
    private RelativeLayout titleLayout;
    private String uid;
    private boolean isCheckOut = false;
    /**
     * Currently selected ordinary and shipping (COUPON_SHIPPING "1") coupons; either may be null,
     * and both are returned by the use button.
     */
    private CouponResponseBean normal;
    private CouponResponseBean ship;

    /**
     * In checkout mode this finishes with RESULT_OK and no extras; otherwise it opens the
     * code-entry screen with an empty code.
     */
    @Override
    public void onRightClick(View view) {
        LogCat.e("绑定优惠券");
        if (isCheckOut) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            showInputCouponNumAct("");
        }
    }

    @Override
    public void onLeftClick(View v) {
        // Returns the launching intent with RESULT_CANCELED before the base class handles the back
        // click.
        setResult(Activity.RESULT_CANCELED, getIntent());
        super.onLeftClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_gift_card, null);
    }

    @Override
    public void initView() {
        gson = new Gson();
        // The user id is only used as a parameter of analytics events.
        uid = LePreferences.getInstance(this).getCookie("COOKIE_USER_ID");
        titleHolder.setActivityTitleText("优惠券");
        findViewById(R.id.Coupon_binding_bnt).setOnClickListener(this);
        // The use button is shown and wired only when the caller sets the "from_jiesuan" flag.
        boolean fromCheckout = getIntent().getBooleanExtra("from_jiesuan", false);
        if (!fromCheckout) {
            findView(R.id.gift_use).setVisibility(View.GONE);
        } else {
            findView(R.id.gift_use).setOnClickListener(this);
        }
        mListview = (AutoPullToRefreshListView) findView(R.id.pull_refresh_list_view);
        mListview.setMode(PullToRefreshBase.Mode.BOTH);

        btnGroup = (RadioGroup) findView(R.id.btn_llo);
        leftRadioBtn = (RadioButton) findView(R.id.not_used);
        midRadioBtn = (RadioButton) findView(R.id.used);
        rightRadioBtn = (RadioButton) findView(R.id.overdue);
        noDataLayout = (LinearLayout) findView(R.id.no_data_llo);
        underLine = findView(R.id.underline);
        underLineLayout = (LinearLayout) findView(R.id.underline_llo);
        btnGroup.setOnCheckedChangeListener(listen);
        // A coupon list in the intent switches to checkout mode: no right button or tabs, item
        // clicks select coupons, and pull paging is disabled.
        ArrayList<CouponResponseBean> entities = getIntent().getParcelableArrayListExtra(INTENT_COUPON);
        if (entities != null) {
            isCheckOut = true;
            titleHolder.showOrHideRight(false);
            btnGroup.setVisibility(View.GONE);
            underLineLayout.setVisibility(View.GONE);
            mCoupons.addAll(entities);
            mListview.setOnItemClickListener(this);
            mListview.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            if (mCoupons == null) {
                mCoupons = new ArrayList<CouponResponseBean>();
            }
            titleHolder.setActivityRightButton("输入券码");
            setListener();
            loadData();
        }
        mAdapter = new CouponAdapter(this, mCoupons);
        // Runs after the list is filled so coupons already marked selected in the incoming list
        // are restored into normal and ship.
        initSelect();
        mListview.setAdapter(mAdapter);
        // When opened through createIntent, goes straight to the code-entry screen with the
        // scanned id, then clears the static flag so later instances start normally.
        if (scanCoupon) {
            showInputCouponNumAct(getIntent().getStringExtra(INTENT_COUPON_ID));
            scanCoupon = false;
        }
    }

    /**
     * Scrolling to the end (auto refresh) and pull-up both load the next page; pull-down starts
     * over from page 0. Each pull is posted to a Handler so it runs after the current callback,
     * and onRefreshComplete is called as soon as the request is sent, not when it answers.
     */
    private void setListener() {
        mListview.setMode(PullToRefreshBase.Mode.BOTH);
        mListview.setAutoRefresh(true);
        mListview.setAutoRefreshListner(new AutoRefreshListner() {
            @Override
            public void onRefresh(AbsListView view) {
                loadData();
            }
        });
        mListview
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                // Resetting the index before loadData makes it raise the
                                // generation, so responses still in flight for the old list are
                                // ignored.
                                currentIndex = 0;
                                mCoupons.clear();
                                mAdapter.notifyDataSetChanged();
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
    }

    /**
     * If several selected coupons of the same kind are present, the last one in the list wins.
     */
    private void initSelect() {
        for (CouponResponseBean bean : mCoupons) {
            if (bean.isSelected()) {
                if("1".equals(bean.getCOUPON_SHIPPING())) {
                    ship = bean;
                } else {
                    normal = bean;
                }
            }
        }
    }

    /**
     * 请求网络数据
     * currentIndex 请求的第几页
     */
    private void loadData() {
        // The type and status sent come from mType and mStatus.
        if (currentIndex == 0) {
            mLoadGeneration++;
        }
        final int generation = mLoadGeneration;
        currentIndex++;
        LogCat.e("currentIndex==" + currentIndex);
        UserModel.queryCoupons(this,
                currentIndex, mType, mStatus, new OnRequestListener3() {
            @Override
            public void onSuccess(JSONObject jsonObject, int status,
                                  String message) {
                // Response belongs to an older reset; applying it would mix pages from different
                // tabs.
                if (generation != mLoadGeneration) {
                    return;
                }
                noDataLayout.setVisibility(View.GONE);
                if (jsonObject == null) {
                    noDataLayout.setVisibility(View.VISIBLE);
                } else {
                    int count = 0;
                    // Without "list" the response is ignored and paging is left as it was.
                    if (!jsonObject.has("list"))
                        return;
                    try {
                        if (jsonObject.has("allCount")) {
                            // allCount is the server's total; the empty view is shown only when it
                            // is zero and nothing is listed yet.
                            count = jsonObject.getInt("allCount");
                            if (count == 0 && mAdapter.getCount() <= 0) {
                                noDataLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        String list = jsonObject
                                .getString("list");
                        LogCat.e("jsonarray str = " + list);
                        ArrayList<CouponResponseBean> responseBeans = gson.fromJson(list, new TypeToken<List<CouponResponseBean>>() {
                        }.getType());
                        for (CouponResponseBean bean : responseBeans) {
                            LogCat.e("jsonarry to list = " + bean.getCARD_NO());
                        }
                        // Each page is appended, so pages accumulate in request order.
                        if (CollectionUtil.notEmpty(responseBeans)) {
                            mCoupons.addAll(responseBeans);
                            mAdapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Stops paging once the loaded count reaches the total; if allCount is absent,
                    // count stays 0 and paging stops after the first response. Example: allCount
                    // 25 with pages of 10 stops after the third page, when 25 <= 25.
                    if (count <= mCoupons.size()) {
                        mListview
                                .setMode(PullToRefreshBase.Mode.DISABLED);
                        mListview.setAutoRefresh(false);
                    }
                }
            }

            @Override
            public void onFailed(int status, String volleyError) {
                // A failed later page rolls the counter back so the next load asks for the same
                // page; a failed first page leaves it at 1.
                if (currentIndex > 1) {
                    currentIndex--;
                }
                if (mCoupons.isEmpty()) {
                    noDataLayout.setVisibility(View.VISIBLE);
                }
                showToastMsg(volleyError);
            }
        });
    }

    /**
     * Carries the type and status for a tab, so the list reload starts only when the 100 ms
     * underline animation ends.
     */
    private class MyAnimatorListener implements Animator.AnimatorListener {
        int mType;
        int mStatu;

        public MyAnimatorListener(int type, int statu) {
            this.mType = type;
            this.mStatu = statu;
        }

        @Override
        public void onAnimationStart(Animator animator) {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            showMyCoupons(mType, mStatu);
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }
    }


    /**
     * Resets all three tab colors, highlights the checked one, and slides the underline by whole
     * multiples of its width (0, 1 or 2) for the not-used, used and overdue tabs, which load type
     * 2 with status 2, 3 and 4 in that order.
     */
    private RadioGroup.OnCheckedChangeListener listen = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            underLine.setBackgroundColor(getResources()
                    .getColor(R.color.c_ca0915));
            leftRadioBtn.setTextColor(getResources().getColorStateList(
                    R.color.c333333));
            midRadioBtn.setTextColor(getResources().getColorStateList(
                    R.color.c333333));
            rightRadioBtn.setTextColor(getResources().getColorStateList(
                    R.color.c333333));
            switch (radioGroup.getCheckedRadioButtonId()) {
                case R.id.not_used:
                    leftRadioBtn.setTextColor(getResources()
                            .getColorStateList(R.color.c_ca0915));
                    underLine.animate().setDuration(100).translationX(0)
                            .scaleX(0.6f).setListener(new MyAnimatorListener(2, 2));

                    break;
                case R.id.used:
                    midRadioBtn.setTextColor(getResources()
                            .getColorStateList(R.color.c_ca0915));
                    underLine.animate().setDuration(100).translationX(underLine.getWidth())
                            .scaleX(0.6f).setListener(new MyAnimatorListener(2, 3));

                    break;
                case R.id.overdue:
                    rightRadioBtn.setTextColor(getResources()
                            .getColorStateList(R.color.c_ca0915));
                    underLine.animate().setDuration(100).translationX(underLine.getWidth() * 2)
                            .scaleX(0.6f).setListener(new MyAnimatorListener(2, 4));
                    break;
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts one, treating position 0 as the list header.
        CouponResponseBean obj = mCoupons.get(position - 1);
        // Only coupons with STATUS 2 can be selected.
        if (obj.getSTATUS() != 2) {
            DialogUtils.showToastMessage("您选择的优惠券不可使用", this);
            return;
        } else {
            // Toggles the tapped coupon; when it becomes selected, every other coupon of the same
            // kind is cleared, so at most one shipping and one ordinary coupon stay selected.
            // Example: selecting ordinary coupon B while A is selected clears A and sets normal to
            // B, leaving ship unchanged.
            obj.setSelected(!obj.isSelected());

            boolean isShip = "1".equals(obj.getCOUPON_SHIPPING());  //是否是运费券
            if (obj.isSelected()) {//当前是被选中的状态
                // 检查并取消选择其他
                for (CouponResponseBean bean : mCoupons) {
                    if(isShip) {
                        if(bean != obj && "1".equals(bean.getCOUPON_SHIPPING())) {
                            bean.setSelected(false);
                        }
                    } else {
                        if(bean != obj && !"1".equals(bean.getCOUPON_SHIPPING())) {
                            bean.setSelected(false);
                        }
                    }
                }
                if(isShip) {
                    ship = obj;
                } else {
                    normal = obj;
                }
            } else {
                if(isShip) {
                    ship = null;
                } else {
                    normal = null;
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gift_use:
                // Reuses the launching intent as the result when there is one, adding both
                // selected coupons; a kind with nothing selected is put as null.
                Intent intent = getIntent();
                if (intent == null) {
                    intent = new Intent();
                }
                intent.putExtra(INTENT_RESULT, normal);
                intent.putExtra(INTENT_RESULT_SHIP, ship);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;

            // The bind button exists only in the dialog built by createDialog, which also sets
            // mCouponNo and dialog used here.
            case R.id.dialog_bind:
                String number = mCouponNo.getText().toString().trim();
                if (TextUtils.isEmpty(number)) {
                    showToastMsg("请输入优惠券号");
                    return;
                }
                HashMap<String, String> map1 = new HashMap<>();
                map1.put("uid", uid);
                // Logs the bind attempt before the request; the success and failure events are
                // logged in the callbacks.
                EventUtils.eventLog(this, "WJW231", map1);
                UserModel.bindCouAndGift(CouponActivity.this, "ACC-COUPON", number, "",
                        new OnRequestListener3() {

                            @Override
                            public void onSuccess(JSONObject jsonObject, int status, String message) {
                                dialog.dismiss();
                                // A success with no JSON body is logged as a failed bind with the
                                // server message.
                                if (jsonObject == null) {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("uid", uid);
                                    map.put("msg", message);
                                    EventUtils.eventLog(CouponActivity.this, "WJW233", map);
                                } else {
                                    try {
                                        String arrayStr = jsonObject.has("list") ? jsonObject.getString("list") : null;
                                        ArrayList<GiftResponseBean> entites = gson.fromJson(arrayStr,
                                                new TypeToken<List<GiftResponseBean>>() {
                                                }.getType());
                                        HashMap<String, String> map = new HashMap<>();
                                        map.put("uid", uid);
                                        EventUtils.eventLog(CouponActivity.this, "WJW232", map);
                                        showToastMsg("优惠券绑定成功");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onFailed(int status, String volleyError) {
                                showToastMsg(volleyError);
                                dialog.dismiss();
                                HashMap<String, String> map = new HashMap<>();
                                map.put("uid", uid);
                                map.put("msg", volleyError);
                                EventUtils.eventLog(CouponActivity.this, "WJW233", map);
                            }
                        }
                );
                LogCat.e("绑定礼品卡");
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    // 改变请求的类型
    private int mType = 2;
    /**
     * Together with mType above, the type and status sent with each query; 2 and 2 match the first
     * tab, and showMyCoupons replaces them.
     */
    private int mStatus = 2;

    /**
     * Also turns paging and auto refresh back on, since loadData turns them off after the last
     * page of the previous tab.
     */
    private void showMyCoupons(int type, int status) {
        this.mType = type;
        this.mStatus = status;
        currentIndex = 0;
        mListview.setMode(PullToRefreshBase.Mode.BOTH);
        mListview.setAutoRefresh(true);
        mCoupons.clear();
        mAdapter.notifyDataSetChanged();
        loadData();
        mListview.onRefreshComplete();
    }

    /**
     * 绑定
     */
    private void createDialog() {
        // Acts as a toggle: a showing dialog is dismissed; otherwise a new dialog and EditText are
        // built each time, its bind button routed to onClick, and the scanned id filled in when
        // the static flag is set.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        } else {
            View dialogView = View.inflate(this, R.layout.view_bind_coupon,
                    null);
            mCouponNo = (EditText) dialogView
                    .findViewById(R.id.dialog_card_no);
            dialogView.findViewById(R.id.dialog_bind)
                    .setOnClickListener(this);
            if (scanCoupon) {
                mCouponNo.setText(getIntent().getStringExtra(
                        INTENT_COUPON_ID));
            }
            dialog = new DialogUtils(this, dialogView);
            dialog.showButtonLayout(false);
            dialog.show();
        }
    }

    /**
     * 要输入的优惠券码
     */
    private void showInputCouponNumAct(String num) {
        // A null code opens nothing; an empty code opens the entry screen blank. The result comes
        // back with request code 10000.
        if (num != null) {
            Intent in = new Intent(this, InputCouponNumActivity.class);
            in.putExtra("coupon_num", num);
            startActivityForResult(in, 10000);
        }
    }

    /**
     * Besides building the intent, sets the static scanCoupon flag, so the next CouponActivity
     * created opens the code-entry screen; a null or empty id is sent as an empty string.
     */
    public static Intent createIntent(Context context, String cid) {
        scanCoupon = true;
        String s;
        if (TextUtils.isEmpty(cid)) {
            s = "";
        } else {
            s = cid;
        }
        Intent intent = new Intent(context.getApplicationContext(), CouponActivity.class);
        intent.putExtra(INTENT_COUPON_ID, s);
        return intent;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking needs onResume and onPause paired in every activity lifecycle.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
