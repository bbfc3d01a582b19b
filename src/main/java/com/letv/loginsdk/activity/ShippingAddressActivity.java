/*
 * Shows the shipping-address screen: onCreate inflates the shipping_address layout, then initUI
 * looks up its list view, which exists only after setContentView has run.
 */
package com.letv.loginsdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.letv.loginsdk.R;

public class ShippingAddressActivity extends Activity {
	
	
	private ListView mShippingAddressListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shipping_address);
		initUI();
	}

	private void initUI() {
		mShippingAddressListView = (ListView) findViewById(R.id.shipping_address_listview);
	}

}
