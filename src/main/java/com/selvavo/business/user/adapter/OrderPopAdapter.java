/*
 * Backs a pop-up list of cancellation reasons shown as check boxes, letting at most one reason be
 * chosen at a time. Each reason bean holds its own checked flag, and bindView copies that flag
 * onto the box. A tap clears every flag, sets only the tapped one if its box is now checked, and
 * stores that reason's text and id. The pop-up's owner then reads the choice through getBackText
 * and getCauseId.
 */
package com.selvavo.business.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.selvavo.R;
import com.selvavo.business.baseClass.adapter.LeBaseAutoAdapter;
import com.selvavo.business.user.beans.CancelOrderBean;

import java.util.ArrayList;

public class OrderPopAdapter extends LeBaseAutoAdapter<CancelOrderBean> {
    boolean isCheck = true;
    private ArrayList<CheckBox> checkList = new ArrayList<CheckBox>();
    private ArrayList<CancelOrderBean> list;
    private String backText;
    private String causeId;

    public OrderPopAdapter(Context context, ArrayList<CancelOrderBean> dataList) {
        super(context, dataList);
        this.list = dataList;
    }

    @Override
    public int createView() {
        return R.layout.item_order_pop;
    }

    public String getBackText() {
        // An empty list always gives an empty string; otherwise the stored text is returned, which
        // is still null until some box has been tapped.
        return getCount() == 0 ? "" : backText;
    }

    public String getCauseId() {
        return getCount() == 0 ? "" : causeId;
    }

    @Override
    public void bindView(final int position, View view, final CancelOrderBean obj, LeBaseAutoAdapter<CancelOrderBean>.ViewHolder holder) {
        final CheckBox question = (CheckBox) view.findViewById(R.id.pop_question_item);
        if (!checkList.contains(question)) checkList.add(question);
        question.setText(obj.getCancelReason());
        question.setChecked(obj.isCheck());
        question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag before setting one keeps the selection single: with reasons
                // A and B, tapping B after A leaves only B flagged, and the notify call then
                // redraws A unchecked.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setIsCheck(false);
                }
                // The box has already toggled by the time onClick runs, so an unchecked state here
                // means the user tapped the reason that was already chosen, and the choice is
                // reset to empty.
                if (question.isChecked()) {
                    OrderPopAdapter.this.backText = question.getText().toString();
                    causeId = obj.getCancelReasonId();
                    list.get(position).setIsCheck(true);
                } else {
                    OrderPopAdapter.this.backText = "";
                    causeId = "";
                    list.get(position).setIsCheck(false);
                }
                notifyDataSetChanged();

            }
        });

    }

}
