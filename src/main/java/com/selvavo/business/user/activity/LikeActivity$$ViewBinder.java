/*
 * Fills LikeActivity's four view fields from the inflated layout by id, and unbind clears them
 * again. findRequiredView fails with the quoted field name if an id is missing, so the layout must
 * contain all four views. The fields must stay non-private for these direct assignments to
 * compile.
 */
package com.selvavo.business.user.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvavo.R;
import com.selvavo.business.user.weiget.TagFlowLayout;

public class LikeActivity$$ViewBinder<T extends LikeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Find and cast come in pairs per field, with the description string used only in error
   * messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.like_item, "field 'mLikeLayout'");
    target.mLikeLayout = finder.castView(view, R.id.like_item, "field 'mLikeLayout'");
    view = finder.findRequiredView(source, R.id.next_btn, "field 'mNextBtn'");
    target.mNextBtn = finder.castView(view, R.id.next_btn, "field 'mNextBtn'");
    view = finder.findRequiredView(source, R.id.select_mode, "field 'mSelectMode'");
    target.mSelectMode = finder.castView(view, R.id.select_mode, "field 'mSelectMode'");
    view = finder.findRequiredView(source, R.id.like_item_layout, "field 'mItemLayout'");
    target.mItemLayout = finder.castView(view, R.id.like_item_layout, "field 'mItemLayout'");
  }

  /**
   * Nulling the fields drops references to the views once the target no longer needs them.
   */
  @Override public void unbind(T target) {
    target.mLikeLayout = null;
    target.mNextBtn = null;
    target.mSelectMode = null;
    target.mItemLayout = null;
  }
}
