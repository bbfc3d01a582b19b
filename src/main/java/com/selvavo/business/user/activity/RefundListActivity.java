/*
 * Lets the user choose which items of an order to return and in what quantity. initView copies the
 * order items from ShoppingCart into entities, sorts them ascending by is_gift and shows them
 * through RefundAdapter, adding a select-all footer when there is more than one product. On
 * confirm, the selections are encoded as "productId_count_orderItemId" entries joined by "^". If
 * every item is selected at full quantity, a ValidateBean with returnAll true and the entity list
 * are posted on EventBus and the screen closes. Otherwise the server validates the selection
 * first, and its first result is posted instead. The activity is registered on EventBus between
 * onCreate and onDestroy, and RefundAdapterEvent keeps the footer checkbox in sync.
 */
package com.selvavo.business.user.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseTitleActivity;
import com.selvavo.business.trade.model.ShoppingCart;
import com.selvavo.business.user.adapter.RefundAdapter;
import com.selvavo.business.user.beans.RefundProBean;
import com.selvavo.business.user.beans.ValidateBean;
import com.selvavo.business.user.model.OrderModel;
import com.selvavo.common.events.RefundAdapterEvent;
import com.selvavo.utils.CollectionUtil;
import com.selvavo.utils.LogCat;
import com.selvavo.utils.net.OnRequestListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * desc   :退货列表页面。
 */
public class RefundListActivity extends BaseTitleActivity {
    @Bind(R.id.setting_ok)
    Button settingOk;
    @Bind(R.id.list_view)
    ListView listView;
    private RefundAdapter mAdapter;
    /**
     * The cart's own item list; it is only read, and all selection changes go to copies in
     * entities.
     */
    private ArrayList<RefundProBean.ItemsListEntity> products;
    /**
     * Per-item copies shown by the adapter. Their selected flag and itemCount hold the user's
     * choice, while quantity keeps the ordered amount.
     */
    private ArrayList<RefundProBean.ItemsListEntity> entities;
    /**
     * Maps list position to ordered quantity. It stays null when the cart has no items, which
     * makes the confirm handler stop early.
     */
    private HashMap<Integer, Integer> originalData;

    private String orderId;
    /**
     * Created only when there is more than one product; otherwise it stays null, hence the null
     * checks before use.
     */
    private CheckBox footerCheck;

