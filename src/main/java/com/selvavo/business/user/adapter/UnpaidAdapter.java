/*
 * Binds order rows for an order list screen and handles the action buttons on each row. bindView
 * shows an order's products in either the single-product or the multi-product view, picks the
 * visible buttons from the order's status id, and hides checkboxes and layout parts according to
 * the AdapterMode given at construction. Each button carries its row position as a tag, so the
 * shared onClick can look up the order. Cancel first fetches cancel reasons from the server and
 * shows them in a popup that dims the window; pay, confirm receipt, tracking and buy-again go to
 * OrderModel or ShoppingCart. The user id read from the cookie store at construction is attached
 * to the analytics events logged for these actions.
 */
package com.selvavo.business.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseActivity;
import com.selvavo.business.baseClass.activity.BaseFragmentActivity;
import com.selvavo.business.baseClass.adapter.LeBaseAdapter;
import com.selvavo.business.index.activity.MainTabActivity;
import com.selvavo.business.product.activity.ProductDetailActivity;
import com.selvavo.business.product.beans.ShoppingListBean;
import com.selvavo.business.trade.model.ShoppingCart;
import com.selvavo.business.user.activity.OrderDetailActivity;
import com.selvavo.business.user.activity.OrderListActivity;
import com.selvavo.business.user.activity.UnpaidActivity;
import com.selvavo.business.user.beans.CancelOrderBean;
import com.selvavo.business.user.beans.OrderListBean;
import com.selvavo.business.user.model.OrderModel;
import com.selvavo.common.ActivityStackManager;
import com.selvavo.common.events.GotoCatrEnvent;
import com.selvavo.utils.CollectionUtil;
import com.selvavo.utils.DialogUtils;
import com.selvavo.utils.EventUtils;
import com.selvavo.utils.LePreferences;
import com.selvavo.utils.net.OnRequestListener;
import com.selvavo.utils.net.VolleyHelper;
import com.selvavo.widget.MultipleProductView;
import com.selvavo.widget.SingleProductView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 订单列表适配器
 */
public class UnpaidAdapter extends LeBaseAdapter<OrderListBean.MYORDERSEntity> implements View.OnClickListener {

    /**
     * Used to start activities, read resources and reach the window; backgroundAlpha casts it to
     * Activity, so it has to be an Activity.
     */
    private Context mContext;
    private OrderPopAdapter adapter;
    /**
     * The view the cancel popup is centred over. The four-argument constructor sets it, and
     * getCancel replaces it with OrderListActivity.setView() when the context is that activity.
     */
    private View mListView;
    /**
     * The logged-in user id, added with the order id to every analytics event this adapter logs.
     */
    private String uid;
    /**
     * Cancel reasons from the most recent successful fetch; it is rebuilt on every fetch and
     * handed to the popup's adapter.
     */
    private ArrayList<CancelOrderBean> list;

    /**
     * Optional. When it is set before binding, taps on the single product view and on the store
     * row are passed to it.
     */
    private ItemListener mItemListener;
    /**
     * Fixed at construction and read on every bind to decide which row parts are hidden.
     */
    private AdapterMode adapterMode;

    private View view;

    /**
     * Passes the list to the base adapter, then stores the mode and the user id. No popup anchor
     * is set here, so getCancel fills mListView only when mContext is an OrderListActivity.
     */
    public UnpaidAdapter(Context context, List<OrderListBean.MYORDERSEntity> dataList, AdapterMode adapterMode) {
        this(context, dataList);
        this.adapterMode = adapterMode;
        mContext = context;
        uid = LePreferences.getInstance(mContext).getCookie("COOKIE_USER_ID");
    }

    /**
     * Same as the three-argument constructor, but also takes the view that the cancel popup is
     * anchored to.
     */
    public UnpaidAdapter(Context context, List<OrderListBean.MYORDERSEntity> dataList, AdapterMode adapterMode, View view) {
        this(context, dataList);
        this.adapterMode = adapterMode;
        mContext = context;
        uid = LePreferences.getInstance(mContext).getCookie("COOKIE_USER_ID");
        mListView = view;
    }

