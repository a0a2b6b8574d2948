/*
 * Backs one vertical city list. Row 0 can be a location row and row 1 a row holding a nested
 * history grid; every other row is a plain city name. The row kind is chosen from the position
 * plus the first character of each entity's letter. The location row's text follows locateState.
 * updateLocateState swaps the entity at index 0 and redraws that row only while it is visible.
 * setLayoutManager must be called before refreshLocationItem, which uses the layout manager
 * without a null check. Every row kind, and the nested grid, reports clicks to the one
 * ClickListener.
 */
package com.syrotor.baodeng.main.selectCity.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrotor.baodeng.App;
import com.syrotor.baodeng.R;
import com.syrotor.baodeng.main.selectCity.adapter.decoration.GridItemDecoration;
import com.syrotor.baodeng.main.selectCity.model.CityEntity;

import java.util.List;

/**
 * 自己实现一个RecyclerView的Adapter*/

public class CityListAdapter extends RecyclerView.Adapter<CityListAdapter.BaseViewHolder> {
	/**
	 * 当前定位信息的列表项类型
	 */
	private static final int VIEW_TYPE_CURRENT = 10;
	/**
	 * 历史城市的列表项类型
	 */
	private static final int VIEW_TYPE_HISTORY = 12;

	/**
	 * Used to inflate rows and to read theme and resources.
	 */
	private Context mContext;

	/**
	 * The full row list, including the location and history entries; adapter positions index
	 * straight into it.
	 */
	private List<CityEntity> mData;
	/**
	 * Cities shown in the nested grid; when null or empty, row 1 is never given the history type.
	 */
	private List<CityEntity> mHistoryData;

	private ClickListener mClickListener;

	/**
	 * Holds 123, 132 or 321. Binding picks the location text from it, and any other value leaves
	 * the text as it was.
	 */
	private int locateState;
	/**
	 * Set when the location state changes and cleared once refreshLocationItem redraws row 0.
	 */
	private boolean stateChanged;
	/**
	 * Gives the first visible position and performs scrolls.
	 */
	private LinearLayoutManager mLayoutManager;

	public void setClickListener(ClickListener mClickListener) {
		this.mClickListener = mClickListener;
	}

	public CityListAdapter(Context mContext, List<CityEntity> mData, List<CityEntity> mHistoryData, int locateState) {
		this.mData = mData;
		this.mContext = mContext;
		this.mHistoryData = mHistoryData;
		this.locateState = locateState;
	}

	public void setLayoutManager(LinearLayoutManager mLayoutManager) {
		this.mLayoutManager = mLayoutManager;
	}

	/**
	 * Replaces the list reference and redraws every row; mHistoryData and locateState are kept.
	 */
	public void updateData(List<CityEntity> mData) {
		this.mData = mData;
		this.notifyDataSetChanged();
	}

	/**
	 * 更新定位信息
	 * state : 123 定位中, 132 定位成功, 321 定位失败
	 */
	public void updateLocateState(CityEntity entity, int state) {
		//先移除数据
		mData.remove(0);
		//重新添加数据
		mData.add(0, entity);
		// The entry at index 0 is replaced in place, so mData must already hold the location row
		// there. The flag is set only on a real change, so repeating the same state causes no
		// redraw; a change still waiting for row 0 to show stays pending.
		stateChanged = stateChanged || (locateState != state);
		locateState = state;
		refreshLocationItem();
	}

	/**
	 * Can be called again after scrolling: a pending change stays flagged until row 0 is the first
	 * visible row, then it is redrawn once.
	 */
	public void refreshLocationItem() {
		// 仅在第一项可见的时候刷新
		if (stateChanged && mLayoutManager.findFirstVisibleItemPosition() == 0) {
			stateChanged = false;
			notifyItemChanged(0);
		}
	}

