/*
 * Shows a picker of continent headings and countries, highlights the country whose image URL was
 * passed to lunch, and returns the tapped country's image and code to the caller. lunch stores
 * that URL in a static field and starts the screen for a result. onCreate binds the views, then
 * asks GetResponseTask for the country list. Both cached and network results go through
 * getCountryInfo, which builds the adapter and the click handler. A row is a country when its
 * continent field is empty and a heading otherwise, and the adapter and the click handler both use
 * that rule.
 */
package com.letv.loginsdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.letv.loginsdk.R;
import com.letv.loginsdk.bean.CountryAreaBeanList;
import com.letv.loginsdk.bean.DataHull;
import com.letv.loginsdk.download.image.ImageDownloader;
import com.letv.loginsdk.network.task.GetResponseTask;
import com.letv.loginsdk.network.volley.VolleyRequest;
import com.letv.loginsdk.network.volley.VolleyResponse;
import com.letv.loginsdk.network.volley.toolbox.SimpleResponse;
import com.letv.loginsdk.utils.LogInfo;
import com.letv.loginsdk.utils.UITools;

import java.util.ArrayList;

/**
 * Class description：国家地区选择列表
 */
public class ChooseCountryAreaActivity extends Activity {

    private ListView mListView = null;
    private ImageView mCloseImageView = null;
    /**
     * Static so lunch can set it before the activity instance exists. The adapter compares each
     * country's image URL with it to pick the highlighted row; while it is null no row is
     * highlighted, because the equals check is guarded.
     */
    private static String mCountryImageURL = null; // 当前勾选项

    /**
     * Replaced in getCountryInfo by the response list. The click listener indexes it by list
     * position, so it must be the same list the adapter shows.
     */
    private ArrayList<CountryAreaBeanList.CountryAreaBean> totallList = new ArrayList<CountryAreaBeanList.CountryAreaBean>();
    private CountryAreaAdapter mCountryAreaAdapter = null;

    /**
     * Sets the highlight URL, then starts for result with request code 0; a country tap later
     * answers with result code 8192.
     */
    public static void lunch(Activity activity, String countryImageURL) {

        mCountryImageURL = countryImageURL;

        Intent intent = new Intent(activity, ChooseCountryAreaActivity.class);

        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.choose_country_area_activity);

        // Must run before initCountryCityData so mListView is assigned before any response, cached
        // or not, calls setAdapter on it.
        initView();

