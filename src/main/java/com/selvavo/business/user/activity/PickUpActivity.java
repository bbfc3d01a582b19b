/*
 * Shows the signed-in user's pickup cards in a list, lets them bind a new card through a
 * number-and-password dialog, and turns a chosen card's products into a checkout. The list comes
 * from UserModel.getPickUpList into mCardList, which backs the PickupAdapter. Binding runs as two
 * chained requests: a card query that stores mProducts, then a bind that reloads the list. A card
 * entity posted on the default EventBus starts a product lookup that ends in CheckOutActivity. The
 * static scanTiHuoKa flag, set by createIntent and cleared in initView, makes the next screen open
 * the dialog at once with the card number prefilled from the intent.
 */
package com.selvavo.business.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseTitleActivity;
import com.selvavo.business.product.beans.logic.LogicProduct;
import com.selvavo.business.trade.activity.CheckOutActivity;
import com.selvavo.business.user.adapter.PickupAdapter;
import com.selvavo.business.user.beans.PickUpListBean;
import com.selvavo.business.user.beans.PickUpResponse;
import com.selvavo.business.user.model.UserModel;
import com.selvavo.utils.DialogUtils;
import com.selvavo.utils.EventUtils;
import com.selvavo.utils.LePreferences;
import com.selvavo.utils.LogCat;
import com.selvavo.utils.annotations.NeedLogin;
import com.selvavo.utils.net.OnRequestListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

@NeedLogin
public class PickUpActivity extends BaseTitleActivity {

    /**
     * Extra key under which createIntent stores the card number that createDialog later prefills.
     */
    public static final String INTENT_PID = "pid";
    /**
     * Static, so it is shared by every instance. It is true from createIntent until initView has
     * opened the dialog once, and while true createDialog prefills the number field.
     */
    private static Boolean scanTiHuoKa = false;
    /**
     * Backs the adapter. getCardList only appends to it, so a caller wanting a fresh list must
     * clear it first, as the bind success path does.
     */
    private ArrayList<PickUpListBean.CARDLISTEntity> mCardList = new ArrayList<PickUpListBean.CARDLISTEntity>();
    private ListView mListView;
    private PickupAdapter mAdapter;

    private EditText mEtNumber;
    private EditText mEtPwd;
    private Button mCommitBtn;
    private ImageView mCloseBtn;

    /**
     * Dialog built by createDialog and replaced by a new one on each open; the query and bind
     * callbacks dismiss it.
     */
    private DialogUtils dialog;
    private String cardNo = "";

    /**
     * Last product response, set by a card query or a card product lookup and read by
     * createProducts.
     */
    private PickUpResponse mProducts;

