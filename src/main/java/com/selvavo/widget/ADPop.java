/*
 * Shows a remote image in a small popup that can be dragged anywhere on screen, snaps to the left
 * or right edge on release, and opens a link on a quick tap. The base constructor calls
 * initPopView() before this constructor's body runs, so the view is inflated and its touch
 * handling wired first; the body then measures the view and sizes the popup to it. Callers give
 * the picture through showImage() and the target through jumpUrl(), which stores it as the image's
 * tag for the tap check to read. isCancel() tells whether the close button ended the popup.
 */
package com.selvavo.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selvavo.R;
import com.selvavo.business.index.model.UrlParser;
import com.selvavo.utils.DeviceUtils;
import com.selvavo.utils.EventUtils;
import com.selvavo.utils.LogCat;

import java.util.HashMap;

public class ADPop extends BasePopupWindow {

    /**
     * rootView, adPic and mClose have no initializer because initPopView() assigns them during
     * super(); an explicit initializer would run after super() returns and reset them.
     */
    private View rootView;

    private SimpleDraweeView adPic;
    private TextView mClose;
    private int mScreenW_2 = 0;
    private int mScreenW = 0;
    private String sp_id;
    private int mScreenH;
    private int mScreenH_2 = 0;
    /**
     * popW and popH hold the content's natural size, measured in the constructor and used both to
     * centre the popup on the finger and to keep it on screen.
     */
    private int popW = 0;
    private int popH = 0;
    private boolean cancel = false;

    public ADPop(Context context) {
        super(context);
        mScreenW = DeviceUtils.getScreenWidth(context);
        // Measuring with spec 0 (UNSPECIFIED) lets the content report its natural size, which popW
        // and popH read below; an unmeasured view reports 0.
        rootView.measure(0, 0);
        this.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        // Replaces the base class set-up: the popup is neither outside-touchable nor focusable,
        // and the host window alpha goes back to 1 after the base constructor dimmed it to 0.6.
        this.setOutsideTouchable(false);
        this.setFocusable(false);
        this.backgroundAlpha(1f);
        mScreenW_2 = mScreenW / 2;
        mScreenH = DeviceUtils.getScreenHeight(context);
        mScreenH_2 = mScreenH / 2;
        popW = this.getContentView().getMeasuredWidth();
        popH = this.getContentView().getMeasuredHeight();
        setWidth(popW);
        LogCat.e("popuwindow width = " + popW);
        LogCat.e("popuwindow height = " + popH);
        LogCat.e("popuwindow screen height = " + mScreenH);
        LogCat.e("popuwindow screen width = " + mScreenW);
    }


    @Override
    public View initPopView() {
        rootView = View.inflate(mContext, R.layout.pop_ad_layout, null);
        adPic = findView(rootView, R.id.ad_pic);
        mClose = findView(rootView, R.id.ad_close);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel = true;
                dismiss();
            }
        });
        touchDragger();
        return rootView;
    }

    public boolean isCancel() {
        return cancel;
    }


    private void touchDragger() {
        adPic.setOnTouchListener(new View.OnTouchListener() {
            float mX, mY;
            float mScreenX = 0;
            float mScreenY = 0;
            long clickTime = 0;
            boolean moved = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A new press resets the gesture: it records the start time for the tap
                        // check and clears moved, so a tap without movement does not snap the
                        // popup.
                        mX = (int) event.getRawX();
                        mY = (int) event.getRawY();
                        clickTime = System.currentTimeMillis();
                        moved = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        LogCat.e("popuwindow getRawX = " + event.getRawX() + " ; getRawY = " + event.getRawY());
                        // 以手指位置为中心移动弹窗，并限制在屏幕范围内
                        mScreenX = (int) (event.getRawX() - popW / 2);
                        mScreenY = (int) (event.getRawY() - popH / 2);
                        moved = true;
                        // Example with popW 200 on a 1080-wide screen: raw x 50 gives 50 - 100 =
                        // -50, which clamps to 0; raw x 1050 gives 950, which clamps to 880.
                        if (mScreenX < 0) {
                            mScreenX = 0;
                        } else if (mScreenX > mScreenW - popW) {
                            mScreenX = mScreenW - popW;
                        }
                        if (mScreenY < 0) {
                            mScreenY = 0;
                        } else if (mScreenY > mScreenH - popH) {
                            mScreenY = mScreenH - popH;
                        }
                        LogCat.e("popuwindow move mScreenX = " + mScreenX + " ; mScreenY = " + mScreenY);
                        update((int) mScreenX, (int) mScreenY, -1, -1);
                        break;
                    // mScreenX holds the last drag position; a tap with no move leaves the
                    // popup where it is.
                    case MotionEvent.ACTION_UP:
                        LogCat.e("popuwindow ACTION_UP");
                        int x = 0;
                        // Snaps by the popup's centre against mid-screen: with popW 200 on a
                        // 1080-wide screen, x=300 goes to 0 and x=500 to 1080 - popW.
                        if (mScreenX + popW / 2 < mScreenW_2) {
                            x = 0;
                        } else {
                            x = mScreenW - popW;
                        }
                        if (moved) update(x, (int) mScreenY, -1, -1);
                        long endTime = System.currentTimeMillis();
                        LogCat.e("click time = " + (endTime - clickTime));
                        // A press shorter than 100 ms counts as a tap whether or not it moved. It
                        // logs event WJW028 with the id from showImage() and the tag URL, then
                        // hands that URL to UrlParser. For example, a release at 80 ms opens the
                        // link, while a release at 150 ms only repositions the popup.
                        if (endTime - clickTime < 100) {
                            String url = (String) adPic.getTag();
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("space_id", sp_id);
                            map.put("url", url);
                            EventUtils.eventLog(v.getContext(), "WJW028", map);
                            UrlParser.parseUrl(mContext, (String) adPic.getTag(), "");
                        }

                        break;
                    default:
                        break;
                }
                // Returning true for every action keeps this listener receiving the move and up
                // events of each gesture that starts on the image.
                return true;
            }
        });
    }


    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        LogCat.e("popuwindow gravity = " + (gravity == Gravity.RIGHT));
    }

    public void showImage(String imageUrl, String id) {
        // The id is stored before the early return, so the tap log carries it even when no image
        // is loaded.
        sp_id = id;
        if (adPic == null || TextUtils.isEmpty(imageUrl))
            return;
        // The path is appended to a fixed image host with a size suffix. An empty path, or a popup
        // without its image view, leaves the current picture unchanged.
        adPic.setImageURI(Uri.parse("http://img1.shop.example/" + imageUrl + "!100x100"));
    }

    public void jumpUrl(final String url) {
        if (adPic == null || TextUtils.isEmpty(url))
            return;
        adPic.setTag(url);
        adPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlParser.parseUrl(mContext, url, "");
            }
        });
    }


}
