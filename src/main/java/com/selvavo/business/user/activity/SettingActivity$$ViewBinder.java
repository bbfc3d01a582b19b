/*
 * Binds the settings screen's views onto a SettingActivity and releases them again. bind looks up
 * each of ten view ids in the source, casts each found view to its field's type and stores it on
 * the target. unbind sets those same ten fields back to null, so the target no longer holds the
 * views.
 */
package com.selvavo.business.user.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvavo.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a missing id or a view of the wrong type raises an error whose
   * text quotes the field name. Each field is set on its own, so the order of these pairs does not
   * matter.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.switch_notify, "field 'mToggleNotify'");
    target.mToggleNotify = (Switch) finder.castView(view, R.id.switch_notify, "field 'mToggleNotify'");
    view = finder.findRequiredView(source, R.id.switch_voice, "field 'mToggleVoice'");
    target.mToggleVoice = (Switch) finder.castView(view, R.id.switch_voice, "field 'mToggleVoice'");
    view = finder.findRequiredView(source, R.id.setting_share_wb, "field 'mShareWB'");
    target.mShareWB = (RelativeLayout) finder.castView(view, R.id.setting_share_wb, "field 'mShareWB'");
    view = finder.findRequiredView(source, R.id.setting_version, "field 'mVersionLL'");
    target.mVersionLL = (RelativeLayout) finder.castView(view, R.id.setting_version, "field 'mVersionLL'");
    view = finder.findRequiredView(source, R.id.setting_fb, "field 'mFeedBack'");
    target.mFeedBack = (RelativeLayout) finder.castView(view, R.id.setting_fb, "field 'mFeedBack'");
    view = finder.findRequiredView(source, R.id.setting_about, "field 'mAboutLL'");
    target.mAboutLL = (RelativeLayout) finder.castView(view, R.id.setting_about, "field 'mAboutLL'");
    view = finder.findRequiredView(source, R.id.setting_clear, "field 'mClearMemory'");
    target.mClearMemory = (RelativeLayout) finder.castView(view, R.id.setting_clear, "field 'mClearMemory'");
    view = finder.findRequiredView(source, R.id.memory_size, "field 'mMemorySize'");
    target.mMemorySize = (TextView) finder.castView(view, R.id.memory_size, "field 'mMemorySize'");
    // The wb_oauth view is stored as mShareText, the label whose text initView switches by
    // authorization state.
    view = finder.findRequiredView(source, R.id.wb_oauth, "field 'mShareText'");
    target.mShareText = (TextView) finder.castView(view, R.id.wb_oauth, "field 'mShareText'");
    view = finder.findRequiredView(source, R.id.version_name, "field 'mVersionName'");
    target.mVersionName = (TextView) finder.castView(view, R.id.version_name, "field 'mVersionName'");
  }

  /**
   * Clears exactly the fields bind set, so the target must not read them after unbinding.
   */
  @Override public void unbind(T target) {
    target.mToggleNotify = null;
    target.mToggleVoice = null;
    target.mShareWB = null;
    target.mVersionLL = null;
    target.mFeedBack = null;
    target.mAboutLL = null;
    target.mClearMemory = null;
    target.mMemorySize = null;
    target.mShareText = null;
    target.mVersionName = null;
  }
}
