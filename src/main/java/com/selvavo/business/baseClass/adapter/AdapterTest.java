/*
 * Declares a concrete subclass of the annotation-driven list adapter that keeps its own typed
 * reference to the same list it passes to the superclass.
 */
package com.selvavo.business.baseClass.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

public class AdapterTest<Product> extends LeBaseAutoAdapter {
	private List<Product> products;

	public AdapterTest(Context context, List list) {
		super(context, list);
		products = list;
	}

	@Override
	public void bindView(int position, View view, Object bean,
			LeBaseAutoAdapter.ViewHolder holder) {

	}

	@Override
	public int createView() {
		return 0;
	}
}
