/*
 * Builds the app's dialogs. A DialogUtils instance inflates a shared frame that holds either a
 * view passed in by the caller or a plain message, above a cancel/confirm bar that
 * showButtonLayout shows or hides, and sizes its window to 80% of the screen width. The coupon
 * constructor first builds a title with up to three buttons, then hands that layout to the same
 * frame as the custom view and hides the shared bar. The setters reach views that exist only after
 * init or that coupon constructor has run. Static helpers separately show a reused Toast, a
 * loading AlertDialog, a two-button AlertDialog and PopupWindows.
 */
package com.selvavo.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.selvavo.R;

/**
 * 通用dailog
 * 
 */
public class DialogUtils extends Dialog implements View.OnClickListener {

    /**
     * Called from onClick for the confirm and cancel buttons of the shared bar; either may stay
     * null, and onClick handles the null cases differently for each.
     */
    private View.OnClickListener mListener;
    private View.OnClickListener mCancelListener;

    private Button mCancelBtn;
    private Button mConfirmBtn;
    private TextView mMsgText;
    private LinearLayout mBottomLayout;
    private FrameLayout mRootView;

    /**
     * Shared by all instances and threads, which is why showToastMessage is synchronized; reusing
     * one Toast lets each call swap in new text instead of creating its own toast.
     */
    private static Toast toast; // 优化显示toast
    
    

    /**
     * 
     * @param context
     *            上下文
     * @param theme
     *            style
     * @param view
     *            需要显示的view
     */
    public DialogUtils(Context context, int theme, View view) {
        super(context, theme);
        init(view);
    }

    /**
     * 
     * @param context
     *            上下文
     * @param view
     *            需要显示的view
     */
    public DialogUtils(Context context, View view) {
        // Same as the themed constructor, with the app's dark dialog style fixed.
        super(context, R.style.cmsg_dialog_black_style);
        init(view);
    }

    /**
     * These views and titleTv are assigned only by the coupon constructor, so the title, left, mid
     * and right color and background setters below need that constructor; with the other two they
     * stay null.
     */
    private TextView  leftButton;
    private TextView midButton;
    private TextView rightButton;
    private View  midLayout;
    private View rightLayout;
    private View splitLineOne;
    private TextView titleTv;
    
    /**
     * A free-form string carried with the dialog through getAddressId and setAddressId; nothing in
     * this class reads it.
     */
    private String addressId = "";
    
