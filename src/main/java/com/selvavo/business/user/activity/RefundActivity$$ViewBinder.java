/*
 * ButterKnife view binder for RefundActivity. bind looks up each view the activity needs by its
 * layout id and stores it in the matching field, and unbind clears those fields again. The string
 * passed with each lookup names the field, so a missing or wrongly typed view produces an error
 * that points at it.
 */
package com.selvavo.business.user.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selvavo.R;

/**
 * The bound T extends RefundActivity, so the same binder also fills these fields on any subclass
 * of the activity.
 */
public class RefundActivity$$ViewBinder<T extends RefundActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is not present under source, and castView casts the view
   * to the field's declared type. A layout that lacks any one of these twelve ids therefore fails
   * here rather than later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.only_refund, "field 'onlyRefund'");
    target.onlyRefund = finder.castView(view, R.id.only_refund, "field 'onlyRefund'");
    view = finder.findRequiredView(source, R.id.return_goods, "field 'returnGoods'");
    target.returnGoods = finder.castView(view, R.id.return_goods, "field 'returnGoods'");
    view = finder.findRequiredView(source, R.id.reason, "field 'reason'");
    target.reason = finder.castView(view, R.id.reason, "field 'reason'");
    view = finder.findRequiredView(source, R.id.le_grid_view, "field 'gridview'");
    target.gridview = finder.castView(view, R.id.le_grid_view, "field 'gridview'");
    view = finder.findRequiredView(source, R.id.submit_order, "field 'submit'");
    target.submit = finder.castView(view, R.id.submit_order, "field 'submit'");
    view = finder.findRequiredView(source, R.id.return_group, "field 'returnGroup'");
    target.returnGroup = finder.castView(view, R.id.return_group, "field 'returnGroup'");
    view = finder.findRequiredView(source, R.id.return_price, "field 'returnPrice'");
    target.returnPrice = finder.castView(view, R.id.return_price, "field 'returnPrice'");
    view = finder.findRequiredView(source, R.id.yunfei_price, "field 'yunfeiPrice'");
    target.yunfeiPrice = finder.castView(view, R.id.yunfei_price, "field 'yunfeiPrice'");
    view = finder.findRequiredView(source, R.id.refund_reason, "field 'refundReason'");
    target.refundReason = finder.castView(view, R.id.refund_reason, "field 'refundReason'");
    view = finder.findRequiredView(source, R.id.simple, "field 'simple'");
    target.simple = finder.castView(view, R.id.simple, "field 'simple'");
    view = finder.findRequiredView(source, R.id.multiple, "field 'multiple'");
    target.multiple = finder.castView(view, R.id.multiple, "field 'multiple'");
    view = finder.findRequiredView(source, R.id.return_project, "field 'returnProject'");
    target.returnProject = finder.castView(view, R.id.return_project, "field 'returnProject'");
  }

  /**
   * Setting every bound field back to null stops the activity from holding on to its views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.onlyRefund = null;
    target.returnGoods = null;
    target.reason = null;
    target.gridview = null;
    target.submit = null;
    target.returnGroup = null;
    target.returnPrice = null;
    target.yunfeiPrice = null;
    target.refundReason = null;
    target.simple = null;
    target.multiple = null;
    target.returnProject = null;
  }
}
