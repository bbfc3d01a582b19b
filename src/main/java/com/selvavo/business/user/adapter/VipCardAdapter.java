/*
 * Shows VIP cards from GiftResponseBean entries, filling amounts and validity dates into string
 * templates. A card gets the VIP background when its status is 2 or when the adapter is in
 * checkout mode, and the grey background otherwise. In checkout mode a check mark shows each
 * card's selected flag; outside it the check mark is hidden.
 */
package com.selvavo.business.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvavo.R;
import com.selvavo.business.baseClass.adapter.LeBaseAdapter;
import com.selvavo.business.user.beans.GiftResponseBean;

import java.util.List;

public class VipCardAdapter extends LeBaseAdapter<GiftResponseBean> implements View.OnClickListener{

    /**
     * Set through setIsCheckout. Rows already on screen change only when the list is redrawn.
     */
    private boolean isCheckout = false;
    private boolean isVip = false;
    private Context mContext;

    public VipCardAdapter(Context context, List<GiftResponseBean> dataList){
        super(context, dataList);
        mContext = context;
    }

    public void setIsCheckout(boolean b){
        isCheckout = b;
    }

    @Override
    public int createView() {
        return R.layout.item_vip_card;
    }

    @Override
    public View bindView(final int position, View convertView, final GiftResponseBean obj, final ViewHolder holder) {
        LinearLayout itemCard = (LinearLayout)holder.findView(convertView,R.id.vip_item_card);
        TextView cardName = (TextView) holder.findView(convertView, R.id.vip_card_name);
        TextView date = (TextView)holder.findView(convertView, R.id.vip_valid_date);
        TextView cash = (TextView) holder.findView(convertView, R.id.vip_item_value);
        TextView balance = (TextView) holder.findView(convertView, R.id.vip_card_balance);
        CheckedTextView checkBox = (CheckedTextView)holder.findView(convertView, R.id.vip_item_check);

        // Every card shows the same fixed name, whatever the bean holds.
        cardName.setText("VIP卡");
        // The bean's string values go into the templates unchanged; valid_date takes the start
        // date and end date as its two arguments.
        cash.setText(showString(R.string.text_0_price, obj.getBALANCE()));
        balance.setText(showString(R.string.VIP_balance_text,obj.getNOMINAL_VALUE()));
        date.setText(showString(R.string.valid_date,obj.getUSE_START_DATE(), obj.getUSE_END_DATE()));
        // Checkout mode overrides the status, so in checkout every card has the VIP background.
        if(obj.getSTATUS() == 2 || isCheckout) {
            itemCard.setBackgroundResource(R.mipmap.vip_card_bg);
        }else{
            itemCard.setBackgroundResource(R.mipmap.ic_gift_hui);
        }
        // Both branches set the check mark's visibility, so a recycled row never keeps the other
        // mode's state.
        if(isCheckout){
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(obj.isSelected());
        }else {
            checkBox.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 字符串模板，带有一个String变量用于替换
     */
    private String showString(int template, String var) {
        return mContext.getString(template, var);
    }

    /**
     * 字符串模板，带有两个String变量用于替换
     */
    private String showString(int template, String var1, String var2) {
        return mContext.getString(template, var1, var2);
    }

    public void setIsVipCard(boolean b){
        isVip = b;
    }
}
