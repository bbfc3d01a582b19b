/*
 * Lets the user pick an invoice type, plus a content category and a title for type 2, from options
 * fetched for a shop id, then returns the choice as the activity result. loadInvoice fills two
 * lists and the matching radio groups. onCheckedChanged uses the checked id as an index into those
 * lists, so the ids set by InvoiceRadioGroup must equal list positions. The confirm button
 * validates the choice and packs type, detail, title and both entities into the result intent.
 */
package com.selvavo.business.trade.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseTitleActivity;
import com.selvavo.business.trade.beans.InvoiceResponse;
import com.selvavo.business.trade.beans.InvoiceResponse.InvoiceContentEntity;
import com.selvavo.business.trade.beans.InvoiceResponse.InvoiceTypeEntity;
import com.selvavo.business.trade.model.ProductModel;
import com.selvavo.utils.LogCat;
import com.selvavo.utils.net.OnRequestListener;
import com.selvavo.widget.InvoiceRadioGroup;

import java.util.ArrayList;

public class InvoiceActivity extends BaseTitleActivity implements RadioGroup.OnCheckedChangeListener{

    private EditText mEtTitle;
    private Button mConfirm;
    private InvoiceRadioGroup mTypeGroup,mDetailGroup;
    private LinearLayout mDetailLayout,mTitleLayout;
    private TextView mZengzhishui;
    
    /**
     * Defaults to 1 until a type is checked; 2 needs content and title, 3 shows the prompt text,
     * and other values clear both strings.
     */
    private int mInvoiceType = 1;
    private String mInvoiceDetail = "",mInvoiceTitle = "";
    /**
     * Null until a type is checked; if none ever is, the result carries a null type entity.
     */
    private InvoiceTypeEntity mTypeEntity ;
    private InvoiceContentEntity mCategoryEntity;
    
    
    /**
     * Parallel to the radio buttons of mTypeGroup; the checked id is used as an index into it.
     */
    private ArrayList<InvoiceTypeEntity> list;
    private ArrayList<InvoiceContentEntity> detailList;



