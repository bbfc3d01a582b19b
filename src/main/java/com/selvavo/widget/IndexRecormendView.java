/*
 * Builds the home recommendation list as a vertical stack of horizontal rows, each holding an
 * image area and a text block. setAdapter posts a runnable through LeApplication.postInMainLoop,
 * and that runnable starts an AsyncTask. doInBackground sizes and creates the row, image and text
 * views for every adapter position. onPostExecute arranges each row, adds it to this layout and
 * lets the adapter fill it through getView.
 */
package com.selvavo.widget;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selvavo.R;
import com.selvavo.business.index.adapter.RecormendAdapter;
import com.selvavo.common.LeApplication;
import com.selvavo.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页推荐模块
 */
public class IndexRecormendView extends LinearLayout {

	private RecormendAdapter adapter;
    /**
     * Image height computed in doInBackground; it stays 0 until that has run.
     */
    public int imaHight = 0;
    private Context context;
	/**
	 * This constructor sets vertical orientation and background; it and the attrs constructor store context.
	 * setAdapter uses that context for screen size and inflation.
	 */
	public IndexRecormendView(Context context) {
		super(context);
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(this.getResources().getColor(R.color.back_light_gray));
	}

	public IndexRecormendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

	}

	public IndexRecormendView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	/**
	 * Each call keeps the new adapter and appends its rows; existing children are not removed
	 * first.
	 */
	public void setAdapter(RecormendAdapter adapter){
		this.adapter = adapter;
		
		LeApplication.postInMainLoop(new Runnable() {
			
			@Override
			public void run() {
				
				AsyncTask<Integer, Integer, Integer> uiTask =
							   new AsyncTask<Integer, Integer, Integer>() {
					private List<ViewGroup> item;
					private List<View> images;
					private List<View> textLly;
					
					@Override
					protected Integer doInBackground(Integer... arg0) {
						// Sizes come from the screen width: the image takes 60 percent and has a
						// 1.6 to 1 width-to-height ratio, and the text takes the rest. A width of
						// 1080 gives an image 648 wide and 405 high, and text 432 wide.
						int with = DeviceUtils.getScreenWidth(context);
					    int imageWith = (int)(with*0.6);
				    	int imageHeih=(int) (imageWith/1.6);
				    	imaHight = imageHeih;
					    int textWith = with-imageWith;
						item  = new ArrayList<>();
						images = new ArrayList<>();
						textLly = new ArrayList<>();
						// The lists are created before this check, so with no adapter they stay
						// empty and onPostExecute adds nothing.
						if(adapter==null){
							return 0;
						}
						
						for(int i=0;i<adapter.getCount();i++){
							 LinearLayout row = new LinearLayout(context);
						        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,imageHeih);
						        row.setOrientation(LinearLayout.HORIZONTAL);
						        row.setLayoutParams(lp);
						        item.add(row);
						   // -----------------图片          
						        LinearLayout.LayoutParams iml = new LinearLayout.LayoutParams(imageWith, imageHeih);
						        View imagely = View.inflate(context, R.layout.item_ad_image, null);
						        imagely.setLayoutParams(iml);
						        images.add(imagely);
						        LinearLayout textL = (LinearLayout) View.inflate(context, R.layout.recormend_view_texts, null);
						        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(textWith, LayoutParams.WRAP_CONTENT);
						        lp2.gravity =Gravity.CENTER_VERTICAL;
						        textL.setOrientation(LinearLayout.VERTICAL);
						        textL.setLayoutParams(lp2);
						        textLly.add(textL);
						       
						        
						}
					    return null;      
					}
					@Override
					protected void onPostExecute(Integer result) {
				        super.onPostExecute(result);
				        // Even rows put the image first and odd rows put the text first, so the
				        // image side alternates: row 0 has the image on the left, row 1 on the
				        // right.
				        for(int i= 0;i<item.size();i++){
				        if(i%2==0){
				        	 item.get(i).addView(images.get(i));
				          item.get(i).addView(textLly.get(i));
				        }else{
				        	 item.get(i).addView(textLly.get(i));
					        	  item.get(i).addView(images.get(i));
				        }

				        
			            addView(item.get(i));
						
						// The row is passed as convertView with this view as the parent. The
						// returned view is not used, so only changes the adapter makes to the
						// passed row show up.
						adapter.getView(i,item.get(i),IndexRecormendView.this);
				        }
					}
				};
				uiTask.execute();
			}
		}, 10);
		
		
		}

	
	
	
	

}
