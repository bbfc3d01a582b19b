/*
 * Popup that shows one notice image with a close button, sized from the screen on a transparent
 * background. initPopView inflates the layout and keeps both image views, which showImage and
 * setClickListener then use.
 */
package com.selvavo.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvavo.R;
import com.selvavo.utils.DeviceUtils;
import com.selvavo.utils.LogCat;

/**
 * 弹出通知框
 */
public class NoticePop extends BasePopupWindow {

    private ImageView img;
    private ImageView close;

    public NoticePop(Context context) {
        super(context);
        // The popup takes 60% of the screen height and 70% of its width: a 1920×1080 screen gives
        // 1152 px by 756 px. The int casts drop any fraction.
        int height = (int) (DeviceUtils.getScreenHeight(mContext) * 0.6);
        int width = (int) (DeviceUtils.getScreenWidth(mContext) * 0.7);
        LogCat.e("pop width = " + width + "; height = " + height);
        setHeight(height);
        setWidth(width);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        // It neither takes focus nor closes on outside touches, so within this class only the
        // close button dismisses it.
        setOutsideTouchable(false);
        setFocusable(false);

    }


    @Override
    public View initPopView() {
        RelativeLayout view = (RelativeLayout) View.inflate(mContext, R.layout.view_notice_dialog, null);
        img = (ImageView) view.findViewById(R.id.notice_img);
        close = (ImageView) view.findViewById(R.id.notice_close);
        return view;
    }

    public void showImage(String url) {

        // img is set only in initPopView; if it is still null, a short Toast is shown and nothing
        // loads.
        if (img == null) {
            Toast.makeText(mContext, "image view is null", Toast.LENGTH_SHORT).show();
        } else {
            // The argument is treated as a path and prefixed with a fixed image host base, so
            // callers pass a relative path, not a full URL.
            url = "http://img1.shop-cdn.example/" + url;
            LogCat.e("pop image url = " + url);
            DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.defalt_pictrue)
                    .showImageOnFail(R.mipmap.loading_faile)
                    .cacheInMemory(true).cacheOnDisc(true)
                    .build();
            ImageLoader.getInstance().displayImage(url, img, imageOptions);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dismiss();
                }
            });
        }
    }

    /**
     * Does nothing while img is null, so it takes effect only after initPopView has run.
     */
    public void setClickListener(View.OnClickListener l) {
        if (img != null) {
            img.setOnClickListener(l);
        }
    }
}
