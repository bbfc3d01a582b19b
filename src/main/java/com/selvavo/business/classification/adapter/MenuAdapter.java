/*
 * Fills each row of the item_classification_left layout with the string at the same position in
 * the supplied list.
 */
package com.selvavo.business.classification.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selvavo.R;
import com.selvavo.business.baseClass.adapter.LeBaseAdapter;

import java.util.List;

public class MenuAdapter extends LeBaseAdapter<String> {

    private List<String> list;
    private TextView mTextView;

    public MenuAdapter(Context context, List<String> list) {

        super(context, list);

        // The same list reference is kept here so bindView can read by position, and changes to
        // that list appear on the next bind.
        this.list = list;
    }

    @Override
    public int createView() {
        return R.layout.item_classification_left;
    }

    @Override
    public View bindView(int position, View convertView, String obj, LeBaseAdapter<String>.ViewHolder holder) {

        mTextView = (TextView) convertView.findViewById(R.id.first_classification_content);

        mTextView.setText(list.get(position));

        return convertView;
    }

}
