/*
 * Builds a second-level category page inside a parent NewClassificationFragment, with a banner
 * image on top. In onStart it reads the parent's mtabId and its categories map to pick the
 * CategoryBean, banner image URL and action URL for that tab. showSedClassification then adds one
 * titled block per category to the layout's content container, each with a GridView of inner
 * categories. Tapping a grid cell logs an event and opens ProductListActivity. Tapping the banner
 * hands actionUrl to UrlParser.
 */
package com.selvavo.business.classification.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvavo.R;
import com.selvavo.business.baseClass.fragment.BaseFragment;
import com.selvavo.business.classification.adapter.ClassificationAdapter;
import com.selvavo.business.classification.beans.CategoryBean;
import com.selvavo.business.index.model.UrlParser;
import com.selvavo.business.product.activity.ProductListActivity;
import com.selvavo.utils.CollectionUtil;
import com.selvavo.utils.EventUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewSedClassificationFragment extends BaseFragment {
    private GridView typeContent;
    private CategoryBean bean;
    private View view;
    private ClassificationAdapter adapter;
    private ArrayList<CategoryBean.CategoriesEntity.InnerCategories> list;
    /**
     * Block title backgrounds cycle through these four color resources, one per category block, by
     * block index.
     */
    private int[] colors = {R.color.a,R.color.b,R.color.c,R.color.d};
    private String tabId;
    private ImageView bannerImage;
    /**
     * Both are copied from the selected CategoryBean in onStart; bannerUrl decides whether the
     * banner is shown and actionUrl is what a banner tap opens.
     */
    private String bannerUrl;
    private String actionUrl;

    @Override
    public View setChildLayoutRes(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is cached in the field, so the layout is inflated and the banner
        // listener attached only once per fragment instance, even when the view is requested
        // again.
        if(view == null){
            view = inflater.inflate(R.layout.fragment_classification,null);
            bannerImage = (ImageView)view.findViewById(R.id.classifity_banner);
            bannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // actionUrl is read when the tap happens, not when the listener is made, so it
                    // uses the value set by the most recent onStart.
                    UrlParser.parseUrl(getActivity(), actionUrl, "");
                }
            });

        }
        // A cached view may still be attached to the container it was returned to before; Android
        // refuses to add a view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(Bundle savedInstanceState, View mRootView) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // The cast means this fragment must be nested in a NewClassificationFragment; if there is
        // no parent fragment the bean is left as it was.
        NewClassificationFragment f = (NewClassificationFragment) getParentFragment();
        if (f != null) {
            bean = new CategoryBean();
            tabId = f.mtabId;
            if(CollectionUtil.notEmpty(f.categories)){
                // When the map has no entry for tabId, bean stays an empty CategoryBean, and
                // bannerUrl and actionUrl keep whatever earlier onStart calls set.
                if(f.categories.containsKey(tabId)){
                    bean = f.categories.get(tabId);
                    bannerUrl = f.categories.get(tabId).getImage_url();
                    actionUrl = f.categories.get(tabId).getAction_url();
                }
            }
        }
        // typeContent is first set inside the category loop, so the blocks are built once, on the
        // first onStart that finds at least one category; with no categories it stays null and the
        // build is tried again on each later onStart.
        if (typeContent == null) {
            showSedClassification();
        }
    }

    /**
     * 加载数据
     */
    private void showSedClassification() {
        // Blocks are appended to this container, which the cached view keeps, so building again
        // would add a second set of blocks.
        LinearLayout content = (LinearLayout) view.findViewById(R.id.sed_classification_content);
        if (bean != null) {
            if (bean.getCategories() != null) {
                for (int i = 0; i < bean.getCategories().size(); i++) {
                    final View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_classification, null);
                    ImageView titleImage = (ImageView) view.findViewById(R.id.title_image);
                    TextView typeName = (TextView) view.findViewById(R.id.sed_classification_name);
                    typeContent = (GridView) view.findViewById(R.id.sed_classificatio_gv);
                    final List<CategoryBean.CategoriesEntity.InnerCategories> thirdCategories = bean.getCategories().get(i).getInnerCategories();
                    typeName.setText(bean.getCategories().get(i).getCategory_name());
                    final String type2 = bean.getCategories().get(i).getCategory_name();
                    // Example: the sixth block (i = 5) gets colors[5 % 4], which is colors[1].
                    titleImage.setBackgroundResource(colors[i%4]);
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .build();
                    // This runs once per category block, so the banner is loaded or hidden again
                    // for each one; an empty or null bannerUrl hides the banner.
                    if(!TextUtils.isEmpty(bannerUrl)){
                        ImageLoader.getInstance().displayImage(bannerUrl,bannerImage,options);
                    }else{
                        bannerImage.setVisibility(View.GONE);
                    }
                    // The adapter gets a copy in the same order as thirdCategories, so a grid
                    // position also indexes thirdCategories in the click handler; the list and
                    // adapter fields end up holding the last block's.
                    list = new ArrayList<>();
                    for (int j = 0; j < thirdCategories.size(); j++) {
                        list.add(thirdCategories.get(j));
                    }
                    adapter = new ClassificationAdapter(getActivity(), list);
                    typeContent.setAdapter(adapter);
                    content.addView(view);

                    // Each block's listener captures its own thirdCategories and type2, so a tap
                    // resolves against the block it came from.
                    typeContent.setOnItemClickListener(new GridView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                            String thirdId = thirdCategories.get(position).getPc_id();
                            String tagKey = thirdCategories.get(position).getTag_key();
                            String keyword = thirdCategories.get(position).getKeyword();
                            Intent intent = new Intent(getActivity(), ProductListActivity.class);
                            // An extra is put only when its value is non-empty, so
                            // ProductListActivity can receive any mix of product id, tag key and
                            // keyword, or none.
                            if (!TextUtils.isEmpty(thirdId)) {
                                intent.putExtra(ProductListActivity.INTENT_PRODUCTID, thirdId);
                            }
                            if (!TextUtils.isEmpty(tagKey)) {
                                intent.putExtra(ProductListActivity.INTENT_TAGKEY, tagKey);
                            }
                            if (!TextUtils.isEmpty(keyword)) {
                                intent.putExtra(ProductListActivity.INTENT_KEYWORD, keyword);
                            }
                            // The event records the tab id, the block's category name and the
                            // tapped cell's name as three levels; it is logged before the activity
                            // starts.
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("type1", tabId);
                            map.put("type2", type2);
                            map.put("type3", thirdCategories.get(position).getCategory_name());
                            EventUtils.eventLog(getActivity(), "WJW032", map);
                            startActivity(intent);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
