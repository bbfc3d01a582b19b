/*
 * Screen where the user enters the courier company and tracking number for a returned order, or
 * states that no shipping is needed, and sends this to the server. initView reads the refund order
 * number from the launching intent and the items from the ShoppingCart singleton's refund list. It
 * shows at most two items until the fold button expands the list. onClick handles the fold toggle
 * and both submit buttons; each submit logs an analytics event and then calls submitInfo. A
 * success result code finishes the activity with RESULT_OK for the caller.
 */
package com.selvavo.business.user.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BackControl;
import com.selvavo.business.baseClass.activity.BaseTitleActivity;
import com.selvavo.business.trade.model.ShoppingCart;
import com.selvavo.business.user.adapter.RefundLogisticsAdapter;
import com.selvavo.business.user.beans.RefundDetailBean;
import com.selvavo.business.user.model.UserModel;
import com.selvavo.utils.EventUtils;
import com.selvavo.utils.net.OnRequestListener;
import com.selvavo.widget.PersonListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RefundLogisticsActivity extends BaseTitleActivity implements View.OnClickListener,BackControl {

    @Bind(R.id.all_show_list_view)
    PersonListView allShowListView;
    @Bind(R.id.refund_goods_num)
    TextView refundGoodsNum;
    @Bind(R.id.icon)
    ImageView icon;
    @Bind(R.id.fold_btn)
    RelativeLayout foldBtn;
    @Bind(R.id.ec_name)
    EditText ecName;
    @Bind(R.id.ec_number)
    TextView ecNumber;
    @Bind(R.id.commit_btn)
    TextView commitBtn;
    @Bind(R.id.no_Logistics_btn)
    TextView noLogisticsBtn;

    /**
     * Full item list shared through ShoppingCart. It may be null, in which case no adapter is set.
     */
    private List<RefundDetailBean.ItemListEntity> list;
    /**
     * The list actually handed to the adapter. It is cleared and refilled in place, so
     * notifyDataSetChanged picks up the change without creating a new adapter.
     */
    private List<RefundDetailBean.ItemListEntity> tempList = new ArrayList<>();
    /**
     * True while all items are shown and false while only the first two are; flipped by the fold
     * button.
     */
    private boolean showAllData = false;

    private RefundLogisticsAdapter mAdapter;
    /**
     * Intent extra key under which callers pass the refund order number.
     */
    public static final String RS_ORDER_NO = "rs_order_no";
    private String orderId;

    /**
     * Carrier name and tracking number as sent by submitInfo; both are set by the click handler
     * just before it calls submitInfo.
     */
    private String wuliuName;
    private String wuliuNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_refund_logistics, null);
    }

    @Override
    public void initView() {
        orderId = getIntent().getStringExtra(RS_ORDER_NO);
        list = ShoppingCart.getInstance().getRefundList();
        titleHolder.setActivityTitleText("填写物流单号");
        titleHolder.showOrHideRight(false);
        if (list != null) {
            int num = list.size();
            // With more than two items, only the first two are shown, and the fold button appears
            // with the item count; for example, 5 items give 2 rows and a count of 5. With two or
            // fewer items, all rows show and the fold button stays hidden. So the collapse branch
            // in onClick, which also takes the first two, only runs when at least three items
            // exist.
            if (num > 2) {
                foldBtn.setVisibility(View.VISIBLE);
                tempList.clear();
                tempList.addAll(list.subList(0, 2));
                refundGoodsNum.setText(num + "件商品");
            } else {
                foldBtn.setVisibility(View.GONE);
                tempList.clear();
                tempList.addAll(list);
            }

            mAdapter = new RefundLogisticsAdapter(RefundLogisticsActivity.this, tempList);
            allShowListView.setAdapter(mAdapter);
        }

        commitBtn.setOnClickListener(this);
        noLogisticsBtn.setOnClickListener(this);
        foldBtn.setOnClickListener(this);

    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fold_btn:
                // Collapsing swaps in the first two items and the down icon; expanding swaps in
                // the whole list and the up icon. The count text is the same in both states.
                if (showAllData) {
                    showAllData = false;
                    tempList.clear();
                    tempList.addAll(list.subList(0, 2));
                    icon.setImageResource(R.mipmap.down_fold);
                    refundGoodsNum.setText(list.size() + "件商品");
                } else {
                    showAllData = true;
                    tempList.clear();
                    tempList.addAll(list);
                    icon.setImageResource(R.mipmap.up_fold);
                    refundGoodsNum.setText(list.size() + "件商品");
                }
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.commit_btn://提交物流信息
                // Both submit paths stop with a toast when no refund order number was passed in,
                // so the server call never goes out without one.
                if (TextUtils.isEmpty(orderId)) {
                    showToastMsg("没有退款单号");
                    return;
                } else {
                    // The event map records type 1, with the typed tracking number as id and the
                    // carrier as cp. The no-shipping path below logs type 2 with both values
                    // empty, but submits a fixed text as both carrier and number.
                    wuliuName = ecName.getText().toString().trim();
                    wuliuNumber = ecNumber.getText().toString().trim();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", "1");
                    map.put("id", wuliuNumber);
                    map.put("cp",wuliuName);
                    EventUtils.eventLog(RefundLogisticsActivity.this, "WJW254", map);

                    submitInfo();
                }
                break;
            case R.id.no_Logistics_btn://无需物流
                if (TextUtils.isEmpty(orderId)) {
                    showToastMsg("没有退款单号");
                    return;
                } else {
                    wuliuName = "无需物流";
                    wuliuNumber = "无需物流";
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", "2");
                    map.put("id","");
                    map.put("cp", "");
                    EventUtils.eventLog(RefundLogisticsActivity.this, "WJW254", map);
                    submitInfo();
                }
                break;
            default:
                // Any other id goes to the base activity's click handling.
                super.onClick(v);
                break;
        }
    }

    /**
     * Sends the order number, carrier and tracking number through UserModel.returnGoodsDeliver.
     * The three onSuccess overloads behave alike, so whichever form the response takes, result
     * code 1 shows a toast, sets RESULT_OK and finishes. Any other code leaves the screen open
     * with no message.
     */
    private void submitInfo() {
        UserModel.returnGoodsDeliver(RefundLogisticsActivity.this, orderId, wuliuName, wuliuNumber, new OnRequestListener<Object>() {
            @Override
            public void onSuccess(ArrayList<Object> beans, int resutlCode, String message) {
                if (resutlCode == 1) {
                    showToastMsg("添加物流信息成功");
                    RefundLogisticsActivity.this.setResult(RESULT_OK);
                    RefundLogisticsActivity.this.finish();
                }
            }

            @Override
            public void onSuccess(Object bean, int resutlCode, String message) {
                if (resutlCode == 1) {
                    showToastMsg("添加物流信息成功");
                    RefundLogisticsActivity.this.setResult(RESULT_OK);
                    RefundLogisticsActivity.this.finish();
                }
            }

            @Override
            public void onSuccess(String result, int resutlCode, String message) {
                if (resutlCode == 1) {
                    showToastMsg("添加物流信息成功");
                    RefundLogisticsActivity.this.setResult(RESULT_OK);
                    RefundLogisticsActivity.this.finish();
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                showToastMsg(msg);
            }
        });
    }

}
