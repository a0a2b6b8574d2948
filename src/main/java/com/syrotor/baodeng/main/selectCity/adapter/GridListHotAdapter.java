/*
 * Shows hot cities as a grid of equal-width cells, three per row. Cell width is recomputed on
 * every bind from the screen width and resource dimensions. A tap passes the cell's city to the
 * shared CityListAdapter.ClickListener. The listener is set after construction; taps before that
 * do nothing. Its SPAN_COUNT also sets the column count of the history grid's layout manager.
 */
package com.syrotor.baodeng.main.selectCity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syrotor.baodeng.R;
import com.syrotor.baodeng.main.selectCity.model.CityEntity;

import java.util.List;

/**
 * Hot City的GridAdapter。
 */
public class GridListHotAdapter extends RecyclerView.Adapter<GridListHotAdapter.GridViewHolder> {

	/**
	 * Read by CityListAdapter for the history grid's column count and decoration, so changing it
	 * changes both grids.
	 */
	public static final int SPAN_COUNT = 3;

	private Context mContext;
	private List<CityEntity> mData;

	private CityListAdapter.ClickListener mClickListener;

	public GridListHotAdapter(Context context, List<CityEntity> data) {
		this.mContext = context;
		this.mData = data;
	}

	@Override
	public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.sa_grid_item_layout, parent, false);
		return new GridViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final GridViewHolder holder, int position) {
		final int adapterPosition = holder.getAdapterPosition();
		final CityEntity be = mData.get(adapterPosition);
		if (be == null) return;

		int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
		TypedValue typedValue = new TypedValue();
		mContext.getTheme().resolveAttribute(R.attr.saGridItemSpace, typedValue, true);
		// The theme attribute saGridItemSpace must reference a dimension resource, since its
		// resourceId is resolved to pixels.
		int spacePx = mContext.getResources().getDimensionPixelSize(typedValue.resourceId);
		// Screen width less padding, two gaps and the index bar, divided by three with integer
		// division. For example, with width 720, padding 20, gap 10 and bar 40: (720 - 20 - 20 -
		// 40) / 3 = 640 / 3 = 213.
		int itemWidth = (screenWidth
				- mContext.getResources().getDimensionPixelSize(R.dimen.sa_default_padding)
				- spacePx * (SPAN_COUNT - 1)
				- mContext.getResources().getDimensionPixelSize(R.dimen.sa_index_bar_width))
				/ SPAN_COUNT;

		ViewGroup.LayoutParams params = holder.container.getLayoutParams();
		params.width = itemWidth;
		// Only the width is forced; the height wraps the content.
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		holder.container.setLayoutParams(params);

		holder.name.setText(be.getCity_name());
		holder.container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps made before setClickListener is called are dropped.
				if (mClickListener != null) {
					mClickListener.onClick(be);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return mData == null ? 0 : mData.size();
	}

	public void setClickListener(CityListAdapter.ClickListener clickListener) {
		this.mClickListener = clickListener;
	}

	public static class GridViewHolder extends RecyclerView.ViewHolder {
		FrameLayout container;
		TextView name;

		public GridViewHolder(View itemView) {
			super(itemView);
			container = (FrameLayout) itemView.findViewById(R.id.cp_grid_item_layout);
			name = (TextView) itemView.findViewById(R.id.cp_gird_item_name);
		}
	}
}
