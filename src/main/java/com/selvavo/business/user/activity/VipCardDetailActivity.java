/*
 * Shows the details of one VIP card order. Views are bound after super.onCreate, and initView
 * hooks both bottom buttons and requests the order by the id carried in the intent. The
 * single-object success callback passes the response to updateUI, which fills the texts and one
 * product row and shows the bottom buttons for only one order status. A failed request just shows
 * the server message as a toast.
 */
package com.selvavo.business.user.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseTitleActivity;
import com.selvavo.business.user.beans.VipOrderDetailResponse;
import com.selvavo.business.user.model.OrderModel;
import com.selvavo.utils.net.OnRequestListener;
import com.selvavo.widget.MultipleProductView;
import com.selvavo.widget.SingleProductView;

import java.util.ArrayList;

public class VipCardDetailActivity extends BaseTitleActivity {

    /**
     * Intent extra key holding the order id; doGetOrderDetail reads it, so callers must put the id
     * under this key.
     */
    public static final String ORDER_ID = "order_id";

    @Bind(R.id.order_id)
    TextView orderId;
    @Bind(R.id.order_amount)
    TextView orderAmount;
    @Bind(R.id.create_order_time)
    TextView createOrderTime;
    @Bind(R.id.paid_method)
    TextView paidMethod;
    @Bind(R.id.paid_time)
    TextView paidTime;
    @Bind(R.id.return_time)
    TextView returnTime;
    @Bind(R.id.single_product)
    SingleProductView singleProduct;
    @Bind(R.id.multi_products)
    MultipleProductView multiProducts;
    @Bind(R.id.yunfei)
    TextView yunfei;
    @Bind(R.id.total_price)
    TextView totalPrice;
    @Bind(R.id.order_cancel)
    Button orderCancel;
    @Bind(R.id.order_paid)
    Button orderPaid;
    @Bind(R.id.parent_layout)
    ScrollView parentLayout;
    @Bind(R.id.bottom_layout)
    LinearLayout bottomLayout;

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_vip_detail,null);
    }

    @Override
    public void initView(){
        // The activity itself handles both buttons; clicks arrive in onClick, which dispatches on
        // the view id after letting the base class see them.
        orderCancel.setOnClickListener(this);
        orderPaid.setOnClickListener(this);
        doGetOrderDetail();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every lookup in the binder is required, so the layout holding these ids must already be
        // the activity's content when this runs.
        ButterKnife.bind(this);
    }

    @Override
    public void onRightClick(View v) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.order_cancel:

                break;

            case R.id.order_paid:

                break;
        }
    }

    private void doGetOrderDetail(){
        // A missing extra yields a null id, which is passed on unchecked to the request.
        OrderModel.getVipCardDetail(this, getIntent().getStringExtra(ORDER_ID), new OnRequestListener<VipOrderDetailResponse>() {
            @Override
            public void onSuccess(ArrayList<VipOrderDetailResponse> beans, int code, String msg) {

            }

            // Only this single-object callback and onFailed act on the result; the list and string
            // variants leave the screen unchanged.
            @Override
            public void onSuccess(VipOrderDetailResponse bean, int code, String msg) {
                updateUI(bean);
            }

            @Override
            public void onSuccess(String beans, int code, String msg) {

            }

            @Override
            public void onFailed(int code, String msg) {
                showToastMsg(msg);
            }
        });
    }

    /**
     * Each text is a resource format string filled with one field of the bean. The total shows the
     * product price. The product row gets image, name, an empty string, a quantity of "1" and the
     * same price. The return time row and the multi-product view are hidden.
     */
    private void updateUI(VipOrderDetailResponse bean){
        orderId.setText(getResources().getString(R.string.order_number,bean.getOrder_id()));
        orderAmount.setText(getResources().getString(R.string.order_amount,bean.getOrder_amount()));
        createOrderTime.setText(getResources().getString(R.string.order_create_time,bean.getCreate_at()));
        paidMethod.setText(getResources().getString(R.string.order_pay_method,bean.getPay_method()));
        paidTime.setText(getResources().getString(R.string.order_pay_time,bean.getPaid_time()));
        totalPrice.setText(getResources().getString(R.string.total_price,bean.getProduct_price()));
        returnTime.setVisibility(View.GONE);
        singleProduct.fillProductView(bean.getImage_url(),bean.getProduct_name(),"","1",bean.getProduct_price());
        multiProducts.setVisibility(View.GONE);
        // Status 1 shows the cancel and pay buttons; any other value, e.g. 0 or 2, hides the whole
        // bottom bar.
        if(bean.getOrder_status()==1){
            bottomLayout.setVisibility(View.VISIBLE);
        }else{
            bottomLayout.setVisibility(View.GONE);
        }
    }
}
