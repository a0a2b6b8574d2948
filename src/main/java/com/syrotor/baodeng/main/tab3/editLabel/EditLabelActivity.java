/*
 * Lets the user pick personal tags from a paged, grouped list and save the selection. Paging works
 * as on the purchase-record screen: page 1 is requested on start, on swipe or on a placeholder
 * tap, always with the refresh spinner on, and later pages are requested on load-more.
 * sub_get_list uses the spinner state to decide whether to replace or append. onClick, for the
 * confirm text, gathers the ids of every checked tag in the loaded groups and sends them through
 * edit_label. On success a toast is shown and the screen closes.
 */
package com.syrotor.baodeng.main.tab3.editLabel;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrotor.baodeng.R;
import com.syrotor.baodeng.base.BaseActivity;
import com.syrotor.baodeng.base.BaseListEntity;
import com.syrotor.baodeng.entitys.LabelEntity;
import com.syrotor.baodeng.main.tab3.adapter.EditLabelAdatper;
import com.syrotor.baodeng.utils.ToastUtil;

import io.reactivex.ObservableTransformer;

import java.util.List;

public class EditLabelActivity extends BaseActivity<EditLabelContract.View, EditLabelContract.Presenter> implements EditLabelContract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mTvConfirm)
    TextView mTvConfirm;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    private EditLabelAdatper mAdapter;
    /**
     * Page number of the last list request: reset to 1 by onRefresh and raised by load-more.
     */
    private int pageno = 1;         //当前页
    /**
     * Page count from the last non-empty response; load-more stops once pageno reaches it.
     */
    private int pageTotal = 1;      //总页数
   private int selectposition;
    @Override
    public EditLabelContract.View createView() {
        return this;
    }

    @Override
    public EditLabelContract.Presenter createPresenter() {
        return new EditLabelPresenter(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar).keyboardEnable(true).init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTvTitle.setText("个性标签");
        // The shared list layout's confirm text is made visible here and serves as the save
        // button.
        mTvConfirm.setVisibility(View.VISIBLE);
        mTvConfirm.setText("保存");
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        // The adapter starts empty; the first response fills it through setNewData.
        mAdapter = new EditLabelAdatper(null);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.text_bg);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.computeScroll();
        mRecyclerView.setAdapter(mAdapter);
        //        开启自动加载功能
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Turning the spinner on first makes sub_get_list treat the coming response as page 1.
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void initListeners() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSwipeRefresh.setRefreshing(true);
                onRefresh();
            }
        };
        // Both placeholder views retry from page 1 with the spinner on.
        mErrorView.setOnClickListener(onClickListener);
        mNoDataView.setOnClickListener(onClickListener);
    }

    @Override
    public void onRefresh() {
        pageno = 1;
        initList();
    }

    @Override
    public void onLoadMoreRequested() {
        // Swipe-to-refresh is off only while this method runs; the request itself completes later.
        mSwipeRefresh.setEnabled(false);
        // pageTotal is the page count of the latest non-empty page.
        if (pageno >= pageTotal) {
            mAdapter.loadMoreEnd();
        } else {
            // Example: with pageTotal 2, this call raises pageno from 1 to 2 and requests it, and
            // the next call ends load-more.
            pageno++;
            initList();
        }
        mSwipeRefresh.setEnabled(true);
    }

    /**
     * 请求标签列表
     */
    private void initList() {
        // The page number is sent as a decimal string, e.g. "1".
        mPresenter.sub_get_list("" + pageno);
    }

    @Override
    public void sub_get_list(BaseListEntity<LabelEntity> entity) {
        // A null or empty later page ends load-more and keeps the groups; a null or empty first
        // page clears the adapter and shows the no-data view.
        List<LabelEntity> datalist = entity.getData().getDatalist();
        if (datalist == null || datalist.size() <= 0) {
            if (!mSwipeRefresh.isRefreshing()) {
                mAdapter.loadMoreEnd();
                return;
            }
            mSwipeRefresh.setRefreshing(false);
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(mNoDataView);
            return;
        }
        // Only non-empty pages update the page count.
        pageTotal = entity.getData().getPage().getTp();
        //    第一次请求
        if (mSwipeRefresh.isRefreshing()) {
            // Page 1 replaces the groups and turns load-more on; later pages are appended and the
            // footer is reset.
            mAdapter.setNewData(datalist);
            mSwipeRefresh.setRefreshing(false);
            mAdapter.setEnableLoadMore(true);
        } else {
            mAdapter.addData(datalist);
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * 保存成功
     */
    @Override
    public void edit_label(String result) {
        // The argument is the id string that was submitted, and it is not read here.
        ToastUtil.showShortToast("保存成功");
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mTvConfirm:
//要把ids传到api
                List<LabelEntity> datalist1 = mAdapter.getData();
                // Ids are joined with a trailing comma: checked tags 3 and 7 give "3,7,", and no
                // checked tag gives an empty string.
                String ids = "";
                for (int i = 0; i < datalist1.size(); i++) {
                    //内部一级对象
                    List<LabelEntity.LabelListBean> label_list = datalist1.get(i).getLabel_list();
                    //内部二级对象列表
                    for (int j = 0; j < label_list.size(); j++) {
                        // label_list and each is_check must be non-null here; a tag counts as
                        // chosen only when is_check is "1".
                        if (label_list.get(j).getIs_check().equals("1")) {
                            ids += label_list.get(j).getId() + ",";
                        }
                    }
                }
                /**
                 * 编辑标签
                 */
                mPresenter.edit_label(ids);
                Log.e("mmmm", ids);
                break;
        }
    }
}
