/*
 * Screen where a buyer applies for either a plain refund or a return with refund on one order, and
 * uploads up to a few photos as evidence. Switching the radio group calls queryRefundProducts,
 * which loads the reasons, the items and the amounts; in return mode it also opens
 * RefundListActivity to choose the items. The chosen items and the validation result then arrive
 * as EventBus events and fill the shared ReasonParam. On submit the input is checked, each photo
 * is uploaded and counted in uploading, and requestReturnGoods runs once the last upload has
 * answered. Picked photos are compressed on a background thread into files kept in fileMap, which
 * the main thread later reads when uploading.
 */
package com.selvavo.business.user.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lling.photopicker.utils.ImageLoader;
import com.lling.photopicker.utils.OtherUtils;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseTitleActivity;
import com.selvavo.business.product.activity.ProductDetailActivity;
import com.selvavo.business.product.beans.ShoppingListBean;
import com.selvavo.business.trade.model.ShoppingCart;
import com.selvavo.business.user.adapter.PictureAdapter;
import com.selvavo.business.user.beans.ReasonParam;
import com.selvavo.business.user.beans.RefundProBean;
import com.selvavo.business.user.beans.ValidateBean;
import com.selvavo.business.user.model.HandleImgHead;
import com.selvavo.business.user.model.OrderModel;
import com.selvavo.business.user.model.UserModel;
import com.selvavo.common.LeApplication;
import com.selvavo.utils.BigDecimalUtil;
import com.selvavo.utils.CollectionUtil;
import com.selvavo.utils.DialogUtils;
import com.selvavo.utils.EventUtils;
import com.selvavo.utils.LogCat;
import com.selvavo.utils.net.OnRequestListener;
import com.selvavo.utils.net.VolleyHelper;
import com.selvavo.widget.LeGridView;
import com.selvavo.widget.MultipleProductView;
import com.selvavo.widget.ReasonPop;
import com.selvavo.widget.SingleProductView;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 退货退款页面
 */
public class RefundActivity extends BaseTitleActivity {

    @Bind(R.id.only_refund)
    RadioButton onlyRefund;//仅退款
    @Bind(R.id.return_goods)
    RadioButton returnGoods;//退货退款

    @Bind(R.id.reason)
    TextView reason;//退款理由
    @Bind(R.id.le_grid_view)
    LeGridView gridview;
    @Bind(R.id.submit_order)
    Button submit;//提交申请
    @Bind(R.id.return_group)
    RadioGroup returnGroup;
    @Bind(R.id.return_price)
    TextView returnPrice;//退款金额
    @Bind(R.id.yunfei_price)
    TextView yunfeiPrice;//运费
    @Bind(R.id.refund_reason)
    EditText refundReason;//问题描述


    @Bind(R.id.simple)
    SingleProductView simple;//单个商品view
    @Bind(R.id.multiple)
    MultipleProductView multiple;//多个商品view
    @Bind(R.id.return_project)
    LinearLayout returnProject;//退货项目

    private PictureAdapter pictureAdapter;
    /**
     * Paths shown in the photo grid, newest first. It starts with one marker string that initView
     * adds, and new photos are inserted in front of that marker.
     */
    private ArrayList<String> imagePaths;
    private ArrayList<File> uploadFiles;
    private HandleImgHead mHeadImgHandle;
    private AlertDialog dialog;
    private ReasonPop pop;//显示理由弹框

    /**
     * Maps each shown path (the picker's original path, or the cropped file's absolute path) to
     * the file that is uploaded. Access is synchronized because the compression AsyncTask writes
     * to it from a background thread.
     */
    private HashMap<String, File> fileMap;//上传的图片集合
    /**
     * Request parameters that the event handlers, the product query and the submit path fill in
     * step by step; requestReturnGoods sends them.
     */
    private ReasonParam params;

    private DialogUtils mDialog;

    private ScrollView rootView;

    private ArrayList<RefundProBean.ReasonListEntity> reasonList;//退款理由集合
    private String yunfei;//运费
    private String orderAmount;//退款金额
    private String idAndCount;//订单id和数量sku

    private String orderId;//订单编号

    /**
     * Upload results joined as "url," pieces. requestReturnGoods strips the trailing comma before
     * sending.
     */
    private StringBuilder imageUrls = new StringBuilder();
    // Uploads not answered yet; the last answer posts sendReturn.
    private int uploading;
    /**
     * Built anew on each submit. It dismisses the upload dialog and then calls requestReturnGoods.
     */
    private Runnable sendReturn;
    private String storageId;

