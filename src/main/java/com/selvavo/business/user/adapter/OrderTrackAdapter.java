/*
 * Draws a shipment tracking timeline, one row per step, showing each step's accept address and
 * accept time. The newest step is the first item, and it is highlighted by selecting its texts and
 * checking its marker. Connector lines are hidden at both ends, so the timeline starts and stops
 * cleanly.
 */
package com.selvavo.business.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.selvavo.R;
import com.selvavo.business.baseClass.adapter.LeBaseAdapter;
import com.selvavo.business.user.beans.OrderTrackBean;

import java.util.List;

public class OrderTrackAdapter extends LeBaseAdapter<OrderTrackBean.ExpressEntity.StepsEntity> {


    public OrderTrackAdapter(Context context, List<OrderTrackBean.ExpressEntity.StepsEntity> dataList) {
        super(context, dataList);
    }

    @Override
    public int createView() {
        return R.layout.item_order_track;
    }

    @Override
    public View bindView(int position, View view, OrderTrackBean.ExpressEntity.StepsEntity obj, ViewHolder holder) {
        TextView status = (TextView) holder.findView(view, R.id.status_text);
        TextView date = (TextView) holder.findView(view, R.id.date_text);
        CheckedTextView checkBox = (CheckedTextView) holder.findView(view, R.id.top_checkbox);
        View line = holder.findView(view, R.id.line);
        View topLine = holder.findView(view, R.id.top_line);
        // Raises the connector line above its siblings in the same parent, so the line draws over
        // the marker and the other row views.
        line.bringToFront();
        status.setText(obj.getAcceptAddress());
        date.setText(obj.getAcceptTime());
        // Both branches set every state because rows are recycled; without the else branch, a
        // reused first row would carry its highlight into a later position.
        if (position == 0) {
            topLine.setVisibility(View.INVISIBLE);
            status.setSelected(true);
            date.setSelected(true);
            checkBox.setChecked(true);
        } else {
            topLine.setVisibility(View.VISIBLE);
            status.setSelected(false);
            date.setSelected(false);
            checkBox.setChecked(false);
        }
        // With three steps, row 0 hides its top line and row 2 hides its bottom line; with a
        // single step, row 0 hides both.
        if (position == getmDataList().size() - 1) {
            line.setVisibility(View.INVISIBLE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
