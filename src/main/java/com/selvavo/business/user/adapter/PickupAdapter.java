/*
 * Lists pickup cards, each row showing the card number, value, end date and product name built
 * from string resources with format arguments. The card's status picks the button label, whether
 * it can be pressed, and the row's background and divider colour. Pressing an enabled button posts
 * the card bean on the default EventBus, so subscribers elsewhere receive the chosen card, and it
 * also shows the product name in a short toast.
 */
package com.selvavo.business.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selvavo.R;
import com.selvavo.business.baseClass.adapter.LeBaseAdapter;
import com.selvavo.business.user.beans.PickUpListBean;

import de.greenrobot.event.EventBus;

import java.util.List;

public class PickupAdapter extends LeBaseAdapter<PickUpListBean.CARDLISTEntity> {

    private Context mContext;

    public PickupAdapter(Context context, List<PickUpListBean.CARDLISTEntity> dataList) {
        super(context, dataList);
        this.mContext = context;
    }

    @Override
    public int createView() {
        return R.layout.item_pickup_layout;
    }

    @Override
    public View bindView(int position, View view, final PickUpListBean.CARDLISTEntity obj, ViewHolder holder) {
        TextView cardNumberText = (TextView) holder.findView(view, R.id.card_no);
        TextView cardValueText = (TextView) holder.findView(view, R.id.card_value);
        TextView cardDateText = (TextView) holder.findView(view, R.id.valid_date);
        TextView cardDescText = (TextView) holder.findView(view, R.id.product_desc);
        TextView useCardButton = (TextView) holder.findView(view, R.id.use_card);
        View onLine = holder.findView(view, R.id.line);

        cardNumberText.setText(mContext.getString(R.string.card_no, obj.getEXTRACT_CARD_NO()));
        cardValueText.setText(mContext.getResources().getString(R.string.card_value, obj.getCARD_PRICE()));
        cardDateText.setText(mContext.getString(R.string.card_end_date, obj.getUSE_END_TIME()));
        cardDescText.setText(obj.getCARD_PRODUCT_NAME());

        // The neutral divider colour and background are set first so that a recycled row styled
        // for status 1 or 2 goes back to the neutral look when it is bound to a card in any other
        // status.
        onLine.setBackgroundColor(mContext.getResources().getColor(R.color.cfcfcf));
        view.setBackground(mContext.getResources().getDrawable(R.drawable.shape_card_style_bg));

        // Statuses 0, 3, 4 and 5 show the labels "已删除", "已使用", "已过期" and "审核通过" on a disabled
        // button, so taps on those rows never reach the listener.
        switch (obj.getSTATUS()) {
            case 0:
                useCardButton.setText("已删除");
                useCardButton.setEnabled(false);
                break;
            // Statuses 1 and 2 are handled the same way: the button reads "立即使用", stays enabled,
            // and the row switches to the c91ddd9 divider colour and the shape_card_style_bg_lan
            // background.
            case 1:
                useCardButton.setText("立即使用");
                useCardButton.setEnabled(true);
                onLine.setBackgroundColor(mContext.getResources().getColor(R.color.c91ddd9));
                view.setBackground(mContext.getResources().getDrawable(R.drawable.shape_card_style_bg_lan));
                break;
            case 2:
                useCardButton.setText("立即使用");
                useCardButton.setEnabled(true);
                onLine.setBackgroundColor(mContext.getResources().getColor(R.color.c91ddd9));
                view.setBackground(mContext.getResources().getDrawable(R.drawable.shape_card_style_bg_lan));
                break;
            case 3:
                useCardButton.setText("已使用");
                useCardButton.setEnabled(false);
                break;
            case 4:
                useCardButton.setText("已过期");
                useCardButton.setEnabled(false);
                break;
            case 5:
                useCardButton.setText("审核通过");
                useCardButton.setEnabled(false);
                break;
            // Any other status keeps whatever button text and enabled state the recycled view
            // already had.
            default:
                break;
        }
        useCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean itself is the event, so subscribers must accept
                // PickUpListBean.CARDLISTEntity to receive it.
                EventBus.getDefault().post(obj);
                Toast.makeText(mContext, obj.getCARD_PRODUCT_NAME(), Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }

}
