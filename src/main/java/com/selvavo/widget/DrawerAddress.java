/*
 * Drawer panel that lists areas and lets the user pick one. addAddress() loads a list into a fresh
 * adapter, and each bound row registers its name and icon views as observers of a shared
 * SelectCondition. A row click records the area name, notifies those observers with it, and calls
 * the SelectChangedListener with the area and the count. Rows compare their name with the recorded
 * one to decide the highlight, and the back arrow asks the hosting ProductDetailActivity to close
 * the menu.
 */
package com.selvavo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvavo.R;
import com.selvavo.business.baseClass.adapter.LeBaseAdapter;
import com.selvavo.business.product.activity.ProductDetailActivity;
import com.selvavo.business.product.beans.SelectCondition;
import com.selvavo.business.user.beans.Area;
import com.selvavo.utils.LogCat;

import java.util.List;

/**
 * @ClassName: DrawerAddress
 * @Description: 用抽屉的样式选择地址
 */
public class DrawerAddress extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView mDrawerTitle;
    private ListView mListview;
    private Button mCloseBtn;
    private List<Area> mAddresses;
    private ImageView mBackView;
    private DrawerAddressAdapter mAdapter;
    /**
     * Selection is kept by name, so two areas with the same name are highlighted together.
     */
    private String currentSelect = "";
    /**
     * Rises by one with each addAddress() call and is passed to the listener on every pick;
     * setCount() overrides it.
     */
    private int count = 0;

    private SelectCondition condition;

    private SelectChangedListener mListener;

    public DrawerAddress(Context context) {
        super(context);
        initView();
    }

    public DrawerAddress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void setChangedListener(SelectChangedListener listener) {
        this.mListener = listener;
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.drawer_product_info, null);
        mDrawerTitle = (TextView) view.findViewById(R.id.drawer_title);
        mListview = (ListView) view.findViewById(R.id.drawer_info_listview);
        mCloseBtn = (Button) view.findViewById(R.id.drawer_info_close);
        mBackView = (ImageView) view.findViewById(R.id.drawer_back);
        mCloseBtn.setVisibility(GONE);

        condition = new SelectCondition();
        addView(view);
        mBackView.setOnClickListener(this);
        mListview.setOnItemClickListener(this);
    }

    public void addAddress(List<Area> datas) {
        this.mAddresses = datas;
        // Drops the views registered for the previous list before the new rows register again in
        // bindView().
        condition.deleteObservers();
        mAdapter = new DrawerAddressAdapter(getContext(), mAddresses);
        mListview.setAdapter(mAdapter);
        count++;
        mAdapter.notifyDataSetChanged();
    }

    public void setMenuTitle(String title) {
        mDrawerTitle.setText(title);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The context must be a ProductDetailActivity, or the cast below fails.
            case R.id.drawer_back:
                ((ProductDetailActivity) getContext()).closeMenu();
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Only logs; picks are handled by each row's own click listener, set in bindView().
        LogCat.e("address select position = " + String.valueOf(mAddresses.get(position)));
    }

    private class DrawerAddressAdapter extends LeBaseAdapter<Area> {
        public DrawerAddressAdapter(Context con, List<Area> datas) {
            super(con, datas);
        }

        @Override
        public int createView() {
            return R.layout.menu_child_item;
        }

        @Override
        public View bindView(int position, final View convertView, final Area obj, ViewHolder holder) {
            // Each bind sets a new listener, replacing the one left from the row this view showed
            // before.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    currentSelect = obj.getArea_name();
                    condition.setChanged();
                    condition.notifyObservers(obj.getArea_name());
                    if (mListener != null) {
                        mListener.selectChanged(obj, count);
                    }
                }

            });
            DrawerObserverTextView name = (DrawerObserverTextView) holder.findView(convertView, R.id.child_text);
            name.setText(obj.getArea_name());
            DrawerObserverTextView icon = (DrawerObserverTextView) holder.findView(convertView, R.id.child_icon);
            icon.setText(obj.getArea_name());

            // Both branches set the colour and icon visibility because a recycled row may still
            // carry a previous row's highlight.
            if (currentSelect.equals(obj.getArea_name())) {
                name.setTextColor(getContext().getResources().getColor(R.color.c_ca0915));
                icon.setVisibility(View.VISIBLE);
            } else {
                name.setTextColor(getContext().getResources().getColor(R.color.c444444));
                icon.setVisibility(View.INVISIBLE);
            }
            condition.addObserver(name);
            condition.addObserver(icon);
            return convertView;
        }

    }

    public void setCount(int count) {
        // Values above 2 wrap to 0. For example, setCount(3) gives 0, while setCount(2) keeps 2
        // and a following addAddress() makes it 3.
        this.count = count > 2 ? 0 : count;
    }

    public interface SelectChangedListener {
        public void selectChanged(Area area, int count);
    }
}
