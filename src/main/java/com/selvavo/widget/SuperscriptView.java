/*
 * Shows an image, a name and a count label, inflated in both constructors and then filled through
 * three setters.
 */
package com.selvavo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvavo.R;

public class SuperscriptView extends RelativeLayout{
    public SuperscriptView(Context context) {
        super(context);
        initView();
    }

    public SuperscriptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private TextView mCount;
    private ImageView mImageView;
    private TextView mName;

    private void initView(){
       View view =inflate(getContext(), R.layout.include_superscript_view,null);
        mCount= (TextView) view.findViewById(R.id.count);
        mImageView=(ImageView)view.findViewById(R.id.image_view);
        mName=(TextView)view.findViewById(R.id.name);
        addView(view);
    }

    public void setCount(int count){
       // Counts above 99 keep their number and add "+", e.g. 150 shows "150+"; zero or negative
       // hides the label with INVISIBLE, so it still takes up its space.
       if (count>0){
           mCount.setVisibility(VISIBLE);
           mCount.setText(count>99?count+"+":""+count);
       }else {
           mCount.setVisibility(INVISIBLE);
       }
    }

    public void setImageRes(int resId){
        mImageView.setImageResource(resId);
    }

    public void setName(String name){
        mName.setText(name);
    }
}
