/*
 * Shows a paged, pull-to-refresh list of bullet entries, each holding a sub_list of items that can
 * be selected and deleted in bulk. Pull-down, the first load and taps on the error or no-data view
 * request page 1, and load-more requests the next page, all through the presenter's sub_get_list.
 * Replies come back to sub_get_list(BaseListEntity) or getError, and whether the swipe spinner is
 * showing decides if a reply replaces the list or extends it. mTvConfirm switches delete mode on
 * and off, and turning it off sends the selected ids for deletion after a confirm dialog. A
 * successful delete reloads from page 1.
 */
package com.syrotor.baodeng.main.tab3.bullet;

import android.content.DialogInterface;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrotor.baodeng.R;
import com.syrotor.baodeng.base.BaseActivity;
import com.syrotor.baodeng.base.BaseListEntity;
import com.syrotor.baodeng.entitys.BulletEntity;
import com.syrotor.baodeng.main.tab3.adapter.BulletAdatper;
import com.syrotor.baodeng.utils.ToastUtil;
import com.syrotor.baodeng.widget.InfoDialog;

import io.reactivex.ObservableTransformer;

import java.util.List;

/**
 * 功能：弹幕
 */
public class BulletActivity extends BaseActivity<BulletContract.View, BulletContract.Presenter> implements BulletContract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mIvTitle)
    ImageView mIvTitle;
    @BindView(R.id.mTvAll)
    TextView mTvAll;
    @BindView(R.id.mTvConfirm)
    TextView mTvConfirm;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;

    /**
     * Whether delete mode is on: mTvConfirm flips it, and turning select-all off also clears it.
     */
    private boolean is_delete = false;
    /**
     * Whether select-all is on; it is reset to false each time delete mode is entered.
     */
    private boolean is_all = false;
    /**
     * Comma-joined ids of the selected sub-items, rebuilt by delect and read by the dialog's
     * confirm listener.
     */
    private String ids = "";

    @Override
    public BulletContract.Presenter createPresenter() {
        return new BulletPresenter(mContext);
    }

    @Override
    public BulletContract.View createView() {
        return this;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar).keyboardEnable(true).init();
        mTvTitle.setText("弹幕管理");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab3_bullet;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        // The adapter starts with no data; rows arrive through setNewData or addData in
        // sub_get_list.
        mAdapter = new BulletAdatper(null);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.text_bg);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.computeScroll();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // The spinner must be showing before the request, because sub_get_list and getError read
        // isRefreshing to treat the reply as the first page.
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void initListeners() {
        // Tapping the error or no-data view retries from page 1 with the spinner, the same as a
        // pull-down.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSwipeRefresh.setRefreshing(true);
                onRefresh();
            }
        };
        mErrorView.setOnClickListener(listener);
        mNoDataView.setOnClickListener(listener);
    }

    private BulletAdatper mAdapter;

    /**
     * pageno is the 1-based page last asked for. pageTotal comes from the last non-empty reply and
     * starts at 1, so a load-more before any data arrives ends at once.
     */
    private int pageno = 1;
    private int pageTotal = 1;

    @Override
    public void onRefresh() {
        // Only the page is reset here; pageTotal keeps its old value until the reply arrives.
        pageno = 1;
        initList();
    }

    @Override
    public void onLoadMoreRequested() {
        mSwipeRefresh.setEnabled(false);
        // Example: with pageTotal 3, load-more moves pageno from 1 to 2 and then to 3. At 3 the
        // footer shows the end and no request is sent.
        if (pageno >= pageTotal) {
            mAdapter.loadMoreEnd();
        } else {
            pageno++;
            initList();
        }
        mSwipeRefresh.setEnabled(true);
    }

    private void initList() {
        // The reply arrives asynchronously in sub_get_list or getError.
        mPresenter.sub_get_list(pageno + "");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mIvTitle:
                finish();
                break;
            case R.id.mTvAll:
                // Turning select-all off also leaves delete mode, brings back the title icon and
                // clears every marker and selection. Turning it on marks and selects every
                // sub-item shown.
                is_all = !is_all;
                mTvAll.setText(is_all ? "取消" : "全选");
                if (!is_all) {
                    is_delete = false;
                    mTvConfirm.setText("删除");
                    mIvTitle.setVisibility(View.VISIBLE);
                    mTvAll.setVisibility(View.GONE);
                    deleteUser(false);
                } else {
                    for (int i = 0; i < mAdapter.getData().size(); i++) {
                        BulletEntity entity = mAdapter.getData().get(i);
                        for (int j = 0; j < entity.getSub_list().size(); j++) {
                            entity.getSub_list().get(j).setDelete(is_all);
                            entity.getSub_list().get(j).setSelect(true);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.mTvConfirm:
                // The first tap enters delete mode: it shows mTvAll, hides the title icon and
                // shows markers with nothing selected. The second tap leaves delete mode and hands
                // the current selection to delect.
                is_delete = !is_delete;
                mTvConfirm.setText(is_delete ? "完成" : "删除");
                mIvTitle.setVisibility(is_delete ? View.GONE : View.VISIBLE);
                mTvAll.setVisibility(is_delete ? View.VISIBLE : View.GONE);
                if (is_delete) {
                    is_all = false;
                    mTvAll.setText("全选");
                    deleteUser(is_delete);
                } else {
                    delect();
                }
                break;
        }
    }

    /**
     * Walks every entity's sub_list and appends each selected id followed by a comma. Example:
     * selected ids 5 and 9 give "5,9,".
     */
    private void delect() {
        ids = "";
        List<BulletEntity> mList = mAdapter.getData();
        for (int i = 0; i < mList.size(); i++) {
            for (int j = 0; j < mList.get(i).getSub_list().size(); j++) {
                if (mAdapter.getItem(i).getSub_list().get(j).isSelect()) {
                    ids += mAdapter.getItem(i).getSub_list().get(j).getId() + ",";
                }
            }
        }
        // With nothing selected, nothing is sent. Delete mode has already been switched off by the
        // caller, and the delete markers are hidden here.
        if (ids.equals("")) {
            ToastUtil.showShortToast("至少要选择一条弹幕");
            deleteUser(false);
            return;
        }
        // A non-empty ids always ends in a comma, so removing the last character turns "5,9," into
        // "5,9".
        ids = ids.substring(0, ids.length() - 1);

        InfoDialog dialog = new InfoDialog(mContext, "", "确认删除？");
        dialog.setCancelButtonText("取消");
        dialog.setConfirmButtonText("确认");
        dialog.setCancelButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Cancel clears the markers and selections without sending anything.
                deleteUser(false);
                dialogInterface.dismiss();
            }
        });
        dialog.setConfirmButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // The ids field is read when confirm is tapped and holds the string this delect
                // call built.
                mPresenter.sub_delete_sub_byids(ids);
            }
        });
        dialog.show();
    }

    /**
     * Sets the delete marker of every sub-item to the given flag, clears every selection, then
     * redraws all rows.
     */
    public void deleteUser(boolean is_delete) {
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            BulletEntity entity = mAdapter.getData().get(i);
            for (int j = 0; j < entity.getSub_list().size(); j++) {
                entity.getSub_list().get(j).setDelete(is_delete);
                entity.getSub_list().get(j).setSelect(false);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void sub_get_list(BaseListEntity object) {
        List<BulletEntity> mList = object.getData().getDatalist();
        // An empty or null later page ends load-more and keeps the list; an empty or null first
        // page clears the whole list and shows the no-data view.
        if (mList != null && mList.size() > 0) {
            // pageTotal is refreshed from getTp of every non-empty reply.
            pageTotal = object.getData().getPage().getTp();
            if (mSwipeRefresh.isRefreshing()) {
                // A first page replaces the list, stops the spinner and turns load-more back on.
                mAdapter.setNewData(mList);
                mSwipeRefresh.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
            } else {
                // A later page is appended, and loadMoreComplete lets the footer request the next
                // page.
                mAdapter.addData(mList);
                mAdapter.loadMoreComplete();
            }
        } else if (!mSwipeRefresh.isRefreshing()) {
            mAdapter.loadMoreEnd();
        } else {
            mSwipeRefresh.setRefreshing(false);
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(mNoDataView);
        }
    }

    @Override
    public void sub_delete_sub_byids() {
        // After a server-side delete, the markers are cleared and the list reloads from page 1
        // with the spinner showing.
        deleteUser(false);
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Supplies the activity's bindToLifecycle transformer, which the presenter passes to the
        // model for each request.
        return this.bindToLifecycle();
    }

    @Override
    public void getError(int flag) {
        // A failed later page keeps the list and is asked for again when the footer is tapped.
        if (!mSwipeRefresh.isRefreshing()) {
            // Undoes the increment from onLoadMoreRequested, so the retry asks for the same page
            // number.
            pageno--;
            mAdapter.loadMoreFail();
            return;
        }
        // A failed first page empties the list. Flag 1, which the presenter sends for request
        // errors other than JSON syntax errors, shows the error view; any other flag shows the
        // no-data view.
        mSwipeRefresh.setRefreshing(false);
        mAdapter.setNewData(null);
        if (flag == 1) {
            mAdapter.setEmptyView(mErrorView);
        } else {
            mAdapter.setEmptyView(mNoDataView);
        }
    }

}
