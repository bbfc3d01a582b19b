/*
 * A GridView that, while its first item sits exactly at the top, turns vertical finger movement
 * into clamped distances and pushes them to registered Observers. It reads the static fields
 * currentPosition and startOfList of ScrollViewNoIterupt to decide whether a drag is tracked. Move
 * events are consumed without scrolling the grid while that position has not passed startOfList.
 */
package com.selvavo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.selvavo.utils.LogCat;

import java.util.Observable;
import java.util.Observer;

public class IndexGridView extends GridView {
	private int startY;

	public IndexGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public IndexGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IndexGridView(Context context) {
		super(context);
	}
	/**
	 * The Observable shared by setObserver, removeObserver and onMove; its space field carries the
	 * latest clamped distance to observers.
	 */
	private ScrollLis scroll =new ScrollLis();

	
	/**
	 * Measures as usual and only logs the height taken from the spec.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int imaHight = MeasureSpec.getSize(heightMeasureSpec);
		LogCat.e("heightMeasureSpec  "+imaHight);	
		}
	public void setObserver(Observer o){
		scroll.addObserver(o);
	}
	public void removeObserver(){
		scroll.deleteObservers();
	}
	 @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
	 }
	public int firstVisibleItem;
	public MotionEvent motionEvent;
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		
		 this.motionEvent=ev;
		LogCat.e(" onTouchEvent gridview  ----- ");
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The start Y is recorded only when the grid is at its top and the outer position is
			// past startOfList.
			if (canScroll()) {
				if(ScrollViewNoIterupt.currentPosition>ScrollViewNoIterupt.startOfList){
					
					startY = (int) ev.getY();
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// 处理滑动
			if (canScroll()) {
				
				if(ScrollViewNoIterupt.currentPosition>ScrollViewNoIterupt.startOfList){
					onMove(ev);
				}
			}
			// At or before startOfList, move events are consumed here and never reach the grid's
			// own scrolling.
			if(ScrollViewNoIterupt.currentPosition <=ScrollViewNoIterupt.startOfList)return true;
			break;
			
		}
		
		
		
		
		return super.onTouchEvent(ev);
	}

	/**
	 * True only when adapter position 0 is first visible and its view's top is exactly 0; an empty
	 * grid returns false.
	 */
	public boolean canScroll() {
		View c = getChildAt(0);
		if (c != null) {
			int firstVisiblePosition = getFirstVisiblePosition();
			if (firstVisiblePosition == 0 && c.getTop() == 0)
				return true;
		}
		return false;
	}

	/**
	 * startY moves on every event, so space is the distance since the previous move, and steps of
	 * 20 or less either way are dropped rather than added up. Otherwise the sign is flipped and
	 * the value clamped to ±150. A 30 move down gives -30, and a 200 move up gives 200, clamped to
	 * 150.
	 */
	private void onMove(MotionEvent motionEvent) {

		int nextY = (int) motionEvent.getY();
		int space = nextY-startY;
		startY=nextY;
		if(space>20){
			LogCat.e(" 下滑  ----- space "+space);
			
			scroll.space=-space;
			if(scroll.space<-150)scroll.space=-150;
			scroll.setChanged();
			scroll.notifyObservers(new Boolean(true));
		}else if(space<-20){
			LogCat.e(" 上滑  ----- space "+space);
			scroll.space=-space;
			if(scroll.space>150)scroll.space=150;
			scroll.setChanged();
			scroll.notifyObservers(new Boolean(true));
		}
	}
class ScrollLis extends Observable{
		public int space=0;
		/**
		 * Overridden so the enclosing grid in this package can call the otherwise protected
		 * method; notifyObservers only notifies after setChanged.
		 */
		@Override
		protected void setChanged() {
			super.setChanged();
		}
	public MotionEvent en;
	
	}
}
