/*
 * A TextView that reacts to Observable notifications by marking itself as selected when the posted
 * string equals its own trimmed text, and as unselected otherwise.
 */
package com.selvavo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.selvavo.R;

import java.util.Observable;
import java.util.Observer;

public class DrawerObserverTextView extends TextView implements Observer{
	public final static String TEXT ="TEXT";
	public final static String IMAGE ="IMAGE";

	public DrawerObserverTextView(Context context) {
		super(context);
		
	}
	
	public DrawerObserverTextView(Context context,AttributeSet attributeSet) {
		super(context,attributeSet);
		
	}
	/**
	 * The view's tag, which must be non-null, picks the effect: TEXT switches between the
	 * highlight and the normal text color, and IMAGE switches between visible and invisible. Data
	 * that is not a String counts as a mismatch.
	 */
	@Override
	public void update(Observable observable, Object data) {
		if(data instanceof String &&data.equals(DrawerObserverTextView.this.getText().toString().trim())){
		
			if(getTag().equals(TEXT))this.setTextColor(getContext().getResources().getColor(R.color.c_ca0915));
			if(getTag().equals(IMAGE))setVisibility(View.VISIBLE);
		}else{
			if(getTag().equals(TEXT))this.setTextColor(getContext().getResources().getColor(R.color.c444444));
			if(getTag().equals(IMAGE))setVisibility(View.INVISIBLE);
		}
		
	}
}
