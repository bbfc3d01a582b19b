/*
 * Builds a list adapter that fills TextViews automatically from bean fields marked with
 * AdapterItemInfo. At construction it scans the first item's class once. Each annotated field's
 * viewId maps either to the field itself or, when needDealData is set, to its derived getter.
 * getView inflates or recycles a row, fillView writes each mapped value as a String into the
 * TextView with that id, and bindView then runs for subclass-specific work. A null or empty list
 * at construction skips the scan, which leaves both maps null so nothing is filled automatically.
 */
package com.selvavo.business.baseClass.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvavo.utils.annotations.AdapterItemInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * <h1>LeBaseAutoAdapter</h1><br/>
 * <br/>
 * 基础ListAdpater 自动化Adapter，自动化支持String
 * 
 * 
 */
public abstract class LeBaseAutoAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected List<T> mDataList;
	/**
	 * viewId to field, read directly when needDealData is false.
	 */
	protected HashMap<Integer, Field> fields;
	/**
	 * viewId to no-argument getter, used when needDealData is true.
	 */
	protected HashMap<Integer, Method> methods;

	public LeBaseAutoAdapter(Context context, List<T> data) {
		mContext = context;
		mDataList = data;
		if (mDataList != null && mDataList.size() > 0) {
			fields = new HashMap<Integer, Field>();
			methods = new HashMap<Integer, Method>();
			init();
		}
	}

	/**
	 * 解析bean 中的注解
	 */
	@SuppressWarnings({ "unchecked" })
	private void init() {
		Class<T> clazz;
		// Only the first item's runtime class is inspected, so every item is assumed to share it.
		// getDeclaredFields omits inherited fields.
		clazz = (Class<T>) mDataList.get(0).getClass();
		Field[] fieldss = clazz.getDeclaredFields();

		for (Field f : fieldss) {
			AdapterItemInfo annotation = f
					.getAnnotation(AdapterItemInfo.class);
			if (annotation != null) {
				if (annotation.needDealData()) {
					Method m;
					try {
						// getDeclaredMethod finds only getters declared on this exact class and
						// taking no parameters.
						m = clazz.getDeclaredMethod(getGetterName(f.getName()));
						// If two fields share a viewId, whichever is processed last replaces the
						// earlier entry.
						methods.put(annotation.viewId(), m);
					} catch (NoSuchMethodException e) {
						// A missing getter is only logged, so that field's view is never filled.
						e.printStackTrace();
					}
				} else {
					fields.put(annotation.viewId(), f);
				}
			}
		}
	}

	private String getGetterName(String fieldName) {
		String name;
		// Example: field "n" gives "getN"; field "price" gives "get" + "P" + "rice" = "getPrice".
		if (fieldName.length() < 2) {
			name = fieldName.toUpperCase();
		} else {
			name = fieldName.substring(0, 1).toUpperCase()
					+ fieldName.substring(1, fieldName.length());
		}
		return "get" + name;
	}

	@Override
	public int getCount() {
		return (mDataList != null && mDataList.size() > 0) ? mDataList.size()
				: 0;
	}

	@Override
	public T getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private void fillView(View view, T bean, ViewHolder holder) {
		if (fields != null && fields.size() > 0) {
			Set<Integer> keys = fields.keySet();
			for (Integer in : keys) {
				// Ids absent from the row layout return null and are skipped, as are views that
				// are not TextViews.
				View v = holder.findView(in, view);
				if (v != null && v instanceof TextView) {
					try {
						// setAccessible lets private bean fields be read. The value is cast to
						// String, so directly mapped fields must hold Strings.
						fields.get(in).setAccessible(true);
						((TextView) v).setText((String) fields.get(in).get(
								bean));
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			}
		}

		if (methods != null && methods.size() > 0) {
			Set<Integer> keys = methods.keySet();
			for (Integer in : keys) {
				View v = holder.findView(in, view);
				if (v != null && v instanceof TextView) {
					try {
						// Any failure while invoking the getter or casting its result is caught
						// and logged, leaving a recycled row's previous text in place.
						methods.get(in).setAccessible(true);
						((TextView) v).setText((String) methods.get(in)
								.invoke(bean));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, createView(), null);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// fillView runs before bindView, so a subclass can overwrite automatically filled text.
		fillView(convertView, mDataList.get(position), holder);
		bindView(position, convertView, mDataList.get(position), holder);
		return convertView;
	}

	public class ViewHolder {
		public SparseArray<View> views;

		public ViewHolder() {
			views = new SparseArray<View>();
		}

		@SuppressWarnings("unchecked")
		public <T extends View> T findView(int resId, View parentLayout) {
			T result = (T) views.get(resId);
			if (null == result) {
				if (parentLayout != null) {
					result = (T) parentLayout.findViewById(resId);
					if (result != null) {
						views.put(resId, result);
					}
				}
			}
			return result;
		}

		public void setHolderTextView(int textViewId, View parentLayout,
				String msg) {
			((TextView) findView(textViewId, parentLayout)).setText(msg);
		}

		public void setHolderImageView(int textViewId, View parentLayout,
				int drawableId) {
			((ImageView) findView(textViewId, parentLayout))
					.setImageResource(drawableId);
		}
	}

	public abstract void bindView(int position, View view, T object,
			ViewHolder holder);

	/**
	 * Returns the layout resource id inflated for each new row.
	 */
	public abstract int createView();
}
