/*
 * Shows the given refund reasons as a white list in a popup. Tapping a row posts that row's
 * ReasonListEntity to the default EventBus, where subscribers for that type receive it, and then
 * dismisses the popup.
 */
package com.selvavo.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvavo.business.baseClass.adapter.LeBaseAutoAdapter;
import com.selvavo.business.user.beans.RefundProBean;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * Bottom popup listing refund reasons. A tap posts the chosen reason on EventBus and closes it.
 */
public class ReasonPop extends BasePopupWindow {
    /**
     * This field has no initializer, so a value assigned by initPopView during the superclass
     * constructor is kept. The constructor uses it right after super(context), so it depends on
     * initPopView having run by then.
     */
    private ListView listView;

    public ReasonPop(Context context, final ArrayList<RefundProBean.ReasonListEntity> reasons) {
        super(context);
        listView.setAdapter(new LeBaseAutoAdapter<RefundProBean.ReasonListEntity>(context, reasons) {
            @Override
            public void bindView(int position, View view, RefundProBean.ReasonListEntity object, ViewHolder holder) {
                ((TextView) view).setTextColor(Color.BLACK);
            }

            @Override
            public int createView() {
                // The platform's one-line row layout has a TextView as its root, which the cast in
                // bindView relies on.
                return android.R.layout.simple_list_item_1;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list the adapter was built from.
                EventBus.getDefault().post(reasons.get(position));
                dismiss();
            }
        });
    }

    @Override
    public View initPopView() {
        listView = new ListView(mContext);
        listView.setBackgroundColor(Color.WHITE);
        return listView;
    }
}
