/*
 * Shows the outcome of a label scan. initView reads the result list passed in the starting intent
 * and shows it in a list. When the result flag is false or absent, it instead hides the list and
 * shows the empty layout. Tapping a row opens one of two detail screens, chosen by the row's
 * information source, and records event WJW288. A text button opens the feedback screen.
 */
package com.selvavo.business.discover.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseTitleFragmentActivity;
import com.selvavo.business.discover.adapter.ScanSuccessAdapter;
import com.selvavo.business.discover.beans.ScanLabelBean;
import com.selvavo.business.product.activity.ProductDetailActivity;
import com.selvavo.utils.EventUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 扫描酒成功页面
 */
public class ScanLabelSuccessActivity extends BaseTitleFragmentActivity implements View.OnClickListener{

    private ListView scanList;
    private TextView tellMe;
    private RelativeLayout haveResult;
    private LinearLayout noResult;
    /**
     * Created only when results exist; it stays null on the empty path.
     */
    private ScanSuccessAdapter adapter;
    /**
     * Set at construction to the activity itself and passed to the adapter.
     */
    private Context context = this;
    /**
     * Starts as an empty list and is replaced by the intent's list when results exist. The row
     * click handler indexes into it by position, so it must be the same list the adapter shows.
     */
    private ArrayList<ScanLabelBean> bean;
    @Override
    public void onRightClick(View v) {

    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_lable_search_success, null);
    }

    @Override
    public void initView() {
        titleHolder.showOrHideRight(false);
        titleHolder.setActivityTitleText("扫酒标");
        scanList = (ListView)findViewById(R.id.scan_label_lv);
        tellMe = (TextView)findViewById(R.id.tell_me_bnt);
        haveResult = (RelativeLayout)findViewById(R.id.have_result_layout);
        noResult = (LinearLayout)findViewById(R.id.no_result_layout);
        tellMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ScanLabelSuccessActivity.this, OpinionBackActivity.class);
                startActivity(intent);
            }
        });
        bean = new ArrayList<>();
        // The scan screen sets this flag to true only when results exist. A false or absent flag
        // means nothing was found, so the empty layout is shown.
        if (getIntent().getBooleanExtra(ScanLabelWayActivity.SCAN_HAS_RESULT,false)){
            // The cast matches what ScanLabelWayActivity puts under SCAN_BEAN: an ArrayList of
            // ScanLabelBean passed as a Serializable extra.
            bean = (ArrayList<ScanLabelBean>)getIntent().getSerializableExtra(ScanLabelWayActivity.SCAN_BEAN);
            adapter = new ScanSuccessAdapter(context,bean);
            scanList.setAdapter(adapter);
        }else{
            resultRecommend();
        }
        scanList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                boolean isSelf;
                String type;
                // Rows whose source is exactly "wangjiu" open the in-app product page by wine id.
                // Any other source, including one differing only in case, opens the non-self page
                // with the whole bean. The source must be non-null because equals is called on it.
                if (bean.get(position).getInfomationsource().equals("wangjiu")){
                    Intent intent = ProductDetailActivity.createIntent(ScanLabelSuccessActivity.this,bean.get(position).getWineid());
                    startActivity(intent);
                    isSelf =true;
                    type = "本站";
                }else {
                    Intent intent1 = new Intent(ScanLabelSuccessActivity.this,NonselfProductDetailActivity.class);
                    // The whole row object is handed to the non-self page under the key "bean".
                    intent1.putExtra("bean",(Serializable) bean.get(position));
                    startActivity(intent1);
                    isSelf = false;
                    type = "外站";
                }
                HashMap<String,String> map = new HashMap<>();
                // The event always carries "type", while "pid" is added only for in-app rows,
                // whose wine id opened the page.
                if (isSelf){
                    map.put("pid",bean.get(position).getWineid());
                }
                map.put("type",type);
                EventUtils.eventLog(ScanLabelSuccessActivity.this,"WJW288",map);
            }
        });
    }

    /*推荐酒*/
    private void resultRecommend(){
        // Used on the empty path: the list is hidden and no adapter is set, while the no-result
        // layout is shown.
        scanList.setVisibility(View.GONE);
        noResult.setVisibility(View.VISIBLE);
    }
}
