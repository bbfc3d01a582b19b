/*
 * Drives picking an avatar image: a bottom dialog offers the camera or the gallery, the matching
 * activity is started for a result, and the caller's result handling can crop the image, decode it
 * into a Bitmap, save it into the head image file and POST that file as a multipart upload.
 * imgHeadFile is created by the constructor and serves as the camera output, the save target and
 * the upload source. imageFile is set by cropImageUri and is the fallback source in
 * getBitmapFromUri when the result intent carries no URI. The expected order is: construct,
 * doEditHeadImage, handle the result with cropImageUri or getBitmapFromUri, then uploadFile;
 * clearFileObj drops both file references, after which uploadFile returns null.
 */
package com.selvavo.business.user.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lling.photopicker.PhotoPickerActivity;
import com.selvavo.R;
import com.selvavo.utils.DeviceUtils;
import com.selvavo.utils.LogCat;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;

/**
 * 
* @Description:处理选取头像时的事件
 */
public class HandleImgHead {

	private static final String TAG = "HeadImgHandle";

	/**
	 * Request codes passed to startActivityForResult, so the calling activity can tell which
	 * launch a result belongs to: camera capture, default crop, system gallery, or the custom
	 * multi-picker.
	 */
	public static final int FLAG_IMAGE_CAPTURE = 0x0b;
	public static final int FLAG_IMAGE_CAPTURE_CROP = 0x0c;
	public static final int FLAG_IMAGE_GALLERY = 0x0d;
	public static final int FLAG_IMAGE_CAMERA = 0x0e;
	public static final int FLAG_IMAGE_PHOTO = 0x0f;



	/**
	 * Built lazily on the first doEditHeadImage and reused afterwards; clearFileObj nulls it only
	 * while it is showing.
	 */
	private Dialog dialog;

	/**
	 * Assigned only when createNewFile succeeds, so it stays null if external storage is not
	 * mounted or the directory or file cannot be created.
	 */
	private File imgHeadFile;
	public File mTmpFile;
	/**
	 * Chooses the gallery route: true opens PhotoPickerActivity with multi-select, false opens the
	 * system picker.
	 */
	private boolean jumpCustom = false;
	//列表图片选取最大数量
	private int selectCount = 5;



	/**
	 * 选择完头像之后头像剪切保存的临时头像
	 */
	private File imageFile;

	public boolean isJumpCustom() {
		return jumpCustom;
	}

	public void setJumpCustom(boolean jumpCustom) {
		this.jumpCustom = jumpCustom;
	}

