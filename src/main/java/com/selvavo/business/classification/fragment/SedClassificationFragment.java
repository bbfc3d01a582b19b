/*
 * Builds a second-level category page inside a parent NewClassificationFragment, with no banner.
 * In onStart it takes the parent's mtabId and looks up that tab's CategoryBean in the parent's
 * categories map. showSedClassification adds one titled block per category, each with a GridView
 * of inner categories. Tapping a cell opens ProductListActivity for that inner category's id and
 * logs the tapped category path.
 */
package com.selvavo.business.classification.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvavo.R;
import com.selvavo.business.baseClass.fragment.BaseFragment;
import com.selvavo.business.classification.adapter.ClassificationAdapter;
import com.selvavo.business.classification.beans.CategoryBean;
import com.selvavo.business.product.activity.ProductListActivity;
import com.selvavo.utils.CollectionUtil;
import com.selvavo.utils.EventUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SedClassificationFragment extends BaseFragment {
    private GridView typeContent;
    private CategoryBean bean;
    private View view;
    private ClassificationAdapter adapter;
    private ArrayList<CategoryBean.CategoriesEntity.InnerCategories> list;
    private String tabId;

    @Override
    public View setChildLayoutRes(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and reused; it is detached from any earlier parent below,
        // because Android will not add a view that already has one.
        if(view == null){
            view = inflater.inflate(R.layout.fragment_classification,null);
        }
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
        // The parent must be a NewClassificationFragment, or the cast throws; with no parent
        // fragment the bean is left as it was.
        NewClassificationFragment f = (NewClassificationFragment) getParentFragment();
        if (f != null) {
            bean = new CategoryBean();
            tabId = f.mtabId;
            if(CollectionUtil.notEmpty(f.categories)){
                // The map lookup returns null when there is no entry for tabId, and
                // showSedClassification then builds nothing because it checks bean for null.
                bean = f.categories.get(tabId);
            }
        }
        // typeContent is only set inside the category loop, so blocks are built once, after the
        // first onStart that finds categories; otherwise the build is tried again on each onStart.
        if (typeContent == null) {
            showSedClassification();
        }
    }

    /**
     * 加载数据
     */
    private void showSedClassification() {
        LinearLayout content = (LinearLayout) view.findViewById(R.id.sed_classification_content);
        if (bean != null) {
            if (bean.getCategories() != null) {
                for (int i = 0; i < bean.getCategories().size(); i++) {
                    final View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_classification, null);
                    TextView typeName = (TextView) view.findViewById(R.id.sed_classification_name);
                    typeContent = (GridView) view.findViewById(R.id.sed_classificatio_gv);
                    final List<CategoryBean.CategoriesEntity.InnerCategories> thirdCategories = bean.getCategories().get(i).getInnerCategories();
                    typeName.setText(bean.getCategories().get(i).getCategory_name());
                    final String type2 = bean.getCategories().get(i).getCategory_name();

                    // The adapter gets a copy in the same order as thirdCategories, so the clicked
                    // position indexes both the same way.
                    list = new ArrayList<>();
                    for (int j = 0; j < thirdCategories.size(); j++) {
                            list.add(thirdCategories.get(j));
                    }
                    adapter = new ClassificationAdapter(getActivity(), list);
                    typeContent.setAdapter(adapter);
                    content.addView(view);

                    typeContent.setOnItemClickListener(new GridView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                            String thirdId = thirdCategories.get(position).getPc_id();
                            Intent intent = new Intent(getActivity(), ProductListActivity.class);
                            // The product id is put even when it is null or empty.
                            intent.putExtra(ProductListActivity.INTENT_PRODUCTID,thirdId);
                            startActivity(intent);
                            // The event holds the tab id, this block's category name and the
                            // tapped cell's name; here it is logged after startActivity is called.
                            HashMap<String,String> map = new HashMap<String, String>();
                            map.put("type1",tabId);
                            map.put("type2",type2);
                            map.put("type3",thirdCategories.get(position).getCategory_name());
                            EventUtils.eventLog(getActivity(),"WJW032",map);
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
