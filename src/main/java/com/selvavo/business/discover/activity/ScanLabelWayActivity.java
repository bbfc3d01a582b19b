/*
 * Drives the label scan: the user picks an image from the camera or the gallery, the system
 * cropper turns it into a square file, and that file is uploaded for search. Request codes chain
 * the steps: 102 (camera) and 100 (gallery) both lead to cropImageUri with code 101. The 101
 * result then starts the upload and a sweeping scan-line animation. The fields uri and imageFile,
 * set by cropImageUri, are shared by the upload, the preview and the runnable. When the upload's
 * list callback fires, results are added to bean, and the runnable is posted to stop the animation
 * and open ScanLabelSuccessActivity.
 */
package com.selvavo.business.discover.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseTitleActivity;
import com.selvavo.business.discover.beans.ScanLabelBean;
import com.selvavo.utils.EventUtils;
import com.selvavo.utils.LogCat;
import com.selvavo.utils.net.OnRequestListener;
import com.selvavo.utils.net.VolleyHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 扫酒标
 */
public class ScanLabelWayActivity extends BaseTitleActivity{

    /**
     * Keys shared with ScanLabelSuccessActivity. SCAN_HAS_RESULT is put as true only when the scan
     * returned results.
     */
    public static final String SCAN_HAS_RESULT = "no_result";
    /**
     * Key for the result list; ScanLabelSuccessActivity reads it only when SCAN_HAS_RESULT is
     * true.
     */
    public static final String SCAN_BEAN = "bean";

    /**
     * 相机
     */
    private ImageView cameraBnt;
    /**
     * 相册
     */
    private ImageView photoBnt;
    /**
     * 扫描框
     */
    private ImageView scanImage;
    /**
     * 扫描线
     */
    private ImageView scanLine;
    /**
     * 上传图片地址
     */
    private File imageFile;
    /**
     * 拍照图片名字
     */
    private String fileName;
    /**
     * URI
     */
    private Uri uri;
    /**
     * 选择方式
     */
    private LinearLayout photoLayout;
    /**
     * 再次拍摄
     */
    private LinearLayout againLayout;
    /**
     * 再次拍摄
     */
    private TextView againBnt;
    /**
     * Created anew on each crop result. The runnable and the again button both cancel it, so both
     * assume a crop result has already arrived.
     */
    private TranslateAnimation scanLineAnimation;
    /**
     * Made in initView on the UI thread, so the delayed runnable also runs there, where it can
     * touch views.
     */
    private Handler handler;
    /**
     * 停止扫描动画并跳转到结果页
     */
    private Runnable runnable;

    /**
     * Cleared on each camera or gallery click and filled by the upload callback. The runnable
     * checks it to decide whether to pass results on.
     */
    private ArrayList<ScanLabelBean> bean;

