/*
 * Binds each field of an OrderDetailActivity to a view in its inflated layout, and later clears
 * those fields again. bind looks up each id with findRequiredView, then castView converts the view
 * to the field's declared type. unbind sets the same twenty-one fields back to null. The id and
 * field pairs mirror the @Bind annotations on the activity, so a field renamed, retyped or added
 * there must change here in the same way.
 */
package com.selvavo.business.user.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvavo.R;
import com.selvavo.widget.MultipleProductView;
import com.selvavo.widget.SingleProductView;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Writes straight into the target's fields, so those fields must not be private. source is the
   * object the finder searches for views. Each lookup is independent, so the order of the pairs
   * carries no meaning.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused to hold each view between the lookup and the cast.
    View view;
    // findRequiredView fails at once, naming the quoted field, if the layout has no view with this
    // id. A missing view is therefore caught at bind time, not on first use.
    view = finder.findRequiredView(source, R.id.order_id, "field 'mOrderNo'");
    // castView takes its type from the assignment target, here TextView. A layout view of another
    // class makes the cast fail with the 'mOrderNo' description.
    target.mOrderNo = finder.castView(view, R.id.order_id, "field 'mOrderNo'");
    view = finder.findRequiredView(source, R.id.eb_name, "field 'mStoreName'");
    target.mStoreName = finder.castView(view, R.id.eb_name, "field 'mStoreName'");
    view = finder.findRequiredView(source, R.id.receiver_name_phone, "field 'mNamePhone'");
    target.mNamePhone = finder.castView(view, R.id.receiver_name_phone, "field 'mNamePhone'");
    view = finder.findRequiredView(source, R.id.receive_address, "field 'mAddress'");
    target.mAddress = finder.castView(view, R.id.receive_address, "field 'mAddress'");
    view = finder.findRequiredView(source, R.id.invocie_type, "field 'mInvoiceType'");
    target.mInvoiceType = finder.castView(view, R.id.invocie_type, "field 'mInvoiceType'");
    view = finder.findRequiredView(source, R.id.invocie_categroy, "field 'mInvoiceCategroy'");
    target.mInvoiceCategroy = finder.castView(view, R.id.invocie_categroy, "field 'mInvoiceCategroy'");
    view = finder.findRequiredView(source, R.id.invocie_title, "field 'mInvoiceTitle'");
    target.mInvoiceTitle = finder.castView(view, R.id.invocie_title, "field 'mInvoiceTitle'");
    view = finder.findRequiredView(source, R.id.total_price, "field 'mTotalPrice'");
    target.mTotalPrice = finder.castView(view, R.id.total_price, "field 'mTotalPrice'");
    view = finder.findRequiredView(source, R.id.yunfei, "field 'mYunfei'");
    target.mYunfei = finder.castView(view, R.id.yunfei, "field 'mYunfei'");
    view = finder.findRequiredView(source, R.id.single_product, "field 'mSingleProduct'");
    // The target type here is the app's own SingleProductView widget, so the layout must declare
    // that class for this id.
    target.mSingleProduct = finder.castView(view, R.id.single_product, "field 'mSingleProduct'");
    view = finder.findRequiredView(source, R.id.multi_products, "field 'mMultiProduct'");
    // Same rule as the line above: the layout view for multi_products must be a
    // MultipleProductView.
    target.mMultiProduct = finder.castView(view, R.id.multi_products, "field 'mMultiProduct'");
    view = finder.findRequiredView(source, R.id.order_track, "field 'mOrderTrack'");
    target.mOrderTrack = finder.castView(view, R.id.order_track, "field 'mOrderTrack'");
    view = finder.findRequiredView(source, R.id.confirm_receive, "field 'mReceived'");
    target.mReceived = finder.castView(view, R.id.confirm_receive, "field 'mReceived'");
    view = finder.findRequiredView(source, R.id.delay_btn, "field 'mDelayReceive'");
    target.mDelayReceive = finder.castView(view, R.id.delay_btn, "field 'mDelayReceive'");
    view = finder.findRequiredView(source, R.id.refund_btn, "field 'mRefund'");
    target.mRefund = finder.castView(view, R.id.refund_btn, "field 'mRefund'");
    view = finder.findRequiredView(source, R.id.again_buy, "field 'mAgainBuy'");
    target.mAgainBuy = finder.castView(view, R.id.again_buy, "field 'mAgainBuy'");
    view = finder.findRequiredView(source, R.id.go_comment, "field 'btnGoComment'");
    target.btnGoComment = finder.castView(view, R.id.go_comment, "field 'btnGoComment'");
    view = finder.findRequiredView(source, R.id.order_paid, "field 'btnPaid'");
    target.btnPaid = finder.castView(view, R.id.order_paid, "field 'btnPaid'");
    view = finder.findRequiredView(source, R.id.order_cancel, "field 'btnCancelOrder'");
    target.btnCancelOrder = finder.castView(view, R.id.order_cancel, "field 'btnCancelOrder'");
    view = finder.findRequiredView(source, R.id.refund_layout, "field 'mRefundLayout'");
    // This binds the container, not the refund button inside it. The activity shows or hides the
    // whole block through this field.
    target.mRefundLayout = finder.castView(view, R.id.refund_layout, "field 'mRefundLayout'");
    view = finder.findRequiredView(source, R.id.services, "field 'services'");
    target.services = finder.castView(view, R.id.services, "field 'services'");
  }

  /**
   * Sets to null exactly the fields that bind filled, in the same order. After this runs, activity
   * code must not touch these views.
   */
  @Override public void unbind(T target) {
    target.mOrderNo = null;
    target.mStoreName = null;
    target.mNamePhone = null;
    target.mAddress = null;
    target.mInvoiceType = null;
    target.mInvoiceCategroy = null;
    target.mInvoiceTitle = null;
    target.mTotalPrice = null;
    target.mYunfei = null;
    target.mSingleProduct = null;
    target.mMultiProduct = null;
    target.mOrderTrack = null;
    target.mReceived = null;
    target.mDelayReceive = null;
    target.mRefund = null;
    target.mAgainBuy = null;
    target.btnGoComment = null;
    target.btnPaid = null;
    target.btnCancelOrder = null;
    target.mRefundLayout = null;
    target.services = null;
  }
}
