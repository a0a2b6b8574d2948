package com.syrotor.baodeng.widget.library.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a ScrollPickerView wheel: the data, with empty rows before and after so that the
 * first and last item can reach the selection slot (row selectedItemOffset of visibleItemNumber).
 * Every row's view carries its item as tag (null for the empty rows).
 */
public class ScrollPickerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Told the selected row's view whenever the selection changes. */
    public interface OnScrollListener {
        void onScrolled(View selectedItemView);
    }

    /** Makes and fills the row views; null gives plain centred text. */
    public interface ItemViewProvider<T> {
        View onCreateView(ViewGroup parent);

        void onBindView(View view, T item, boolean selected);
    }

    private final List<T> data;
    private final int offset;
    private final int visible;
    private final int lineColor;
    private final ItemViewProvider<T> provider;
    private final OnScrollListener listener;

    private ScrollPickerAdapter(ScrollPickerAdapterBuilder<T> builder) {
        data = builder.data;
        offset = builder.offset;
        visible = builder.visible;
        lineColor = builder.lineColor;
        provider = builder.provider != null ? builder.provider : new TextProvider<T>();
        listener = builder.listener;
    }

    public int getDataSize() {
        return data.size();
    }

    public int getSelectedItemOffset() {
        return offset;
    }

    public int getVisibleItemNumber() {
        return visible;
    }

    public int getDivideLineColor() {
        return lineColor;
    }

    private T item(int position) {
        int index = position - offset;
        return index >= 0 && index < data.size() ? data.get(index) : null;
    }

    @Override
    public int getItemCount() {
        return data.size() + visible - 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(provider.onCreateView(parent)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        T item = item(position);
        holder.itemView.setTag(item);
        provider.onBindView(holder.itemView, item, false);
    }

    /** Redraws a row as selected or not. */
    public void showSelected(View view, int position, boolean selected) {
        provider.onBindView(view, item(position), selected);
    }

    public void notifySelected(View view) {
        if (listener != null) {
            listener.onScrolled(view);
        }
    }

    private static class TextProvider<T> implements ItemViewProvider<T> {
        @Override
        public View onCreateView(ViewGroup parent) {
            TextView view = new TextView(parent.getContext());
            view.setGravity(Gravity.CENTER);
            int height = (int) (40 * parent.getResources().getDisplayMetrics().density);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            return view;
        }

        @Override
        public void onBindView(View view, T item, boolean selected) {
            TextView text = (TextView) view;
            text.setText(item == null ? "" : item.toString());
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? 18 : 15);
            text.setTextColor(selected ? 0xFF333333 : 0xFF999999);
        }
    }

    public static class ScrollPickerAdapterBuilder<T> {
        private List<T> data = new ArrayList<>();
        private int offset;
        private int visible = 3;
        private int lineColor = Color.BLACK;
        private ItemViewProvider<T> provider;
        private OnScrollListener listener;

        public ScrollPickerAdapterBuilder(Context context) {
        }

        public ScrollPickerAdapterBuilder<T> setDataList(List<T> data) {
            this.data = data;
            return this;
        }

        public ScrollPickerAdapterBuilder<T> selectedItemOffset(int offset) {
            this.offset = offset;
            return this;
        }

        public ScrollPickerAdapterBuilder<T> visibleItemNumber(int visible) {
            this.visible = visible;
            return this;
        }

        public ScrollPickerAdapterBuilder<T> setDivideLineColor(String color) {
            this.lineColor = Color.parseColor(color);
            return this;
        }

        public ScrollPickerAdapterBuilder<T> setItemViewProvider(ItemViewProvider<T> provider) {
            this.provider = provider;
            return this;
        }

        public ScrollPickerAdapterBuilder<T> setOnScrolledListener(OnScrollListener listener) {
            this.listener = listener;
            return this;
        }

        public ScrollPickerAdapter<T> build() {
            return new ScrollPickerAdapter<>(this);
        }
    }
}
