/*
 * Shows one paged list with pull-to-refresh and load-more. onRefresh resets pageno to 1 and
 * onLoadMoreRequested advances it; both send it through the presenter. Replies come back in
 * lamp_get_list or getError. Those methods tell a refresh from a later page only by whether the
 * swipe spinner is showing. setTypes must run before initViews, because initViews starts the first
 * request with mType.
 */
package com.syrotor.baodeng.main.tab3.baodeng;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrotor.baodeng.R;
import com.syrotor.baodeng.base.BaseFragment;
import com.syrotor.baodeng.base.BaseListEntity;
import com.syrotor.baodeng.main.tab3.adapter.BaodengAdapter;

import io.reactivex.ObservableTransformer;

import java.util.List;

public class BaoDengFragment extends BaseFragment<BaoDengContract.View, BaoDengContract.Presenter>
        implements BaoDengContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;

    private BaodengAdapter mAdapter;
    /**
     * Request type; empty until setTypes is called.
     */
    private String mType = "";
    /**
     * Last page number requested, counting from 1.
     */
    private int pageno = 1;
    /**
     * Page count from the latest non-empty reply. Its start value of 1 makes load-more stop until
     * a reply says there are more pages.
     */
    private int pageTotal = 1;

    @Override
    public BaoDengContract.View createView() {
        return this;
    }

    @Override
    public BaoDengContract.Presenter createPresenter() {
        return new BaoDengPresenter(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public void initViews() {
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The adapter starts with no rows; the first reply fills it.
        mAdapter = new BaodengAdapter(null);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.text_bg);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // The spinner is turned on before the first request so that its reply is handled as a
        // refresh that replaces the rows.
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        pageno = 1;
        initList();
    }

    @Override
    public void onLoadMoreRequested() {
        mSwipeRefresh.setEnabled(false);
        // Example: with pageTotal 3 and pages 1 to 3 loaded, pageno is 3, so the footer shows the
        // end instead of asking for page 4.
        if (pageno >= pageTotal) {
            mAdapter.loadMoreEnd();
        } else {
            pageno++;
            initList();
        }
        mSwipeRefresh.setEnabled(true);
    }

    private void initList() {
        // The page number is sent as decimal text.
        mPresenter.lamp_get_list(mType, pageno + "");
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void lamp_get_list(BaseListEntity entity) {
        List list = entity.getData().getDatalist();
        // An empty or null later page ends load-more and keeps the rows; an empty refresh clears
        // all rows and shows the no-data view. pageTotal keeps its old value.
        if (list == null || list.size() <= 0) {
            if (!mSwipeRefresh.isRefreshing()) {
                mAdapter.loadMoreEnd();
                return;
            }
            mSwipeRefresh.setRefreshing(false);
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(mNoDataView);
            return;
        }
        // A non-empty reply updates pageTotal from its page info before the rows are placed.
        pageTotal = entity.getData().getPage().getTp();
        // A refresh replaces all rows and turns load-more back on; a later page is appended and
        // its footer reset.
        if (mSwipeRefresh.isRefreshing()) {
            mAdapter.setNewData(list);
            mSwipeRefresh.setRefreshing(false);
            mAdapter.setEnableLoadMore(true);
        } else {
            mAdapter.addData(list);
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void getError(int type) {
        // A failed later page keeps the rows and is asked for again when the footer is tapped.
        if (!mSwipeRefresh.isRefreshing()) {
            // Undoes the increment from onLoadMoreRequested, so a retry asks for the same page.
            // Example: a failed page 3 sets pageno back to 2, and the retry raises it to 3 again.
            pageno--;
            mAdapter.loadMoreFail();
            return;
        }
        // A failed refresh clears the rows. Type 1 shows the error view and any other type shows
        // the no-data view.
        mSwipeRefresh.setRefreshing(false);
        mAdapter.setNewData(null);
        if (type == 1) {
            mAdapter.setEmptyView(mErrorView);
        } else {
            mAdapter.setEmptyView(mNoDataView);
        }
    }

    /**
     * Must be called before the fragment's views are built, since the first load uses this type.
     */
    public void setTypes(String type) {
        this.mType = type;
    }
}
