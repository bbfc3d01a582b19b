/*
 * Shows one condition's options from SelectCondition.getDateSimple as rows with a text and a check
 * icon. A tap flips the option's select flag and mirrors it into the current condition's temporary
 * click set in SelectorModel. An already selected option can always be cleared, but a new one is
 * accepted only while isCanCheck returns true; otherwise a toast is shown. Observer registration
 * is overridden to do nothing, so notifyDataSetChanged does not reach an attached list.
 */
package com.selvavo.business.product.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvavo.R;
import com.selvavo.business.product.beans.logic.SelectObject;
import com.selvavo.business.product.model.SelectCondition;
import com.selvavo.business.product.model.SelectorModel;
import com.selvavo.utils.DialogUtils;

import java.util.List;

public class MenuSimpleAdapter extends BaseAdapter {
    private Context context;
    private String[] keys;
    private List<SelectObject> data;
    private SelectCondition con;
    private int time = 0;
    private boolean change = true;

    public MenuSimpleAdapter(Context context, SelectCondition con) {
        this.context = context;
        this.con = con;
        // Rows read this list directly, so changes to the option objects show up on the next bind.
        this.data = con.getDateSimple();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null and id 0 for every position; callers must read options from data, not from
        // getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A view is inflated only when none is passed in to reuse; its text, click handler and
        // icon are set on every bind.
        if (convertView == null) {
            view = View.inflate(context, R.layout.menu_sl_child_item, null);
        }
        final SelectObject obj = data.get(position);
        final TextView name = (TextView) view.findViewById(R.id.child_text);
        name.setText(data.get(position).value);
        final ImageView icon = (ImageView) view.findViewById(R.id.child_icon);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is acted on only when the clicked view is a ViewGroup.
                if (v instanceof ViewGroup) {
                    // 设置，判断是否可以多选
                    if (obj.select || con.isCanCheck()) {
                        // Deselecting always passes the check; the new flag value decides whether
                        // the option is added to or removed from the temporary click set.
                        obj.select = !obj.select;
                        if (obj.select) {
                            SelectorModel.getInstance().getCurrent().addToTempClick(obj);
                        } else {
                            SelectorModel.getInstance().getCurrent().removeFromTempClick(obj);
                        }
                        setColor(obj.select, name, icon);
                    } else {
                        // Shown when a new option is refused because isCanCheck returned false.
                        DialogUtils.showToastMessage("每个类别不能选择超过5个选项！", context);
                    }
                }
            }
        });

        // The icon is refreshed on every bind, so a reused row shows this option's state.
        setColor(obj.select, name, icon);
        return view;
    }

    /**
     * Only the icon changes: check_on when value is true, check_off otherwise.
     */
    private void setColor(boolean value, TextView name, ImageView icon) {
        if (value) {
            icon.setImageResource(R.drawable.check_on);
        } else {
            icon.setImageResource(R.drawable.check_off);
        }
    }


    @Override
    public boolean areAllItemsEnabled() {
        // isEmpty reports false even when getCount is 0.
        return false;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

}
