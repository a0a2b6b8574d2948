/*
 * Shows the same two-column picker and layout as the height dialog, but for a weight in kg
 * reported as a "whole.tenth" string. After inflating dialog_select_height, it overwrites the
 * title and unit text, fills the first column from the given list and fills the second with 0 to
 * 9. Scroll listeners store each column's current tag in num1 and num2. Save joins them, hands the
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
import android.widget.TextView;

import com.syrotor.baodeng.R;
import com.syrotor.baodeng.widget.library.adapter.ScrollPickerAdapter;
import com.syrotor.baodeng.widget.library.view.ScrollPickerView;

import java.util.ArrayList;
import java.util.List;

public class SelectWeightDialog extends Dialog implements View.OnClickListener{

    private Context context;
    private ScrollPickerView mRecyclerView1;
    private ScrollPickerView mRecyclerView2;
    /**
     * In this dialog height_list feeds the weight column, and height receives the joined weight on
     * save.
     */
    private List<String> height_list;
    private String height = "25.0";
    /**
     * Defaults held until each column's first onScrolled callback; saving before any scroll gives
     * "25.0".
     */
    private String num1 = "25";
    private String num2 = "0";
    private TextView mTvTitle;
    private TextView mTvUnit;

    public SelectWeightDialog(@NonNull Context context, List<String> height_list) {
        super(context, R.style.dialogStyles); //这里加入皮肤的style
        this.context = context;
        this.height_list = height_list;
    }

    private ClickListener mClickListener;
    public void setClickListener(ClickListener clickListener){
        this.mClickListener = clickListener;
    }
    public interface ClickListener{
        /**
         * The parameter named height carries the weight string, for example "62.5".
         */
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
        // The height layout is reused, so it must contain mTvTitle and mTvUnit. findViewById
        // returns null for an id not in the layout, and the setText calls below would then throw.
        setContentView(R.layout.dialog_select_height);
        initListener();
    }

    private void initListener() {

        findViewById(R.id.mIvClose).setOnClickListener(this);
        findViewById(R.id.mTvSave).setOnClickListener(this);

        mTvTitle = (TextView) findViewById(R.id.mTvTitle);
        mTvUnit = (TextView) findViewById(R.id.mTvUnit);

        // These two setText calls turn the shared layout into a weight picker; the height dialog
        // leaves the layout's own text in place.
        mTvTitle.setText("您的体重");
        mTvUnit.setText("kg");

        mRecyclerView1 = (ScrollPickerView) findViewById(R.id.mRecyclerView1);
        mRecyclerView1.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView2 = (ScrollPickerView) findViewById(R.id.mRecyclerView2);
        mRecyclerView2.setLayoutManager(new LinearLayoutManager(context));

        ScrollPickerAdapter mAdapter1 = new ScrollPickerAdapter.ScrollPickerAdapterBuilder<String>(context)
                .setDataList(height_list)
                .selectedItemOffset(1)
                .visibleItemNumber(3)
                .setDivideLineColor("#000000")
                .setItemViewProvider(null)
                .setOnScrolledListener(new ScrollPickerAdapter.OnScrollListener() {
                    @Override
                    public void onScrolled(View selectedItemView) {
                        // The tag is cast to String, so a non-String tag throws ClassCastException
                        // here.
                        String selectData=(String)selectedItemView.getTag();
                        num1 = selectData;
                    }
                })
                .build();
        mRecyclerView1.setAdapter(mAdapter1);

        // This local list shadows the field num2, so the listener below writes
        // SelectWeightDialog.this.num2 to reach the field.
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
                        SelectWeightDialog.this.num2 = selectData;
                    }
                })
                .build();

        mRecyclerView2.setAdapter(mAdapter2);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.mIvClose:

                // Close only notifies the CancleListener and leaves the dialog open unless that
                // listener dismisses it.
                if (mCancleListener != null){
                    mCancleListener.onClick();
                }

                break;
            case R.id.mTvSave:
                // For example, num1 "60" and num2 "3" give "60.3", which is logged under the tag
                // "height" before being passed on.
                height = num1 + "." + num2;
                Log.e("height",height);
                if (mClickListener != null){
                    mClickListener.onClick(height);
                }
                dismiss();
                break;
        }
    }
}
