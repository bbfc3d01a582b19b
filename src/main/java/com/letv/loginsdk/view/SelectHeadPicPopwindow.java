package com.letv.loginsdk.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.letv.loginsdk.R;
import com.letv.loginsdk.utils.LogInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Choice of a new avatar: from the gallery (request 3) or the camera (request 4); the picture is
 * then cropped (request 5). Results go to the page's onActivityResult.
 */
public class SelectHeadPicPopwindow extends BottomPopupWindow implements View.OnClickListener {

    public static final int REQUEST_IMAGE = 3;
    public static final int REQUEST_CAMERA = 4;
    public static final int REQUEST_CROP = 5;

    /**
     * Where the camera writes its picture; null, so the camera returns a small bitmap in "data".
     */
    public static Uri imageUri;

    public SelectHeadPicPopwindow(Activity activity) {
        super(activity, R.layout.select_head_pic_popwindow);
        getContentView().findViewById(R.id.select_from_camera_tv).setOnClickListener(this);
        getContentView().findViewById(R.id.select_from_image_tv).setOnClickListener(this);
        getContentView().findViewById(R.id.cancle_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        int id = v.getId();
        if (id == R.id.select_from_camera_tv) {
            start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        } else if (id == R.id.select_from_image_tv) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            start(intent, REQUEST_IMAGE);
        }
    }

    /** square crop to 200 x 200, returned as a bitmap in "data" */
    public void crop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", true);
        start(intent, REQUEST_CROP);
    }

    /** writes the bitmap as PNG in the app's cache directory; returns its path */
    public String savePic(Bitmap bitmap) {
        File file = new File(mActivity.getCacheDir(), "letv_login_head.png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            LogInfo.log("SelectHeadPicPopwindow", "savePic " + e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file.getAbsolutePath();
    }

    private void start(Intent intent, int requestCode) {
        try {
            mActivity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            LogInfo.log("SelectHeadPicPopwindow", "no app for " + intent.getAction());
        }
    }
}
