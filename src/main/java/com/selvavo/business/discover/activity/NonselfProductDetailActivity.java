/*
 * Shows the details of one wine passed in the intent as a ScanLabelBean under the key "bean".
 * initView binds the detail views, then fills them from the bean's image URL, Chinese and English
 * names, price, country, year, chateau, description and region.
 */
package com.selvavo.business.discover.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseTitleActivity;
import com.selvavo.business.discover.beans.ScanLabelBean;

public class NonselfProductDetailActivity extends BaseTitleActivity {


    private TextView wineName;
    private TextView wineEnName;
    private TextView winePrice;
    private TextView wineCountry;
    private TextView wineYear;
    private TextView wineChateau;
    private TextView wineDescription;
    private TextView wineAddress;
    private TextView wineType;
    private ImageView wineImage;
    private ScanLabelBean bean;

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_nonself_product_detail,null);
    }

    @Override
    public void initView() {
         titleHolder.showOrHideRight(false);
         titleHolder.setActivityTitleText("商品详情");
         wineImage = (ImageView) findViewById(R.id.wine_image);
         wineName = (TextView) findViewById(R.id.product_name);
         wineEnName = (TextView) findViewById(R.id.product_en_name);
         winePrice = (TextView) findViewById(R.id.product_price);
         wineCountry = (TextView) findViewById(R.id.wine_country);
         wineYear = (TextView) findViewById(R.id.wine_year);
         wineChateau = (TextView) findViewById(R.id.chateau);
         wineDescription = (TextView) findViewById(R.id.wine_Description);
         wineAddress = (TextView) findViewById(R.id.wine_address);
         wineType = (TextView) findViewById(R.id.wine_type);
         // When the extra is missing or is not a ScanLabelBean in serialized form, bean is null
         // and the views keep whatever the layout gives them.
         bean = (ScanLabelBean) getIntent().getSerializableExtra("bean");
         if(bean!=null){
            ImageLoader.getInstance().displayImage(bean.getImage(),wineImage);
            wineName.setText(bean.getChinesename());
            wineEnName.setText(bean.getEnglishname());
            winePrice.setText(bean.getPrice());
            // Country, year, description and region are shown after a fixed label; a null field
            // shows as the text "null" after it.
            wineCountry.setText("国家 : " + bean.getCountry());
            wineYear.setText("年份 : " + bean.getYear());
            wineChateau.setText(bean.getChateau());
            wineDescription.setText("描述 : " + bean.getDescription());
            wineAddress.setText("产地 : " + bean.getWineregion());
         }

    }

    @Override
    public void onRightClick(View v) {

    }

}
