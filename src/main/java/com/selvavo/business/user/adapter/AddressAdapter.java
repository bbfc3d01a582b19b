/*
 * Lists delivery addresses, filling each row with the receiver, phone and formatted location. Taps
 * on a row's edit, delete and default views go to abstract callbacks that a subclass supplies. The
 * adapter itself is the click listener for all three views. View tags carry the bound AddressBean
 * for edit and delete, and the row position for the default toggle.
 */
package com.selvavo.business.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.selvavo.R;
import com.selvavo.business.baseClass.adapter.LeBaseAdapter;
import com.selvavo.business.user.beans.AddressBean;
import com.selvavo.utils.LogCat;

import java.util.List;

public abstract class AddressAdapter extends LeBaseAdapter<AddressBean> implements android.view.View.OnClickListener {

    public AddressAdapter(Context context, List<AddressBean> list) {
        super(context, list);

    }

    @Override
    public int createView() {
        return R.layout.item_address_adapter;
    }


    @Override
    public View bindView(int position, View convertView, AddressBean obj, ViewHolder holder) {

        TextView tvReceiverName = (TextView) holder.findView(convertView, R.id.receiver_name);
        TextView tvReceiverPhone = (TextView) holder.findView(convertView, R.id.receiver_phone);
        TextView tvReceiverAddress = (TextView) holder.findView(convertView, R.id.item_receiver_address);
        TextView tvFix = (TextView) holder.findView(convertView, R.id.item_address_fix);

        TextView tvDel = (TextView) holder.findView(convertView, R.id.item_del);
        CheckedTextView ctDefault = (CheckedTextView) holder.findView(convertView, R.id.item_check_box);

        tvReceiverName.setText(obj.getReceiver());
        tvReceiverPhone.setText(obj.getMobile());
        String location = getContext().getResources().getString(R.string.delivery_location, obj.getLocation());
        tvReceiverAddress.setText(location);

        // Only the values 0 and 1 change the checkbox; any other value leaves whatever state the
        // recycled view already had.
        switch (obj.getIs_default()) {
            case 0:
                ctDefault.setChecked(false);
                break;
            case 1:
                ctDefault.setChecked(true);
                break;
        }


        // Listeners and tags are reset on every bind because row views are recycled; a stale tag
        // would act on another row's address.
        tvFix.setOnClickListener(this);
        tvFix.setTag(obj);
        tvDel.setOnClickListener(this);
        tvDel.setTag(obj);
        ctDefault.setOnClickListener(this);
        ctDefault.setTag(position);


        return convertView;
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // set default button
            case R.id.item_check_box:

                CheckedTextView ctvDefault = (CheckedTextView) v;
                boolean isChecked = ctvDefault.isChecked();

                // Tapping an already-default address only logs. An unchecked box calls
                // setDefaultAddr with the row position; CheckedTextView does not toggle itself, so
                // the subclass must update the data.
                if (isChecked) {
                    LogCat.e("已经设为默认地址");
                } else {
                    setDefaultAddr((Integer) v.getTag());
                }
                break;
            case R.id.item_del:

                clickDelete((AddressBean) v.getTag());
                break;
            case R.id.item_address_fix:

                clickModify((AddressBean) v.getTag());
                break;

        }

    }

    public abstract void clickDelete(AddressBean addressBean);

    public abstract void clickModify(AddressBean addressBean);

    /**
     * Receives the list position, not an address id.
     */
    public abstract void setDefaultAddr(int position);

}