    /**
     * Builds a title plus up to three buttons from coupon_dialog_layout. A null label hides that
     * button (the left button itself, the middle and right ones through their wrapper layouts),
     * while an empty label still shows it with no text; the title is always visible and shows
     * empty text for null.
     */
    public DialogUtils(Context context, String text, final View.OnClickListener left, final View.OnClickListener mid, final View.OnClickListener right,
            String leftStr, String midStr, String rightStr) {
        super(context, R.style.cmsg_dialog_black_style);
        View view = View.inflate(context, R.layout.coupon_dialog_layout, null);
        titleTv = (TextView) view.findViewById(R.id.title);
        leftButton = (TextView) view.findViewById(R.id.left_btn);
        midButton = (TextView) view.findViewById(R.id.mid_btn);
        rightButton = (TextView) view.findViewById(R.id.right_btn);

        midLayout = view.findViewById(R.id.mid_lo);
        rightLayout = view.findViewById(R.id.right_lo);
        splitLineOne = view.findViewById(R.id.split_line_one);

        titleTv.setText(text == null ? "" : text);
        leftButton.setText(leftStr == null ? "" : leftStr);
        midButton.setText(midStr == null ? "" : midStr);
        rightButton.setText(rightStr == null ? "" : rightStr);

        leftButton.setVisibility(leftStr == null ? View.GONE : View.VISIBLE);
        midLayout.setVisibility(midStr == null ? View.GONE : View.VISIBLE);
        rightLayout.setVisibility(rightStr == null ? View.GONE : View.VISIBLE);

        // Left and right fall back to dismissing the dialog when no listener is given; the middle
        // button does nothing in that case and leaves the dialog open.
        leftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (left != null) {
                    left.onClick(v);
                } else {
                    dismiss();
                }
            }
        });

        midButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mid != null) {
                    mid.onClick(v);
                }
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (right != null) {
                    right.onClick(v);
                } else {
                    dismiss();
                }

            }
        });
        // The coupon layout goes into the shared frame as the custom view, so the message text is
        // hidden; the shared cancel/confirm bar is then hidden because the three buttons take its
        // place.
        init(view);
        showButtonLayout(false);
    }
    
    public void setTitleTextColor(int resid) {
        titleTv.setTextColor(getContext().getResources().getColor(resid));
    }
    
    /**
     * resid is a color resource, not a drawable: the rounded-top shape is loaded and its fill
     * tinted with that color. mutate() gives this view its own drawable state, so the tint does
     * not spread to other views using the same shape resource.
     */
    public void setTitleBackgroud(int resid) {
        titleTv.setBackgroundResource(R.drawable.shape_title_up_roud);
        GradientDrawable myGrad = (GradientDrawable)titleTv.getBackground().mutate();
        myGrad.setColor(getContext().getResources().getColor(resid));
    }
    
    public void setLeftTextColor(int resid) {
        leftButton.setTextColor(getContext().getResources().getColor(resid));
    }
    
    /**
     * Same pattern as setTitleBackgroud with the left-bottom rounded shape; the cast needs that
     * shape to load as a GradientDrawable.
     */
    public void setLeftTextBackgroud(int resid) {
        leftButton.setBackgroundResource(R.drawable.shape_btn_left_bottom_roud);
        GradientDrawable myGrad = (GradientDrawable)leftButton.getBackground().mutate();
        myGrad.setColor(getContext().getResources().getColor(resid));
    }
    
    public void setMidTextColor(int resid) {
        midButton.setTextColor(getContext().getResources().getColor(resid));
    }
    
    /**
     * 只有中间按钮时使用圆角底部背景，否则直接设置背景资源
     * 
     * @param resid
     */
    public void setMidTextBackgroud(int resid) {
        // resid means two things here: a color when only the middle button is visible (both
        // neighbours GONE, so the divider is hidden and the full-width rounded-bottom shape is
        // tinted), and a drawable resource otherwise, applied as is.
        if (leftButton.getVisibility() == View.GONE && rightLayout.getVisibility() == View.GONE) {
            splitLineOne.setVisibility(View.GONE);
            midButton.setBackgroundResource(R.drawable.shape_btn_bottom_roud);
            GradientDrawable myGrad = (GradientDrawable)midButton.getBackground().mutate();
            myGrad.setColor(getContext().getResources().getColor(resid));
        } else {
            midButton.setBackgroundResource(resid);
        }
       
    } 
    
    public void setRightTextColor(int resid) {
        rightButton.setTextColor(getContext().getResources().getColor(resid));
    }
    
    public void setRightTextBackgroud(int resid) {
        rightButton.setBackgroundResource(R.drawable.shape_btn_right_bottom_roud);
        GradientDrawable myGrad = (GradientDrawable)rightButton.getBackground().mutate();
        myGrad.setColor(getContext().getResources().getColor(resid));
    }

    /**
     * A null context does nothing. The Toast is built once from the application context of the
     * first context passed in and reused afterwards.
     */
    public static synchronized void showToastMessage(String mess, Context mContext) {

        if (mContext != null) {
            if (toast == null) {
                // Using the application context keeps the static Toast from holding whichever
                // activity called first.
                toast = Toast.makeText(mContext.getApplicationContext(), "", Toast.LENGTH_SHORT);
            }

            toast.setText(mess);
            toast.show();
        }
    }

    /**
     * 设置取消按钮显示内容
     * 
     * @param text
     */
    public void setLeftBtnText(String text) {
        // The shared-bar buttons exist after every constructor, since each one calls init; whether
        // the bar is visible depends on showButtonLayout.
        mCancelBtn.setText(text);
    }

    /**
     * 设置取消按钮字体颜色
     * 
     * @param color
     */
    public void setLeftBtnTextColor(int color) {
        mCancelBtn.setTextColor(color);
    }

    /**
     * 设置取消按钮背景图片
     * 
     * @param resId
     */
    public void setLeftBtnBG(int resId) {
        mCancelBtn.setBackgroundResource(resId);
    }

    /**
     * 设置取消按钮的margin
     * 
     * @param margin
     */
    public void setLeftBtnMargin(int margin) {
        // The cast requires the button's parent to be a LinearLayout; only the left and right
        // margins take the value, top and bottom are set to 0.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mCancelBtn.getLayoutParams();
        layoutParams.setMargins(margin, 0, margin, 0);
        mCancelBtn.setLayoutParams(layoutParams);
    }

    /**
     * 设置确定按钮显示内容
     * 
     * @param text
     */
    public void setRightBtnText(String text) {
        mConfirmBtn.setText(text);
    }

    /**
     * 设置确定按钮字体颜色
     * 
     * @param color
     */
    public void setRightBtnTextColor(int color) {
        mConfirmBtn.setTextColor(color);
    }

    /**
     * 设置确定按钮背景图片
     * 
     * @param resId
     */
    public void setRightBtnBG(int resId) {
        mConfirmBtn.setBackgroundResource(resId);
    }

    /**
     * 设置确定按钮的margin
     * 
     * @param margin
     */
    public void setRightBtnMargin(int margin) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mConfirmBtn.getLayoutParams();
        layoutParams.setMargins(margin, 0, margin, 0);
        mConfirmBtn.setLayoutParams(layoutParams);
    }

    /**
     * 设置确定按钮点击事件
     * 
     * @param l
     */
    public void setConfirmListener(View.OnClickListener l) {
        mListener = l;
    }

    /**
     * 设置取消按钮点击事件
     * 
     * @param l
     */
    public void setCancelListener(View.OnClickListener l) {
        mCancelListener = l;
    }

    /**
     * 设置显示文字
     * 
     * @param msg
     */
    public void setMessageText(String msg) {
        mMsgText.setText(msg);
    }

    /**
     * 初始化布局
     */
    private void init(View view) {
        // A fresh layout_public_dialog is inflated for every instance; a non-null view is added
        // into its frame, so it must not already have a parent.
        View v = View.inflate(getContext(), R.layout.layout_public_dialog, null);
        mRootView = (FrameLayout) v.findViewById(R.id.public_dialog_root);
        mCancelBtn = (Button) v.findViewById(R.id.public_dialog_cancel);
        mConfirmBtn = (Button) v.findViewById(R.id.public_dialog_confirm);
        mBottomLayout = (LinearLayout) v.findViewById(R.id.dialog_bottom);
        mMsgText = (TextView) v.findViewById(R.id.dialog_meassge);
        if (view == null) {
            mRootView.setVisibility(View.GONE);
            mMsgText.setVisibility(View.VISIBLE);
        } else {
            mRootView.setVisibility(View.VISIBLE);
            mMsgText.setVisibility(View.GONE);
            mRootView.addView(view);
        }
        // Both bar buttons route to this dialog's onClick, which dispatches on the view id.
        mConfirmBtn.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);
        setContentView(v);
        // Window attributes are changed after setContentView; the width is 80% of the DeviceUtils
        // screen width (a width of 1080 gives 864) and the height wraps the content.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (DeviceUtils.getScreenWidth(getContext()) * 0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        // A touch outside the window cancels the dialog.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Cancel dismisses only when no cancel listener is set; a listener takes over and must
        // close the dialog itself if that is wanted. Confirm never dismisses on its own.
        case R.id.public_dialog_cancel:
            if (mCancelListener != null) {
                mCancelListener.onClick(v);
            } else {
                dismiss();
            }
            break;
        case R.id.public_dialog_confirm:
            if (mListener != null) {
                mListener.onClick(v);
            }
            break;

        default:
            break;
        }
    }

    /**
     * 显示取消/确定按钮
     * 
     * @param show
     */
    public void showButtonLayout(boolean show) {
        // GONE takes the bar out of the layout instead of leaving empty space.
        mBottomLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示出来的是个dialog
     * 
     * @param mContext
     * @return
     */
    public static AlertDialog showLoading(Context mContext, String str) {
        // Returns null without showing anything when the context or its window is missing;
        // mContext must be an Activity, since it is cast before any check.
        AlertDialog alert = null;
        Activity activity = (Activity) mContext;
        if (mContext == null || activity == null || activity.getWindow() == null) {
            return alert;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AppTheme_CustomDialog);
        alert = builder.create();
        // show() comes before setContentView because AlertDialog installs its own layout when
        // first shown, which would replace content set earlier; the findViewById calls below rely
        // on this order.
        alert.show();
        alert.setContentView(R.layout.dialog_loading_process);
        ImageView loadingImage = (ImageView) alert.findViewById(R.id.loading_process_dialog_progressBar);
        // The ImageView's drawable in dialog_loading_process must be an AnimationDrawable for this
        // cast, and start() begins its frame sequence.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage.getDrawable();
        animationDrawable.start();

        // For a null or empty message the text view is left as the layout defines it.
        if (!TextUtils.isEmpty(str)) {
            TextView tv = (TextView) alert.findViewById(R.id.dialog_tv_msg);
            tv.setText(str);
            tv.setVisibility(View.VISIBLE);
        }
        return alert;
    }

    /**
     * Shows a cancelable two-button dialog from dialog_update and returns it already on screen, or
     * null for a null context.
     */
    public static AlertDialog createDialog(Context mContext, String content, String title, final View.OnClickListener left, final View.OnClickListener right,
            String leftStr, String rightStr) {
        if (mContext == null) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AppTheme_CustomDialog);
        final AlertDialog alert = builder.create();
        alert.setCancelable(true);
        // As in showLoading, the content view is set only after show().
        alert.show();
        alert.setContentView(R.layout.dialog_update);
        TextView titleV = (TextView) alert.findViewById(R.id.dialog_title);
        titleV.setText(title);
        TextView tv = (TextView) alert.findViewById(R.id.dialog_content);
        tv.setText(content);
        Button leftb = (Button) alert.findViewById(R.id.dialog_cancel);
        leftb.setText(leftStr);
        leftb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button cancels the dialog before calling its listener, so a null listener
                // just closes it; cancel() also fires any cancel listener set on the returned
                // dialog.
                alert.cancel();
                if (left != null) {
                    left.onClick(v);
                }
            }
        });
        Button rightb = (Button) alert.findViewById(R.id.dialog_confirm);
        rightb.setText(rightStr);
        rightb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.cancel();
                if (right != null) {
                    right.onClick(v);
                }
            }
        });
        return alert;
    }

    /**
     * 通过popwindow显示
     * 
     * @param mContext
     * @param layoutID
     * @return
     */
    public static PopupWindow getPopupWindow(Context mContext, int layoutID) {
        // PopupWindow(View) starts with zero width and height, so the caller must set a size and
        // show it before anything appears.
        View contentView = View.inflate(mContext, layoutID, null);
        return new PopupWindow(contentView);
    }
    
    public static PopupWindow popWindow(Context context, int resId, View viewParent) {  
		// The size comes from the s300 and s350 dimension resources, converted to pixels.
		int sizeW = context.getResources().getDimensionPixelSize(R.dimen.s300);
		int sizeH = context.getResources().getDimensionPixelSize(R.dimen.s350);
		View view = LayoutInflater.from(context).inflate(resId, null);
		// The last argument makes the popup focusable so it takes key input; setFocusable(true)
		// below repeats that.
		PopupWindow pop = new PopupWindow(view,sizeW, sizeH, true);
		pop.setOutsideTouchable(false);
		pop.setFocusable(true);
		// viewParent supplies the window to attach to, so it must already be attached; the popup
		// is centred in that window.
		pop.showAtLocation(viewParent, Gravity.CENTER, 0, 0);
		return pop;
	}

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}
	
}
