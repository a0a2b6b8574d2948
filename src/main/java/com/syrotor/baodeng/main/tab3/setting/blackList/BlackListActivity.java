/*
 * Shows the current user's block list as pages, with pull-to-refresh, load-more and a delete
 * button on each row. Each fetch goes through the presenter and comes back as user_get_black_list
 * or getError. Whether the swipe spinner is showing decides what happens to the result: while it
 * shows, the page replaces the list; otherwise it is appended. A delete tap stores the row
 * position in selectPosition and sends the removal. When user_add_black reports success, that
 * stored row is dropped. The fields pageno and pageTotal are shared between the refresh, load-more
 * and error paths.
 */
package com.syrotor.baodeng.main.tab3.setting.blackList;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrotor.baodeng.R;
import com.syrotor.baodeng.base.BaseActivity;
import com.syrotor.baodeng.base.BaseListEntity;
import com.syrotor.baodeng.entitys.BlackListEntity;
import com.syrotor.baodeng.main.tab3.adapter.BlackListAdapter;

import io.reactivex.ObservableTransformer;

import java.util.List;

public class BlackListActivity extends BaseActivity<BlackListContract.View, BlackListContract.Presenter>
        implements BlackListContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;

    private BlackListAdapter mAdapter;
    /**
     * Read back in user_add_black once the server confirms, so it must still match the tapped row
     * when that reply arrives.
     */
    private int selectPosition;         //选择移除黑名单的位置

    private int pageno = 1;//当前页
    /**
     * Replaced by the server's page count whenever a non-empty page arrives; until then any
     * load-more request ends at once.
     */
    private int pageTotal = 1;//总页数

    @Override
    public BlackListContract.Presenter createPresenter() {
        return new BlackListPresenter(mContext);
    }

    @Override
    public BlackListContract.View createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab3_black_list;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar).keyboardEnable(true).init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvTitle.setText("黑名单");
    }

    @Override
    public void initViews() {
        // The adapter starts with no rows; initListeners dereferences mAdapter, so this method
        // must run before it.
        mAdapter = new BlackListAdapter(null);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.text_bg);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.computeScroll();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        // The spinner is turned on before fetching because user_get_black_list treats a showing
        // spinner as "replace the list"; without it the first page would be appended and an empty
        // result would not show the no-data view.
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void initListeners() {
        // The error and no-data views both retry from page 1 in the same way a pull does.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSwipeRefresh.setRefreshing(true);
                onRefresh();
            }
        };
        mErrorView.setOnClickListener(listener);
        mNoDataView.setOnClickListener(listener);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                selectPosition = position;
                List list = adapter.getData();
                if (view.getId() == R.id.mTvDelete) {
                    // Each adapter row is a BlackListEntity, and the removal request sends both
                    // the blocked user's id and the entry's own id.
                    String toUserId = ((BlackListEntity) list.get(position)).getTo_user_id();
                    String id = ((BlackListEntity) list.get(position)).getId();
                    mPresenter.user_add_black(toUserId, id);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        pageno = 1;
        initList();
    }

    @Override
    public void onLoadMoreRequested() {
        mSwipeRefresh.setEnabled(false);
        // Example: with pageTotal 3 and pageno 3 the footer shows the end; with pageno 2 it
        // becomes 3 and page 3 is requested.
        if (pageno >= pageTotal) {
            mAdapter.loadMoreEnd();
        } else {
            pageno++;
            initList();
        }
        mSwipeRefresh.setEnabled(true);
    }

    private void initList() {
        mPresenter.user_get_black_list(pageno + "");
    }

    @Override
    public void user_get_black_list(BaseListEntity result) {
        List<BlackListEntity> list = result.getData().getDatalist();
        if (list != null && list.size() > 0) {
            // The page count is taken only from non-empty pages, so an empty reply leaves the
            // previous total in place.
            pageTotal = result.getData().getPage().getTp();
            if (mSwipeRefresh.isRefreshing()) {
                mAdapter.setNewData(list);
                mSwipeRefresh.setRefreshing(false);
                // Load-more is re-armed for the fresh first page so scrolling can fetch page 2
                // again.
                mAdapter.setEnableLoadMore(true);
            } else {
                mAdapter.addData(list);
                mAdapter.loadMoreComplete();
            }
        } else if (!mSwipeRefresh.isRefreshing()) {
            // An empty later page, e.g. after removals moved its rows forward, ends load-more and
            // keeps the list.
            mAdapter.loadMoreEnd();
        } else {
            // An empty first page clears the list and shows the no-data view.
            mSwipeRefresh.setRefreshing(false);
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(mNoDataView);
        }
    }

    @Override
    public void user_add_black() {
        // The row is removed only after the server confirms, using the position captured at tap
        // time.
        mAdapter.remove(selectPosition);
        // If the last visible row was removed, page 1 is fetched again, which brings in any
        // remaining entries or shows the no-data view.
        if (mAdapter.getData().size() <= 0) {
            mSwipeRefresh.setRefreshing(true);
            onRefresh();
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Ties the presenter's requests to this activity's lifecycle.
        return this.bindToLifecycle();
    }

    @Override
    public void getError(int type) {
        // A failed later page keeps the list and is asked for again when the footer is tapped.
        if (!mSwipeRefresh.isRefreshing()) {
            // Undoes the increment from onLoadMoreRequested, so the retry asks for the same page.
            // Example: a failed page 3 leaves pageno at 2.
            pageno--;
            mAdapter.loadMoreFail();
            return;
        }
        mSwipeRefresh.setRefreshing(false);
        mAdapter.setNewData(null);
        // The presenter passes 1 for a failed request that is not a JSON parse error, so that case
        // shows the error view; 2, for a bad code or bad JSON, shows the no-data view. Both views
        // retry from page 1 when tapped.
        if (type == 1) {
            mAdapter.setEmptyView(mErrorView);
        } else {
            mAdapter.setEmptyView(mNoDataView);
        }
    }
}
