/*
 * Lists favorited products with an optional selection mode. Each row shows the product and, when
 * the entry's mode flag is on, a check box that toggles that entry's selected flag. getSelectIds
 * joins the ids of the selected entries into one string.
 */
package com.selvavo.business.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;

import com.selvavo.R;
import com.selvavo.business.baseClass.adapter.LeBaseAdapter;
import com.selvavo.business.user.beans.CollectionBean;
import com.selvavo.utils.CollectionUtil;
import com.selvavo.utils.LogCat;
import com.selvavo.widget.SingleProductView;

import java.util.HashSet;
import java.util.List;

public class CollectionAdapter extends LeBaseAdapter<CollectionBean.FavoritesEntity> {

    private HashSet<String> ids = new HashSet<>();

    private boolean isDelete = false;

    public CollectionAdapter(Context context, List<CollectionBean.FavoritesEntity> list) {
        super(context, list);
    }

    @Override
    public int createView() {
        return R.layout.item_collection_adapter;
    }

    @Override
    public View bindView(final int position, View convertView, final CollectionBean.FavoritesEntity obj, ViewHolder holder) {

        final CheckedTextView selectBtn = (CheckedTextView) holder.findView(convertView, R.id.check_box);
        SingleProductView product = (SingleProductView) holder.findView(convertView, R.id.single_view);

        product.fillProductView(obj.getTransparent_image(), obj.getProduct_name(),
                obj.getEnglish_name(), "", obj.getFinal_price() + "", obj.getPid());

        product.hideCount();


        // Visibility is decided per entry from its own mode flag, not by an adapter-wide switch.
        if (obj.isMode()) {
            selectBtn.setVisibility(View.VISIBLE);
        } else {
            selectBtn.setVisibility(View.GONE);
        }

        selectBtn.setChecked(obj.isSelected());

        selectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LogCat.e("select status = " + obj.isSelected());

                // Selection is stored in the data entry, not in the view. After
                // notifyDataSetChanged the rebound row reads it back through isSelected, so it
                // survives view recycling.
                getmDataList().get(position).setSelected(!obj.isSelected());

                notifyDataSetChanged();
            }
        });

        return convertView;
    }


    /**
     * Returns "" for an empty list or when nothing is selected. Otherwise the ids are joined by
     * commas with the trailing comma removed: selected ids 4 and 9 give "4,9".
     */
    public String getSelectIds() {
        if (!CollectionUtil.notEmpty(getmDataList())) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (CollectionBean.FavoritesEntity favoritesEntity : getmDataList()) {

            if (favoritesEntity.isSelected()) {
                sb.append(favoritesEntity.getId()).append(",");
            }

        }

        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }


    public void setDelete(boolean isDelete) {

        this.isDelete = isDelete;
    }

}
