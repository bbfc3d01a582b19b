/*
 * Turns a SelectCondition's map of letter keys to option lists into an expandable checkbox list.
 * The keys are copied into a list once, so group positions follow the map's order, while children
 * are read from the map by key on each call. Each row toggles its SelectObject's select flag and
 * mirrors the change into SelectorModel's current temp-click set. New picks are refused once the
 * condition says it can take no more.
 */
package com.selvavo.business.product.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvavo.R;
import com.selvavo.business.product.beans.logic.SelectObject;
import com.selvavo.business.product.model.SelectCondition;
import com.selvavo.business.product.model.SelectorModel;
import com.selvavo.utils.DialogUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Grouped checkbox list of one condition's options: one group per initial letter of
 * con.getData(), in the map's order. A tap on an option works as in MenuSimpleAdapter. The groups
 * are shown expanded by the list (LeExpandListView); their headers take no clicks.
 */
public class MenuAdapter extends BaseExpandableListAdapter {
    private Context context;
    private SelectCondition con;
    private LinkedHashMap<String, List<SelectObject>> data;
    private List<String> keys;

    public MenuAdapter(Context context, SelectCondition con) {
        this.context = context;
        this.con = con;
        this.data = con.getData();
        // The key list is a snapshot, so keys added to the map later get no group. New options
        // under an existing key do show, since children are read from data live. A null map gives
        // zero groups, and data stays null, so the child methods rely on no group existing to ask
        // about.
        this.keys = data == null ? new ArrayList<String>() : new ArrayList<String>(data.keySet());
    }

    /**
     * The group keys in group order, so a key's index is its group position.
     */
    public List getKeys() {
        return keys;
    }

    @Override
    public int getGroupCount() {
        return keys.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A key whose list is null shows as a header with no rows.
        List<SelectObject> list = data.get(keys.get(groupPosition));
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return keys.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data.get(keys.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are bare positions, so they don't stay tied to an item when the data changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Headers are plain TextViews built in code; a recycled view is reused only when it is
        // one.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 8dp converted to pixels, e.g. density 2.0 gives 16 px on top, right and bottom and 32 px
        // on the left.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(2 * padding, padding, padding, padding);
        view.setBackgroundColor(context.getResources().getColor(R.color.c_ededf5));
        view.setTextColor(context.getResources().getColor(R.color.c888888));
        view.setText(keys.get(groupPosition));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        View view = convertView;
        if (convertView == null) {
            view = View.inflate(context, R.layout.menu_sl_child_item, null);
        }
        final SelectObject obj = (SelectObject) getChild(groupPosition, childPosition);
        TextView name = (TextView) view.findViewById(R.id.child_text);
        name.setText(obj.value);
        final ImageView icon = (ImageView) view.findViewById(R.id.child_icon);
        // The listener is set on every bind because a recycled row may now show another option;
        // the final obj and icon tie each click to this binding.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unselecting is always allowed; selecting only while the condition may take more.
                if (obj.select || con.isCanCheck()) {
                    obj.select = !obj.select;
                    if (obj.select) {
                        // Every toggle updates both obj.select and the temp-click set, so the two
                        // must always agree.
                        SelectorModel.getInstance().getCurrent().addToTempClick(obj);
                    } else {
                        SelectorModel.getInstance().getCurrent().removeFromTempClick(obj);
                    }
                    setColor(obj.select, icon);
                } else {
                    // The message is fixed text; whether another pick is allowed is decided only
                    // by con.isCanCheck.
                    DialogUtils.showToastMessage("每个类别不能选择超过5个选项！", context);
                }
            }
        });
        // The icon is refreshed on every bind, since a recycled row may still show the previous
        // option's state.
        setColor(obj.select, icon);
        return view;
    }

    private void setColor(boolean value, ImageView icon) {
        icon.setImageResource(value ? R.drawable.check_on : R.drawable.check_off);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
