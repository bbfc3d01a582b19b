/*
 * Holds the product filter conditions as a lazily created singleton and acts as the Observable
 * that commits or rolls back their selections. init turns category tags into SelectCondition
 * objects and registers each one as an observer of this same instance. Through setData or
 * setDataSimple, each condition's options are registered as observers too. The restore and commit
 * methods broadcast RestoreConditionEvent or RestoreObjectEvent to all of them, and destroy drops
 * conditions and observers so the next getInstance starts fresh.
 */
package com.selvavo.business.product.model;

import android.text.TextUtils;

import com.selvavo.business.product.beans.ProductCategoryBean.TagEntity;
import com.selvavo.business.product.beans.ProductCategoryBean.TagEntity.ChildCategoriesEntity;
import com.selvavo.business.product.beans.logic.SelectObject;
import com.selvavo.common.events.RestoreConditionEvent;
import com.selvavo.common.events.RestoreObjectEvent;
import com.selvavo.utils.CollectionUtil;
import com.selvavo.utils.FormatUitls;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Observable;

import net.sourceforge.pinyin4j.PinyinHelper;

public class SelectorModel extends Observable {
	List<SelectCondition> conditions;
	private static SelectorModel model;
	private SelectCondition current;
	private boolean clearing = false;

	private SelectorModel() {
	}

