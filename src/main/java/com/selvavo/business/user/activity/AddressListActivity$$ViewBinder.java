/*
 * Binds the two views of AddressListActivity by resource id: bind finds each required view in the
 * source and casts it into the target's list and create-button fields, and unbind sets both fields
 * back to null so the target no longer holds the views.
 */
package com.selvavo.business.user.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.selvavo.R;

public class AddressListActivity$$ViewBinder<T extends com.selvavo.business.user.activity.AddressListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.harvest_address_list, "field 'mListview'");
        target.mListview = finder.castView(view, R.id.harvest_address_list, "field 'mListview'");
        view = finder.findRequiredView(source, R.id.harvest_create_address, "field 'mCreateAddress'");
        target.mCreateAddress = finder.castView(view, R.id.harvest_create_address, "field 'mCreateAddress'");
    }

    @Override
    public void unbind(T target) {
        target.mListview = null;
        target.mCreateAddress = null;
    }
}
