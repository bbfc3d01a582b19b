/*
 * Connects each view field of the VIP card detail screen to the view with the matching resource
 * id, and later drops those references. bind looks up every id in source through the finder, casts
 * the view to the field's declared type and stores it straight into the target. That works because
 * the fields are package-private and this class shares the activity's package. unbind clears the
 * same fourteen fields, so any view access between unbind and a new bind meets null.
 */
package com.selvavo.business.user.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvavo.R;
import com.selvavo.widget.MultipleProductView;
import com.selvavo.widget.SingleProductView;

/**
 * Typed to VipCardDetailActivity or a subclass so that the assignments below reach its fields
 * directly.
 */
public class VipCardDetailActivity$$ViewBinder<T extends VipCardDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each value is used only by the cast on the next line.
    View view;
    // Every lookup is required: ButterKnife throws, with the quoted field description in the
    // message, when source lacks the id, so a layout missing any of these ids breaks binding.
    view = finder.findRequiredView(source, R.id.order_id, "field 'orderId'");
    // castView converts the view to the field's type, e.g. TextView here and SingleProductView
    // further down.
    target.orderId = finder.castView(view, R.id.order_id, "field 'orderId'");
    view = finder.findRequiredView(source, R.id.order_amount, "field 'orderAmount'");
    target.orderAmount = finder.castView(view, R.id.order_amount, "field 'orderAmount'");
    view = finder.findRequiredView(source, R.id.create_order_time, "field 'createOrderTime'");
    target.createOrderTime = finder.castView(view, R.id.create_order_time, "field 'createOrderTime'");
    view = finder.findRequiredView(source, R.id.paid_method, "field 'paidMethod'");
    target.paidMethod = finder.castView(view, R.id.paid_method, "field 'paidMethod'");
    view = finder.findRequiredView(source, R.id.paid_time, "field 'paidTime'");
    target.paidTime = finder.castView(view, R.id.paid_time, "field 'paidTime'");
    view = finder.findRequiredView(source, R.id.return_time, "field 'returnTime'");
    target.returnTime = finder.castView(view, R.id.return_time, "field 'returnTime'");
    view = finder.findRequiredView(source, R.id.single_product, "field 'singleProduct'");
    target.singleProduct = finder.castView(view, R.id.single_product, "field 'singleProduct'");
    view = finder.findRequiredView(source, R.id.multi_products, "field 'multiProducts'");
    target.multiProducts = finder.castView(view, R.id.multi_products, "field 'multiProducts'");
    view = finder.findRequiredView(source, R.id.yunfei, "field 'yunfei'");
    target.yunfei = finder.castView(view, R.id.yunfei, "field 'yunfei'");
    view = finder.findRequiredView(source, R.id.total_price, "field 'totalPrice'");
    target.totalPrice = finder.castView(view, R.id.total_price, "field 'totalPrice'");
    view = finder.findRequiredView(source, R.id.order_cancel, "field 'orderCancel'");
    target.orderCancel = finder.castView(view, R.id.order_cancel, "field 'orderCancel'");
    view = finder.findRequiredView(source, R.id.order_paid, "field 'orderPaid'");
    target.orderPaid = finder.castView(view, R.id.order_paid, "field 'orderPaid'");
    view = finder.findRequiredView(source, R.id.parent_layout, "field 'parentLayout'");
    target.parentLayout = finder.castView(view, R.id.parent_layout, "field 'parentLayout'");
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.bottom_layout, "field 'bottomLayout'");
  }

  /**
   * Nulls the fields in the order bind set them, so the activity no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.orderId = null;
    target.orderAmount = null;
    target.createOrderTime = null;
    target.paidMethod = null;
    target.paidTime = null;
    target.returnTime = null;
    target.singleProduct = null;
    target.multiProducts = null;
    target.yunfei = null;
    target.totalPrice = null;
    target.orderCancel = null;
    target.orderPaid = null;
    target.parentLayout = null;
    target.bottomLayout = null;
  }
}
