/*
 * Adapts a map from key to item list, showing one row per map entry. The constructor copies each
 * entry into a MapAdapterBean and records its key. Row order therefore follows the map's iteration
 * order, which for a HashMap is unspecified. Entries added to or removed from the map later do not
 * change the rows. getView recycles rows with a cached-view holder and hands the entry's bean to
 * bindView, whose returned view is displayed.
 */
package com.selvavo.business.baseClass.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvavo.business.product.beans.MapAdapterBean;
import com.selvavo.utils.LogCat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class LeMapBaseAdapter<T> extends BaseAdapter {
	private HashMap<String, List<T>> mapDatas;
    private Context mContext;
    private ArrayList<MapAdapterBean<T>> mDataBeans;
    private ArrayList<String> keys;
    
    public LeMapBaseAdapter(Context context, HashMap<String, List<T>> data) {
    	// The given context is kept, and rows are inflated with it.
    	mContext = context;
    	// With a null map, mapDatas, keys and mDataBeans all stay null, so getCount reports zero.
    	if (data != null) {
    		mapDatas = data;
		    keys = new ArrayList<String>();
    		mDataBeans = new ArrayList<MapAdapterBean<T>>();
    		for (Map.Entry<String, List<T>> entryData : data.entrySet()) {
    			MapAdapterBean<T> bean = new MapAdapterBean<T>();
    			bean.setKey(entryData.getKey());
    			bean.setValue(entryData.getValue());
    			// keys is filled in the same order as mDataBeans, so keys.get(i) names the entry
    			// at row i.
    			keys.add(entryData.getKey());
    			mDataBeans.add(bean);
    		}
    	}
    }

	@Override
	public int getCount() {
		// Counts the beans built at construction, one per map entry.
		return (mDataBeans != null && mDataBeans.size() > 0) ? mDataBeans.size() : 0;
	}

	@Override
	public MapAdapterBean<T> getItem(int position) {
		return mDataBeans.get(position);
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
			convertView = View.inflate(mContext, createView(), null);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		LogCat.e("leMapBaseAdapter getView position = " + position);
		// Reads the entry's list size for logging, so each entry's list must be non-null.
		LogCat.e("leMapBaseAdapter getView size = " + mDataBeans.get(position).getValue().size());
		return bindView(position, convertView, mDataBeans.get(position), holder);
	}
	
	
	
	/**
	 * bean carries the key and item list of the entry at this position.
	 */
	public abstract View bindView(int position, View convertView, MapAdapterBean<T> bean, ViewHolder holder);
	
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
		
		public void setHolderTextView(int textViewId, View parentLayout, String msg) {
			((TextView)findView(parentLayout, textViewId)).setText(msg);
		}
		
		public void setHolderImageView(int textViewId, View parentLayout, int drawableId) {
			((ImageView)findView(parentLayout, textViewId)).setImageResource(drawableId);
		}
	}
}
