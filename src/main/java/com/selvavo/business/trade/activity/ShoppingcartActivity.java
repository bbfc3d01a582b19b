/*
 * Hosts the shopping cart screen by setting the shop_activity layout in a fragment activity marked
 * with NeedLimitNumber.
 */
package com.selvavo.business.trade.activity;

import android.os.Bundle;

import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseFragmentActivity;
import com.selvavo.utils.annotations.NeedLimitNumber;

@NeedLimitNumber
public class ShoppingcartActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.shop_activity);

    }
}
