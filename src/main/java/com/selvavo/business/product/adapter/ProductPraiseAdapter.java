/*
 * Fills customer review rows (layout item_product_praise_adapter). Each row gets the reviewer's
 * name, the time, the text, a portrait shown by Fresco and a row of heart icons that reflects the
 * score. When there is no nickname, the mobile number is shown with its middle digits masked.
 * datas and the base mDataList are kept pointing at the same list, and addList swaps both before a
 * redraw.
 */
package com.selvavo.business.product.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selvavo.R;
import com.selvavo.business.baseClass.adapter.LeBaseAdapter;
import com.selvavo.business.product.beans.GoodCommentBean;
import com.selvavo.utils.Parser;

import java.util.List;

public class ProductPraiseAdapter extends LeBaseAdapter<GoodCommentBean.CommentsEntity> {

    /**
     * Holds the same list as the base mDataList; addList keeps the two in step.
     */
    private List<GoodCommentBean.CommentsEntity> datas;

    public ProductPraiseAdapter(Context mContext, List<GoodCommentBean.CommentsEntity> list) {
        super(mContext, list);
        this.datas = list;
    }

    /**
     * Replaces the list the rows are drawn from and asks the list to redraw.
     */
    public void addList(List<GoodCommentBean.CommentsEntity> list) {
        this.datas = list;
        // The base class's list must be replaced too, or rows would still draw from the old list.
        mDataList = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int createView() {
        return R.layout.item_product_praise_adapter;
    }

    @Override
    public View bindView(int position, View convertView, GoodCommentBean.CommentsEntity obj, LeBaseAdapter<GoodCommentBean.CommentsEntity>.ViewHolder holder) {
        TextView name = (TextView) holder.findView(convertView, R.id.item_praise_name);
        TextView time = (TextView) holder.findView(convertView, R.id.item_praise_time);
        TextView praise = (TextView) holder.findView(convertView, R.id.item_praise_content);
        LinearLayout stars = (LinearLayout) holder.findView(convertView, R.id.star_layout);
        SimpleDraweeView image = (SimpleDraweeView) holder.findView(convertView, R.id.item_praise_drawee);
        if (TextUtils.isEmpty(obj.getNICKNAME())) {
            StringBuffer sb = new StringBuffer();
            // without a nickname, show the phone number with its middle digits masked
            if (!TextUtils.isEmpty(obj.getMOBILE()) && obj.getMOBILE().length() >= 11) {
                sb.append(obj.getMOBILE());
                // Characters 3 to 6 are replaced, so "13812345678" becomes "138****5678". A number
                // shorter than 11 characters is shown unmasked, and a null number gives empty
                // text.
                sb.replace(3, 7, "****");
            } else {
                if (obj.getMOBILE() != null) sb.append(obj.getMOBILE());
            }
            name.setText(sb);
        } else {
            name.setText(obj.getNICKNAME());
        }
        time.setText(obj.getCreate_at());
        praise.setText(obj.getContent());
        image.setImageURI(Uri.parse(obj.getPORTRAIT_URL()));
        // Child i is red when i+1 is at most the parsed score; with five hearts and score "3", the
        // first three are red. Children that are not ImageViews are skipped but still use up an
        // index.
        for (int i = 0; i < stars.getChildCount(); i++) {
            View childAt = stars.getChildAt(i);
            if (childAt instanceof ImageView) {
                if (i + 1 <= Parser.parseInt(obj.getScore()))
                    ((ImageView) childAt).setImageResource(R.mipmap.ic_xin_red);
                else
                    ((ImageView) childAt).setImageResource(R.mipmap.ic_xin);
            }
        }
        return convertView;
    }
}
