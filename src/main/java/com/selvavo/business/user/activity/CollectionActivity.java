/*
 * Shows the logged-in user's favorites in pages of 20, with an edit mode switched from the title's
 * right button and a bottom button that deletes the selected items. initView requests page 1, and
 * the auto-refresh listener asks for each later page; loadFavorites appends every reply to mList,
 * which the adapter shares. Edit mode is stored on each item: updateUI flips all of them and reads
 * the first item to set the button label and the delete button. After a successful delete the list
 * is cleared and page 1 is reloaded, with state carrying the edit mode across that reload.
 */
package com.selvavo.business.user.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Bind;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.umeng.analytics.MobclickAgent;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseTitleActivity;
import com.selvavo.business.product.beans.FavoriteBean;
import com.selvavo.business.user.adapter.CollectionAdapter;
import com.selvavo.business.user.beans.CollectionBean;
import com.selvavo.business.user.model.UserModel;
import com.selvavo.utils.EventUtils;
import com.selvavo.utils.LePreferences;
import com.selvavo.utils.annotations.NeedLogin;
import com.selvavo.utils.net.OnRequestListener;
import com.selvavo.widget.AutoPullToRefreshListView;
import com.selvavo.widget.AutoRefreshListner;

import java.util.ArrayList;
import java.util.HashMap;

@NeedLogin
public class CollectionActivity extends BaseTitleActivity {

    @Bind(R.id.order_list_view)
    AutoPullToRefreshListView mListView;
    @Bind(R.id.bottom_btn)
    Button mDeleteBtn;

    private CollectionAdapter mAdapter;

    /**
     * Page number of the last request. It starts at 0 and is incremented before each request, so
     * the first request asks for page 1.
     */
    private int mCurrentIndex = 0;

    private String uid;

    /**
     * Favorites shown by the adapter. loadFavorites only appends to it, and it is cleared only
     * after a successful delete.
     */
    private ArrayList<CollectionBean.FavoritesEntity> mList;

    @Override
    public void onRightClick(View view) {
        EventUtils.eventLog(CollectionActivity.this, "WJW225");
        // The right button only toggles edit mode; it does not load anything.
        updateUI();
    }

    @Override
    public View createView(LayoutInflater inflater) {

        return inflater.inflate(R.layout.fragment_order_list_layout, null);
    }

    @Override
    public void initView() {

        // The user id is used only as a parameter of the analytics events.
        uid = LePreferences.getInstance(this).getCookie("COOKIE_USER_ID");

        titleHolder.setActivityTitleText("收藏");
        // The label starts as "编辑" and updateUI swaps it with "完成" as edit mode changes.
        titleHolder.setActivityRightButton(this, "编辑", null);

        // 初始化listview
        mDeleteBtn.setOnClickListener(this);
        // With pulling disabled, new pages come from the auto-refresh listener set up in
        // setListener.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        setListener();
        mList = new ArrayList<>();
        mAdapter = new CollectionAdapter(this, mList);
        mListView.setAdapter(mAdapter);

        // Steps the index from 0 to 1 so the first request asks for page 1.
        mCurrentIndex += 1;
        loadFavorites(mCurrentIndex);

    }

