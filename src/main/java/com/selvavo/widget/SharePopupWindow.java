/*
 * Shows a bottom-anchored panel with four share targets and, when one is tapped, starts a share
 * through ShareAction for that platform. A showShareType overload stores the message, title, image
 * and target link in fields and then shows the panel. onClick later reads those fields, picks an
 * image from the URL or the drawable id, and hands it to shareTo. shareTo adds only the non-empty
 * text parts and reports the outcome in a toast.
 */
package com.selvavo.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.selvavo.R;

public class SharePopupWindow extends BasePopupWindow implements View.OnClickListener {

    private RelativeLayout mShareWeChat, mShareQQ, mShareSina, mShareWeChatCircle;
    /**
     * Set only by showShareType and never cleared, so a value from an earlier call stays in effect
     * when a later overload does not pass it; for example a URL given once keeps winning over the
     * drawable id of a later int call.
     */
    private String mShareMsg,mShareTitle, mShareImageUrl, mShareWeb;
    /**
     * Drawable id that is decoded into a bitmap when no image URL is set; it stays 0 until an int
     * overload assigns it.
     */
    private int mImageResId;

    public SharePopupWindow(Context context) {
        super(context);
    }

    @Override
    public View initPopView() {
        View shareView = View.inflate(mContext, R.layout.pop_share_layout, null);
        mShareWeChat = (RelativeLayout) findView(shareView, R.id.wechat);
        mShareQQ = (RelativeLayout) findView(shareView, R.id.qq);
        mShareSina = (RelativeLayout) findView(shareView, R.id.sina);
        mShareWeChatCircle = (RelativeLayout) findView(shareView, R.id.wechat_circle);
        // All four tiles report to this class's onClick, which tells them apart by view id.
        mShareWeChatCircle.setOnClickListener(this);
        mShareWeChat.setOnClickListener(this);
        mShareSina.setOnClickListener(this);
        mShareQQ.setOnClickListener(this);
        return shareView;
    }

    @Override
    public void onClick(View view) {
        // Each branch prefers mShareImageUrl. When it is null or empty, the drawable id in
        // mImageResId is decoded instead, so the last id given to an int overload is the one
        // used.
        switch (view.getId()) {
            case R.id.wechat:
                UMImage shareImage;
                if (TextUtils.isEmpty(mShareImageUrl)) {
                    shareImage = new UMImage(mContext, BitmapFactory.decodeResource(mContext.getResources(),mImageResId));
                } else {
                    shareImage = new UMImage(mContext, mShareImageUrl);
                }
                shareTo(shareImage, SHARE_MEDIA.WEIXIN);
                break;
            case R.id.wechat_circle:
                UMImage shareCircleImage;
                if (TextUtils.isEmpty(mShareImageUrl)) {
                    shareCircleImage = new UMImage(mContext, BitmapFactory.decodeResource(mContext.getResources(),mImageResId));
                } else {
                    shareCircleImage = new UMImage(mContext, mShareImageUrl);
                }
                shareTo(shareCircleImage, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.qq:
                UMImage shareQQImage;
                if (TextUtils.isEmpty(mShareImageUrl)) {
                    shareQQImage = new UMImage(mContext, BitmapFactory.decodeResource(mContext.getResources(),mImageResId));
                } else {
                    shareQQImage = new UMImage(mContext, mShareImageUrl);
                }
                shareTo(shareQQImage, SHARE_MEDIA.QQ);
                break;
            case R.id.sina:
                UMImage shareSinaImage;
                if (TextUtils.isEmpty(mShareImageUrl)) {
                    shareSinaImage = new UMImage(mContext, BitmapFactory.decodeResource(mContext.getResources(),mImageResId));
                } else {
                    shareSinaImage = new UMImage(mContext, mShareImageUrl);
                }
                shareTo(shareSinaImage, SHARE_MEDIA.SINA);
                break;
        }
        // Reached after every branch, so the panel closes as soon as the share is started; the
        // outcome is reported separately by the listener set in shareTo.
        dismiss();
    }

    /**
     * Builds the share on mActivity rather than mContext and always attaches the given image; each
     * callback shows a short toast that begins with the platform's name.
     */
    private void shareTo(UMImage shareImage, SHARE_MEDIA share_media) {
        ShareAction share = new ShareAction(mActivity);
        share.setPlatform(share_media).setCallback(new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                Toast.makeText(mContext, share_media + " 分享成功啦", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                Toast.makeText(mContext, share_media + " 分享失败啦", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                Toast.makeText(mContext, share_media + " 分享取消了", Toast.LENGTH_SHORT).show();
            }
        });
        // Title, text and target link are added only when non-empty, so a null or "" field just
        // leaves that part out of the share.
        if (!TextUtils.isEmpty(mShareTitle)) {
            share.withTitle(mShareTitle);
        }
        if (!TextUtils.isEmpty(mShareMsg)) {
            share.withText(mShareMsg);
        }
        if (!TextUtils.isEmpty(mShareWeb)) {
            share.withTargetUrl(mShareWeb);
        }
        share.withMedia(shareImage).share();
    }

    public void showShareType(String shareMsg,String shareTitle, String shareImageUr, String shareWeb) {
        mShareMsg = shareMsg;
        mShareTitle = shareTitle;
        mShareImageUrl = shareImageUr;
        mShareWeb = shareWeb;
        // The panel is shown only when mActivity is set; the four fields are stored either way.
        if (mActivity != null && this != null) {
            showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Leaves mShareImageUrl as it was, so this drawable id is used only if no non-empty URL was
     * stored by an earlier call.
     */
    public void showShareType(String shareMsg,String shareTitle, int shareImageRes, String shareWeb) {
        mShareMsg = shareMsg;
        mShareTitle = shareTitle;
        mImageResId = shareImageRes;
        mShareWeb = shareWeb;
        showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Updates only the image id and link; message and title keep whatever an earlier call stored.
     */
    public void showShareType(int shareImageRes, String shareWeb) {
        mImageResId = shareImageRes;
        mShareWeb = shareWeb;
        showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
