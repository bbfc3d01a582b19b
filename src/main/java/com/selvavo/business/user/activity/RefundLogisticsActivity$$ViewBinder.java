/*
 * Wires the eight @Bind fields of RefundLogisticsActivity to the views in its inflated layout,
 * following ButterKnife's ViewBinder contract. bind fills each field from the source and unbind
 * clears them again. The quoted field names are passed to ButterKnife only for its error messages
 * when a view is absent or has the wrong type.
 */
package com.selvavo.business.user.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvavo.R;
import com.selvavo.widget.PersonListView;

public class RefundLogisticsActivity$$ViewBinder<T extends RefundLogisticsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup. Each id is first found as a plain View
        // and then cast to the field's declared type, so a layout whose view type changes fails
        // here rather than later in the activity.
        View view;
        view = finder.findRequiredView(source, R.id.all_show_list_view, "field 'allShowListView'");
        target.allShowListView = (PersonListView) finder.castView(view, R.id.all_show_list_view, "field 'allShowListView'");
        view = finder.findRequiredView(source, R.id.refund_goods_num, "field 'refundGoodsNum'");
        target.refundGoodsNum = (TextView) finder.castView(view, R.id.refund_goods_num, "field 'refundGoodsNum'");
        view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
        target.icon = (ImageView) finder.castView(view, R.id.icon, "field 'icon'");
        view = finder.findRequiredView(source, R.id.fold_btn, "field 'foldBtn'");
        target.foldBtn = (RelativeLayout) finder.castView(view, R.id.fold_btn, "field 'foldBtn'");
        view = finder.findRequiredView(source, R.id.ec_name, "field 'ecName'");
        target.ecName = (EditText) finder.castView(view, R.id.ec_name, "field 'ecName'");
        view = finder.findRequiredView(source, R.id.ec_number, "field 'ecNumber'");
        target.ecNumber = (TextView) finder.castView(view, R.id.ec_number, "field 'ecNumber'");
        view = finder.findRequiredView(source, R.id.commit_btn, "field 'commitBtn'");
        target.commitBtn = (TextView) finder.castView(view, R.id.commit_btn, "field 'commitBtn'");
        view = finder.findRequiredView(source, R.id.no_Logistics_btn, "field 'noLogisticsBtn'");
        target.noLogisticsBtn = (TextView) finder.castView(view, R.id.no_Logistics_btn, "field 'noLogisticsBtn'");
    }

    /**
     * Sets every bound field back to null so the activity stops holding references to its views
     * after unbinding. A field added to bind needs a matching line here.
     */
    @Override
    public void unbind(T target) {
        target.allShowListView = null;
        target.refundGoodsNum = null;
        target.icon = null;
        target.foldBtn = null;
        target.ecName = null;
        target.ecNumber = null;
        target.commitBtn = null;
        target.noLogisticsBtn = null;
    }
}
