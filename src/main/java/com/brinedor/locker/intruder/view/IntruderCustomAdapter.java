/*
 * Feeds the grid from a shared list of IntruderModel records, decoding each photo from its file
 * path whenever a cell is bound. The cell size passed to the constructor is written into the
 * ImageView only when a cell is first inflated. Recycled cells keep that size. Taps go to whatever
 * listener setListener installed last.
 */
package com.brinedor.locker.intruder.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.locker.intruder.model.IntruderModel;
import com.brinedor.locker.theme.ThemeFileUtils;

import java.util.ArrayList;

/**
 * The photo grid of one day in IntruderListAdapter: one cell of the given size per record, and a
 * tap on a cell reports its index.
 */
public class IntruderCustomAdapter extends BaseAdapter {

	private ArrayList<IntruderModel> items;
	private int cellWidth;
	private int cellHeight;
	private LayoutInflater mInflater;
	private customIntruderClickedListener mListener;

	public IntruderCustomAdapter(Context context, ArrayList<IntruderModel> items, int cellWidth, int cellHeight) {
		mInflater = LayoutInflater.from(context);
		this.items = items;
		this.cellWidth = cellWidth;
		this.cellHeight = cellHeight;
	}

	public void setListener(customIntruderClickedListener mListener) {
		this.mListener = mListener;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid asks for no cells and getView is never reached
		// with a null list.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Sizing happens only on fresh inflation. A recycled cell already carries the same width
		// and height, because both are fixed for this adapter.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.gv_item, null);
			ImageView image = (ImageView) convertView.findViewById(R.id.img_item);
			ViewGroup.LayoutParams params = image.getLayoutParams();
			params.width = cellWidth;
			params.height = cellHeight;
			image.setLayoutParams(params);
		}
		// The view is looked up again here because convertView may be a recycled cell rather than
		// the one just inflated.
		ImageView image = (ImageView) convertView.findViewById(R.id.img_item);
		// A missing file leaves the cell empty.
		image.setImageBitmap(ThemeFileUtils.getBitmapByFilePath(items.get(position).photoFilePath));
		// A new listener is set on every bind so that it captures this position, replacing the one
		// from the row the recycled cell showed before.
		image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taps made before setListener is called are ignored.
				if (mListener != null) {
					mListener.isOnclick(position);
				}
			}
		});
		return convertView;
	}

	public interface customIntruderClickedListener {
		public void isOnclick(int gridIndex);
	}
}
