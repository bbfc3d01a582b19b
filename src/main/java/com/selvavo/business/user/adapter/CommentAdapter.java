/*
 * Lists purchased items awaiting review, reusing the order-row layout with most of its parts
 * hidden. Each row fills the product view from the entry. A right-hand button opens
 * CommentsActivity for that entry's comment_goods_id, unless setHasComment(true) has hidden the
 * button for the whole list.
 */
package com.selvavo.business.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvavo.R;
import com.selvavo.business.baseClass.adapter.LeBaseAdapter;
import com.selvavo.business.trade.model.ShoppingCart;
import com.selvavo.business.user.activity.CommentsActivity;
import com.selvavo.business.user.beans.UserComment;
import com.selvavo.business.user.model.OrderModel;
import com.selvavo.utils.EventUtils;
import com.selvavo.widget.SingleProductView;

import java.util.List;

public class CommentAdapter extends LeBaseAdapter<UserComment.ListEntity> {

    /**
     * Kept for starting CommentsActivity and for the add-to-cart call made from row listeners.
     */
    private Context mContext;

    public CommentAdapter(Context context, List<UserComment.ListEntity> list) {
        super(context, list);
        this.mContext = context;
    }

    @Override
    public int createView() {
        return R.layout.item_unpaid_adapter;
    }

    /**
     * One flag for the whole list, not per entry. Rows already on screen change only when they are
     * bound again, for example after notifyDataSetChanged.
     */
    private boolean hasComment = false;

    @Override
    public View bindView(int position, View convertView, final UserComment.ListEntity obj, ViewHolder holder) {
        SingleProductView mSingle = (SingleProductView) holder.findView(convertView, R.id.product_info_single);
        mSingle.showBottomAndHide();
        TextView noReceive = (TextView) holder.findView(convertView, R.id.no_receive);
        CheckedTextView mCheckBox = (CheckedTextView) holder.findView(convertView, R.id.check_box);
        CheckBox mCheckBoxProduct = (CheckBox) holder.findView(convertView, R.id.check_product);
        TextView mLeftBtn = (TextView) holder.findView(convertView, R.id.btn_left);// 左
        TextView mRightBtn = (TextView) holder.findView(convertView, R.id.btn_right);// 右
        TextView mTotalPrice = (TextView) holder.findView(convertView, R.id.total_price);// 合计
        TextView dianpu = (TextView) holder.findView(convertView, R.id.dianpu);// 店铺
        TextView buyAgain = (TextView) holder.findView(convertView, R.id.buy_again);// 再次购买
        TextView services = (TextView) holder.findView(convertView, R.id.services);
        LinearLayout dianpuLayout = (LinearLayout) holder.findView(convertView, R.id.dianpu_layout);// 店铺布局
        TextView number = (TextView) holder.findView(convertView, R.id.order_number_text);// 订单号
        RelativeLayout orderNumber = (RelativeLayout) holder.findView(convertView, R.id.order_number);// 订单号布局
        View line_1 = holder.findView(convertView, R.id.line_1);// 确认订单顶部的线
        View line_2 = holder.findView(convertView, R.id.line_2);// 确认订单顶部的线
        // Every optional part of the shared layout is hidden on each bind, so a recycled view
        // cannot keep a visibility left from an earlier bind.
        noReceive.setVisibility(View.GONE);
        line_1.setVisibility(View.GONE);
        line_2.setVisibility(View.GONE);
        mCheckBoxProduct.setVisibility(View.GONE);
        buyAgain.setVisibility(View.GONE);
        mCheckBox.setVisibility(View.GONE);
        orderNumber.setVisibility(View.GONE);
        dianpuLayout.setVisibility(View.GONE);
        services.setVisibility(View.GONE);
        mLeftBtn.setVisibility(View.GONE);

        holder.findView(convertView, R.id.price_layout).setVisibility(View.GONE);
        holder.findView(convertView, R.id.line_3).setVisibility(View.GONE);

        dianpu.setText(obj.getPs_name());
        number.setText("订单号: " + obj.getOrder_id());
        mTotalPrice.setText("合计: ¥ " + obj.getSale_price());
        // The quantity shown is fixed at "1", and the entry's sale price is used as the product
        // price.
        mSingle.fillProductView(obj.getGoods_img(), obj.getGoods_name(),
                obj.getEnglish_name(), "1", obj.getSale_price() + "", obj.getPid());

        if (hasComment) {
            mRightBtn.setVisibility(View.GONE);
        } else {
            mRightBtn.setVisibility(View.VISIBLE);
        }

        mRightBtn.setText("去评价");

        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds add-to-cart parameters from the product id and posts them through
                // OrderModel.addToCart.
                String params = ShoppingCart.getInstance().createAddToCardParams(obj.getPid(), "0", "1");
                OrderModel.addToCart(mContext, params);
            }
        });

        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs an analytics event, then opens the review screen for this entry's comment
                // goods id.
                EventUtils.eventLog(mContext, "WJW217");
                Intent intent = new Intent(mContext, CommentsActivity.class);
                intent.putExtra("comment_id", obj.getComment_goods_id());
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Takes effect on the next bind of each row, since bindView reads the flag then.
     */
    public void setHasComment(boolean hasComment) {
        this.hasComment = hasComment;
    }
}
