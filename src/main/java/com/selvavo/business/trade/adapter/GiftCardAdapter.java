/*
 * Adapter that draws gift-card or VIP-account rows, each with the card number, amounts and a
 * validity range taken from string resources. Two flags set from outside change every row. isVip
 * switches the title, and isCheckout shows a check box bound to each bean's selected state and
 * keeps the normal background on every card. Set the flags before the list is bound or refreshed,
 * because they are read only while a row binds.
 */
package com.selvavo.business.trade.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvavo.R;
import com.selvavo.business.baseClass.adapter.LeBaseAdapter;
import com.selvavo.business.user.beans.GiftResponseBean;
import com.selvavo.utils.LogCat;

import java.util.List;

public class GiftCardAdapter extends LeBaseAdapter<GiftResponseBean> {
    private boolean isCheckout = false;
    private Context mContext;
    private boolean isVip=false;

    public GiftCardAdapter(Context context, List<GiftResponseBean> datas) {
        super(context, datas);
        mContext = context;
    }

    /**
     * Takes effect the next time rows bind; it does not refresh the list.
     */
    public void setIsCheckout(boolean isCheckout) {
        this.isCheckout = isCheckout;
    }

    @Override
    public int createView() {
        return R.layout.item_gift_card;
    }

    @Override
    public View bindView(int position, View convertView, GiftResponseBean obj, ViewHolder holder) {
        LinearLayout itemCard = (LinearLayout) holder.findView(convertView, R.id.item_card);
        TextView cardName = (TextView) holder.findView(convertView, R.id.card_name);
        TextView date = (TextView) holder.findView(convertView, R.id.valid_date);
        TextView cash = (TextView) holder.findView(convertView, R.id.item_value);
        TextView cardNo = (TextView) holder.findView(convertView, R.id.card_no);
        TextView balance = (TextView) holder.findView(convertView, R.id.card_balance);
        CheckedTextView checkBox = (CheckedTextView) holder.findView(convertView, R.id.item_check);
        if (isVip) {
            cardName.setText("VIP帐户");
        }else{
            cardName.setText("礼品卡");
        }
        cardNo.setText(showString(R.string.card_number, obj.getCARD_NO()));
        cash.setText(showString(R.string.text_0_price, obj.getBALANCE()));
        balance.setText(showString(R.string.gift_balance_text, obj.getNOMINAL_VALUE()));
        date.setText(showString(R.string.valid_date, obj.getUSE_START_DATE(), obj.getUSE_END_DATE()));
        LogCat.e("obj.getSTATUS()==>", obj.getSTATUS()+"");
        // Outside checkout, a card whose status is not 2 gets the gray background. Inside
        // checkout, every card keeps the normal background whatever its status.
        if (obj.getSTATUS()!=2 && !isCheckout) {
            itemCard.setBackgroundResource(R.mipmap.ic_gift_hui);
        } else {
            itemCard.setBackgroundResource(R.mipmap.ic_gift_bg);
        }
        // The check box exists only in checkout mode, where it mirrors the bean's selected flag.
        if (isCheckout) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(obj.isSelected());
        } else {
            checkBox.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Formats a string resource with a single argument through the stored context.
     */
    private String showString(int resID, String v) {
        return mContext.getString(resID, v);
    }

    /**
     * Two-argument form, used for the start and end of the validity range.
     */
    private String showString(int resID, String v1, String v2) {
        return mContext.getString(resID, v1, v2);
    }


    /**
     * Switches every row's title between the VIP account and the gift card text on the next bind.
     */
    public void setIsVipCard(boolean isVip){
        this.isVip=isVip;
    }

}
