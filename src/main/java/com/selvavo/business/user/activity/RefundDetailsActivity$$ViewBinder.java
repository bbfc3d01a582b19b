/*
 * Binds the refund details screen's layout views to the matching fields of RefundDetailsActivity
 * and clears them again. bind looks up each id in the source through the ButterKnife Finder and
 * casts it to the field's type. findRequiredView throws when an id is missing from the layout, and
 * castView throws when the view has the wrong class. unbind sets every field that bind filled back
 * to null. The activity gets this behaviour by calling ButterKnife.bind, and its fields stay null
 * until that call has run.
 */
package com.selvavo.business.user.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvavo.R;

/**
 * The generic bound lets the binder write straight to the package-private view fields of
 * RefundDetailsActivity or any subclass.
 */
public class RefundDetailsActivity$$ViewBinder<T extends RefundDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines looks up the view first and then casts it, so a failure names both the id
   * and the target field in its message.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only holds the result between the find and the
    // cast.
    View view;
    view = finder.findRequiredView(source, R.id.top_tip_text, "field 'topTipText'");
    target.topTipText = (TextView) finder.castView(view, R.id.top_tip_text, "field 'topTipText'");
    view = finder.findRequiredView(source, R.id.current_state_title, "field 'currentStateTitle'");
    target.currentStateTitle = (TextView) finder.castView(view, R.id.current_state_title, "field 'currentStateTitle'");
    view = finder.findRequiredView(source, R.id.current_state, "field 'currentState'");
    target.currentState = (TextView) finder.castView(view, R.id.current_state, "field 'currentState'");
    view = finder.findRequiredView(source, R.id.fill_in_logistics, "field 'fillInLogistics'");
    target.fillInLogistics = (TextView) finder.castView(view, R.id.fill_in_logistics, "field 'fillInLogistics'");
    view = finder.findRequiredView(source, R.id.sum_title, "field 'sumTitle'");
    target.sumTitle = (TextView) finder.castView(view, R.id.sum_title, "field 'sumTitle'");
    view = finder.findRequiredView(source, R.id.sum, "field 'sum'");
    target.sum = (TextView) finder.castView(view, R.id.sum, "field 'sum'");
    view = finder.findRequiredView(source, R.id.return_description, "field 'returnDescription'");
    target.returnDescription = (TextView) finder.castView(view, R.id.return_description, "field 'returnDescription'");
    view = finder.findRequiredView(source, R.id.actual_amount_title, "field 'actualAmountTitle'");
    target.actualAmountTitle = (TextView) finder.castView(view, R.id.actual_amount_title, "field 'actualAmountTitle'");
    view = finder.findRequiredView(source, R.id.yuan_symbol, "field 'yuanSymbol'");
    target.yuanSymbol = (TextView) finder.castView(view, R.id.yuan_symbol, "field 'yuanSymbol'");
    view = finder.findRequiredView(source, R.id.actual_amount, "field 'actualAmount'");
    target.actualAmount = (TextView) finder.castView(view, R.id.actual_amount, "field 'actualAmount'");
    view = finder.findRequiredView(source, R.id.gift, "field 'gift'");
    target.gift = (TextView) finder.castView(view, R.id.gift, "field 'gift'");
    view = finder.findRequiredView(source, R.id.gift_sum, "field 'giftSum'");
    target.giftSum = (TextView) finder.castView(view, R.id.gift_sum, "field 'giftSum'");
    // The two layout containers are cast to LinearLayout instead of TextView, so their layout tags
    // must create LinearLayout views or the cast fails.
    view = finder.findRequiredView(source, R.id.actual_amount_layout, "field 'actualAmountLayout'");
    target.actualAmountLayout = (LinearLayout) finder.castView(view, R.id.actual_amount_layout, "field 'actualAmountLayout'");
    view = finder.findRequiredView(source, R.id.reason_content_layout, "field 'reasonContentLayout'");
    target.reasonContentLayout = (LinearLayout) finder.castView(view, R.id.reason_content_layout, "field 'reasonContentLayout'");
    view = finder.findRequiredView(source, R.id.consignee_name_title, "field 'consigneeNameTitle'");
    target.consigneeNameTitle = (TextView) finder.castView(view, R.id.consignee_name_title, "field 'consigneeNameTitle'");
    view = finder.findRequiredView(source, R.id.consignee_name, "field 'consigneeName'");
    target.consigneeName = (TextView) finder.castView(view, R.id.consignee_name, "field 'consigneeName'");
    view = finder.findRequiredView(source, R.id.phone_number, "field 'phoneNumber'");
    target.phoneNumber = (TextView) finder.castView(view, R.id.phone_number, "field 'phoneNumber'");
    view = finder.findRequiredView(source, R.id.addr_detail, "field 'addrDetail'");
    target.addrDetail = (TextView) finder.castView(view, R.id.addr_detail, "field 'addrDetail'");
    view = finder.findRequiredView(source, R.id.order_number, "field 'orderNumber'");
    target.orderNumber = (TextView) finder.castView(view, R.id.order_number, "field 'orderNumber'");
    view = finder.findRequiredView(source, R.id.return_reason, "field 'returnReason'");
    target.returnReason = (TextView) finder.castView(view, R.id.return_reason, "field 'returnReason'");
    // The odd field names are kept as they stand; they must match the field names declared in the
    // activity exactly.
    view = finder.findRequiredView(source, R.id.wuliu, "field 'wuliu'");
    target.wuliu = (TextView) finder.castView(view, R.id.wuliu, "field 'wuliu'");
    view = finder.findRequiredView(source, R.id.request_time, "field 'requestTime'");
    target.requestTime = (TextView) finder.castView(view, R.id.request_time, "field 'requestTime'");
    view = finder.findRequiredView(source, R.id.faile_reason, "field 'faileReason'");
    target.faileReason = (TextView) finder.castView(view, R.id.faile_reason, "field 'faileReason'");
  }

  /**
   * Nulls the same set of fields that bind assigned, so the activity no longer holds the views
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.topTipText = null;
    target.currentStateTitle = null;
    target.currentState = null;
    target.fillInLogistics = null;
    target.sumTitle = null;
    target.sum = null;
    target.returnDescription = null;
    target.actualAmountTitle = null;
    target.yuanSymbol = null;
    target.actualAmount = null;
    target.gift = null;
    target.giftSum = null;
    target.actualAmountLayout = null;
    target.reasonContentLayout = null;
    target.consigneeNameTitle = null;
    target.consigneeName = null;
    target.phoneNumber = null;
    target.addrDetail = null;
    target.orderNumber = null;
    target.returnReason = null;
    target.wuliu = null;
    target.requestTime = null;
    target.faileReason = null;
  }
}
