/*
 * Fills the activity's view fields from its inflated layout and clears them again. `bind` runs
 * once per view: it looks the view up by id, requires it to exist, and casts it to the field's
 * declared type. `unbind` nulls the same eight fields.
 */
package com.selvavo.business.user.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selvavo.R;

public class PersonalCenterActivity$$ViewBinder<T extends PersonalCenterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each `findRequiredView` call fails the whole bind if the id is absent from `source`, and the
   * quoted field name describes the failure. `castView` then casts to the target field's type, so
   * a layout element of another class at that id also fails here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.personal_center_info, "field 'mPersonalInfo'");
    target.mPersonalInfo = finder.castView(view, R.id.personal_center_info, "field 'mPersonalInfo'");
    view = finder.findRequiredView(source, R.id.address_layout, "field 'mAddressLayout'");
    target.mAddressLayout = finder.castView(view, R.id.address_layout, "field 'mAddressLayout'");
    view = finder.findRequiredView(source, R.id.user_image_layout, "field 'mUserTitle'");
    target.mUserTitle = finder.castView(view, R.id.user_image_layout, "field 'mUserTitle'");
    view = finder.findRequiredView(source, R.id.logout_btn, "field 'mLogoutBtn'");
    target.mLogoutBtn = finder.castView(view, R.id.logout_btn, "field 'mLogoutBtn'");
    view = finder.findRequiredView(source, R.id.personal_image, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.personal_image, "field 'mImageView'");
    // The id `iv_r_2` is bound to the `TextView` that `updateUI` fills with the nickname, and
    // `iv_r_1` is bound to an `ImageView`.
    view = finder.findRequiredView(source, R.id.iv_r_2, "field 'mUserName'");
    target.mUserName = finder.castView(view, R.id.iv_r_2, "field 'mUserName'");
    view = finder.findRequiredView(source, R.id.iv_r_1, "field 'nickNameBnt'");
    target.nickNameBnt = finder.castView(view, R.id.iv_r_1, "field 'nickNameBnt'");
    view = finder.findRequiredView(source, R.id.nick_name_layout, "field 'nickNameLyout'");
    target.nickNameLyout = finder.castView(view, R.id.nick_name_layout, "field 'nickNameLyout'");
  }

  /**
   * Nulls exactly the fields `bind` set, so the activity keeps no references to its views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mPersonalInfo = null;
    target.mAddressLayout = null;
    target.mUserTitle = null;
    target.mLogoutBtn = null;
    target.mImageView = null;
    target.mUserName = null;
    target.nickNameBnt = null;
    target.nickNameLyout = null;
  }
}
