/*
 * Binds PersonalInfoActivity's view fields to the views of its inflated layout and releases them
 * again. bind looks up each of the fifteen views by resource ID and casts it to the type of the
 * matching field. unbind sets the same fifteen fields back to null. The binder keeps no state of
 * its own, so each call acts only on the target passed in.
 */
package com.selvavo.business.user.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvavo.R;

/**
 * The type bound lets the same binder serve PersonalInfoActivity and any subclass, since it writes
 * only fields declared there.
 */
public class PersonalInfoActivity$$ViewBinder<T extends PersonalInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder searches source for each ID. findRequiredView fails with an error that includes the
   * quoted field description when an ID is absent, so the layout must contain every one of these
   * IDs before the activity can start.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.address_layout, "field 'mAddressLayout'");
    // castView converts the found view to the field's declared type, so each ID must point at a
    // view of that type. For example, like_btn_ll must be a LinearLayout and address_layout a
    // RelativeLayout, or binding fails here.
    target.mAddressLayout = finder.castView(view, R.id.address_layout, "field 'mAddressLayout'");
    view = finder.findRequiredView(source, R.id.like_price_layout, "field 'mLikePriceLayout'");
    target.mLikePriceLayout = finder.castView(view, R.id.like_price_layout, "field 'mLikePriceLayout'");
    view = finder.findRequiredView(source, R.id.like_country_layout, "field 'mLikeCountryLayout'");
    target.mLikeCountryLayout = finder.castView(view, R.id.like_country_layout, "field 'mLikeCountryLayout'");
    view = finder.findRequiredView(source, R.id.like_wine_layout, "field 'mLikeWineLayout'");
    target.mLikeWineLayout = finder.castView(view, R.id.like_wine_layout, "field 'mLikeWineLayout'");
    view = finder.findRequiredView(source, R.id.like_btn_ll, "field 'mLikeBtnLayout'");
    target.mLikeBtnLayout = finder.castView(view, R.id.like_btn_ll, "field 'mLikeBtnLayout'");
    view = finder.findRequiredView(source, R.id.personal_info_name, "field 'mNameText'");
    target.mNameText = finder.castView(view, R.id.personal_info_name, "field 'mNameText'");
    view = finder.findRequiredView(source, R.id.personal_info_email, "field 'mEmailText'");
    target.mEmailText = finder.castView(view, R.id.personal_info_email, "field 'mEmailText'");
    view = finder.findRequiredView(source, R.id.personal_info_phone, "field 'mPhoneText'");
    target.mPhoneText = finder.castView(view, R.id.personal_info_phone, "field 'mPhoneText'");
    view = finder.findRequiredView(source, R.id.personal_info_location, "field 'mLocationText'");
    target.mLocationText = finder.castView(view, R.id.personal_info_location, "field 'mLocationText'");
    view = finder.findRequiredView(source, R.id.personal_info_address, "field 'mAddressText'");
    target.mAddressText = finder.castView(view, R.id.personal_info_address, "field 'mAddressText'");
    view = finder.findRequiredView(source, R.id.like_price, "field 'mPriceText'");
    target.mPriceText = finder.castView(view, R.id.like_price, "field 'mPriceText'");
    view = finder.findRequiredView(source, R.id.like_wine, "field 'mWineText'");
    target.mWineText = finder.castView(view, R.id.like_wine, "field 'mWineText'");
    view = finder.findRequiredView(source, R.id.like_country, "field 'mCountryText'");
    target.mCountryText = finder.castView(view, R.id.like_country, "field 'mCountryText'");
    view = finder.findRequiredView(source, R.id.pick_up_commit, "field 'mSubmit'");
    target.mSubmit = finder.castView(view, R.id.pick_up_commit, "field 'mSubmit'");
    view = finder.findRequiredView(source, R.id.sex_layout, "field 'mSexGroup'");
    // The activity registers itself as this group's checked-change listener, so sex_layout has to
    // be a RadioGroup.
    target.mSexGroup = finder.castView(view, R.id.sex_layout, "field 'mSexGroup'");
  }

  /**
   * After this runs, any activity code that still uses one of these fields gets a
   * NullPointerException. Listeners must not fire after unbind.
   */
  @Override public void unbind(T target) {
    target.mAddressLayout = null;
    target.mLikePriceLayout = null;
    target.mLikeCountryLayout = null;
    target.mLikeWineLayout = null;
    target.mLikeBtnLayout = null;
    target.mNameText = null;
    target.mEmailText = null;
    target.mPhoneText = null;
    target.mLocationText = null;
    target.mAddressText = null;
    target.mPriceText = null;
    target.mWineText = null;
    target.mCountryText = null;
    target.mSubmit = null;
    target.mSexGroup = null;
  }
}
