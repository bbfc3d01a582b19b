/*
 * Connects CollectionActivity's list view and bottom button to the views in the layout by id
 * through ButterKnife. bind looks up each required view and casts it before assigning the field,
 * and unbind sets both fields to null.
 */
package com.selvavo.business.user.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selvavo.R;

public class CollectionActivity$$ViewBinder<T extends com.selvavo.business.user.activity.CollectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.order_list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.bottom_btn, "field 'mDeleteBtn'");
    target.mDeleteBtn = finder.castView(view, R.id.bottom_btn, "field 'mDeleteBtn'");
  }

  /**
   * Setting the fields to null drops the activity's references to views from a layout it no longer
   * uses.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.mDeleteBtn = null;
  }
}
