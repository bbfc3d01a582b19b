/*
 * ButterKnife binder: bind looks up the nick_name_et and confirm_bnt views in the source and
 * assigns them to the target's nickName and confirmBnt fields, failing if either view is missing;
 * unbind clears both fields.
 */
package com.selvavo.business.user.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selvavo.R;

public class NickNameActivity$$ViewBinder<T extends NickNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nick_name_et, "field 'nickName'");
    target.nickName = finder.castView(view, R.id.nick_name_et, "field 'nickName'");
    view = finder.findRequiredView(source, R.id.confirm_bnt, "field 'confirmBnt'");
    target.confirmBnt = finder.castView(view, R.id.confirm_bnt, "field 'confirmBnt'");
  }

  @Override public void unbind(T target) {
    target.nickName = null;
    target.confirmBnt = null;
  }
}