    /**
     * User id read from the cookie store in initView and attached to the analytics events; it
     * stays null until initView runs.
     */
    private String uid ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       
        // Subscribes onEventMainThread to the default bus; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onRightClick(View v) {
        // The title's right button toggles the bind dialog through createDialog.
        LogCat.e("绑定提货卡");
        createDialog();
    }

    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_pick_up, null);
        return view;
    }

    @Override
    public void initView() {
    	
    	uid=LePreferences.getInstance(this).getCookie("COOKIE_USER_ID");
        titleHolder.setActivityTitleText("提货卡");
        titleHolder.showOrHideRight(true);
        titleHolder.setActivityRightButton(R.mipmap.ic_add);

        mListView = (ListView) findView(R.id.pick_list);
        mAdapter = new PickupAdapter(this, mCardList);
        mListView.setAdapter(mAdapter);
        // Loads the cards only after the adapter is attached, so the callback's
        // notifyDataSetChanged reaches the list.
        getCardList();
        // The dialog is opened before the flag is cleared, so createDialog still sees true and
        // prefills the card number. Later opens from the title button find it false and leave the
        // field empty.
        if (scanTiHuoKa) {
            createDialog();
            scanTiHuoKa = false;
        }
    }

  /**
   * The bus delivers posted card entities here on the main thread. A null entity is ignored;
   * otherwise the card's number drives loadProductById.
   */
  public void onEventMainThread(PickUpListBean.CARDLISTEntity entity) {
        if (entity != null) {
            loadProductById(entity.getEXTRACT_CARD_NO());
        }
    }


    /**
     * Sets the static flag as a side effect, so the returned intent should be started for initView
     * to clear it. A null or empty id is stored as "", so the extra is never null. Using the
     * application context means any Context can build the intent.
     */
    public static Intent createIntent(Context from, String pId) {
        scanTiHuoKa = true;
        
        
        String id ;
        if(TextUtils.isEmpty(pId)){
        	id="";
        }
        else{
        	id = pId;
        }
        
        Intent intent = new Intent(from.getApplicationContext(), PickUpActivity.class);

        intent.putExtra(INTENT_PID,id);

        return intent;
    }

    /**
     * 获取提货卡列表
     */
    private void getCardList() {
        UserModel.getPickUpList(this, new OnRequestListener<PickUpListBean>() {
            @Override
            public void onSuccess(PickUpListBean bean, int statusCode, String msg) {

            }

            @Override
            public void onSuccess(String result, int statusCode, String msg) {

            }

            // Only the list overload carries data, and only its first element is read for
            // CARDLIST. A null, empty or card-less result shows the no-data layout; otherwise the
            // cards are appended and the adapter refreshed.
            @Override
            public void onSuccess(ArrayList<PickUpListBean> beans, int statusCode, String msg) {
                if (beans != null && beans.size() > 0) {
                	
                	PickUpListBean listBean=beans.get(0);
                	
                	if(listBean == null || listBean.getCARDLIST() == null || listBean.getCARDLIST().size()==0){
                		
                		  showNoDataLayout("您还没有提货卡");
                	}
                	
                    if (listBean != null&& listBean.getCARDLIST() != null && listBean.getCARDLIST().size() > 0) {
                        mCardList.addAll(listBean.getCARDLIST());
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    showNoDataLayout("您还没有提货卡");
                }
            }

            @Override
            public void onFailed(int statusCode, String msg) {
            	
            	 // A failed load shows the empty layout as well as the server message.
            	 showNoDataLayout("您还没有提货卡");
                showToastMsg(msg);
                
            }
        });
    }

    private void loadProductById(final String card) {
        UserModel.getProductsByCardId(this, card,  new OnRequestListener<PickUpResponse>() {
            @Override
            public void onSuccess(PickUpResponse bean, int statusCode, String msg) {

            }

            @Override
            public void onSuccess(String result, int statusCode, String msg) {

            }

            // The first response is kept in mProducts, and the card number is passed on so each
            // checkout product carries it.
            @Override
            public void onSuccess(ArrayList<PickUpResponse> beans, int statusCode, String msg) {
                if (beans != null && beans.size() >0){
                    mProducts = beans.get(0);
                    createProducts(card);
                }

            }

            @Override
            public void onFailed(int statusCode, String msg) {
                showToastMsg(msg);
            }
        });
    }


    /**
     * First step of binding: the number and password are queried, and a non-empty list result
     * stores its first response, then calls bindCardByUserId with the same credentials.
     */
    private void doQueryPickUp(final String cardNum, final String cardPwd) {
        UserModel.queryPickUp(this, cardNum, cardPwd,
                        new OnRequestListener<PickUpResponse>() {
                            @Override
                            public void onSuccess(PickUpResponse bean, int statusCode, String msg) {

                            }

                            @Override
                            public void onSuccess(String result, int statusCode, String msg) {

                            }

                            @Override
                            public void onSuccess(ArrayList<PickUpResponse> beans, int statusCode, String msg) {

                                if (beans != null && beans.size() > 0) {
                                    LogCat.e("query Pickup = " + beans.size());
                                    mProducts = beans.get(0);
                                    bindCardByUserId(cardNum, cardPwd);
                                }
                            }

                            @Override
                            public void onFailed(int statusCode, String msg) {
                                // The dialog exists here because this path is only reached from
                                // the dialog's bind button.
                                dialog.dismiss();
                                showToastMsg(msg);
                            }
                        });

    }

    private void bindCardByUserId(final String cardNum, final String cardPwd) {
        UserModel.bindCardByUserId(this, cardNum, cardPwd,
                        new OnRequestListener<Object>() {

                            @Override
                            public void onFailed(int statusCode, String msg) {
                                dialog.dismiss();

                                showToastMsg(msg);
                                LogCat.e("onFailed   bind ");
                            }

                            @Override
                            public void onSuccess(Object bean, int statusCode, String msg) {
                                LogCat.e("onSuccess  Object bind "
                                );
                            }

                            @Override
                            public void onSuccess(String result, int statusCode, String msg) {
                                // Only status 1 counts as a successful bind. It clears and reloads
                                // the list so the new card is not shown twice, then logs the
                                // WJW236 event with uid and shows a toast. The dialog is dismissed
                                // whatever status came back.
                                if (statusCode == 1) {
                                    mCardList.clear();
                                    getCardList();
                                    
                                    HashMap<String,String> mTraceMap=new HashMap<String,String>();
                                    mTraceMap.put("uid",uid);
                                    EventUtils.eventLog(PickUpActivity.this,"WJW236",mTraceMap);
                                    showToastMsg("提货卡绑定成功");
                                }
                                dialog.dismiss();
                                LogCat.e("onSuccess String  bind ");
                            }

                            @Override
                            public void onSuccess(ArrayList<Object> beans, int statusCode, String msg) {
                                LogCat.e("onSuccess list   bind ");
                            }
                        });
    }

    /**
     * Converts each ProductInfo into a LogicProduct flagged as pickup, then opens CheckOutActivity
     * with that list and the card's total price. Nothing happens when the response has no
     * products. Every product takes its shipping fee and pickup price from the first CARDIN entry.
     */
    private void createProducts(String cardNo) {
        if (mProducts.getProducts() != null && mProducts.getProducts().size() > 0) {
            Intent intent = new Intent(this, CheckOutActivity.class);
            ArrayList<LogicProduct> logicProducts = new ArrayList<LogicProduct>();
            LogicProduct logicProduct;
            for (PickUpResponse.ProductInfo p : mProducts.getProducts()) {
                logicProduct = new LogicProduct();
                logicProduct.setEgName(p.getEnglish_name());
                logicProduct.setName(p.getProduct_name());
                logicProduct.setId(p.getPid());
                // A null or empty promotion id is sent as "0".
                logicProduct.setCuxiao_id(TextUtils.isEmpty(p.getPromotion_id()) ? "0" : p
                                .getPromotion_id());
                logicProduct.setPrice(p.getFinal_price());
                // The quantity is turned into text, so 3 becomes "3".
                logicProduct.setSale_count(p.getPurchase_quantity() + "");
                logicProduct.setShop_id(mProducts.getSellerId());
                logicProduct.setIsPickup(true);
                logicProduct.setYunfei(mProducts.getCARDIN().get(0).getSHIPPING_FEE());
                logicProduct.setCardNo(cardNo);
                // Only the card number is passed on; the password field is left blank.
                logicProduct.setCardPwd("");
                logicProduct.setPickUpPrice(mProducts.getCARDIN().get(0)
                                .getCOUNT_PRICE());
                logicProduct.setImageUrl(p.getProduct_main_image());
                logicProducts.add(logicProduct);
            }
            intent.putParcelableArrayListExtra(CheckOutActivity.INTENT_BEAN, logicProducts);
            intent.putExtra(CheckOutActivity.INTENT_PICKUP_PRICE, mProducts.getCARDIN().get(0)
                            .getCOUNT_PRICE());
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        // pick_up_commit is consumed with no action; every other id is handled by the base class.
        switch (view.getId()){
            case R.id.pick_up_commit:
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    /**
     * Works as a toggle: an open dialog is dismissed; otherwise a fresh layout and dialog are
     * built, replacing the previous field and dialog references.
     */
    private void createDialog() {
    	
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        } else {
            View layout = View.inflate(this, R.layout.dialog_bind_giftcard, null);
            mEtNumber = (EditText) layout.findViewById(R.id.dialog_card_no);
            mEtPwd = (EditText) layout.findViewById(R.id.dialog_card_pwd);
            mCommitBtn = (Button) layout.findViewById(R.id.dialog_bind);
            mCloseBtn = (ImageView) layout.findViewById(R.id.close_btn);
            mCloseBtn.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View v) {
                                                 if (dialog != null && dialog.isShowing()) {
                                                     dialog.dismiss();
                                                 }
                                             }
                                         }
            );
            ((TextView)layout.findViewById(R.id.message)).setText(getString(R.string.text_pick_up_tip));
            mEtNumber.setHint(getString(R.string.pickup_card_no_hint));
            mEtPwd.setHint(getString(R.string.pickup_card_pwd_hint));
            mCommitBtn.setText(getString(R.string.pickup_card_bind));
            mCommitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both fields are trimmed and required. An empty one shows a toast and returns
                    // before any request is made, so "  " counts as empty.
                    String number = mEtNumber.getText().toString().trim();
                    String pwd = mEtPwd.getText().toString().trim();
                    if (TextUtils.isEmpty(number)) {
                        showToastMsg("请输入提货卡账号");
                        return;
                    }
                    if (TextUtils.isEmpty(pwd)) {
                        showToastMsg("请输入提货卡密码");
                        return;
                    }
                    LogCat.e("=============>查询提货卡");
                    doQueryPickUp(number, pwd);
                    
                    // The WJW235 event is logged as soon as the query starts, whatever its
                    // outcome.
                    HashMap<String,String> mTraceMap=new HashMap<String,String>();
                    
                    mTraceMap.put("uid",uid);
                    
                    EventUtils.eventLog(PickUpActivity.this,"WJW235",mTraceMap);
                }
            });
            // The number is prefilled only on the open that follows createIntent.
            if(scanTiHuoKa){
            	
            	 mEtNumber.setText(getIntent().getStringExtra(INTENT_PID));
            }
            dialog = new DialogUtils(this, layout);
            // Hides the dialog's own buttons, since the layout supplies its bind and close
            // controls.
            dialog.showButtonLayout(false);
            dialog.show();
        }
    }

    
    @Override
	protected void onResume() {
		super.onResume();
		// Umeng session tracking, paired with the call in onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops delivering card events to
        // this destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