    private void setListener() {

        // Each auto-refresh asks for the next page. For example, after page 2 has loaded, the
        // index becomes 3.
        mListView.setAutoRefresh(true);
        mListView.setAutoRefreshListner(new AutoRefreshListner() {
            @Override
            public void onRefresh(AbsListView view) {
                mCurrentIndex += 1;
                loadFavorites(mCurrentIndex);
            }
        });
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                // The request is posted to run on a later pass of this thread's message loop
                // rather than inside the pull callback.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentIndex = 1;
                        loadFavorites(mCurrentIndex);
                        // The refresh indicator is cleared as soon as the request is queued, not
                        // when its reply arrives.
                        mListView.onRefreshComplete();
                    }
                });
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentIndex += 1;
                        loadFavorites(mCurrentIndex);
                        mListView.onRefreshComplete();
                    }
                });
            }
        });
    }

    private void loadFavorites(int index) {
        // Asks for page index with 20 items per page. Only the single-bean onSuccess and onFailed
        // react to the reply.
        UserModel.queryFavorites(this, index, 20, new OnRequestListener<CollectionBean>() {
            @Override
            public void onSuccess(ArrayList<CollectionBean> beans, int code, String msg) {

            }

            @Override
            public void onSuccess(CollectionBean bean, int code, String msg) {

                // A null bean or a null favorites list is treated as no data on any page: the edit
                // and delete buttons are hidden and the empty layout is shown.
                if (bean != null && bean.getFavorites() != null) {

                    mList.addAll(bean.getFavorites());
                    // state is true only when a delete ran while the list was in edit mode. It is
                    // used once here, so every reloaded item gets flipped and unselected a single
                    // time.
                    if (state) {
                        state = false;
                        for (CollectionBean.FavoritesEntity b : mList) {
                            b.setMode(!b.isMode());

                            if (b.isSelected()) {
                                b.setSelected(false);
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    // If the first page comes back empty, the edit button is hidden because there
                    // is nothing to edit.
                    if (mList == null || mList.size() <= 0) {
                        titleHolder.showOrHideRight(false);
                    }
                } else {
                    titleHolder.showOrHideRight(false);
                    mDeleteBtn.setVisibility(View.GONE);
                    showNoDataLayout("您没有收藏商品");
                }
            }

            @Override
            public void onSuccess(String bean, int code, String msg) {

            }

            @Override
            public void onFailed(int code, String volleyError) {
                // A later page's index is stepped back so the same page is asked for again.
                if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                }
                showToastMsg(volleyError);
                // The empty layout is shown only when nothing has loaded yet, so a failed later
                // page keeps the items already on screen.
                if (mList.isEmpty()) {
                    showNoDataLayout("您还没有收藏商品");
                }
            }
        });
    }

    /**
     * Edit mode of the first item, saved just before a delete clears the list, so loadFavorites
     * can restore it on the reloaded page.
     */
    private boolean state = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottom_btn:
                // An empty id string means no item is selected, and no request is sent.
                String deleteIds = mAdapter.getSelectIds();
                if (TextUtils.isEmpty(deleteIds)) {
                    showToastMsg("请选择要删除的商品");
                    return;
                }
                UserModel.addAndDelFavorites(this, "http://api.shop.example/api/simple/favoritesService/deleteFavorites", deleteIds, new OnRequestListener<FavoriteBean>() {
                    @Override
                    public void onSuccess(ArrayList<FavoriteBean> beans, int code, String msg) {

                    }

                    @Override
                    public void onSuccess(FavoriteBean bean, int code, String msg) {
                        // Only code 1 counts as deleted. Any other code leaves the list unchanged
                        // and shows nothing.
                        if (code == 1) {
                            mCurrentIndex = 1;
                            // This is read before the list is cleared, because afterwards there is
                            // no first item to read the mode from.
                            state = mList.get(0).isMode();
                            mList.clear();
                            loadFavorites(mCurrentIndex);
                            // The list is empty at this point, so updateUI only notifies the
                            // adapter; the label and the delete button keep their current state.
                            updateUI();
                            //友盟统计
                            HashMap<String, String> map = new HashMap<>();
                            map.put("uid", uid);
                            EventUtils.eventLog(CollectionActivity.this, "WJW226", map);
                        }
                    }

                    @Override
                    public void onSuccess(String bean, int code, String msg) {

                    }

                    @Override
                    public void onFailed(int code, String volleyError) {

                        showToastMsg(volleyError);
                    }
                });

                break;
            default:
                super.onClick(v);
                break;
        }
    }

    private void updateUI() {
        // The first item stands for the whole list because every item is flipped together.
        if (mList != null && mList.size() > 0) {
            for (CollectionBean.FavoritesEntity b : mList) {
                b.setMode(!b.isMode());
                if (b.isSelected()) {
                    b.setSelected(false);
                }
            }

            // An item in edit mode shows "完成" (done); otherwise the label is "编辑" (edit).
            titleHolder.setActivityRightButton(this, mList.get(0).isMode() ? "完成" : "编辑", null);

            // When leaving edit mode, WJW225 is logged again with the uid attached.
            if (!mList.get(0).isMode()) {
                HashMap<String, String> map = new HashMap<>();
                map.put("uid", uid);
                EventUtils.eventLog(CollectionActivity.this, "WJW225", map);
            }

            mDeleteBtn.setVisibility(mList.get(0).isMode() ? View.VISIBLE : View.GONE);
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.notifyDataSetChanged();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // The MobclickAgent onResume and onPause calls work as a pair so the analytics can measure
        // the session on this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
