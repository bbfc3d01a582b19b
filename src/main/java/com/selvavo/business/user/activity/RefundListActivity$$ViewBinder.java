/*
 * Binds the confirm button and list view of the refund item list screen to RefundListActivity's
 * fields and nulls them again on unbind. A missing id or a view of the wrong class makes bind
 * throw.
 */
package com.selvavo.business.user.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.selvavo.R;

public class RefundListActivity$$ViewBinder<T extends RefundListActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.setting_ok, "field 'settingOk'");
    target.settingOk = (Button) finder.castView(view, R.id.setting_ok, "field 'settingOk'");
    view = (View) finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.list_view, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.settingOk = null;
    target.listView = null;
  }
}
