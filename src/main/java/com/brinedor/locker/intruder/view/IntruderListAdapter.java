/*
 * Backs a list in which each row is one group of intruder captures: a date button from
 * intruderLongTimes and a grid of photos from the list at the same index, so both lists must line
 * up and intruderLongTimes must be at least as long. getView sizes each grid to fit all its rows,
 * gives it a fresh IntruderCustomAdapter with square cells, and turns a grid tap into a callback
 * carrying both the row and the cell index.
 */
package com.brinedor.locker.intruder.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.locker.Utils.TCommonUtils;
import com.brinedor.locker.intruder.model.IntruderModel;

import java.util.ArrayList;

public class IntruderListAdapter extends BaseAdapter {

	ArrayList<ArrayList<IntruderModel>> listItems;
	ArrayList<String> intruderLongTimes;

	private customIntruderListClickedListener mListener;

	public void setListener(customIntruderListClickedListener mListener) {
		this.mListener = mListener;
	}

	Context mContext;
	// 视图容器
	private LayoutInflater mInflater;

	public IntruderListAdapter(Context context,
			ArrayList<String> intruderLongTimes,
			ArrayList<ArrayList<IntruderModel>> listModels) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.listItems = listModels;
		this.intruderLongTimes = intruderLongTimes;
	}

	@Override
	public int getCount() {
		return this.listItems != null ? this.listItems.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the whole group for the row, not a single capture.
		return this.listItems != null ? this.listItems.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "InflateParams", "NewApi" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null; // 布局容器对象
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.view_intruder_list_item,
					null);
			holder.btnDate = (Button) convertView.findViewById(R.id.btn_date);
			holder.gridView = (GridView) convertView
					.findViewById(R.id.grid_view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.btnDate.setText(intruderLongTimes.get(position));
		
		int perHeight = getPerHeight();
		int height = getGridViewHeight(position,perHeight);
		
		// The height is set explicitly so the grid shows every one of its rows at full size inside
		// the list row.
		ViewGroup.LayoutParams layoutParams = holder.gridView.getLayoutParams();
		layoutParams.height = height;
		holder.gridView.setLayoutParams(layoutParams);
		

		// perHeight is passed for both cell sizes, so cells are square.
		IntruderCustomAdapter adapter = new IntruderCustomAdapter(
				mContext, listItems.get(position),perHeight,perHeight);
		holder.gridView.setAdapter(adapter);
		final int listIndex = position;
		adapter.setListener(new IntruderCustomAdapter.customIntruderClickedListener() {

			@Override
			public void isOnclick(int gridIndex) {
				if (mListener != null) {
					mListener.isOnclick(listIndex, gridIndex);
				}
			}
		});
		return convertView;
	}
	
	/**
	 * Cell side for three columns with two gaps between them; e.g. a 930 px usable width and a 30
	 * px gap give (930 - 60) / 3 = 290.
	 */
	private int getPerHeight()
	{
		int gap = TCommonUtils.dip2px(mContext, 10);
		int horizontalInset = TCommonUtils.dip2px(mContext, 50);
		int width = TCommonUtils.getScreenWidth(mContext) - horizontalInset;
		int gridWidth = (width - gap *2)/3;
		return gridWidth;
	}
	
	private int getGridViewHeight(int position,int perHeight)
	{
		int gap = TCommonUtils.dip2px(mContext, 10);
		int size = listItems.get(position).size();
		// Number of rows minus one, three items per row
		int line = (size - 1)/3;
		// e.g. 5 captures give line = 4 / 3 = 1, so height = 2 * 290 + 1 * 30 = 610; an empty
		// group gives line = 0, since Java truncates -1 / 3 toward zero, so one row's height.
		return (line + 1) * perHeight + line  * gap;
	}

	private static class ViewHolder {
		private Button btnDate;
		private GridView gridView;
	}

	public interface customIntruderListClickedListener {
		public void isOnclick(int listIndex, int gridIndex);
	}

}
