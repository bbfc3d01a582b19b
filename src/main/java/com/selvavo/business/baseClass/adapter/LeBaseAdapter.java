/*
 * Provides a generic list adapter base. getView inflates the subclass's layout once per new row,
 * tags the row with a ViewHolder, and passes the row, its item and the holder to bindView. The
 * view that bindView returns is the one displayed. Subclasses supply the layout id through
 * createView. The holder caches child views by id in a SparseArray, so repeated lookups on a
 * recycled row skip findViewById.
 */
package com.selvavo.business.baseClass.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public abstract class LeBaseAdapter<T> extends BaseAdapter {
	protected List<T> mDataList;
	private Context mContext;
	
	public LeBaseAdapter(Context context, List<T> data) {
		mContext = context;
		mDataList = data;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows rather than throwing.
		return (mDataList != null && mDataList.size() > 0) ? mDataList.size() : 0;
	}

	@Override
	public T getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, so the layout root's own layout params are not resolved
			// against the list.
			convertView = View.inflate(mContext, createView(), null);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries the holder set when it was first inflated, so its
			// cached child views are reused.
			holder = (ViewHolder)convertView.getTag();
		}
		return bindView(position, convertView, mDataList.get(position), holder);
	}

	public List<T> getmDataList() {
		return mDataList;
	}

	public Context getContext() {
		return mContext;
	}
	
	public abstract View bindView(int position, View convertView, T bean, ViewHolder holder);
	
	public abstract int createView();
	
	public class ViewHolder {
		public SparseArray<View> views;
		public ViewHolder() {
			views = new SparseArray<View>();
		}
		
		@SuppressWarnings("unchecked")
		public <T extends View> T findView(View parentLayout, int resId) {
			T result = (T) views.get(resId);
			if (null == result) {
				result = (T)parentLayout.findViewById(resId);
				views.put(resId, result);
			}
			return result;
		}
		
		/**
		 * Throws ClassCastException if the id does not belong to a TextView.
		 */
		public void setHolderTextView(int textViewId, View parentLayout, String msg) {
			((TextView)findView(parentLayout, textViewId)).setText(msg);
		}
		
		public void setHolderImageView(int textViewId, View parentLayout, int drawableId) {
			((ImageView)findView(parentLayout, textViewId)).setImageResource(drawableId);
		}
	}


}
