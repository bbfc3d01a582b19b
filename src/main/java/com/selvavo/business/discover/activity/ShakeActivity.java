/*
 * Watches the accelerometer while the screen is started, and on a hard enough shake it vibrates,
 * plays a sound and posts a draw request for the activity id held in online config. The shared
 * shake flag gates every draw. It is cleared when a draw starts and set again when a result popup
 * is dismissed, the request fails, the result holds nothing to show, or onStart runs. The first
 * result item's CODE and TYPE choose the popup: a limit or try-again popup, a coupon, a pickup
 * card or a product. A pickup card goes through binding, then productData, then createProducts,
 * which opens checkout with the card's products filled in.
 */
package com.selvavo.business.discover.activity;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseTitleActivity;
import com.selvavo.business.discover.beans.BindingCardBean;
import com.selvavo.business.discover.beans.ShakeBean;
import com.selvavo.business.product.activity.ProductDetailActivity;
import com.selvavo.business.product.beans.logic.LogicProduct;
import com.selvavo.business.trade.activity.CheckOutActivity;
import com.selvavo.business.user.beans.PickUpResponse;
import com.selvavo.business.user.model.UserModel;
import com.selvavo.utils.DialogUtils;
import com.selvavo.utils.EventUtils;
import com.selvavo.utils.LePreferences;
import com.selvavo.utils.LogCat;
import com.selvavo.utils.Parser;
import com.selvavo.utils.annotations.NeedLogin;
import com.selvavo.utils.net.OnRequestListener;
import com.selvavo.utils.net.VolleyHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Needs a logged-in user; the sensor listener is registered in onStart and removed only in
 * onDestroy.
 */