    /**
     * Intent extra keys. initView reads ORDER_ID and STORAGE_ID, and ORDER_ID is also passed on to
     * RefundListActivity.
     */
    public static final String STORAGE_ID = "storage_id";
    public static final String ORDER_ID = "order_id";
    public static final String YUN_FEI = "yun_fei";
    public static final String ORDER_AMOUNT = "order_amout";

    public static final String SELLER_TYPE = "sellerType";

    //退款理由
    public void onEventMainThread(RefundProBean.ReasonListEntity  entity) {
        // The reason id stored here is what onClick checks before it accepts a submit.
        reason.setText(entity.getReason());
        if (params != null) {
            params.setRs_reason(entity.getId());
        }
    }

    /**
     * EventBus收到订阅消息如何处理
     *
     * @param lists
     */
    public void onEventMainThread(ArrayList<RefundProBean.ItemsListEntity> lists) {
        // A null or empty list leaves the views and itemsid_amount unchanged.
        if (CollectionUtil.notEmpty(lists)) {
            returnProject.setVisibility(View.VISIBLE);
            // With exactly one item the single-product view is shown and receives an empty string
            // as its third argument. With two or more items the multi-product view shows the whole
            // list.
            if (lists.size() == 1) {
                simple.setVisibility(View.VISIBLE);
                multiple.setVisibility(View.GONE);

                RefundProBean.ItemsListEntity entity = lists.get(0);
                simple.fillProductView(entity.getProduct_main_image(), entity.getProduct_name(),
                        "", entity.getItemCount() + "", entity.getFinal_price(),
                        entity.getProduct_id());
            } else {
                simple.setVisibility(View.GONE);
                multiple.setVisibility(View.VISIBLE);
                multiple.showReturnOrder(lists);
            }

            //拼接选中商品: 商品id_数量_订单项id, 以^分隔
            StringBuilder stringBuilder = new StringBuilder();
            // Only selected items with a product id are included. For example, product 12 ×2 on
            // order item 7 plus product 15 ×1 on item 9 gives "12_2_7^15_1_9^", and the step below
            // strips that to "12_2_7^15_1_9".
            for (RefundProBean.ItemsListEntity product : lists) {
                if (!TextUtils.isEmpty(product.getProduct_id())  && product.selected) {
                    stringBuilder.append(product.getProduct_id()).append("_")
                            .append("" + product.getItemCount()).append("_")
                            .append(product.getOrder_item_id()).append("^");
                }
            }
            // The trailing "^" is removed only if something was appended. If no item is selected,
            // an empty string is stored.
            if (!TextUtils.isEmpty(stringBuilder.toString()) && stringBuilder.length() > 0) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }

            if (params != null) {
                params.setItemsid_amount(stringBuilder.toString());
            }
        }

    }

    /**
     * EventBus收到订阅消息如何处理
     *
     * @param bean
     */
    public void onEventMainThread(ValidateBean bean) {
        // A non-null ValidateBean enables submit. For a full return, the refund is the orderAmount
        // that the "0" query saved, and the saved shipping fee is shown. For a partial return, the
        // bean's own amount (formatted by BigDecimalUtil) is used, with shipping shown as 0.00.
        // Either way the amount ends up in refund_amount.
        if (bean != null) {
            submit.setEnabled(true);
            String refundAmount = orderAmount;
            boolean isAll = bean.isReturnAll();

            // Any ValidateBean belongs to the return-with-goods flow, so refund-only is marked
            // "0".
            params.setRefund_only_is("0");
            if (params != null) {
                params.setRefund_full_is(isAll ? "1" : "0");
            }
            if (isAll) {
                yunfeiPrice.setVisibility(View.VISIBLE);
                yunfeiPrice.setText("含发货运费 ¥ " + yunfei);
                returnPrice.setText("退款金额: ¥ " + orderAmount);
                params.setRefund_amount(refundAmount);
            } else {
                refundAmount = BigDecimalUtil.formatAmount(bean.getAmount()).toString();
                yunfeiPrice.setVisibility(View.VISIBLE);
                yunfeiPrice.setText("含发货运费 ¥ 0.00元");
                returnPrice.setText("退款金额: ¥ " + refundAmount);
            }

            params.setRefund_amount(refundAmount);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fields are bound after super.onCreate. Registering with EventBus lets the
        // onEventMainThread methods receive events; onDestroy unregisters.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);


        returnProject.setVisibility(View.GONE);
        yunfeiPrice.setVisibility(View.GONE);
        // Relies on initView having already created imagePaths, because the adapter is built over
        // that same list.
        pictureAdapter = new PictureAdapter(this, imagePaths);
        gridview.setAdapter(pictureAdapter);

        returnGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                LogCat.e("onCheckedChanged ... ");
                // Both branches disable submit before querying. For refund-only ("1"), the query's
                // success enables submit again. For return ("0"), the success keeps submit
                // disabled until a ValidateBean arrives.
                switch (id) {
                    case R.id.only_refund:
                        submit.setEnabled(false);
                        returnProject.setVisibility(View.GONE);
                        yunfeiPrice.setVisibility(View.VISIBLE);
                        yunfeiPrice.setText("含发货运费 ¥ 0.00元");

                        queryRefundProducts("1");
                        break;
                    case R.id.return_goods:
                        // Submit stays disabled until the item list is confirmed.
                        submit.setEnabled(false);
                        queryRefundProducts("0");
                        break;
                }
            }
        });
        // Checking this button goes through the group's listener, which starts the refund-only
        // query when the screen opens.
        onlyRefund.setChecked(true);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Clicking any grid item opens the image chooser only while the marker entry is
                // still in the list. The crop and picker paths remove it once the list reaches six
                // entries.
                if (imagePaths.contains("2130837644")) {
                    mHeadImgHandle = new HandleImgHead(RefundActivity.this, System.currentTimeMillis() + "");
                    // The selection limit is six minus the number of grid items currently shown.
                    mHeadImgHandle.setSelectCount(6 - pictureAdapter.getCount());
                    mHeadImgHandle.setJumpCustom(true);
                    mHeadImgHandle.doEditHeadImage(RefundActivity.this);
                }
            }
        });


    }
    @Override
    protected void onLeftClick(View v) {
        // A confirmation is asked only when a description has been typed or a reason chosen,
        // meaning the reason text differs from its initial prompt. Otherwise the screen closes at
        // once.
        if (!TextUtils.isEmpty(refundReason.getText().toString().trim())
                || !reason.getText().toString().trim().equals("选择退款原因")) {
            // The first listener dismisses the dialog and the second closes the screen. They are
            // labelled with the first and third label strings.
            mDialog = new DialogUtils(this, "您确定取消退款申请吗?", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.cancel();
                }
            }, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }, "取消", null, "确定");

            mDialog.show();
        } else {
            finish();
        }
    }


    @Override
    public void onRightClick(View view) {

    }


    @Override
    public View createView(LayoutInflater inflater) {
        rootView = (ScrollView) inflater.inflate(R.layout.activity_refund, null);
        return rootView;
    }

    @Override
    public void initView() {
        // Creates params, imagePaths and fileMap, and puts the order and storage ids from the
        // intent into params before any query or event can use them.
        params = new ReasonParam();
        imagePaths = new ArrayList<>(1);
        fileMap = new HashMap<>();
        orderId = getIntent().getStringExtra(ORDER_ID);
        storageId = getIntent().getStringExtra(STORAGE_ID);

        params.setOrder_id(orderId);
        params.setRs_storage_id(storageId);
        titleHolder.setActivityTitleText("退货/退款");

        titleHolder.showOrHideRight(false);
        uploadFiles = new ArrayList<File>();

        reason.setOnClickListener(this);
        submit.setOnClickListener(this);

        // The marker goes in as the only entry. Photos are added before it, so it stays last.
        imagePaths.add("2130837644");

        // Either opens the product detail page, or reopens the item chooser with request code
        // 2999. onActivityResult has no case for 2999.
        multiple.setMultipleClickListener(new MultipleProductView.MultipleClickListener() {
            @Override
            public void imageClick(String productId) {
                Intent intent = ProductDetailActivity.createIntent(RefundActivity.this, productId);
                startActivity(intent);
            }

            @Override
            public void otherClick(ArrayList<ShoppingListBean> adapterList) {
                Intent intent = new Intent(RefundActivity.this, RefundListActivity.class);
                intent.putExtra(ORDER_ID, orderId);
                startActivityForResult(intent, 2999);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reason:
                // A second tap on the reason field closes the reason popup that is already open
                // instead of opening another one.
                if (pop != null && pop.isShowing()) {
                    pop.dismiss();
                    return;
                }
                showReason();
                break;
            case R.id.submit_order:
                if (params != null) {

                    // The checks run in order: reason id, then a non-empty description, then the
                    // trimmed description length of 10 to 500 characters. For example, a
                    // 9-character description is rejected with a message.
                    if (TextUtils.isEmpty(params.getRs_reason())) {
                        showToastMsg("请选择退货退款原因");
                        return;
                    }

                    if (TextUtils.isEmpty(refundReason.getText().toString().trim())) {
                        showToastMsg("请填写描述问题");
                        return;
                    }
                    if (refundReason.getText().toString().trim().length() < 10
                            || refundReason.getText().toString().trim().length() > 500) {
                        showToastMsg("问题描述字数在10～～500之间");
                        return;
                    }

                    // Cleared so that URLs from an earlier submit are not sent again.
                    imageUrls.setLength(0);
                    // More than one entry means there is at least one photo besides the marker
                    // (with five photos the marker is already gone).
                    if (CollectionUtil.notEmpty(imagePaths) && imagePaths.size() > 1) {
                        // Submission waits until every upload has answered, so each URL that came
                        // back is included in imageUrls.
                        dialog = new AlertDialog.Builder(this)
                                .setMessage("正在上传图片信息, 请稍后...")
                                .create();
                        dialog.show();

                        // The marker and any path without an existing file in fileMap are skipped.
                        // A picked photo whose compression has not finished yet has no entry and
                        // is not uploaded. The counter is raised before each upload starts.
                        for (String path : imagePaths) {
                            File file;
                            synchronized (fileMap) {
                                file = fileMap.get(path);
                            }
                            if (file != null && file.exists()) {
                                uploading++;
                                uploadFile(file);
                            }
                        }
                    }

                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", params.getRefund_only_is());
                    map.put("count",params.getRefund_full_is());
                    // Logs an analytics event with the two refund flags.
                    EventUtils.eventLog(this, "WJW254", map);
                    // Without photos to upload the request is posted straight away; otherwise the
                    // last upload's answer posts it.
                    sendReturn = new Runnable() {
                        @Override
                        public void run() {
                            if (dialog != null) {
                                dialog.cancel();
                                dialog = null;
                            }

                            requestReturnGoods();
                        }
                    };
                    // Zero means no upload was started, so the request is posted directly.
                    // Otherwise uploadAnswered posts it when the count drops back to zero.
                    if (uploading == 0) {
                        LeApplication.postInMainLoop(sendReturn, 0);
                    }

                }
                break;
            default:
                super.onClick(v);
                break;

        }
    }

    private void requestReturnGoods() {
        // Removes the trailing comma, so "a,b," becomes "a,b".
        if (!TextUtils.isEmpty(imageUrls) && imageUrls.length() > 0) {
            imageUrls.deleteCharAt(imageUrls.length() - 1);
        }

        params.setImageUrls(imageUrls.toString());
        params.setRsorder_desc(refundReason.getText().toString().trim());
        // Error code 1 counts as success: the screen returns RESULT_OK and closes. Any other code
        // on a success callback leaves the screen open.
        OrderModel.createRetuenGoods(this, params, new OnRequestListener<Object>() {
            @Override
            public void onSuccess(ArrayList<Object> beans, int error_code, String message) {
                if (error_code == 1) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onSuccess(Object bean, int error_code, String message) {
                if (error_code == 1) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onSuccess(String data, int error_code, String message) {
            }

            @Override
            public void onFailed(int error_code, String error_message) {
                // On failure the message is shown in a dialog and a toast. "修改" dismisses the
                // dialog so the form can be edited; "放弃" closes the screen, still with RESULT_OK.
                mDialog = new DialogUtils(RefundActivity.this, error_message, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.cancel();
                    }
                }, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }, "修改", null, "放弃");

                mDialog.show();

                showToastMsg(error_message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case HandleImgHead.FLAG_IMAGE_CAPTURE:
                    // FLAG_IMAGE_CAPTURE leads to a crop at the s100 dimension size. The crop result
                    // arrives as FLAG_IMAGE_CAPTURE_CROP.
                    mHeadImgHandle.cropImageUri(this,
                            getResources().getDimensionPixelSize(R.dimen.s100));
                    break;
                case HandleImgHead.FLAG_IMAGE_CAPTURE_CROP:
                    // Only a decoded bitmap adds the crop file. The grid is refreshed in either
                    // case.
                    Bitmap mHeadBitmap = mHeadImgHandle.getBitmapFromUri(this, data);
                    if (mHeadBitmap != null) {
                        File f = mHeadImgHandle.getImgHeadFile();
                        uploadFiles.add(f);

                        LogCat.e("path = " + f.getAbsolutePath());
                        // The crop file's absolute path is both the shown entry and its fileMap
                        // key, so submit can find it.
                        imagePaths.add(0, f.getAbsolutePath());

                        synchronized (fileMap) {
                            fileMap.put(f.getAbsolutePath(), f);
                        }
                        // When the list reaches six entries, the last one is removed. With five
                        // photos plus the marker, that last entry is the marker, which ends
                        // further picking.
                        if (imagePaths.size() >= 6) {
                            imagePaths.remove(imagePaths.size()-1);
                        }
                    }
                    pictureAdapter.notifyDataSetChanged();
                    break;
                case HandleImgHead.FLAG_IMAGE_PHOTO:
                    if (data != null) {
                        //获取选择器返回的数据
                        ArrayList<String> images = data.getStringArrayListExtra("picker_result");
                        // Only the first five picked paths are kept.
                        if (images.size() > 5) {
                            images = new ArrayList<String>(images.subList(0, 5));
                        }
                        // Each picked image is compressed off the main thread and written as a
                        // JPEG. Its original path is then mapped to the new file in fileMap. The
                        // original paths are added to imagePaths at once below, so the grid shows
                        // them before compression ends.
                        new AsyncTask<ArrayList<String>, String, ArrayList<File>>() {

                            @Override
                            protected ArrayList<File> doInBackground(ArrayList<String>... params) {
                                ArrayList<File> files = new ArrayList<File>();
                                int screenWidth = OtherUtils.getWidthInPx(getApplicationContext());

                                // Thumbnail edge is screen width minus 29dp, split four ways. For
                                // example, 1080 px wide at density 3 gives (1080 − 87) / 4 = 248
                                // px.
                                int thumbSize = (screenWidth - OtherUtils.dip2px(RefundActivity.this, 29)) / 4;
                                File saveDir = null;

                                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                                    // Falls back to the app's internal files directory when the
                                    // external one is unavailable.
                                    saveDir = getExternalFilesDir("HeadImage");
                                    if (saveDir == null) {
                                        saveDir = new File(getFilesDir(), "HeadImage");
                                    }
                                    if (!saveDir.exists()) {
                                        saveDir.mkdirs();
                                    }
                                }
                                for (String s : params[0]) {
                                    File file;

                                    ImageLoader.initContext(RefundActivity.this);
                                    Bitmap bitmap = ImageLoader.getInstance().decodeSampledBitmapFromFile(s
                                            , thumbSize, thumbSize);

                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    int i = 100;
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                                /* 只是根据 baos 的字节大小来大致估计一个图片质量的变化量 */
                                    while ((baos.toByteArray().length / 1024) > 100) {
                                        baos.reset();
                                        i -= 10;
                                        bitmap.compress(Bitmap.CompressFormat.JPEG, i, baos);
                                    }

                                    // The file name is built from mHeadImgHandle's temp name, so
                                    // this needs the handler that the grid click created before
                                    // opening the picker. The index keeps files from one pick
                                    // apart.
                                    String cropPath = saveDir + File.separator + "CROP_" + mHeadImgHandle.getTempFileName()
                                            + "_" + params[0].indexOf(s) + ".jpg";
                                    FileOutputStream fos = null;
                                    try {
                                        fos = new FileOutputStream(cropPath);
                                        baos.writeTo(fos);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        try {
                                            if (fos != null) {
                                                fos.close();
                                            }
                                            baos.flush();
                                            baos.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    file = new File(cropPath);
                                    if (file.exists()) {

                                        // This block only logs the written file's size.
                                        FileInputStream fis = null;
                                        try {
                                            fis = new FileInputStream(file);
                                            int size = fis.available();
                                            LogCat.e("后 －－> file size = " + size);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        } finally {
                                            try {
                                                fis.close();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        synchronized (fileMap) {
                                            fileMap.put(s, file);
                                        }
                                    }
                                }
                                return files;
                            }

                            @Override
                            protected void onPostExecute(ArrayList<File> file) {
                                super.onPostExecute(file);
                            }
                        }.execute(images);

                        // The original paths go in front and the list is capped the same way as in
                        // the crop case.
                        imagePaths.addAll(0, images);
                        if (imagePaths.size() >= 6) {
                            imagePaths.remove(imagePaths.size()-1);
                        }

                        // Refreshes the grid after a 500 ms delay on the main loop.
                        showImage();
                    }
                    break;

                default:
                    break;
            }
        }

    }

    private void showImage() {
        LeApplication.postInMainLoop(new Runnable() {
            @Override
            public void run() {
                pictureAdapter.notifyDataSetChanged();
            }
        }, 500);
    }

    private void uploadFile(File file) {
        String url = "http://image.shop.example/fileupload?";
        VolleyHelper.init(this);
        // Sends the file as a single multipart field. Every callback calls uploadAnswered exactly
        // once, so each upload lowers the counter whatever its outcome.
        VolleyHelper.postSingleFile(url, "fileElementId", file, null, String.class, new OnRequestListener<String>() {
            @Override
            public void onSuccess(ArrayList<String> beans, int error_code, String message) {
                LogCat.e(message);
                uploadAnswered();
            }

            @Override
            public void onSuccess(String data, int error_code, String message) {
                LogCat.e(data);
                if (!TextUtils.isEmpty(data)) {
                    // Only a non-empty answer is kept as an image URL.
                    imageUrls.append(data).append(",");
                }
                uploadAnswered();
            }

            @Override
            public void onFailed(int error_code, String error_message) {
                showToastMsg(error_message);
                uploadAnswered();
            }
        });
    }

    private void uploadAnswered() {
        // Failed uploads also count, so the request still goes out, carrying the URLs that did
        // come back.
        if (--uploading == 0) {
            LeApplication.postInMainLoop(sendReturn, 0);
        }
    }

    /**
     * orderType "1" asks for refund-only data and "0" for return data. Only the first bean of the
     * list callback is used.
     */
    private void queryRefundProducts(final String orderType) {
        UserModel.getOrderProducts(this, orderId, orderType, new OnRequestListener<RefundProBean>() {
            @Override
            public void onSuccess(ArrayList<RefundProBean> beans, int error_code, String message) {
                if (CollectionUtil.notEmpty(beans)) {
                    // Submit is enabled here only for refund-only. The return flow waits for a
                    // ValidateBean.
                    submit.setEnabled("1".equals(orderType));
                    RefundProBean bean = beans.get(0);
                    if (bean != null) {
                        updateUI(bean, orderType);
                        reasonList = (ArrayList) bean.getReason_list();

                        // The item list is kept on the ShoppingCart singleton, and onDestroy
                        // clears it.
                        ShoppingCart.getInstance().setOrderitemsEntity((ArrayList) bean.getItems_list());
                        if ("0".equals(orderType)) {
                            // Refund and shipping are saved for the later ValidateBean event,
                            // which needs them for a full return. Then the item chooser is opened.
                            orderAmount = bean.getRefund();
                            yunfei = bean.getShipping_fee();

                            Intent intent = new Intent(RefundActivity.this, RefundListActivity.class);
                            intent.putExtra(ORDER_ID, orderId);
                            startActivityForResult(intent, 2999);
                        } else {
                            // In refund-only mode params are filled straight from the answer:
                            // server-provided items, full refund, and flags refund-only "1", full
                            // "0".
                            idAndCount = bean.getIdAndCount();
                            params.setItemsid_amount(idAndCount);
                            params.setRefund_amount(bean.getRefund());
                            params.setRefund_only_is("1");
                            params.setRefund_full_is("0");
                        }
                    }
                }
            }

            @Override
            public void onSuccess(RefundProBean data, int error_code, String message) {

            }

            @Override
            public void onSuccess(String data, int error_code, String message) {

            }

            @Override
            public void onFailed(int error_code, String error_message) {
                showToastMsg(error_message);
            }
        });
    }

    /**
     * 更新UI
     *
     * @param bean
     * @param orderType
     */
    private void updateUI(RefundProBean bean, String orderType) {
        // Shipping shows as 0.00 for refund-only; otherwise the answer's shipping fee is shown.
        if ("1".equals(orderType)) {
            yunfeiPrice.setText("含发货运费 ¥ 0.00元");
        } else {
            yunfeiPrice.setText("含发货运费 ¥ " + bean.getShipping_fee());
        }

        returnPrice.setText("退款金额: ¥ " + bean.getRefund());
    }

    /**
     * 显示退货理由集合
     */
    private void showReason() {
        // Before the product query has returned reasons, tapping the field shows nothing.
        if (CollectionUtil.notEmpty(reasonList)) {
            pop = new ReasonPop(this, reasonList);
            pop.setAnimationStyle(R.style.pop_anim_style);
            pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the items stored by queryRefundProducts and stops event delivery to this finished
        // screen.
        ShoppingCart.getInstance().setOrderitemsEntity(null);
        EventBus.getDefault().unregister(this);
    }
}
