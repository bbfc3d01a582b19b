/*
 * Splash screen that shows a cached image for three seconds and then closes itself. The image file
 * name is stored under PREF_LOADING_IMAGE_HASH in the default SharedPreferences, and the file
 * lives in the external "cache" directory. If there is no usable image, the activity finishes at
 * once. The skip button cancels the pending timer and finishes straight away. The decoded bitmap
 * is recycled in onDestroy.
 */
package com.selvavo.business.index.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selvavo.R;
import com.selvavo.utils.DeviceUtils;

import java.io.File;

/**
 * 启动页
 */
public class LoadingImgActivity extends Activity {

	/**
	 * Preference key whose value is the file name of the splash image inside the cache directory.
	 */
	public static final String PREF_LOADING_IMAGE_HASH = "pref_loading_image_hash";
	
	private Bitmap mBitmap;
	private RelativeLayout LoadingLayout;
	private Handler mHandler;
	private PostRunnable mPost;
	private SharedPreferences preferences;
	private TextView mJump;

	public LoadingImgActivity() {
		mBitmap = null;
		preferences = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading_img);
		mJump = (TextView)findViewById(R.id.jump);
		mJump.setVisibility(View.VISIBLE);
		LoadingLayout = (RelativeLayout) findViewById(R.id.loading_img);
		mHandler = new Handler();
		mPost = new PostRunnable();
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// null when nothing has been stored; the isEmpty check covers both null and "".
		String hashCode = preferences.getString(PREF_LOADING_IMAGE_HASH, null);
		if (!TextUtils.isEmpty(hashCode)) {
			File file = new File(DeviceUtils.getExternalFilesDir(this, "cache"), hashCode);
			if (file.exists()) {
				mBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
				if (mBitmap == null) {//file文件损坏的情况下，需要删除
					file.delete();
				}
			}
		}

		// 设置背景图片，API版本号16以下使用废弃的方式，之后使用最新的方式进行
		if (mBitmap != null) {
			// setBackground exists only from API 16, so older devices use the deprecated
			// setBackgroundDrawable.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				LoadingLayout.setBackgroundDrawable(new BitmapDrawable(
						getResources(), mBitmap));
			} else {
				LoadingLayout.setBackground(new BitmapDrawable(getResources(),
						mBitmap));
			}
			// Finish after 3000 ms unless the skip button removes this callback first.
			mHandler.postDelayed(mPost, 3000);
		} else { // 如果没有，直接跳转到主界面
			intentToMain();
		}
		mJump.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Removing the pending runnable stops the timer from calling intentToMain a second
				// time after the skip.
				mHandler.removeCallbacks(mPost);
				intentToMain();
			}
		});
	}

	private class PostRunnable implements Runnable {

		@Override
		public void run() {
			intentToMain();
		}
	}

	/**
	 * 页面跳转
	 */
	private void intentToMain() {
		// Only finishes this activity, so the user lands on whatever activity is below it, with a
		// slide-from-right transition.
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	@Override
	protected void onDestroy() {
		// The bitmap is used only as this activity's background, so it is recycled once the
		// activity is being destroyed.
		if (mBitmap != null) {
			mBitmap.recycle();
			mBitmap = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause so the analytics session covers exactly the time the screen is in
		// the foreground.
		MobclickAgent.onResume(this);// umeng
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

	}
}