	/**
	 * Joins the non-empty condition parameters with '^'. For A="12_3", B empty and C="9_1": i=0
	 * adds "12_3^", B is skipped, and C adds "9_1" with no separator because it is last, giving
	 * "12_3^9_1". When the last condition is empty a separator is left dangling, and the trim
	 * below removes it.
	 */
	public String getRequestParam() {
		String result = "";
		if (!CollectionUtil.notEmpty(conditions)) {
			return result;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < conditions.size(); i++) {
			if (!TextUtils.isEmpty(conditions.get(i).getParamString())) {
				sb.append(conditions.get(i).getParamString());
				if (i != conditions.size() - 1) {
					sb.append("^");
				}
			}

		}
		if (sb.length() > 1 && sb.charAt(sb.length() - 1) == '^') {
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}

	public void genSelectText() {
		if (!CollectionUtil.notEmpty(conditions)) {
			return;
		}
		for (SelectCondition condition : conditions) {
			condition.genCheckedString();
		}
	}

	public boolean isClearing() {
		return clearing;
	}

	public void setClearing(boolean clearing) {
		this.clearing = clearing;
	}

	public void restoreObject() {
		// java.util.Observable delivers notifyObservers only after setChanged, so each broadcast
		// method marks the change first.
		setChanged();
		RestoreObjectEvent even = new RestoreObjectEvent();
		even.restore = true;
		notifyObservers(even);
	}

	public void commiteObject() {
		setChanged();
		RestoreObjectEvent even = new RestoreObjectEvent();
		even.restore = false;
		notifyObservers(even);
	}

	public void restoreCondition() {
		setChanged();
		RestoreConditionEvent even = new RestoreConditionEvent();
		even.restore = true;
		notifyObservers(even);
	}

	public void commiteCondition() {
		setChanged();
		RestoreConditionEvent even = new RestoreConditionEvent();
		even.restore = false;
		notifyObservers(even);
	}

	public static SelectorModel getInstance() {
		if (model == null)
			model = new SelectorModel();
		return model;
	}

	/**
	 * Requires init to have built a list that contains this position.
	 */
	public void setCurrentCondition(int position) {
		current = conditions.get(position);
	}

	public SelectCondition getCurrent() {
		return current;
	}

	public void clearCheck() {
		if (CollectionUtil.notEmpty(conditions)) {
			for (SelectCondition c : conditions) {
				c.clearCheckedParam();
			}
		}
	}

	public void clearTempCheck() {
		if (CollectionUtil.notEmpty(conditions)) {
			for (SelectCondition c : conditions) {
				c.clearTempCheckedParam();
			}
		}
	}

	public void init(List<TagEntity> bean) {
		if (bean == null)
			return;
		conditions = new ArrayList<SelectCondition>();
		for (TagEntity tag : bean) {
			// Tags of type "0" and tags without children produce no condition.
			if("0".equals(tag.getType()))continue;
			SelectCondition con;
			List<ChildCategoriesEntity> child = tag.getChild_categories();
			if (!CollectionUtil.notEmpty(child))
				continue;
			con = new SelectCondition();
			con.setName(tag.getName());
			con.setParamName(tag.getId());
			boolean isChiese = false;
			// Only the first child with a non-empty value is inspected. If it starts with a
			// Chinese character, the options are grouped by initial letter; otherwise a flat list
			// is used.
			if (tag.isSort()) {
				for (ChildCategoriesEntity c : child) {
					if (TextUtils.isEmpty(c.getChild_value()))
						continue;
					char first = c.getChild_value().charAt(0);
					if (FormatUitls.isChinese(first)) {
						isChiese = true;
					}
					break;
				}
			}
			if (isChiese) {
				con.setData(dealSelectorGroup(child));
			} else
				con.setDataSimple(dealSelector(child));
			addObserver(con);
			conditions.add(con);
		}
	}

	public boolean hasCondition() {
		return CollectionUtil.notEmpty(conditions);
	}

	/**
	 * Widened to public so that code outside the class can mark the model changed before
	 * notifying.
	 */
	@Override
	public void setChanged() {
		super.setChanged();
	}

	public static void destroy() {
		if (model != null) {
			model.clearDate();
			model.deleteObservers();
			model = null;
		}
	}

	private void clearDate() {
		if (CollectionUtil.notEmpty(conditions)) {
			conditions.clear();
		}
	}

	public List<SelectCondition> getConditions() {
		return conditions;
	}

	/**
	 * Drops children with empty values; each option keeps the child key as its index, used in
	 * request parameters, and the value as its display text.
	 */
	private List<SelectObject> dealSelector(List<ChildCategoriesEntity> child) {
		List<SelectObject> list = new ArrayList<SelectObject>();
		for (ChildCategoriesEntity c : child) {
			if (TextUtils.isEmpty(c.getChild_value()))
				continue;
			SelectObject o = new SelectObject();
			o.index = c.getChild_key();
			o.value = c.getChild_value();
			list.add(o);
		}
		return list;
	}

	private LinkedHashMap<String, List<SelectObject>> dealSelectorGroup(
			List<ChildCategoriesEntity> child) {
		LinkedHashMap<String, List<SelectObject>> result = new LinkedHashMap<String, List<SelectObject>>();
		ArrayList<String> indexList = new ArrayList<String>();
		List<SelectObject> list;

		if (child == null) {
			return null;
		}
		for (ChildCategoriesEntity c : child) {
			if (TextUtils.isEmpty(c.getChild_value())) {
				continue;
			}

			String key = c.getChild_value();
			// 获取首字母
			char fir = 0;
			char[] firs = key.toCharArray();
			for (int i = 0; i < firs.length; i++) {
				if (firs[i] != 32) {
					fir = firs[i];
					break;
				}
			}
			String firS = String.valueOf(fir);
			// Latin letters key by their uppercase form, so " apple" gives "A" after the leading
			// space is skipped. Other characters key by the uppercased first letter of their first
			// pinyin reading, and those with no reading, such as digits, go under "#".
			if (fir >= 'a' && fir <= 'z' || fir >= 'A' && fir <= 'Z') {
				firS = firS.toUpperCase();
			} else {
				String[] pin = PinyinHelper.toHanyuPinyinStringArray(fir);
				if (pin != null && pin.length > 0) {
					firS = String.valueOf(pin[0].charAt(0));
					firS = firS.toUpperCase();
				} else {
					firS = "#";
				}
			}
			if (result.containsKey(firS)) {
				list = result.get(firS);
			} else {
				list = new ArrayList<SelectObject>();
				result.put(firS, list);
				indexList.add(firS);
			}
			SelectObject object = new SelectObject();
			object.value = key;
			object.index = c.getChild_key();
			list.add(object);
		}
		// Orders the letter keys by character code with "#" last, then rebuilds the map in that
		// order; options inside a group keep their input order.
		Collections.sort(indexList, new Comparator<String>() {
			@Override
			public int compare(String lhs, String rhs) {
				if (lhs.equals("#")) {
					return 1;
				} else if (rhs.equals("#")) {
					return -1;
				} else
					return lhs.charAt(0) - rhs.charAt(0);
			}
		});
		LinkedHashMap<String, List<SelectObject>> resultSorted = new LinkedHashMap<String, List<SelectObject>>();
		for (int i = 0; i < indexList.size(); i++) {
			resultSorted.put(indexList.get(i), result.get(indexList.get(i)));
		}
		return resultSorted;
	}

}
