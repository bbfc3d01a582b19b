/*
 * Binds LogisticsActivity's list view and two text views to their ids in the given source, and
 * clears those fields again on unbind.
 */
package com.selvavo.business.user.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvavo.R;

public class LogisticsActivity$$ViewBinder<T extends LogisticsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when a view id is missing, naming the field in its message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.details, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.details, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = (TextView) finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.number, "field 'mNumber'");
    target.mNumber = (TextView) finder.castView(view, R.id.number, "field 'mNumber'");
  }

  /**
   * Clears the field references after the views are released.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.mName = null;
    target.mNumber = null;
  }
}