@NeedLogin
public class ShakeActivity extends BaseTitleActivity {
    /**
     * Created lazily by setShakeListener and set to null by unregist, so the same instance is
     * registered again on each onStart until the activity is destroyed.
     */
    private SensorEventListener listener;
    private SensorManager manager;
    private Vibrator vibrator;
    /**
     * True means the next reading over the threshold may start a draw; it is public and written
     * from sensor, network and popup callbacks alike.
     */
    public boolean shake = false;
    private View parent;
    /**
     * Starts at construction time, so readings in the first 100 ms after the activity is created
     * are skipped by the throttle in onSensorChanged.
     */
    long lastUpateTime = System.currentTimeMillis();
    /**
     * Set to the time of each triggered draw.
     */
    long lastShakeTime = 0;
    /**
     * Read once from the stored user cookie in initView and sent only in error event logs.
     */
    private String uid;
    private ImageView defaultImage;
    private MediaPlayer music;
    /**
     * cardId and cardPwd are filled by pop_tihuo and read later by binding, productData and
     * createProducts, so binding must not run before pop_tihuo has stored them.
     */
    private String cardId;
    private String cardPwd;
    private boolean logined = false;
    /**
     * First response of productData; createProducts reads it and expects it to be set.
     */
    private PickUpResponse mProducts;

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_shake, null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Also turns shake back on, which re-enables draws after coming back from the product
        // detail or checkout screen.
        setShakeListener();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The listener stays registered while the activity is stopped, so clearing the flag is
        // what keeps background readings from starting draws.
        shake = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener before the player is released.
        unregist();
        if (music != null) {
            music.release();
            music = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * After this the listener and vibrator are null, so the next setShakeListener builds a new
     * listener and onSensorChanged fetches the vibrator again if it needs one.
     */
    public void unregist() {
        shake = false;
        if (manager != null) {
            manager.unregisterListener(listener);
        }
        if (listener != null) {
            listener = null;
        }
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }

    @Override
    public void initView() {
        titleHolder.showOrHideRight(false);
        titleHolder.setActivityTitleText(getResources().getString(R.string.shake_and_shake));
        parent = findViewById(R.id.parent);
        defaultImage = (ImageView) findViewById(R.id.shake_default_image);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        uid = LePreferences.getInstance(this).getCookie("COOKIE_USER_ID");
        // MediaPlayer.create returns a prepared player, but start() stops and prepares it again
        // before each play.
        music = MediaPlayer.create(this, R.raw.shake);
    }

    private void setShakeListener() {
        shake = true;
        if (manager == null) {
            manager = (SensorManager) getSystemService(SENSOR_SERVICE);
        }
        if (listener == null) {
            listener = new MySensor();
        }
        // SENSOR_DELAY_GAME delivers events faster than the 100 ms throttle, so most readings are
        // dropped in onSensorChanged.
        manager.registerListener(listener, manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_GAME);
    }

    /**
     * Dims or restores the whole window; each popup sets 0.5 when it is shown, and its dismiss
     * listener sets it back to 1.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    // 出现错误回调
    private void pop_fail(final ShakeBean bean, final String code) {
        // Shows the popup for CODE "2" and "4". Code "2" only hides the no-have text and keeps the
        // layout's defaults, while "4" replaces the title with a try-again message and the
        // remaining count.
        defaultImage.setVisibility(View.INVISIBLE);
        final PopupWindow pop = DialogUtils.popWindow(this, R.layout.pop_shake_time_over, parent);
        final TextView count = (TextView) pop.getContentView().findViewById(R.id.times);
        final TextView name = (TextView) pop.getContentView().findViewById(R.id.title_name);
        final TextView noHave = (TextView) pop.getContentView().findViewById(R.id.no_have_tv);
        final Button submit = (Button) pop.getContentView().findViewById(R.id.submit);
        // Worked example: a USER_DAY_TIMES of "5" and a USER_DREW_TIMES of "3" give 2, shown as
        // 还有2次机会!. The count is displayed only in the "4" branch.
        int remainingTimes =
                Parser.parseInt(bean.getResult().get(0).getUSER_DAY_TIMES())
                        - Parser.parseInt(bean.getResult().get(0).getUSER_DREW_TIMES());
        if ("2".equals(code)) {
            noHave.setVisibility(View.GONE);
        } else if ("4".equals(code)) {
            name.setVisibility(View.GONE);
            noHave.setText(getResources().getString(R.string.shake_result_no));
            count.setText("还有" + remainingTimes + "次机会!");
            submit.setBackgroundResource(R.drawable.shake_bnt_unpress);
            submit.setText(getResources().getString(R.string.shake_again));
            submit.setTextColor(getResources().getColor(R.color.color_white));
        }
        // Both buttons dismiss the popup and show the default image again; the dismiss listener
        // then sets shake and restores the window alpha.
        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (pop != null && pop.isShowing()) {
                    pop.dismiss();
                    shake = true;
                    defaultImage.setVisibility(View.VISIBLE);
                }
            }
        });
        pop.getContentView().findViewById(R.id.close_pop).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (pop != null && pop.isShowing()) {
                    pop.dismiss();
                    shake = true;
                    defaultImage.setVisibility(View.VISIBLE);
                }
            }
        });
        // The window is dimmed only after the popup has been built and shown by
        // DialogUtils.popWindow.
        backgroundAlpha(0.5f);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
                shake = true;
            }
        });
    }

    // 提货卡回调
    private void pop_tihuo(final ShakeBean bean) {
        // Shows the pickup card number and password that came back from the draw, and offers to
        // bind the card to the account.
        defaultImage.setVisibility(View.INVISIBLE);
        final PopupWindow pop = DialogUtils.popWindow(this, R.layout.pop_shake_tihuo_card, parent);
        final TextView card = (TextView) pop.getContentView().findViewById(R.id.card_no);
        final TextView pwd = (TextView) pop.getContentView().findViewById(R.id.card_pwd);
        // Copied into fields because binding and the later checkout steps read the card from these
        // fields, not from the bean.
        cardId = bean.getResult().get(0).getCARD_NO();
        cardPwd = bean.getResult().get(0).getPASSWORD();
        card.setText("卡号: " + cardId);
        pwd.setText("密码: " + cardPwd);
        pop.getContentView().findViewById(R.id.close_pop).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (pop != null && pop.isShowing()) {
                    pop.dismiss();
                    shake = true;
                    defaultImage.setVisibility(View.VISIBLE);
                }
            }
        });
        // binding starts its request before the popup is dismissed. The click itself leaves shake
        // false; the dismiss listener turns it back on.
        pop.getContentView().findViewById(R.id.go_card).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (pop != null && pop.isShowing()) {
                    binding(bean);
                    pop.dismiss();
                    defaultImage.setVisibility(View.VISIBLE);
                    EventUtils.eventLog(ShakeActivity.this, "WJW297");
                }
            }
        });
        backgroundAlpha(0.5f);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
                shake = true;
            }
        });
    }

    // 提货卡绑定
    private void binding(final ShakeBean bean) {
        // Sends the stored card number and password to the bind service. Only the String success
        // callback is acted on, and status 1 goes on to productData.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("extract_card_no", cardId);
        params.put("password", cardPwd);
        VolleyHelper.getJson(params, "https://orderperiphery.store.example/api/list/bindExtractCard.json", BindingCardBean.class, new OnRequestListener<BindingCardBean>() {

            @Override
            public void onSuccess(ArrayList<BindingCardBean> beans, int status, String message) {

            }

            @Override
            public void onSuccess(BindingCardBean bean, int status, String message) {

            }

            @Override
            public void onSuccess(String result, int status, String message) {
                // Any status other than 1 ends the flow with a toast, and checkout is not opened.
                if (status == 1) {
                    // 绑定成功
                    // 跳转生成订单页面
                    productData();
                } else {
                    showToastMsg("提货卡绑定失败");
                }
            }

            @Override
            public void onFailed(int status, String volleyError) {
                showToastMsg("请检查您的网络设置");
            }
        });
    }

    private void productData() {
        // Fetches the products tied to cardId and keeps only the first response; a null or empty
        // list leaves mProducts unchanged and does not navigate.
        UserModel.getProductsByCardId(this, cardId, new OnRequestListener<PickUpResponse>() {

            @Override
            public void onSuccess(ArrayList<PickUpResponse> beans, int status, String message) {
                if (beans != null && beans.size() > 0) {
                    mProducts = beans.get(0);
                    createProducts(cardId);
                }
            }

            @Override
            public void onSuccess(PickUpResponse bean, int status, String message) {

            }

            @Override
            public void onSuccess(String result, int status, String message) {

            }

            @Override
            public void onFailed(int status, String volleyError) {
                showToastMsg("请检查您的网络设置");
            }
        });
    }

    // 优惠券回调
    private void pop_coupon(final String monery) {
        // Shows the coupon won by the draw, with the amount reduced to its whole-number part.
        defaultImage.setVisibility(View.INVISIBLE);
        final PopupWindow pop = DialogUtils.popWindow(this, R.layout.pop_shake_coupon_card, parent);
        final LinearLayout noHaveLayout = (LinearLayout) pop.getContentView().findViewById(R.id.no_have_layout);
        Button smbit = (Button) pop.getContentView().findViewById(R.id.smbit);
        TextView titleName = (TextView) pop.getContentView().findViewById(R.id.title_name);
        TextView price = (TextView) pop.getContentView().findViewById(R.id.price_tv);
        titleName.setText(getResources().getString(R.string.shake_hint));
        smbit.setBackgroundResource(R.drawable.shake_bnt_unpress);
        smbit.setTextColor(getResources().getColor(R.color.color_white));
        smbit.setText(getResources().getString(R.string.shake_get_bnt));
        // Drops everything from the first dot: "50.00" becomes "50", "50" stays "50" and ".5"
        // becomes an empty string.
        price.setText(monery.indexOf(".") >= 0 ? monery.substring(0, monery.indexOf(".")) : monery);
        noHaveLayout.setVisibility(View.GONE);
        pop.getContentView().findViewById(R.id.close_pop).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (pop != null && pop.isShowing()) {
                    pop.dismiss();
                    shake = true;
                    defaultImage.setVisibility(View.VISIBLE);
                }
            }
        });
        // This button dismisses the popup without setting shake; the dismiss listener re-enables
        // draws.
        pop.getContentView().findViewById(R.id.smbit).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (pop != null && pop.isShowing()) {
                    pop.dismiss();
                    defaultImage.setVisibility(View.VISIBLE);
                    EventUtils.eventLog(ShakeActivity.this, "WJW298");
                }
            }
        });
        backgroundAlpha(0.5f);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
                // Runs on every dismissal of this popup, so the coupon toast appears after the
                // close button as well as after the get button.
                shake = true;
                showToastMsg("优惠券绑定成功,请到个人中心查看!");
            }
        });
    }

    /**
     * 生成订单页面
     */
    private void createProducts(String cardNo) {
        // Turns each card product into a LogicProduct marked as pickup and starts CheckOutActivity
        // with the list. A null or empty product list opens nothing.
        if (mProducts.getProducts() != null && mProducts.getProducts().size() > 0) {
            Intent templateIntent = new Intent(this, CheckOutActivity.class);
            ArrayList<LogicProduct> products = new ArrayList<LogicProduct>();
            for (PickUpResponse.ProductInfo p : mProducts.getProducts()) {
                LogicProduct product = new LogicProduct();
                product.setEgName(p.getEnglish_name());
                product.setName(p.getProduct_name());
                product.setId(p.getPid());
                // An empty promotion id is sent as "0", so a blank p.getPromotion_id() becomes "0"
                // and "12" stays "12".
                product.setCuxiao_id(TextUtils.isEmpty(p.getPromotion_id()) ? "0" : p.getPromotion_id());
                product.setPrice(p.getFinal_price());
                // The purchase quantity is turned into a string: 2 becomes "2".
                product.setSale_count("" + p.getPurchase_quantity());
                product.setShop_id(mProducts.getSellerId());
                product.setIsPickup(true);
                //设置邮费
                product.setYunfei(mProducts.getCARDIN().get(0).getSHIPPING_FEE());
                product.setCardNo(cardNo);
                // The password is sent empty here; only the card number goes on to checkout.
                product.setCardPwd("");
                product.setImageUrl(p.getProduct_main_image());
                products.add(product);
            }

            templateIntent.putParcelableArrayListExtra(CheckOutActivity.INTENT_BEAN, products);
            // The pickup total also comes from the first CARDIN entry, not from adding up the
            // product prices.
            templateIntent.putExtra(CheckOutActivity.INTENT_PICKUP_PRICE, mProducts.getCARDIN().get(0).getCOUNT_PRICE());
            startActivity(templateIntent);
        }
    }

    @Override
    public void onRightClick(View v) {

    }

    /**
     * 商品详情弹框
     */
    private void pop_product_detail(final ShakeBean bean) {
        // Shows the won product's name, price and image. Unlike the other popups, it neither dims
        // the window nor sets a dismiss listener.
        final PopupWindow pop = DialogUtils.popWindow(this, R.layout.pop_shake_product_detail, parent);
        final TextView proName = (TextView) pop.getContentView().findViewById(R.id.shake_product_name);
        final TextView proPrice = (TextView) pop.getContentView().findViewById(R.id.shake_product_price);
        final Button proBnt = (Button) pop.getContentView().findViewById(R.id.shake_product_detail_bnt);
        final ImageView closeBnt = (ImageView) pop.getContentView().findViewById(R.id.close_pop);
        final ImageView proImage = (ImageView) pop.getContentView().findViewById(R.id.shake_product_image);
        proName.setText(bean.getResult().get(0).getPRODUCTNAME());
        proPrice.setText("¥" + bean.getResult().get(0).getPRODUCTPRICE());
        // The image URL is the fixed host prefix followed by the PRODUCTPIC path from the result.
        ImageLoader.getInstance().displayImage("http://img1.store.example/" + bean.getResult().get(0).getPRODUCTPIC(), proImage);
        proBnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shake is left false when the user opens the product; onStart turns it back on
                // after returning from the detail screen.
                if (pop != null && pop.isShowing()) {
                    pop.dismiss();
                    defaultImage.setVisibility(View.VISIBLE);
                    String pid = bean.getResult().get(0).getPID();
                    Intent intent = ProductDetailActivity.createIntent(ShakeActivity.this, pid);
                    startActivity(intent);
                }
            }
        });
        closeBnt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (pop != null && pop.isShowing()) {
                    pop.dismiss();
                    shake = true;
                    defaultImage.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Stops the player and prepares it again so each shake plays the sound from the start, since a
     * stopped MediaPlayer must be prepared before start. Any exception is printed and swallowed,
     * so a sound failure does not stop the draw.
     */
    private void start() {
        try {
            if (music != null) {
                music.stop();
            }
            music.prepare();
            music.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops playback if a player exists; exceptions are printed and ignored.
     */
    private void stop() {
        try {
            if (music != null) {
                music.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns accelerometer readings into draw requests and sends each response to the matching
     * popup.
     */
    public class MySensor implements SensorEventListener {

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                long curTime = System.currentTimeMillis();
                // 两次检测的时间间隔
                if ((curTime - lastUpateTime) > 100) {
                    lastUpateTime = curTime;
                    // Each axis is tested on its own raw reading, and only the positive direction
                    // counts. Worked example: (19, 3, 9) passes on x, but (10, 10, 19) fails
                    // because z must be over 20. Even a strong reading is ignored while shake is
                    // false.
                    if ((event.values[0] > 18 || event.values[1] > 18 || event.values[2] > 20) && shake) {
                        // 实现摇一摇逻辑
                        lastShakeTime = curTime;
                        if (vibrator == null) {
                            vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                        }
                        // The pattern alternates wait and vibrate times, starting with a 100 ms
                        // wait; -1 means it plays once without repeating.
                        vibrator.vibrate(new long[]{100, 50, 50, 100, 50}, -1);
                        // Cleared before the request goes out, so readings that arrive while it is
                        // in flight cannot start a second draw.
                        shake = false;
                        start();
                        // 实现摇一摇逻辑
                        HashMap<String, String> map = new HashMap<String, String>();
                        // The activity id comes from the online config value "YAOYIYAO" and is
                        // sent with NEED_TO_VALIDATE set to "0".
                        String activityId = OnlineConfigAgent.getInstance().getConfigParams(ShakeActivity.this, "YAOYIYAO");
                        map.put("ACTIVITY_ID", activityId);
                        map.put("NEED_TO_VALIDATE", "0");
                        VolleyHelper.postJsonAllWithDialog(ShakeActivity.this, map,
                                "http://usercenter.store.example/api/web/query/drawLotteryAndAccept.json", ShakeBean.class, new OnRequestListener<ShakeBean>() {
                                    @Override
                                    public void onSuccess(ArrayList<ShakeBean> beans, int status, String message) {
                                        // Returns without touching shake when the activity is
                                        // finishing.
                                        if (isFinishing()) {
                                            return;
                                        }
                                        shake = true;
                                    }

                                    @Override
                                    public void onSuccess(ShakeBean bean, int status, String message) {
                                        if (isFinishing()) {
                                            return;
                                        }
                                        if (bean != null) {
                                            // Every branch reads only the first result item, so
                                            // the result list must hold at least one entry.
                                            LogCat.e("bean.CODE", bean.getResult().get(0).getCODE() + "");
                                            // Code "2" shows the daily-limit toast and then the
                                            // fail popup, "4" shows only the fail popup, "3" picks
                                            // a prize popup by TYPE, and any other code re-enables
                                            // shaking with an activity-ended toast.
                                            if ("2".equals(bean.getResult().get(0).getCODE())) {
                                                showToastMsg("今日已达抽奖次数上限，请明日再来");
                                                pop_fail(bean, bean.getResult().get(0).getCODE());
                                            } else if ("4".equals(
                                                    bean.getResult().get(0).getCODE())) {
                                                pop_fail(bean, bean.getResult().get(0).getCODE());
                                            } else if ("3".equals(
                                                    bean.getResult().get(0).getCODE())) {
                                                defaultImage.setVisibility(View.INVISIBLE);
                                                String type = bean.getResult().get(0).getTYPE();
                                                // TYPE "1" shows the coupon popup, "2" the pickup
                                                // card and "5" the product. Any other type counts as
                                                // nothing won and re-enables shaking straight away.
                                                if ("1".equals(type)) {
                                                    pop_coupon(bean.getResult().get(0).getCARD_MONEY());
                                                } else if ("2".equals(type)) {
                                                    // 提货卡
                                                    pop_tihuo(bean);
                                                } else if ("5".equals(type)) {
                                                    // 商品
                                                    showToastMsg("商品");
                                                    pop_product_detail(bean);
                                                } else {
                                                    showToastMsg("啥也没摇到!");
                                                    defaultImage.setVisibility(View.VISIBLE);
                                                    shake = true;
                                                }
                                            } else {
                                                shake = true;
                                                showToastMsg("活动已结束");
                                            }
                                        } else {
                                            // A null bean re-enables shaking without showing a
                                            // toast and logs the uid and server message as an
                                            // event.
                                            shake = true;
                                            // 错误信息提示
                                            HashMap<String, String> map = new HashMap<String, String>();
                                            map.put("uid", uid);
                                            map.put("msg", message);
                                            EventUtils.eventLog(ShakeActivity.this, "WJW293", map);
                                        }
                                    }

                                    @Override
                                    public void onSuccess(String result, int status, String message) {

                                    }

                                    @Override
                                    public void onFailed(int status, String volleyError) {
                                        // A network failure re-enables shaking, shows a toast and
                                        // logs the uid and error text.
                                        shake = true;
                                        showToastMsg("请检查您的网络设置");
                                        HashMap<String, String> map = new HashMap<String, String>();
                                        map.put("uid", uid);
                                        map.put("msg", volleyError);
                                        EventUtils.eventLog(ShakeActivity.this, "WJW293", map);
                                    }
                                });
                    }
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }

}