        initCountryCityData();

    }

    private void initView() {

        mListView = (ListView) findViewById(R.id.MessageLoginActivity_listView);
        mCloseImageView = (ImageView) findViewById(R.id.imageView_choosecountryActivity_Close);

        mCloseImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initCountryCityData() {
        // Every non-null result from the cache or the network is passed to getCountryInfo, so a
        // later response replaces the adapter built from an earlier one.
        GetResponseTask.getGetResponseTaskInstance().getCountryAreaTask(
                new SimpleResponse<CountryAreaBeanList>() {
                    @Override
                    public void onNetworkResponse(
                            VolleyRequest<CountryAreaBeanList> request,
                            CountryAreaBeanList result, DataHull hull,
                            VolleyResponse.NetworkResponseState state) {
                        // Any non-SUCCESS state only shows a toast and leaves the current list as
                        // it is. A SUCCESS state with a null result does nothing.
                        if (state == VolleyResponse.NetworkResponseState.SUCCESS) {// 请求成功
                            if (result != null) {
                                getCountryInfo(result);
                            }
                        } else {
                            // 网络条件不允许再次请求网络
                            UITools.showToast(ChooseCountryAreaActivity.this, R.string.net_no);
                        }
                    }

                    @Override
                    public void onCacheResponse(
                            VolleyRequest<CountryAreaBeanList> request,
                            CountryAreaBeanList result, DataHull hull,
                            VolleyResponse.CacheResponseState state) {
                        if (result != null) {
                            getCountryInfo(result);
                        }
                    }
                });
    }

    /**
     * Builds a new adapter and a new click listener on each call, both tied to the list just
     * received.
     */
    private void getCountryInfo(CountryAreaBeanList result) {

        totallList = result.getCountryAreaBeanList();

        mCountryAreaAdapter = new CountryAreaAdapter(
                ChooseCountryAreaActivity.this, totallList);

        mListView.setAdapter(mCountryAreaAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position,
                                    long arg3) {
                // The position maps straight onto totallList because the adapter wraps that same
                // list and uses the position as the item id.
                CountryAreaBeanList.CountryAreaBean countryAreaBean = totallList.get(position);
                String continent = countryAreaBean.getCountryBelongContinent();
                // An empty continent marks a country row, which returns a result. A heading row is
                // only disabled and the screen stays open.
                if (TextUtils.isEmpty(continent)) {
                    view.setEnabled(true);

                    LogInfo.log("YDD", "国家图片链接" + countryAreaBean.getCountryAreaImage());
                    String imagedata = countryAreaBean.getCountryAreaImage();
                    String countrycode = countryAreaBean.getCountryAreaId();

                    // Reuses the intent that started this activity to carry the result, adding the
                    // two string extras read by the caller.
                    Intent intent = getIntent();
                    Bundle bundle = new Bundle();
                    bundle.putString("IMAGEDATA", imagedata);
                    bundle.putString("COUNTRYCODE", countrycode);

                    intent.putExtras(bundle);
                    // 8192 is the result code the caller must check. This branch is the only place
                    // the screen sets a result.
                    setResult(8192, intent);

                    finish();
                } else {
                    view.setEnabled(false);
                }
            }
        });

    }

    /**
     * Class description：国家地区的内容
     */
    private class CountryAreaAdapter extends BaseAdapter {

        private Context mContext = null;
        private ArrayList<CountryAreaBeanList.CountryAreaBean> list = null;
        private LayoutInflater inflater = null;

        public CountryAreaAdapter(Context context,
                                  ArrayList<CountryAreaBeanList.CountryAreaBean> list) {
            this.mContext = context;
            this.list = list;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Binds one of two layouts. Recycled views match their holder only because
         * getViewTypeCount returns 2 and the list reuses a convertView only for the same type.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder0 mHolder0 = null;
            ViewHolder1 mHolder1 = null;

            int type = getItemViewType(position);

            // A new row inflates the layout for its type and stores a holder in the tag, so later
            // reuse skips findViewById.
            if (convertView == null) {
                switch (type) {
                    case 0:
                        convertView = inflater.inflate(
                                R.layout.choose_continent_area_item, parent,
                                false);
                        mHolder0 = new ViewHolder0();

                        mHolder0.mContinentText = (TextView) convertView
                                .findViewById(R.id.continent_textView);

                        convertView.setTag(mHolder0);

                        break;

                    case 1:
                        convertView = inflater.inflate(
                                R.layout.choose_country_area_item, parent, false);
                        mHolder1 = new ViewHolder1();

                        mHolder1.mCountryImageView = (ImageView) convertView
                                .findViewById(R.id.country_imageView);

                        mHolder1.mCountryNameText = (TextView) convertView
                                .findViewById(R.id.country_name_textView);

                        mHolder1.mCountryCodeText = (TextView) convertView
                                .findViewById(R.id.country_code_textView);

                        convertView.setTag(mHolder1);

                        break;

                    default:
                        break;
                }

            } else {

                switch (type) {
                    case 0:
                        mHolder0 = (ViewHolder0) convertView.getTag();

                        break;

                    case 1:
                        mHolder1 = (ViewHolder1) convertView.getTag();

                        break;

                    default:
                        break;
                }
            }

            switch (type) {
                case 0:
                    mHolder0.mContinentText.setText(list.get(position)
                            .getCountryBelongContinent());
                    break;

                case 1:
                    // Both branches set the text colors and the background, because a recycled row
                    // would otherwise keep the highlight of the row it last showed.
                    if (mCountryImageURL != null && mCountryImageURL.equals(list.get(position)
                            .getCountryAreaImage())) {

                        mHolder1.mCountryNameText.setTextColor(mContext
                                .getResources().getColor(
                                        R.color.letv_color_333333));
                        mHolder1.mCountryCodeText.setTextColor(mContext
                                .getResources().getColor(
                                        R.color.letv_color_333333));
                        convertView.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.login_color_F3F3F3));
                    } else {

                        mHolder1.mCountryNameText.setTextColor(mContext
                                .getResources().getColor(
                                        R.color.letv_color_999999));
                        mHolder1.mCountryCodeText.setTextColor(mContext
                                .getResources().getColor(
                                        R.color.letv_color_999999));
                        convertView.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.letv_color_fffafafa));
                    }

                    // Starts an image download into the holder's view on every bind, keyed by the
                    // country's image URL.
                    ImageDownloader.getInstance().download(
                            mHolder1.mCountryImageView,
                            list.get(position).getCountryAreaImage());
                    mHolder1.mCountryNameText.setText(list.get(position)
                            .getCountryAreaName());
                    // Shows the id with a leading plus, so an id of "44" is shown as "+44".
                    mHolder1.mCountryCodeText.setText("+"
                            + list.get(position).getCountryAreaId());
                    break;

                default:
                    break;
            }

            return convertView;
        }

        @Override
        public int getItemViewType(int position) {

            // Same rule as the click listener: an empty continent gives type 1 (country) and
            // anything else gives type 0 (heading).
            if (TextUtils.isEmpty(list.get(position).getCountryBelongContinent())) {

                return 1;
            } else {
                return 0;
            }

        }

        @Override
        public int getViewTypeCount() {
            // Must equal the number of distinct values getItemViewType returns, here 0 and 1.
            return 2;
        }

        class ViewHolder0 {
            private TextView mContinentText;
        }

        class ViewHolder1 {
            private ImageView mCountryImageView;
            private TextView mCountryNameText;
            private TextView mCountryCodeText;
        }

    }

}