    /**
     * The lists are created in the constructor so callbacks never see null, even before initView.
     */
    public InvoiceActivity() {
        list = new ArrayList<InvoiceTypeEntity>();
        detailList =new ArrayList<InvoiceContentEntity>();
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_invoice_layout, null);
    }
    @Override
    public void onRightClick(View v) {}

    public void initView() {
        titleHolder.setActivityTitleText("发票");
        titleHolder.showOrHideRight(false);
        mEtTitle = (EditText) findView(R.id.et_title);
        mConfirm = (Button) findView(R.id.btn_confirm);
        mDetailLayout = (LinearLayout) findView(R.id.layout_detail);
        mTitleLayout = (LinearLayout) findView(R.id.layout_title);
        mTypeGroup = (InvoiceRadioGroup) findView(R.id.invoice_type_layout);
        mDetailGroup = (InvoiceRadioGroup) findView(R.id.invoice_detail_layout);
        mZengzhishui = (TextView) findView(R.id.zengzhishui);
        
        mConfirm.setOnClickListener(this);
        mTypeGroup.setOnCheckedChangeListener(this);
        mDetailGroup.setOnCheckedChangeListener(this);
        
        // createIntent puts the shop id under this key; a missing extra passes null to the
        // request.
        String shopId = getIntent().getStringExtra("shop_id");
        loadInvoice(shopId);
    }

    private void loadInvoice(String shops){
        
        ProductModel.getInvoiceInfo(this, shops, new OnRequestListener<InvoiceResponse>() {
            
            @Override
            public void onSuccess(InvoiceResponse bean, int tag, String msg) {
                if(bean != null){
                    // The type list and group are filled only when the response has types; the
                    // prompt for type 3 comes from the first entity with that id.
                    if(bean.getInvoice_type()!= null && bean.getInvoice_type().size() >0){
                        list.clear();
                        list.addAll(bean.getInvoice_type());

                        mTypeGroup.addInvoices(bean.getInvoice_type(), R.layout.view_radio_btn);
                        for(InvoiceTypeEntity entity : bean.getInvoice_type()){
                            if(entity.getInvoice_type_id() == 3){
                                mZengzhishui.setText(entity.getFriendly_prompt());
                                break;
                            }
                        }
                    }
                    if(bean.getInvoice_content() != null && bean.getInvoice_content().size() >0){
                        detailList.clear();
                        detailList.addAll(bean.getInvoice_content());
                        
                        // Old content buttons are removed before new ones are added so a reload
                        // doesn't duplicate them.
                        if(mDetailGroup.getChildCount() >0){
                            mDetailGroup.removeAllViews();
                        }
                        mDetailGroup.addInvoiceContent(bean.getInvoice_content(), R.layout.view_radio_btn);
                       
                    }
                    // Checks the first type by id 0, the same index that onCheckedChanged reads
                    // from list.
                    mTypeGroup.check(0);
                }
            }
            
            @Override
            public void onSuccess(ArrayList<InvoiceResponse> beans, int tag, String msg) {}
            
            @Override
            public void onSuccess(String result, int tag, String msg) {}
            
            @Override
            public void onFailed(int tag, String msg) {
                showToastMsg(msg);
            }
        });
    }
    
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        
        if(group.getId() == R.id.invoice_type_layout){
            mInvoiceType = list.get(checkedId).getInvoice_type_id();
            mTypeEntity = list.get(checkedId);
            if(LogCat.isDebug)
                LogCat.e("发票类型 选中条目 ＝ "+mInvoiceType +"");
            if(2 == mInvoiceType){
                if(mCategoryEntity != null)
                    mInvoiceDetail = mCategoryEntity.getInvoice_content_name();
                mTitleLayout.setVisibility(View.VISIBLE);
                mDetailLayout.setVisibility(View.VISIBLE);
                mZengzhishui.setVisibility(View.GONE);
            }else if(3 == mInvoiceType){
                mZengzhishui.setVisibility(View.VISIBLE);
                mInvoiceDetail = "";
                mInvoiceTitle = "";
                mTitleLayout.setVisibility(View.GONE);
                mDetailLayout.setVisibility(View.GONE);
            }else{
                mInvoiceDetail = "";
                mInvoiceTitle = "";
                mZengzhishui.setVisibility(View.GONE);
                mTitleLayout.setVisibility(View.GONE);
                mDetailLayout.setVisibility(View.GONE);
            }
        }else if(group.getId() == R.id.invoice_detail_layout){
            mInvoiceDetail = detailList.get(checkedId).getInvoice_content_name();
            mCategoryEntity = detailList.get(checkedId);
            if(LogCat.isDebug)
                LogCat.e("发票分类 选中条目 ＝ "+mInvoiceDetail +"");
        }
    }
    @Override
    public void onClick(View v) {
        
        switch (v.getId()) {
        case R.id.btn_confirm:
            // The title is read from the field only for type 2; for other types it is sent empty.
            mInvoiceTitle = 2 == mInvoiceType ? mEtTitle.getText().toString().trim() : "";
            if(2 == mInvoiceType){
                if(TextUtils.isEmpty(mInvoiceDetail)){
                    showToastMsg("请选择发票分类");
                    return;
                }else if(TextUtils.isEmpty(mInvoiceTitle)){
                    showToastMsg("请输入发票抬头信息");
                    return;
                }
            }else {
                // Results for types other than 2 get a blank content entity rather than the one
                // last picked, so no category goes back with them.
                mCategoryEntity = new InvoiceContentEntity();
            }
            Intent intent = new Intent();
            intent.putExtra("type",mInvoiceType);
            intent.putExtra("detail",mInvoiceDetail);
            intent.putExtra("title",mInvoiceTitle);
            intent.putExtra("type_entity",mTypeEntity);
            intent.putExtra("category_entity",mCategoryEntity);
            setResult(RESULT_OK,intent);
            finish();
            break;

        default:
            super.onClick(v);
            break;
        }
    }
    
    /**
     * Builds the launch intent with the shop id that initView later passes to loadInvoice.
     */
    public static Intent createIntent(Context context, String shopId) {
        Intent intent = new Intent(context, InvoiceActivity.class);
        intent.putExtra("shop_id", shopId);
        return intent;
    }
}
