/*
 * Feeds the account chooser's list. Each row is one map from the list, shown by its KEY_LOGIN_NAME
 * value in the TextView of item_show_account_fragment. A row reuses the recycled view when the
 * list offers one and inflates a new one otherwise.
 */
package com.letv.loginsdk.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.letv.loginsdk.R;

import java.util.List;
import java.util.Map;

/**
 * Rows of the account chooser: the login name (KEY_LOGIN_NAME) of each saved account.
 */
public class ShowAccountNumberAdapter extends BaseAdapter {

    private List<Map<String, String>> mList;
    private final LayoutInflater mInflater;

    public ShowAccountNumberAdapter(List<Map<String, String>> list, Context context) {
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Only swaps the backing list. The list view redraws the rows after notifyDataSetChanged is
     * called on this adapter.
     */
    public void setList(List<Map<String, String>> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can exist before any accounts are
        // loaded.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already holds the layout, and only its text is replaced below.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_show_account_fragment, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.button_item_showaccount);
        name.setText(mList.get(position).get("KEY_LOGIN_NAME"));
        return convertView;
    }
}