	/**
	 * 选取头像包括拍照和从本地获取，这是一个从底部弹出的对话框
	 */
	public void doEditHeadImage(final Activity activity) {
		// Only the first call inflates the layout; later calls just rebind the click listeners on
		// the same views.
		if (dialog == null) {
			dialog = new Dialog(activity, R.style.AppTheme_CustomDialog);
			dialog.setContentView(R.layout.fragment_scan_label_pop);
		}

		TextView btnPhoto = (TextView) dialog.findViewById(R.id.camera);
		TextView btnPicture = (TextView) dialog.findViewById(R.id.photo_album);
		TextView btnHeadCancel = (TextView) dialog.findViewById(R.id.cancel);
		
		btnPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The camera writes its full-size picture straight into imgHeadFile through
				// EXTRA_OUTPUT, so no bitmap comes back in the result.
				intentCamera(activity, FLAG_IMAGE_CAPTURE);
				dialog.cancel();
			}
		});
		
		btnPicture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(jumpCustom){
					// Camera entry hidden, and the selection limit comes from selectCount, which
					// setSelectCount can change before the next click.
					Intent intent = new Intent(activity,PhotoPickerActivity.class);
					intent.putExtra("is_show_camera", false);
					intent.putExtra("select_mode", 1);
					intent.putExtra("max_num", selectCount);
					activity.startActivityForResult(intent,FLAG_IMAGE_PHOTO);
				}else{
					intentPhoto(activity, FLAG_IMAGE_GALLERY);
				}

				dialog.cancel();
			}
		});
		
		btnHeadCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		// 获取Dialog的窗口，并设置其显示在屏幕底部
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.BOTTOM);
		WindowManager windowManager = activity.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		// Setting the width to the display width and the gravity to bottom makes the dialog span
		// the screen like a bottom sheet.
		p.width = display.getWidth();
		dialogWindow.setAttributes(p);
		dialogWindow.setWindowAnimations(R.style.dialog_anim);
		dialog.show();
	}
	
	
	/**
	 * 
	 * @param context
	 */
	public HandleImgHead(Context context) {

		initHeadFile(context,null);
	}

	public HandleImgHead(Context context,String fileName) {

		initHeadFile(context,fileName);
	}
	
	/**
	 * 初始化头像存储文件
	 * @param context
	 */
	private void initHeadFile(Context context,String fileName){

		// Only a non-empty name is normalised: "avatar" becomes "avatar.jpg", while "a.png" or
		// "x.jpg.bak" are kept as given because they already end with or contain an image
		// extension.
		if(!TextUtils.isEmpty(fileName)){
			if(!fileName.endsWith(".jpg") && !fileName.endsWith(".png")){
				if(!fileName.contains(".jpg") && !fileName.contains(".png")){
					fileName = fileName + ".jpg";
				}
			}
			LogCat.e("file name is " +fileName);
		}

		// 检查sdCard是否存在可写状态
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

			LogCat.e(TAG, "getExternalStorageDirectory:" + Environment.getExternalStorageDirectory() + " getFilesDir   " + context.getFilesDir());
			
			File headDir = DeviceUtils.getExternalFilesDir(context,"HeadImage");
			
			// When the directory has just been created the file cannot exist yet, so it is created
			// directly; otherwise the else branch deletes any old file first.
			if (!headDir.exists()) {// 判断文件夹是否存在
				if (headDir.mkdirs()) { // 创建文件夹
					
						File fileImage;
						
						if(TextUtils.isEmpty(fileName)){
							fileImage = new File(headDir.getAbsolutePath()+"/" + "headImage.jpg"); // 创建文件
						}else{
							fileImage = new File(headDir.getAbsolutePath()+"/" + fileName); // 创建文件
						}
						try {
							if (fileImage.createNewFile()) {
								LogCat.e(TAG, "fileImage:" + fileImage);
								imgHeadFile = fileImage;
							} else {
								LogCat.e("文件创建失败");
							}
						} catch (IOException e) {
							LogCat.e(HandleImgHead.class,"initHeadFile", e);
						}
					
				} else {
					LogCat.e("文件目录创建失败");
				}
			} else {
					File fileImage ;
						
						if(TextUtils.isEmpty(fileName)){
							fileImage = new File(headDir.getAbsolutePath()+"/" + "headImage.jpg"); // 创建文件
						}else{
							fileImage = new File(headDir.getAbsolutePath()+"/" + fileName); // 创建文件
						}

					// Deleting first lets createNewFile return true, so each construction starts
					// with an empty file and the previous avatar content is discarded.
					if (fileImage.exists()) {
						fileImage.delete();
					}
					
					try {
						if (fileImage.createNewFile()) {
							LogCat.e(TAG, "fileImage:" + fileImage);
							imgHeadFile = fileImage;
						} else {
							LogCat.e("文件创建失败");
						}
					} catch (IOException e) {
						LogCat.e(HandleImgHead.class,"initHeadFile", e);
					}
			}
		}
	}

	/**
	 * 调用系统剪切，剪切图片
	 * @param activity
	 */
	public void cropImageUri(Activity activity,int size) {

		// Crops the image the camera stored in imgHeadFile, using the default crop request code.
		Uri uri = Uri.fromFile(imgHeadFile);
		cropImageUri(activity, uri, size, FLAG_IMAGE_CAPTURE_CROP);

	}

	
	/**
	 * 图象剪切
	 * @param activity
	 * @param uri
	 * @param size
	 * @param requestCode
	 */
	@SuppressLint("NewApi")
	public void cropImageUri(Activity activity,Uri uri, int size,
			int requestCode) {

		// 检查sdCard是否存在可写状态
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			
			// Falls back to an internal files subdirectory when external files storage is
			// unavailable and the call returns null.
			File dir = activity.getExternalFilesDir("HeadImage");
			
			if(dir==null){
				dir = new File(activity.getFilesDir(), "HeadImage");
			}
			
			// 检查文件夹是否存在，有就直接保存，没有就创建
			if (!dir.exists()) {
				dir.mkdirs();
			}
			
			// A "CROP_" prefix plus a time-based name gives each crop its own file; imageFile
			// remembers it for getBitmapFromUri.
			String fileName = "CROP_"+getTempFileName()+".jpg";
			
			imageFile = new File(dir, fileName);

			Uri imageUri = Uri.fromFile(imageFile);

			// Asks the system crop activity for a size by size output written to imageFile; when
			// storage is not mounted nothing is started and imageFile keeps its old value.
			final Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			intent.putExtra("crop", "true");
			intent.putExtra("outputX", size);
			intent.putExtra("outputY", size);
			intent.putExtra("scale", true);
			intent.putExtra("scaleUpIfNeeded", true);
			intent.putExtra("noFaceDetection", true);
			
			activity.startActivityForResult(intent, requestCode);
		}
	}
	
	/**
	 * 
	 * Builds the name of a temporary file from the current time
	 * 根据时间产生临时文件的名字
	 * @return
	 */
	public String getTempFileName() {
		// Builds the name from the current time down to milliseconds with a new formatter on every
		// call.
		SimpleDateFormat formater = new SimpleDateFormat("yyyyMMdd_HHmmssSS");
		String fileName = formater.format(new Timestamp(System.currentTimeMillis()));
		return fileName;
	}


	/**
	 * 调用照相机拍照
	 * @param activity
	 */
	private void intentCamera(Activity activity, int requestCode) {
		final Intent intentFromCapture = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imgHeadFile));
		activity.startActivityForResult(intentFromCapture, requestCode);
	}

	/**
	 * 调用相册
	 * @param activity
	 */
	private void intentPhoto(Activity activity, int requestCode) {
		// Below API 19 the picker uses ACTION_GET_CONTENT; from 19 on it uses ACTION_PICK on
		// external media images. Both are wrapped in a chooser with the same title.
		if (Build.VERSION.SDK_INT < 19) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			activity.startActivityForResult(Intent.createChooser(intent,"选择图片"), requestCode);
		} else {
			Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			activity.startActivityForResult(Intent.createChooser(intent,"选择图片"), requestCode);
		}

	}

	/**
	 * 调用相册裁剪之后的图片写入内容文件
	 * @param headBitmap
	 */
	private void saveImgHead(Bitmap headBitmap) {
		// A null bitmap is ignored, and the file is written only if it still exists on disk.
		if (headBitmap != null) {
			if (!imgHeadFile.exists()) {
				LogCat.e("头像文件不存在，无法将获取到的图片写入文件");
			} else {
				LogCat.e(TAG, imgHeadFile.getAbsolutePath());
				
				try {
					FileOutputStream fos = new FileOutputStream(imgHeadFile);
					// Writes a JPEG at quality 100 over the existing contents, then recycles the
					// bitmap.
					headBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos); // 保存bitmap到文件中
					fos.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				headBitmap.recycle();// 回收内存
			}
		}
	}


	/**
	 * 获取图片的bitmap
	 * @param activity
	 * @param intent
	 * @return
	 */
	public Bitmap getBitmapFromUri(Activity activity,Intent intent) {
		Bitmap bitmapFromUri = null;
		// A null intent, for example a cancelled activity, gives null.
		if (intent == null) {
			return null;
		} else {
			try {

				Uri uri = intent.getData();
				
				// Crop and camera results often carry no data URI, so the last crop output file is
				// read instead.
				if(uri == null){
					uri = Uri.fromFile(imageFile);
				}
				
				LogCat.e(TAG, "目录为：" + uri);
				// The decoded bitmap is also saved into imgHeadFile as a side effect before it is
				// returned; any exception on the way yields null.
				bitmapFromUri = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), uri);
				
				saveImgHead(bitmapFromUri);

			} catch (Exception e) {
				LogCat.e(TAG, e.getMessage());
				bitmapFromUri = null;
			}
		}
		return bitmapFromUri;
	}
	
	

	/**
	 * 关闭对话框并清除文件引用
	 */
	public void clearFileObj(){
		// The dialog reference is cleared only if it was showing; a hidden dialog is kept for
		// reuse.
		if(dialog!=null && dialog.isShowing()){
			dialog.cancel();
			dialog = null;
		}
		imageFile = null;
		imgHeadFile = null;
	}
	
	
	/**
	 * android上传文件到服务端
	 * @param actionUrl 接口地址
	 * @param fileKey 与服务端的 file资源对应
	 * */
	@SuppressWarnings("resource")
	public String uploadFile(String actionUrl, String fileKey){

		// Without a head file there is nothing to send, so null is returned instead of an empty
		// string.
		if(imgHeadFile == null){
			return null;
		}
		String end = "\r\n";
		String twoHyphens = "--";
		String boundary = "*****";

		StringBuffer result = new StringBuffer();
		try {
			URL url = new URL(actionUrl);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			/* 允许Input、Output，不使用Cache */
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false);
			/* 设置传送的method=POST */
			con.setRequestMethod("POST");
			/* setRequestProperty */
			con.setRequestProperty("Connection", "Keep-Alive");
			con.setRequestProperty("Charset", "UTF-8");
			con.setRequestProperty("Content-Type","multipart/form-data;boundary=" + boundary);
			/* 设置DataOutputStream */
			DataOutputStream ds = new DataOutputStream(con.getOutputStream());
			// Body layout: boundary line, Content-Disposition naming the form field and file, a
			// blank line, the raw file bytes, CRLF, then the closing boundary with its trailing
			// "--".
			ds.writeBytes(twoHyphens + boundary + end);
			ds.writeBytes("Content-Disposition: form-data; "
					+ "name=\"" + fileKey + "\";filename=\""
					+ imgHeadFile.getName() + "\"" + end);
			ds.writeBytes(end);
			/* 取得文件的FileInputStream */
			FileInputStream fStream = new FileInputStream(imgHeadFile);
			/* 设置每次写入1024bytes */
			int bufferSize = 1024;
			// Copies the file in 1024-byte chunks, writing only the bytes actually read on each
			// pass.
			byte[] buffer = new byte[bufferSize];
			int length = -1;
			/* 从文件读取数据至缓冲区 */
			while ((length = fStream.read(buffer)) != -1) {
				/* 将资料写入DataOutputStream中 */
				ds.write(buffer, 0, length);
			}
			ds.writeBytes(end);
			ds.writeBytes(twoHyphens + boundary + twoHyphens + end);
			fStream.close();
			ds.flush();

			/* 取得Response内容 */
			InputStreamReader is = new InputStreamReader(con.getInputStream(), "UTF-8");
			int ch;
			while ((ch = is.read()) != -1) {
				// The reply is read as UTF-8 text, so Chinese messages come through whole.
				result.append((char) ch);
			}
			/* 输出Response内容 */
			LogCat.e(TAG, "上传成功" + result.toString().trim());
			/* 关闭DataOutputStream */
			ds.close();
		} catch (Exception e) {
			LogCat.e(TAG, "上传失败" + e.toString());
		}
		// On failure the text read so far is returned, usually an empty string, so callers get ""
		// instead of null when a file exists but the request fails.
		return result.toString().trim();
	}

	public File getImgHeadFile() {
		return imgHeadFile;
	}

	/**
	 * Only affects the custom picker route; it is sent as the max_num extra on the next gallery
	 * click.
	 */
	public void  setSelectCount(int selectCount){
		this.selectCount = selectCount;
	}

}
