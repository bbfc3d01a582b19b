/*
 * Models one product filter condition: its label, its request parameter name, and its options,
 * held either as a flat list or grouped by initial letter. Selections move in two stages. addCheck
 * and removeCheck edit a temporary list, and SelectorModel's RestoreConditionEvent makes update()
 * either commit that list or roll it back to the committed one. Committed choices become the
 * request parameter, while temporary ones become the display text.
 */
package com.selvavo.business.product.model;

import com.selvavo.R;
import com.selvavo.business.product.beans.logic.SelectObject;
import com.selvavo.common.CommitAndRestore;
import com.selvavo.common.events.RefreshProductListEvent;
import com.selvavo.common.events.RestoreConditionEvent;
import com.selvavo.utils.CollectionUtil;
import com.selvavo.utils.annotations.AdapterItemInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

public class SelectCondition extends CommitAndRestore implements Observer{
	@AdapterItemInfo(viewId = R.id.tag_name)
	private String name;
	@AdapterItemInfo(viewId = R.id.selected_tag)
	private String checkedString = "";
	private String paramName;
	private boolean expandable;
	private LinkedHashMap<String, List<SelectObject>> data;
	private List<SelectObject> dateSimple;
	
	/**
	 * Committed selections; only these feed getParamString, and restore() copies them back into
	 * the temporary list.
	 */
	private List<SelectObject> checkedObject = new ArrayList<SelectObject>();
	/**
	 * Selections being edited in the open selector; addCheck and removeCheck change only this
	 * list, and it drives the display text.
	 */
	private List<SelectObject> tempCheckedObject = new ArrayList<SelectObject>();
	/**
	 * Snapshot taken by initTempClick and then updated on clicks; isCanCheck limits picks by its
	 * size.
	 */
	private List<SelectObject> tempCheckedObjectOnClick = new ArrayList<SelectObject>();
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public String getCheckedString() {
		return checkedString;
	}

	public boolean hasSelectTemp(SelectObject obj){
		return tempCheckedObject.contains(obj);
	}
	
	@Override
	public void restore() {
		tempCheckedObject.clear();
		tempCheckedObject.addAll(checkedObject);
	}

	@Override
	public void commite() {
		checkedObject.clear();
		checkedObject.addAll(tempCheckedObject);
	}

	public void addToTempClick(SelectObject obj){
		if(!tempCheckedObjectOnClick.contains(obj))
			tempCheckedObjectOnClick.add(obj);
	}
	
	public void removeFromTempClick(SelectObject obj){
		if(tempCheckedObjectOnClick.contains(obj))
			tempCheckedObjectOnClick.remove(obj);
	}
	
	/**
	 * Posts RefreshProductListEvent before building, then joins the temporary values with slashes.
	 * For example, values Red and Blue give "Red/Blue", and an empty temporary list gives an empty
	 * string.
	 */
	public String genCheckedString(){
		EventBus.getDefault().post(new RefreshProductListEvent());
		StringBuilder sb = new StringBuilder();
		for(int i = 0;i<tempCheckedObject.size();i++){
			sb.append(tempCheckedObject.get(i).value);
			if(i < tempCheckedObject.size()-1){
				sb.append("/");
			}
		}
		checkedString = sb.toString();
		return sb.toString();
	}
	
	/***
	 * 是否可选
	 */
	public boolean isCanCheck(){
		// True while fewer than five clicks are recorded, so a caller that checks this before
		// addToTempClick stops at five picks.
		if(tempCheckedObjectOnClick.size() < 5)
			return true;
		return false;
	}
	/***
	 * 获取每个条件的属性参数
	 * @return
	 */
	public String getParamString(){
		// Gives paramName followed by each committed index, each prefixed by an underscore. For
		// example, paramName 12 with indexes 3 and 7 yields "12_3_7"; nothing committed yields an
		// empty string.
		if(!CollectionUtil.notEmpty(checkedObject))
			return "";
		StringBuilder sb = new StringBuilder();
		sb.append(paramName);
		for(SelectObject obj : checkedObject){
			sb.append("_");
			sb.append(obj.index);
		}return sb.toString();
	}
	
	public void clearTempCheckedParam(){
		tempCheckedObject.clear();
		checkedString = "";
		if(CollectionUtil.notEmpty(dateSimple)){
			for(SelectObject o :dateSimple){
				o.select = false;
			}
		}
		if(CollectionUtil.notEmpty(data)){
			Set<String> set = data.keySet();
			for(String s:set){
				List<SelectObject> li = data.get(s);
				for(SelectObject o : li){
					o.select = false;
				}
			}
		}
	}

	/**
	 * Unlike clearTempCheckedParam, this also drops committed choices, so a later restore() cannot
	 * bring them back. Both methods reset the select flag on every option in either data shape.
	 */
	public void clearCheckedParam(){
		checkedObject.clear();
		tempCheckedObject.clear();
		checkedString = "";
		if(CollectionUtil.notEmpty(dateSimple)){
			for(SelectObject o :dateSimple){
				o.select = false;
			}
		}
		if(CollectionUtil.notEmpty(data)){
			Set<String> set = data.keySet();
			for(String s:set){
				List<SelectObject> li = data.get(s);
				for(SelectObject o : li){
					o.select = false;
				}
			}
		}
	}
	
	
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}



	/**
	 * @return the expandable
	 */
	public boolean isExpandable() {
		return expandable;
	}



	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}



	/**
	 * @return the paramName
	 */
	public String getParamName() {
		return paramName;
	}



	/**
	 * @param paramName the paramName to set
	 */
	public void setParamName(String paramName) {
		this.paramName = paramName;
	}


	public LinkedHashMap<String, List<SelectObject>> getData() {
		return data;
	}

	public List<SelectObject> getDateSimple(){
		return dateSimple;
	}

	/**
	 * Switches to grouped mode and registers every option with the SelectorModel singleton so that
	 * option events reach them; the map must be non-null.
	 */
	public void setData(LinkedHashMap<String, List<SelectObject>> data) {
		SelectorModel model = SelectorModel.getInstance();
		this.data = data;
		this.expandable = true;
		Set<String> set = data.keySet();
		for(String key : set){
			List<SelectObject> list = data.get(key);
			for(SelectObject o : list){
				model.addObserver(o);
			}
		}
	}

	public void setDataSimple(List<SelectObject> date){
		SelectorModel model = SelectorModel.getInstance();
		this.dateSimple = date;
		this.expandable = false;
		for(SelectObject o : date){
			model.addObserver(o);
		}
	}

	/**
	 * 增加已选择
	 * @param obj
	 */
	public void addCheck(SelectObject obj){
		if(!tempCheckedObject.contains(obj))
			tempCheckedObject.add(obj);
	}
	
	/***
	 * 移除已选择
	 * @param obj
	 */
	public void removeCheck(SelectObject obj){
		if(tempCheckedObject.contains(obj))
			tempCheckedObject.remove(obj);
	}

	@Override
	public void update(Observable observable, Object data) {
		// Other event types are ignored. A restore value of true rolls edits back to the committed
		// list, and false commits them.
		if(data instanceof RestoreConditionEvent){
			if(((RestoreConditionEvent) data).restore){
				restore();
			}else{
				commite();
			}
		}
	}
	public void initTempClick(){
		tempCheckedObjectOnClick.clear();
		tempCheckedObjectOnClick.addAll(tempCheckedObject);
	}
}
