package com.selvavo.business.user.fragment;

import com.selvavo.business.user.beans.UserComment;
import com.selvavo.business.user.model.UserModel;
import com.selvavo.utils.net.OnRequestListener;

/**
 * "已评价" tab of UnpraiseActivity: the products already commented, listed like the "待评价" tab
 * but from getHaveComment and without the "去评价" button.
 */
public class PriasedFragment extends UnpraiseFragment {

    @Override
    protected boolean hasComment() {
        return true;
    }

    @Override
    protected void queryList(String page, OnRequestListener<UserComment> listener, boolean showDialog) {
        UserModel.getPraisedList(getActivity(), page, listener, showDialog);
    }
}