    @Override
    public void onRightClick(View v) {

    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_scan_label_way, null);
    }

    @Override
    public void initView() {
        handler = new Handler();
        bean = new ArrayList<>();
        titleHolder.showOrHideRight(false);
        titleHolder.setActivityTitleText(getResources().getString(R.string.scan_lable));
        // Chosen once per activity instance, so every camera capture in this screen writes the
        // same file name, and the 102 result rebuilds the same path from it.
        fileName = "LE_" + System.currentTimeMillis() + ".jpg";
        cameraBnt = (ImageView) findViewById(R.id.scan_way_camera);
        photoBnt = (ImageView) findViewById(R.id.scan_way_photo);
        scanImage = (ImageView) findViewById(R.id.scan_frame_image);
        scanLine = (ImageView) findViewById(R.id.scan_line);
        againLayout = (LinearLayout) findViewById(R.id.camera_again);
        photoLayout = (LinearLayout) findViewById(R.id.photo_layout);
        againBnt = (TextView) findViewById(R.id.camera_again_bnt);
        againBnt.setOnClickListener(this);
        runnable = new Runnable() {
            @Override
            public void run() {
                // The animation is stopped and the line hidden before the preview resets to the
                // default frame and the result screen opens.
                scanLineAnimation.cancel();
                scanLine.clearAnimation();
                scanLine.invalidate();
                scanLine.setVisibility(View.GONE);
                scanImage.setImageResource(R.drawable.scan_default);
                Intent intent = new Intent(ScanLabelWayActivity.this, ScanLabelSuccessActivity.class);
                // uri is the crop output set in cropImageUri. The runnable is posted only from an
                // upload started by a crop result, by which point cropImageUri has set it.
                LogCat.e(uri.getPath());
                // Without results neither extra is put, so the success screen reads the flag as
                // false and shows its empty layout.
                if (null!=bean && bean.size()>0){
                    intent.putExtra(SCAN_BEAN, bean);
                    intent.putExtra(SCAN_HAS_RESULT, true);
                }
                startActivity(intent);
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camera_again_bnt:
                // Removing the pending runnable keeps a response that has already arrived from
                // opening the result screen after the user chose to retake.
                handler.removeCallbacks(runnable);
                scanLineAnimation.cancel();
                scanLine.clearAnimation();
                scanLine.invalidate();
                scanLine.setVisibility(View.GONE);
                scanImage.setImageResource(R.drawable.scan_default);
                photoLayout.setVisibility(View.VISIBLE);
                againLayout.setVisibility(View.GONE);
                break;
            case R.id.scan_way_camera:
                // Clearing before a new pick keeps results from an earlier scan from merging with
                // the next upload, which appends with addAll.
                bean.clear();
                String state = Environment.getExternalStorageState();
                // The capture target is on external storage, so the camera is offered only when
                // storage is mounted.
                if (state.equals(Environment.MEDIA_MOUNTED)) {
                    try {
                        File pictureFileDir = new File(Environment.getExternalStorageDirectory(), "/lePictures");
                        if (!pictureFileDir.exists()) {
                            pictureFileDir.mkdirs();
                        }
                        // EXTRA_OUTPUT has the camera app write the image to lePictures/fileName;
                        // case 102 reads it back from that path.
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        File f = new File(pictureFileDir, fileName);
                        Uri u = Uri.fromFile(f);
                        intent.putExtra("orientation", 0);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
                        startActivityForResult(intent, 102);
                    } catch (ActivityNotFoundException e) {
                        showToastMsg("没有找到储存目录");
                    }
                } else {
                    showToastMsg("没有储存卡");
                }

                break;
            case R.id.scan_way_photo:
                bean.clear();
                intentPhoto(100);
                break;
            default:
                super.onClick(v);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled step, including a cancelled crop, ends the chain here with no upload.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 100:
                if (data != null) {
                    // This local uri shadows the field: it is the picked image, while the field
                    // will hold the crop output.
                    Uri uri = data.getData();
                    cropImageUri(uri, 400, 101);
                }
                break;
            case 101:
                // The upload sends imageFile, which cropImageUri pointed at the crop output; the
                // preview shows the same file through the uri field.
                upLoadImage();
                scanImage.setScaleType(ImageView.ScaleType.FIT_XY);
                scanImage.setImageURI(uri);
                scanLine.setVisibility(View.VISIBLE);
                // X stays fixed while Y moves from 0 to 0.95 of the parent's height. With a 400 px
                // parent, the line sweeps between 0 and 380 px, taking 2000 ms each way and
                // reversing until cancelled.
                scanLineAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_PARENT, 0f,
                        Animation.RELATIVE_TO_PARENT, 0.95f);
                scanLineAnimation.setDuration(2000);
                scanLineAnimation.setRepeatCount(Animation.INFINITE);
                scanLineAnimation.setRepeatMode(Animation.REVERSE);
                scanLine.setAnimation(scanLineAnimation);
                scanLineAnimation.start();
                break;
            case 102:
                // Rebuilds the path the camera wrote to, from the same fileName.
                File f = new File(Environment.getExternalStorageDirectory()
                        + "/lePictures/" + fileName);
                Uri mimage = null;
                try {
                    // insertImage copies the file into the media store and returns a URI string or
                    // null. mimage stays null in that case or when the file is missing, and is
                    // passed to the cropper as is.
                    String inserted = MediaStore.Images.Media.insertImage(
                            getContentResolver(), f.getAbsolutePath(), null,
                            null);
                    if (inserted != null) {
                        mimage = Uri.parse(inserted);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                cropImageUri(mimage, 400, 101);
                break;
            default:
                break;
        }
    }

    /**
     * 系统裁剪图片
     *
     * @param uri
     * @param size
     * @param requestCode
     */
    public void cropImageUri(Uri uri, int size, int requestCode) {

        // Nothing is started when storage is not mounted, so no 101 result arrives and the scan
        // stops here.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            File mTmpFile = getExternalFilesDir("HeadImage");
            // This local name shadows the field. Each crop gets a new timestamped file under the
            // app's HeadImage directory, and both imageFile and the uri field point at it.
            String fileName = "LE_" + System.currentTimeMillis() + ".jpg";
            imageFile = new File(mTmpFile, fileName);
            this.uri = Uri.fromFile(imageFile);
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, this.uri);
            intent.putExtra("crop", "true");
            // A 1:1 aspect with outputX and outputY both equal to size gives a square crop,
            // 400x400 for both callers here.
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", size);
            intent.putExtra("outputY", size);
            intent.putExtra("scale", true);
            intent.putExtra("scaleUpIfNeeded", true);
            intent.putExtra("noFaceDetection", true);
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 启动相册activity
     */
    private void intentPhoto(int requestCode) {
        // 使用intent调用系统提供的相册功能，使用startActivityForResult是为了获取用户选择的图片
        Intent getAlbum;
        // Below API 19 the generic content picker is used; from 19 on, ACTION_PICK on the external
        // images table is used. Both go through a chooser and return to onActivityResult with the
        // given code.
        if (Build.VERSION.SDK_INT < 19) {
            getAlbum = new Intent();
            getAlbum.setAction(Intent.ACTION_GET_CONTENT);
            getAlbum.setType("image/*");
            startActivityForResult(
                    Intent.createChooser(getAlbum, "选择图片"),
                    requestCode);
        } else {
            // For latest versions API LEVEL 19+
            getAlbum = new Intent(
                    Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            getAlbum.setType("image/*");
            startActivityForResult(
                    Intent.createChooser(getAlbum, "选择图片"),
                    requestCode);
        }

    }

    private void upLoadImage(){
        // The crop file is posted as the "image" part. Results come back through the list overload
        // of onSuccess, and the single-result overloads do nothing.
        VolleyHelper.postSingleFile("http://search.example/image","image", imageFile, null, ScanLabelBean.class, new OnRequestListener<ScanLabelBean>() {

            @Override
            public void onSuccess(String result, int statusCode, String text) {

            }

            @Override
            public void onSuccess(ScanLabelBean entity, int statusCode, String text) {

            }

            @Override
            public void onSuccess(ArrayList<ScanLabelBean> entity, int statusCode, String text) {
                // Both branches post the runnable after 1400 ms, so the scan line keeps sweeping
                // briefly before the result screen opens; only the toast and the event differ.
                if(null!=entity && entity.size() > 0){
                    showToastMsg("扫描成功");
                    bean.addAll(entity);
                    handler.postDelayed(runnable, 1400);
                    EventUtils.eventLog(ScanLabelWayActivity.this,"WJW286");
                }else{
                    handler.postDelayed(runnable, 1400);
                    showToastMsg("好遗憾！示例商城暂时没有该商品，我们会尽快添加！");
                    EventUtils.eventLog(ScanLabelWayActivity.this,"WJW285");
                }
                // A status code other than 1 is also recorded as WJW287 with its text, in addition
                // to the event above.
                if (statusCode != 1){
                    HashMap<String,String> map = new HashMap<>();
                    map.put("msg",text);
                    EventUtils.eventLog(ScanLabelWayActivity.this,"WJW287",map);
                }

            }
            @Override
            public void onFailed(int statusCode, String text) {
                // On failure the runnable is not posted, so the animation keeps running and no
                // result screen opens; the only effects are the toast and event WJW287.
                showToastMsg(text);
                HashMap<String,String> map = new HashMap<>();
                map.put("msg",text);
                EventUtils.eventLog(ScanLabelWayActivity.this,"WJW287",map);
            }
        });
    }
}