	/**
	 * 滚动到指定位置
	 */
	public void scrollToSection(String section) {
		// A null or empty list, or an empty section, scrolls nothing.
		if (mData == null || mData.isEmpty()) return;
		if (TextUtils.isEmpty(section)) return;
		int size = mData.size();
		for (int i = 0; i < size; i++) {
			// Only first characters are compared, and the first match wins. For example, with row
			// letters starting "当", "A", "B", section "B" scrolls to index 2. Each row's letter
			// must have at least one character. When no layout manager is set, nothing scrolls.
			if (TextUtils.equals(section.substring(0,1), mData.get(i).getLetter().substring(0,1))
					&& mLayoutManager != null) {
				mLayoutManager.scrollToPositionWithOffset(i, 0);
				// Jumping to the "当" row schedules a redraw of row 0 one second later if a change
				// is pending; stateChanged is not cleared there. new Handler() uses the calling
				// thread's looper, so this must run on a looper thread.
				if (TextUtils.equals(section.substring(0,1),"当")){
					Handler handler = new Handler();
					//延迟1秒后刷新定位项
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (stateChanged){
								notifyItemChanged(0);
							}
						}
					},1000);
				}
				// Stop after the first matching row.
				return;
			}
		}
	}

	@Override
	public CityListAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Unknown view types, including the default 0, get the plain city layout.
		switch (viewType) {
			case VIEW_TYPE_CURRENT:
				View current = LayoutInflater.from(mContext).inflate(R.layout.sa_list_item_location_layout, parent, false);
				return new LocationViewHolder(current);
			case VIEW_TYPE_HISTORY:
				View hot = LayoutInflater.from(mContext).inflate(R.layout.sa_list_item_hot_layout, parent, false);
				return new HistoryViewHolder(hot);
			default:
				View normal = LayoutInflater.from(mContext).inflate(R.layout.sa_list_item_default_layout, parent, false);
				return new DefaultViewHolder(normal);
		}
	}

	@Override
	public void onBindViewHolder(CityListAdapter.BaseViewHolder holder, int position) {
		if (holder == null) return;

		if (holder instanceof DefaultViewHolder) {
			// The item is looked up by the holder's adapter position, not the position argument.
			final CityEntity entity = mData.get(holder.getAdapterPosition());
			if (entity == null) return;
			DefaultViewHolder mHolder = (DefaultViewHolder) holder;
			mHolder.name.setText(entity.getCity_name());
			mHolder.name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mClickListener != null) {
						mClickListener.onClick(entity);
					}
				}
			});
		}

		if (holder instanceof LocationViewHolder) {
			final CityEntity entity = mData.get(holder.getAdapterPosition());
			if (entity == null) return;

			mContext.getResources().getDisplayMetrics();
			TypedValue typedValue = new TypedValue();
			mContext.getTheme().resolveAttribute(R.attr.saGridItemSpace, typedValue, true);

			// 123 shows the locating text, 132 shows the entity's city name, and 321 shows the
			// failure text.
			switch (locateState) {
				case 123: // 定位中
					((LocationViewHolder) holder).current.setText("正在定位...");
					break;
				case 132: // 定位成功
					LocationViewHolder mHolder = (LocationViewHolder) holder;
					//设置当前默认的城市是否显示定位的图标
					mHolder.mTvLocation.setVisibility(TextUtils.equals(entity.getCity_name(),App.city) ? View.VISIBLE : View.GONE);
					mHolder.current.setText(entity.getCity_name());
					break;
				case 321: // 定位失败
					((LocationViewHolder) holder).current.setText("定位失败");
					break;
			}

			/**
			 * 重新启用定位功能
			 * */
			LocationViewHolder mHolder = (LocationViewHolder) holder;
			// Tapping the icon restarts location in any state: the state becomes 123, row 0 is
			// redrawn directly without touching stateChanged, and the listener's locate() runs.
			mHolder.mTvLocation.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					locateState = 123;
					notifyItemChanged(0);
					if (mClickListener != null) {
						mClickListener.locate();
					}
				}
			});
			// With state 132 a tap selects the shown city. With 321 it retries location the same
			// way the icon does. While locating (123) a tap does nothing.
			mHolder.container.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (locateState == 132) {
						if (mClickListener != null) {
							mClickListener.onClick(entity);
						}
					} else if (locateState == 321) {
						locateState = 123;
						notifyItemChanged(0);
						if (mClickListener != null) {
							mClickListener.locate();
						}
					}
				}
			});
		}
		if (holder instanceof HistoryViewHolder) {
			final CityEntity entity = mData.get(holder.getAdapterPosition());
			if (entity == null) return;
			// A new grid adapter is built on every bind with the same listener, so history taps
			// reach the same callback. The entity is read here only for the null check.
			GridListHistoryAdapter mHotAdapter = new GridListHistoryAdapter(mContext, mHistoryData);
			mHotAdapter.setClickListener(mClickListener);
			((HistoryViewHolder)holder).mRecyclerView.setAdapter(mHotAdapter);
		}
	}

	@Override
	public int getItemCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Position 0 gets the location type only if its letter starts with "当"; otherwise it falls
		// through.
		if (position == 0) {
			if (TextUtils.equals("当",mData.get(position).getLetter().substring(0,1))){
				return VIEW_TYPE_CURRENT;
			}
		}
		// Position 1 gets the history type only when history data is non-empty and its letter
		// starts with "历"; every other case returns the base type 0.
		if (mHistoryData != null && mHistoryData.size() > 0){
			if (position == 1) {
				if (TextUtils.equals("历",mData.get(position).getLetter().substring(0,1))){
					return VIEW_TYPE_HISTORY;
				}
			}
		}else {
			return super.getItemViewType(position);
		}
		return super.getItemViewType(position);
	}

	public static class LocationViewHolder extends BaseViewHolder {
		LinearLayout container;
		TextView current;
		TextView mTvLocation;

		LocationViewHolder(View itemView) {
			super(itemView);
			container = (LinearLayout) itemView.findViewById(R.id.cp_list_item_location_layout);
			current = (TextView) itemView.findViewById(R.id.cp_list_item_location);
			mTvLocation = itemView.findViewById(R.id.mTvLocation);
		}
	}

	public static class DefaultViewHolder extends BaseViewHolder {
		TextView name;

		DefaultViewHolder(View itemView) {
			super(itemView);
			name = (TextView) itemView.findViewById(R.id.cp_list_item_name);
		}
	}

	public static class HistoryViewHolder extends BaseViewHolder {
		RecyclerView mRecyclerView;

		HistoryViewHolder(View itemView) {
			super(itemView);
			mRecyclerView = (RecyclerView) itemView.findViewById(R.id.cp_hot_list);
			mRecyclerView.setHasFixedSize(true);

			// The column count comes from GridListHotAdapter.SPAN_COUNT, which must equal
			// GridListHistoryAdapter.SPAN_COUNT. The decoration is added once per holder, so
			// rebinding does not stack spacing.
			mRecyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), GridListHotAdapter.SPAN_COUNT,
					GridLayoutManager.VERTICAL, false));
			int gridItemSpace = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.sa_grid_item_space);
			mRecyclerView.addItemDecoration(new GridItemDecoration(GridListHotAdapter.SPAN_COUNT, gridItemSpace));
		}
	}

	static class BaseViewHolder extends RecyclerView.ViewHolder {
		BaseViewHolder(View itemView) {
			super(itemView);
		}
	}

	/**
	 * onClick reports a chosen city from any row or grid cell; locate asks for a new location
	 * attempt.
	 */
	public interface ClickListener {
		void onClick(CityEntity city);
		void locate();
	}

}
