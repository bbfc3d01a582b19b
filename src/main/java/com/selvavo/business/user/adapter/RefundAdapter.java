/*
 * Lists the items of an order so the user can pick which ones to refund, and how many of each.
 * Each row reads its bean from the list kept here by position, and it stores the chosen count and
 * a selected flag on that bean. The plus and minus buttons change the count only within a range,
 * and the check box toggles selection. These changes post a RefundAdapterEvent on the default
 * EventBus, so the screen that owns the adapter can recompute from the shared beans.
 */
package com.selvavo.business.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvavo.R;
import com.selvavo.business.baseClass.adapter.LeBaseAdapter;
import com.selvavo.business.user.beans.RefundProBean;
import com.selvavo.common.events.RefundAdapterEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RefundAdapter extends LeBaseAdapter<RefundProBean.ItemsListEntity> implements View.OnClickListener {

    private ArrayList<RefundProBean.ItemsListEntity> dataList;

    public RefundAdapter(Context context, List<RefundProBean.ItemsListEntity> dataList) {
        super(context, dataList);
        // The constructor casts the list to ArrayList, so any other List implementation throws
        // ClassCastException here.
        this.dataList = (ArrayList<RefundProBean.ItemsListEntity>) dataList;
    }

    @Override
    public int createView() {
        return R.layout.item_refund_layout;
    }

    @Override
    public View bindView(int position, View view, final RefundProBean.ItemsListEntity obj, ViewHolder holder) {
        CheckBox cb_child = (CheckBox) holder.findView(view, R.id.check_child);

        ImageView iv_product = (ImageView) holder.findView(view, R.id.iv_product);
        TextView name = (TextView) holder.findView(view, R.id.name);
        TextView is_gift = (TextView) holder.findView(view, R.id.tag_gift);
        TextView price = (TextView) holder.findView(view, R.id.price);
        final LinearLayout icoAdd = (LinearLayout) holder.findView(view, R.id.ico_add);
        LinearLayout linearCount = (LinearLayout) holder.findView(view, R.id.linear_count);
        final TextView tvCount = (TextView) holder.findView(view, R.id.tv_ss_pro_count);
        final LinearLayout icoMinus = (LinearLayout) holder.findView(view, R.id.ico_minus);


        final RefundProBean.ItemsListEntity data = dataList.get(position);

        // The ordered quantity is the upper bound for the refund count, and the listeners below
        // capture it at bind time.
        final int count = data.getQuantity();
        tvCount.setText(data.getItemCount() + "");
        name.setText(data.getProduct_name());
        price.setText("¥ " + data.getFinal_price());
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.defalt_pictrue)
                .showImageOnFail(R.drawable.defalt_pictrue)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();

        // The "!175x175" suffix is appended to every image address before loading, including an
        // empty one.
        ImageLoader.getInstance().displayImage(data.getProduct_main_image() + "!175x175", iv_product, options);
        // A row shows as checked only while it is both selected and has a positive count, so a
        // selected item whose count is 0 displays unchecked.
        if (data.selected && data.getItemCount() > 0) {
            cb_child.setChecked(true);
        } else {
            cb_child.setChecked(false);
        }

        if ("1".equals(data.getIs_gift())) {
            is_gift.setVisibility(View.VISIBLE);
            is_gift.setText(data.getPromotion_name());
        } else {
            is_gift.setVisibility(View.GONE);
            cb_child.setVisibility(View.VISIBLE);
        }

        icoAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count rises one at a time and never passes the ordered quantity; with a
                // quantity of 3 and a count of 1, two taps give 2 and then 3, and only reaching 3
                // posts an event. Further taps do nothing, and the count text is updated directly
                // without rebinding.
                if (data.getItemCount() < count) {
                    int x = data.getItemCount();
                    x++;
                    data.setItemCount(x);
                    tvCount.setText(x + "");
                    if (x == data.getQuantity()) {
                        EventBus.getDefault().post(new RefundAdapterEvent());
                    }
                }
            }
        });

        icoMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count never goes below 1, and each decrement posts an event; from 3, one tap
                // gives 2 and another gives 1, after which taps are ignored.
                if (data.getItemCount() > 1) {
                    int x = data.getItemCount();
                    x--;
                    data.setItemCount(x);
                    tvCount.setText(x + "");
                    EventBus.getDefault().post(new RefundAdapterEvent());
                }

            }
        });

        cb_child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An item with no count can never become selected; otherwise selection toggles,
                // and the rebind redraws the box before listeners are told.
                if (data.getItemCount() <= 0) {
                    data.selected = false;
                } else {
                    data.selected = data.selected ? false : true;
                }
                notifyDataSetChanged();
                EventBus.getDefault().post(new RefundAdapterEvent());
            }
        });

        return view;
    }

    @Override
    public void onClick(View v) {

    }
}