    /**
     * Only hands the list to the base adapter; mode, context field and user id are assigned by the
     * other two constructors.
     */
    public UnpaidAdapter(Context context, List<OrderListBean.MYORDERSEntity> dataList) {
        super(context, dataList);

    }

    @Override
    public int createView() {
        return R.layout.item_unpaid_adapter;
    }

    /**
     * Runs for each visible row with a possibly recycled view. Every button's visibility is set in
     * every status branch, so a reused row does not keep the buttons of the order it showed
     * before. Listeners are recreated on each bind so they capture this row's order and position.
     */
    @Override
    public View bindView(final int position, View convertView, final OrderListBean.MYORDERSEntity obj, ViewHolder holder) {

        SingleProductView singleView = (SingleProductView) holder.findView(convertView, R.id.product_info_single);//订单内仅有单个产品
        singleView.showBottomAndHide();
        MultipleProductView multipleView = (MultipleProductView) holder.findView(convertView, R.id.product_info_multiple);//订单内多个产品

        TextView noReceiveTv = (TextView) holder.findView(convertView, R.id.no_receive);//订单状态

        CheckedTextView orderCheck = (CheckedTextView) holder.findView(convertView, R.id.check_box);
        CheckBox productCheck = (CheckBox) holder.findView(convertView, R.id.check_product);

        TextView leftBtn = (TextView) holder.findView(convertView, R.id.btn_left);
        TextView middleBtn = (TextView) holder.findView(convertView, R.id.services);
        TextView rightBtn = (TextView) holder.findView(convertView, R.id.btn_right);

        TextView totalPrice = (TextView) holder.findView(convertView, R.id.total_price);
        TextView storeName = (TextView) holder.findView(convertView, R.id.dianpu);
        LinearLayout tvLayout = (LinearLayout) holder.findView(convertView, R.id.dianpu_layout);

        TextView orderNumber = (TextView) holder.findView(convertView, R.id.order_number_text);
        TextView buyAgain = (TextView) holder.findView(convertView, R.id.buy_again);
        TextView received = (TextView) holder.findView(convertView, R.id.receive_goods);
        TextView orderDetail = (TextView) holder.findView(convertView, R.id.wuliu);

        // The middle button is hidden for every order and mode.
        middleBtn.setVisibility(View.GONE);

        // All five buttons share this adapter's onClick, which tells them apart by view id and
        // finds the order through the position tag set below.
        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        buyAgain.setOnClickListener(this);
        received.setOnClickListener(this);
        orderDetail.setOnClickListener(this);

        storeName.setText(obj.getSeller_name());
        orderNumber.setText("订单号: " + obj.getOrder_id());
        noReceiveTv.setText(obj.getOrder_status());
        totalPrice.setText("实付金额: ¥ " + obj.getOrder_amount());

        // Mirrors the order's selected flag; only UNPAID mode lets a tap change it.
        orderCheck.setChecked(obj.isSelected());

        /**此处进行操作，如果一个订单中的产品数量大于1，则显示多个，否则显示单个*/
        ArrayList<OrderListBean.MYORDERSEntity.ORDERITEMSEntity.CommonProductsEntity> request = (ArrayList<OrderListBean.MYORDERSEntity.ORDERITEMSEntity.CommonProductsEntity>) obj.getORDER_ITEMS().getProducts();
        // Common products are checked first. Exactly one gives the single view, filled with image,
        // names, quantity, price and pid. Two or more use the multiple view; for example, an order
        // with 3 common products lists all 3 there.
        if (CollectionUtil.notEmpty(request)) {
            if (request.size() == 1) {
                singleView.setVisibility(View.VISIBLE);
                multipleView.setVisibility(View.GONE);
                OrderListBean.MYORDERSEntity.ORDERITEMSEntity.CommonProductsEntity onlyData = request.get(0);
                singleView.fillProductView(onlyData.getProduct_main_image(), onlyData.getProduct_name(),
                        onlyData.getEnglish_name(), onlyData.getQuantity() + "", onlyData.getFinal_price(), onlyData.getPid());
            } else {
                singleView.setVisibility(View.GONE);
                multipleView.setVisibility(View.VISIBLE);
                multipleView.showOrders(request);
            }
        } else {
            // With no common products, the order's combined-products list always goes to the
            // multiple view; the size test passes for any list, including an empty one.
            ArrayList<OrderListBean.MYORDERSEntity.ORDERITEMSEntity.productsBean> mulRequest = (ArrayList<OrderListBean.MYORDERSEntity.ORDERITEMSEntity.productsBean>) obj.getORDER_ITEMS().getmulProducts();
            if (mulRequest.size() >= 0) {
                singleView.setVisibility(View.GONE);
                multipleView.setVisibility(View.VISIBLE);
                multipleView.showComposeOrders(mulRequest);
            }
        }

        // Tags must be set again on each bind, because a recycled row would otherwise still point
        // at the position it showed before.
        leftBtn.setTag(position);
        rightBtn.setTag(position);
        buyAgain.setTag(position);
        received.setTag(position);
        orderDetail.setTag(position);

        // The status id picks the actions. -1 shows cancel (left) and pay (right) and shows the
        // on-amount as the total. -2 shows only cancel. -3 shows tracking and, unless the seller
        // type is 1, confirm receipt. -4 and -5 show buy again. Any other status shows no buttons.
        switch (obj.getStatus_id()) {
            case -1:
                totalPrice.setText("实付金额: ¥ " + obj.getOn_amount());
                leftBtn.setVisibility(View.VISIBLE);
                rightBtn.setVisibility(View.VISIBLE);
                buyAgain.setVisibility(View.GONE);
                received.setVisibility(View.GONE);
                orderDetail.setVisibility(View.GONE);
                break;
            case -2:
                leftBtn.setVisibility(View.VISIBLE);
                rightBtn.setVisibility(View.GONE);
                buyAgain.setVisibility(View.GONE);
                received.setVisibility(View.GONE);
                orderDetail.setVisibility(View.GONE);
                break;
            case -3:
                leftBtn.setVisibility(View.GONE);
                rightBtn.setVisibility(View.GONE);
                buyAgain.setVisibility(View.GONE);
                if (obj.getSeller_type() == 1) {
                    received.setVisibility(View.GONE);
                } else {
                    received.setVisibility(View.VISIBLE);
                }
                orderDetail.setVisibility(View.VISIBLE);
                break;
            case -4:
                leftBtn.setVisibility(View.GONE);
                rightBtn.setVisibility(View.GONE);
                buyAgain.setVisibility(View.VISIBLE);
                received.setVisibility(View.GONE);
                orderDetail.setVisibility(View.GONE);
                break;
            case -5:
                leftBtn.setVisibility(View.GONE);
                rightBtn.setVisibility(View.GONE);
                buyAgain.setVisibility(View.VISIBLE);
                received.setVisibility(View.GONE);
                orderDetail.setVisibility(View.GONE);
                break;
            default:
                leftBtn.setVisibility(View.GONE);
                rightBtn.setVisibility(View.GONE);
                buyAgain.setVisibility(View.GONE);
                received.setVisibility(View.GONE);
                orderDetail.setVisibility(View.GONE);
                break;
        }

        // Tapping a product image opens that product's detail page; any other tap on the product
        // view opens the order detail for this row's order id.
        singleView.setImageListener(new SingleProductView.ImageClickListener() {
            @Override
            public void imageClick(String pid) {
                Intent intent = ProductDetailActivity.createIntent(getContext(), pid);
                mContext.startActivity(intent);
            }

            @Override
            public void otherClick() {
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("order_id", obj.getOrder_id());
                mContext.startActivity(intent);
            }
        });

        // Same routing for the multi-product view. The order list passed to otherClick is not
        // used; only this row's order id is sent.
        multipleView.setMultipleClickListener(new MultipleProductView.MultipleClickListener() {

            @Override
            public void imageClick(String pid) {
                Intent intent = ProductDetailActivity.createIntent(getContext(), pid);
                mContext.startActivity(intent);
            }

            @Override
            public void otherClick(ArrayList<ShoppingListBean> orderList) {
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("order_id", obj.getOrder_id());
                mContext.startActivity(intent);
            }
        });

        // Both targets report the same order and position, so the listener cannot tell which one
        // was tapped.
        if (mItemListener != null) {
            singleView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mItemListener.itemViewListener(obj, position);
                }
            });
            tvLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    mItemListener.itemViewListener(obj, position);
                }
            });
        }
        // Each mode only hides parts and never shows them again. That holds because the mode
        // cannot change after construction, so every row of one adapter gets the same treatment.
        switch (adapterMode) {
            case UNPAID://未支付
                // Toggles the order's selected flag, redraws every row so the checkbox reflects
                // it, then posts the changed order on the default EventBus.
                orderCheck.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        obj.setIsSelected(!obj.isSelected());
                        notifyDataSetChanged();
                        EventBus.getDefault().post(obj);
                    }
                });
                // The status text is hidden in unpaid mode.
                noReceiveTv.setVisibility(View.GONE);
                break;
            case UNRECEIVE://待收货
                storeName.setPadding(10, 0, 0, 0);
                orderCheck.setVisibility(View.GONE);
                productCheck.setVisibility(View.GONE);
                break;
            case UNPRAISE://待点评
                RelativeLayout orderInfo = (RelativeLayout) holder.findView(convertView, R.id.order_number);
                View line1 = (View) holder.findView(convertView, R.id.line_1);
                View line2 = (View) holder.findView(convertView, R.id.line_2);
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
                productCheck.setVisibility(View.GONE);
                orderInfo.setVisibility(View.GONE);
                storeName.setVisibility(View.GONE);
                break;
            case RETURN_GOODS:
                View line3 = (View) holder.findView(convertView, R.id.line_3);
                View line4 = (View) holder.findView(convertView, R.id.line_4);
                LinearLayout buttonLayout = (LinearLayout) holder.findView(convertView, R.id.button_layout);
                RelativeLayout priceLayout = (RelativeLayout) holder.findView(convertView, R.id.price_layout);
                storeName.setPadding(10, 0, 0, 0);
                priceLayout.setVisibility(View.GONE);
                line3.setVisibility(View.GONE);
                line4.setVisibility(View.GONE);
                orderCheck.setVisibility(View.GONE);
                productCheck.setVisibility(View.GONE);
                buttonLayout.setVisibility(View.GONE);
                // The total text is replaced with the return_goods template, filled with two zero
                // amounts.
                totalPrice.setText(String.format(getContext().getResources().getString(R.string.return_goods), 0.00, 0.00));
                break;
            case ALL:
                storeName.setPadding(10, 0, 0, 0);
                orderCheck.setVisibility(View.GONE);
                productCheck.setVisibility(View.GONE);
                break;
        }
        return convertView;
    }

    /**
     * 内部接口，监听item中某个控件
     */
    public interface ItemListener {
        /**
         * Receives the row's order as an Object, together with its position in the list.
         */
        void itemViewListener(final Object obj, int position);
    }

    /**
     * Must be called before rows are bound; rows bound earlier have no item listeners attached.
     */
    public void setmItemListener(ItemListener mItemListener) {
        this.mItemListener = mItemListener;
    }

    /**
     * 根据订单状态不同，显示不同按钮，item上所有按钮的点击监听
     */
    @Override
    public void onClick(View v) {
        HashMap<String, String> map = new HashMap<>();
        // The tag holds the row position written in bindView. The map collects the user id and
        // order id for the event logged after an action.
        int position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.btn_left:
                // Only fetches the reasons and shows the popup here; the order is cancelled later,
                // from the popup's submit button.
                getCancel(position);

                map.put("uid", uid);
                map.put("order_id", getItem(position).getOrder_id());
                // Logs the cancel action with the user id and order id, right after the reasons
                // request is started and before its result arrives.
                EventUtils.eventLog(mContext, "WJW213", map);//取消订单
                break;
            case R.id.btn_right:
                OrderListBean.MYORDERSEntity bean = getmDataList().get(position);
                // Payment starts, and the event is logged, only for a non-null order that has a
                // non-empty order id.
                if (null != bean && !TextUtils.isEmpty(bean.getOrder_id())) {
                    OrderModel.goPaid(mContext, bean.getOrder_id());
                    map.put("uid", uid);
                    map.put("order_id", getItem(position).getOrder_id());
                    EventUtils.eventLog(mContext, "WJW214", map);//立即支付
                }
                break;
            case R.id.buy_again:
                OrderListBean.MYORDERSEntity params = getmDataList().get(position);
                final ShoppingCart cart = ShoppingCart.getInstance();
                // Adds the order's items to the cart using the add-to-cart params built from the
                // order. Only the single-object success callback does anything.
                cart.addToCart(mContext, params.getAddToCartParams(), new OnRequestListener() {
                    @Override
                    public void onSuccess(ArrayList beans, int status, String message) {

                    }

                    @Override
                    public void onSuccess(Object bean, int status, String message) {
                        // A null result ends here, leaving every screen open.
                        if (bean == null) {
                            return;
                        }
                        ActivityStackManager mStackManager = null;
                        // The activity stack manager is taken from whichever base activity class
                        // hosts the list; any other context skips the stack trimming and the
                        // event.
                        if (mContext instanceof BaseActivity) {
                            BaseActivity baseActivity = (BaseActivity) mContext;
                            if (baseActivity == null) return;
                            mStackManager = baseActivity.mStackManager;
                        } else if (mContext instanceof BaseFragmentActivity) {
                            BaseFragmentActivity baseActivity = (BaseFragmentActivity) mContext;
                            if (baseActivity == null) return;
                            mStackManager = baseActivity.mStackManager;
                        }
                        if (null != mStackManager) {
                            int size = mStackManager.getActivityStack().size();
                            // Makes one pass per entry in the stack. Each pass takes
                            // currentActivity() and pops it unless it is MainTabActivity.
                            for (int i = size - 1; i >= 0; i--) {
                                Activity currActivity = mStackManager.currentActivity();
                                if (!MainTabActivity.class.getName().equals(currActivity.getComponentName().getClassName())) {
                                    mStackManager.popTask(currActivity);
                                }
                            }

                            // Posted only after the stack has been trimmed, and only when a stack
                            // manager was found.
                            EventBus.getDefault().post(new GotoCatrEnvent());
                        }
                    }

                    @Override
                    public void onSuccess(String result, int status, String message) {

                    }

                    @Override
                    public void onFailed(int statusCode, String errorMsg) {
                        // On failure, the server's error message is shown as a toast.
                        Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.id.receive_goods:
                String orderId = getmDataList().get(position).getOrder_id();
                // Opens the receipt confirmation dialog with an empty title, the order_received
                // text, the DIALOG_RECEIVE type and this order's id.
                OrderModel.refundDialog(mContext, "", getStringFromRes(R.string.order_received), OrderModel.DIALOG_RECEIVE, orderId);
                map.put("uid", uid);
                map.put("order_id", getItem(position).getOrder_id());
                EventUtils.eventLog(mContext, "WJW215", map);//确认收货
                break;
            case R.id.wuliu:
                // Opens order tracking for this row's order.
                OrderModel.trackOrder(mContext, getmDataList().get(position).getOrder_id());
                break;
            default:
                break;
        }
    }

    /**
     * 获取取消订单理由
     */
    private void getCancel(final int position) {
        // Posts an empty request for cancel reasons, with a progress dialog. On success it centres
        // a popup over mListView that lists the reasons for single choice and dims the window to
        // 0.5. Submit cancels the order at this position with the chosen reason text and id. The
        // dismiss listener restores alpha 1.0 however the popup closes.
        HashMap<String, String> map = new HashMap<>();
        VolleyHelper.postJsonWithDialog(mContext, map, "http://api.shop.example/api/simple/orderService/getCancelOrderReason", CancelOrderBean.class, new OnRequestListener<CancelOrderBean>() {
            @Override
            public void onSuccess(ArrayList<CancelOrderBean> beans, int i, String s) {
                list = new ArrayList<CancelOrderBean>();
                list.addAll(beans);
                // This replaces any anchor given to the constructor whenever the host is an
                // OrderListActivity.
                if (mContext instanceof OrderListActivity)
                    mListView = ((OrderListActivity) mContext).setView();
                // Both popup dimensions come from the same s300 dimension, so the popup is square.
                int height = mContext.getResources().getDimensionPixelSize(R.dimen.s300);
                int width = mContext.getResources().getDimensionPixelSize(R.dimen.s300);
                View popView = LayoutInflater.from(mContext).inflate(R.layout.pop_cancle_order, null);
                final PopupWindow pop = new PopupWindow(popView, height, width, true);

                pop.setOutsideTouchable(false);
                pop.setFocusable(true);
                pop.showAtLocation(mListView, Gravity.CENTER, 0, 0);
                pop.setOutsideTouchable(true);
                ListView listView = (ListView) pop.getContentView().findViewById(R.id.cancle_order_pop_view);
                Button submitButton = (Button) pop.getContentView().findViewById(R.id.pop_submit);
                Button cancelButton = (Button) pop.getContentView().findViewById(R.id.pop_cancel);

                adapter = new OrderPopAdapter(mContext, list);
                // Single choice mode lets only one reason be chosen; OrderPopAdapter reports the
                // chosen reason through getBackText and getCauseId.
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                listView.setAdapter(adapter);
                // The window is dimmed only after the popup is on screen and its list is filled.
                backgroundAlpha(0.5f);
                submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String backCause = adapter.getBackText();
                        String causeId = adapter.getCauseId();
                        // If no reason is chosen, a toast is shown and the popup stays open.
                        if (backCause == null || backCause.isEmpty()) {
                            DialogUtils.showToastMessage("选项不能为空", mContext);
                            return;
                        } else {
                            // The order is read again from the data list at submit time, using the
                            // position captured when the popup was built.
                            OrderModel.cancelOrder(mContext, getmDataList().get(position).getOrder_id(), backCause, causeId);
                            pop.dismiss();
                        }
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pop.dismiss();
                    }
                });
                // Restores full window alpha, so the dimming set above never outlives the popup.
                pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        backgroundAlpha(1.0f);
                    }
                });
            }

            @Override
            public void onSuccess(CancelOrderBean cancelOrderBean, int i, String s) {

            }

            @Override
            public void onSuccess(String s, int i, String s1) {

            }

            @Override
            public void onFailed(int i, String s) {
                // On failure, the server message is shown as a toast and no popup opens.
                Toast.makeText(mContext,s,Toast.LENGTH_SHORT).show();
            }
        });
    }

    private String getStringFromRes(int id) {
        return mContext.getResources().getString(id);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Writes the same value to the window's alpha and dimAmount, and sets the attributes back
        // so they take effect. Both branches reach the hosting activity's window: 0.5 while the
        // cancel popup is open, 1.0 after it is dismissed.
        WindowManager.LayoutParams lp = null;
        if (mContext instanceof OrderListActivity) {
            lp = ((OrderListActivity) mContext).getWindow().getAttributes();
        } else {
            lp = ((Activity) mContext).getWindow().getAttributes();
        }
        lp.alpha = bgAlpha; //0.0-1.0
        lp.dimAmount = bgAlpha;//设置背景阴影
        if (mContext instanceof OrderListActivity) {
            ((OrderListActivity) mContext).getWindow().setAttributes(lp);
        } else {
            ((Activity) mContext).getWindow().setAttributes(lp);
        }
    }

    /**
     * 订单状态枚举值，用于控制不同订单状态加载不同界面
     */
    public enum AdapterMode {
        /**
         * Chosen once at construction. Only UNPAID lets the order checkbox toggle selection;
         * UNPAID also hides the status text, and every other mode hides the checkboxes and, in
         * some modes, more of the row.
         */
        UNPAID, // 未支付的订单
        UNRECEIVE, // 待收货
        UNPRAISE, // 待点评
        RETURN_GOODS, //售后服务
        ALL //全部订单
    }
}