    private boolean selectAll = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        // Registration is needed for onEventMainThread to receive RefundAdapterEvent; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);// 注册事件总线
    }

    @Override
    public View createView(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.activity_refund_list, null);
        return view;
    }

    @Override
    public void initView() {
        // Created before the cart is read, so entities is non-null even when the cart is empty.
        entities = new ArrayList<RefundProBean.ItemsListEntity>();

        orderId = getIntent().getStringExtra("order_id");

        titleHolder.setActivityTitleText("退货/退款");
        titleHolder.showOrHideRight(false);

        settingOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or missing position map means no items were loaded, so confirming only
                // shows a toast.
                if (!CollectionUtil.notEmpty(originalData)) {
                    showToastMsg("原始数据出现问题 ... ");
                    return;
                }
                //非整单退款时向服务端发送请求，验证所选商品的金额是否可退款 ...
                if (products != null) {
                    String itemsid_num = getValidateParams();
                    // An empty parameter string means no item is selected.
                    if (TextUtils.isEmpty(itemsid_num)) {
                        showToastMsg("请选择退货商品");
                    } else {
                        LogCat.e("验证退款金额 ： " + itemsid_num);
                        // Whole-order check: every entity must be selected with itemCount equal to
                        // quantity. For example, quantities 2 and 1 selected with counts 2 and 1
                        // make a whole order, while counts 1 and 1 make a partial return that
                        // needs server validation.
                        boolean allSelect = true;
                        if (CollectionUtil.notEmpty(entities)) {
                            for (int j = 0; j < entities.size(); j++) {
                                if (!entities.get(j).selected) {
                                    allSelect = false;
                                    break;
                                } else {
                                    if (entities.get(j).getQuantity() != entities.get(j).getItemCount()) {
                                        allSelect = false;
                                        break;
                                    }
                                }
                            }
                        }

                        LogCat.e("是否为整单退款 = " + allSelect);

                        if (!allSelect) {
                            queryRefund(itemsid_num);
                        } else {
                            // A whole-order return skips the server. It posts the bean and then
                            // the entity list, and closes the screen.
                            ValidateBean bean = new ValidateBean();
                            bean.setReturnAll(allSelect);
                            EventBus.getDefault().post(bean);// 保存退款所需信息
                            EventBus.getDefault().post(entities);// 保存商品信息列表
                            RefundListActivity.this.finish();
                        }
                    }
                }
            }
        });

        // Items come from the cart singleton, where an earlier screen must have stored them.
        products = ShoppingCart.getInstance().getOrderitemsEntity();

        if (CollectionUtil.notEmpty(products)) {

            // This is the same list object, not a copy; the loop below creates new entities so the
            // cart's items are not changed.
            ArrayList<RefundProBean.ItemsListEntity> copysProducts = products;

            // 逐个复制商品对象，不改动原商品数据
            for (RefundProBean.ItemsListEntity listEntity : copysProducts) {
                RefundProBean.ItemsListEntity copyEntity = new RefundProBean.ItemsListEntity();
                copyEntity.setQuantity(listEntity.getQuantity());
                copyEntity.setProduct_name(listEntity.getProduct_name());
                copyEntity.setProduct_id(listEntity.getProduct_id());
                copyEntity.setEnglish_name(listEntity.getEnglish_name());
                copyEntity.setFinal_price(listEntity.getFinal_price());
                copyEntity.setIs_gift(listEntity.getIs_gift());
                copyEntity.setPromotion_id(listEntity.getPromotion_id());
                copyEntity.setProduct_main_image(listEntity.getProduct_main_image());
                // itemCount starts at the full quantity, so selecting an item without changing its
                // count counts as returning all of it.
                copyEntity.setItemCount(listEntity.getQuantity());
                copyEntity.setOrder_item_id(listEntity.getOrder_item_id());
                // Every copy gets "赠品" as its promotion name, whatever its is_gift value.
                copyEntity.setPromotion_name("赠品");
                entities.add(copyEntity);
            }
            // 用于记录各商品的原始数量 ...
            originalData = new HashMap<Integer, Integer>();

            /**
             * 对集合按是否赠品排序，将赠品排在后面。
             */
            Collections.sort(entities, new Comparator<RefundProBean.ItemsListEntity>() {
                @Override
                public int compare(RefundProBean.ItemsListEntity lhs, RefundProBean.ItemsListEntity rhs) {
                    // Ascending by is_gift, so with values 0 and 1 the gifts come after regular
                    // items.
                    return lhs.getIs_gift() - rhs.getIs_gift();
                }
            });

            mAdapter = new RefundAdapter(this, entities);
            listView.setAdapter(mAdapter);
            // Filled after sorting, so the map keys match the positions the adapter displays.
            setOriginalData();

            if (products.size() > 1) {
                LinearLayout footerView = (LinearLayout) View.inflate(this, R.layout.item_footer_view, null);
                footerCheck = (CheckBox) footerView.findViewById(R.id.footer_check);
                footerCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The checkbox has already toggled when the click arrives. Its new state
                        // is applied to every entity's selected flag, and itemCount is left as it
                        // is.
                        selectAll = footerCheck.isChecked();

                        for (RefundProBean.ItemsListEntity entity : entities) {
                            entity.selected = selectAll;
                        }
                        footerCheck.setChecked(selectAll);
                        mAdapter.notifyDataSetChanged();
                    }
                });
                listView.addFooterView(footerView);
            }
        }
    }

    /**
     * 记录下原始数据
     */
    private void setOriginalData() {
        if (CollectionUtil.notEmpty(entities)) {
            int index = 0;
            // Records each entity's quantity under its current list index, starting at 0.
            for (RefundProBean.ItemsListEntity itemEntity : entities) {
                originalData.put(index, itemEntity.getQuantity());
                index++;
            }
        }
    }

    /**
     * 获取商品编号及数量
     */
    @NonNull
    private String getValidateParams() {
        // Example: product 12 with count 2 on order item 301 and product 15 with count 1 on order
        // item 302 give "12_2_301^15_1_302". Unselected entities are skipped.
        StringBuilder builder = new StringBuilder();
        if (CollectionUtil.notEmpty(entities)) {
            for (RefundProBean.ItemsListEntity itemEntities : entities) {
                if (itemEntities.selected) {
                    builder.append(itemEntities.getProduct_id()).append("_").append("" + itemEntities.getItemCount())
                            .append("_").append(itemEntities.getOrder_item_id()).append("^");
                }
            }

            // Removes the trailing "^" left after the last entry; with no selection the builder is
            // empty and nothing is removed.
            if (!TextUtils.isEmpty(builder.toString()) && builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
        }

        return builder.toString();
    }

    /**
     * 商品选择变化时，按是否全部商品全数选中同步全选框。
     */
    public void onEventMainThread(RefundAdapterEvent event) {
        // EventBus calls this on the main thread because of its name. The check matches the
        // confirm handler's whole-order test, so the footer is checked only when every item is
        // selected at full quantity.
        if (CollectionUtil.notEmpty(entities)) {
            boolean allSelect = true;
            for (RefundProBean.ItemsListEntity entity : entities) {
                if (!entity.selected || entity.getItemCount() != entity.getQuantity()) {
                    allSelect = false;
                    break;
                }
            }
            if (footerCheck != null) {
                footerCheck.setChecked(allSelect);
            }
        }

    }

    @Override
    public void onRightClick(View v) {

    }

    /**
     * 验证退款金额
     */
    private void queryRefund(String itemsid_num) {
        LogCat.e("itemsid_num = " + itemsid_num + " ; order id = " + orderId);
        OrderModel.returnValidate(this, orderId, itemsid_num, new OnRequestListener<ValidateBean>() {
            @Override
            public void onSuccess(ArrayList<ValidateBean> result, int method, String tag) {
                // Only the first validation result is used; an empty result leaves the screen open
                // and posts nothing.
                if (CollectionUtil.notEmpty(result)) {
                    ValidateBean bean = result.get(0);
                    if (footerCheck != null) {
                        LogCat.e("是否为整单退 ＝ " + footerCheck.isChecked());
                    }
                    // The server-validated path always marks the bean as a partial return before
                    // posting it.
                    bean.setReturnAll(false);

                    EventBus.getDefault().post(bean);// 保存退款所需信息
                    EventBus.getDefault().post(entities);// 保存商品信息列表
                    RefundListActivity.this.finish();
                }
            }

            @Override
            public void onSuccess(ValidateBean object, int method, String tag) {

            }

            @Override
            public void onSuccess(String result, int method, String tag) {

            }

            @Override
            public void onFailed(int method, String tag) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus no longer delivers events to this finished activity.
        EventBus.getDefault().unregister(this);
    }
}
