/*
 * Shows a two-column scroll picker for a height and reports it as a "whole.tenth" string. The
 * first column lists the strings passed in and the second the digits 0 to 9. Each column's scroll
 * listener writes the current item's tag into num1 or num2. Save joins them with a dot, passes the
 * result to the ClickListener and dismisses, while close only calls the CancleListener.
 */
package com.syrotor.baodeng.main.tab3.person;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import com.syrotor.baodeng.R;
import com.syrotor.baodeng.widget.library.adapter.ScrollPickerAdapter;
import com.syrotor.baodeng.widget.library.view.ScrollPickerView;

import java.util.ArrayList;
import java.util.List;

public class SelectHeightDialog extends Dialog implements View.OnClickListener{

    private Context context;
    private ScrollPickerView mRecyclerView1;
    private ScrollPickerView mRecyclerView2;
    private List<String> heightList;
    private String height = "100.0";
    /**
     * Start values held until each column's first onScrolled callback; saving before either column
     * reports a scroll gives "100.0".
     */
    private String num1 = "100";
    private String num2 = "0";
    /**
     * heightList becomes the first column's data list as passed.
     */
    public SelectHeightDialog(@NonNull Context context,List<String> heightList) {
        super(context, R.style.dialogStyles); //这里加入皮肤的style
        this.context = context;
        this.heightList = heightList;
    }

    private ClickListener mClickListener;
    public void setClickListener(ClickListener clickListener){
        this.mClickListener = clickListener;
    }
    public interface ClickListener{
        void onClick(String height);
    }

    private CancleListener mCancleListener;
    public void setCancleListener(CancleListener cancleListener){
        this.mCancleListener = cancleListener;
    }
    public interface CancleListener{
        void onClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_height);
        // Views exist only after setContentView, so the lookups in initListener must come after
        // it.
        initListener();
    }

    private void initListener() {

        findViewById(R.id.mIvClose).setOnClickListener(this);
        findViewById(R.id.mTvSave).setOnClickListener(this);

        mRecyclerView1 = (ScrollPickerView) findViewById(R.id.mRecyclerView1);
        mRecyclerView1.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView2 = (ScrollPickerView) findViewById(R.id.mRecyclerView2);
        mRecyclerView2.setLayoutManager(new LinearLayoutManager(context));

        // selectedItemOffset(1) with visibleItemNumber(3) makes the item at offset 1 of the three
        // visible rows the selected one.
        ScrollPickerAdapter mAdapter1 = new ScrollPickerAdapter.ScrollPickerAdapterBuilder<String>(context)
                .setDataList(heightList)
                .selectedItemOffset(1)
                .visibleItemNumber(3)
                .setDivideLineColor("#000000")
                .setItemViewProvider(null)
                .setOnScrolledListener(new ScrollPickerAdapter.OnScrollListener() {
                    @Override
                    public void onScrolled(View selectedItemView) {
                        // The selected view's tag is cast to String, so item views must carry
                        // String tags or the cast throws ClassCastException.
                        String selectData=(String)selectedItemView.getTag();
                        num1 = selectData;
                    }
                })
                .build();
        mRecyclerView1.setAdapter(mAdapter1);

        // This local list shadows the field num2, which is why the second listener has to write
        // SelectHeightDialog.this.num2.
        List<String> num2 = new ArrayList<>();
        for (int i = 0 ;i < 10;i++){
            num2.add(i+"");
        }

        ScrollPickerAdapter mAdapter2 = new ScrollPickerAdapter.ScrollPickerAdapterBuilder<String>(context)
                .setDataList(num2)
                .selectedItemOffset(1)
                .visibleItemNumber(3)
                .setDivideLineColor("#000000")
                .setItemViewProvider(null)
                .setOnScrolledListener(new ScrollPickerAdapter.OnScrollListener() {
                    @Override
                    public void onScrolled(View selectedItemView) {
                        String selectData=(String)selectedItemView.getTag();
                        SelectHeightDialog.this.num2 = selectData;
                    }
                })
                .build();

        mRecyclerView2.setAdapter(mAdapter2);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.mIvClose:

                // The close button does not dismiss the dialog itself; it stays open unless the
                // CancleListener closes it.
                if (mCancleListener != null){
                    mCancleListener.onClick();
                }

                break;
            case R.id.mTvSave:
                // For example, num1 "172" and num2 "5" give "172.5". The string is joined without
                // parsing, so it holds whatever the tags held.
                height = num1 + "." + num2;
                Log.e("height",height);
                if (mClickListener != null){
                    mClickListener.onClick(height);
                }
                // dismiss runs even with no ClickListener set, in which case the picked value goes
                // nowhere.
                dismiss();
                break;
        }
    }
}
