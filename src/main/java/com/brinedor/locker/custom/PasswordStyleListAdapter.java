/*
 * Presents a flat list of password styles as rows of two tiles. The items are first packed into
 * one list per row, and each row view is a FrameLayout holding two PasswordStyleItemView children,
 * sized from the screen width and cached in a Holder for reuse. Tile clicks go through one shared
 * ItemViewLisener to the ItemOnClickLisener. setItemInfos rebuilds the rows and notifies the list.
 */
package com.brinedor.locker.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.comlib.TCommUtil;

import java.util.ArrayList;
import java.util.List;

public class PasswordStyleListAdapter extends BaseAdapter {
	public static interface  ItemOnClickLisener {
		void onClicked(PasswordStyleModel item);
	}
	/**
	 * Each inner list is one row with at most two models. getCount and getItem work in rows, not
	 * models.
	 */
	private List<ArrayList<PasswordStyleModel>> arrayModelItems;
	private Context ctx;
	private LayoutInflater mInflater;
	private ItemOnClickLisener clickLisener;
	public void setClickLisener(ItemOnClickLisener clickLisener){
		this.clickLisener=clickLisener;
	}
	public PasswordStyleListAdapter(Context context,ArrayList<PasswordStyleModel> items){
		ctx=context;
		arrayModelItems = new ArrayList<ArrayList<PasswordStyleModel>>();
		mInflater = LayoutInflater.from(context);
		buildItemsByArray(items);
	}
	private void buildItemsByArray(ArrayList<PasswordStyleModel> items) {
		if(arrayModelItems !=null){
			arrayModelItems.clear();
		}
		// Null or empty input leaves no rows, so getCount returns 0.
		if (items != null && items.size()>0) {
			final int CELL_COLUMNS = 2;
			float floatrow =items.size() / ( CELL_COLUMNS * 1.0f);
			// Rounding up keeps an odd last item. For example, 5 items give 2.5, so 3 rows, and
			// the last row holds only index 4.
			int rows=(int)Math.ceil(floatrow);
			for (int j=0; j< rows; j++) {
				ArrayList<PasswordStyleModel> cellItems = new ArrayList<PasswordStyleModel>(CELL_COLUMNS);
				for (int k=0;k<CELL_COLUMNS;k++) {
					int index = j * CELL_COLUMNS + k;
					if (index < items.size()) {
						PasswordStyleModel model=items.get(index);
						// A skipped null shifts the next model into the left slot. A row whose two
						// models are both null is still added, empty.
						if ( model != null )
							cellItems.add(model);
					}
				}
				arrayModelItems.add(cellItems);
			}
		}
	}
	/**
	 * One instance serves every tile. It reads clickLisener at click time, so setClickLisener
	 * works even after row views exist.
	 */
	private PasswordStyleItemView.ItemViewLisener mLisener=new PasswordStyleItemView.ItemViewLisener(){
		@Override
		public void onClickInfo(PasswordStyleModel info) {
			if(clickLisener!=null){
				clickLisener.onClicked(info);
			}
		}
		
	};
	@Override
	public int getCount() {
	
		return arrayModelItems != null ? arrayModelItems.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		
		return arrayModelItems != null ? arrayModelItems.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		List<PasswordStyleModel> info = (List<PasswordStyleModel>) getItem(position);
		Holder holder;
		// The Holder stored in the tag lets a recycled row rebind its two tiles without lookups.
		if (convertView == null){ 
			holder = new Holder();
			convertView = createCellItemsViewforHolder(holder);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// getItem returns the row's model list. Every row is non-null, so this check only guards
		// the cast result.
		if ( info != null ) {
			setHoldViewByInfo(holder, info);
		}
		return convertView;
	}
	public void setItemInfos(ArrayList<PasswordStyleModel> infos){
		buildItemsByArray(infos);
		notifyDataSetChanged();
	}
	private View createCellItemsViewforHolder(Holder holder) {
		FrameLayout convertView = new FrameLayout(ctx);
		PasswordStyleItemView lyLeft =new PasswordStyleItemView(ctx);
		PasswordStyleItemView lyRight =new PasswordStyleItemView(ctx);
		lyLeft.setItemLisener(mLisener);
		lyRight.setItemLisener(mLisener);
		holder.lyLeft=lyLeft;
		holder.lyRight=lyRight;
		convertView.addView(lyLeft, 0);
		convertView.addView(lyRight, 1);
		
		float leftMagin =TCommUtil.dip2px(ctx, 0f);
		float screenWidth= ctx.getResources().getDisplayMetrics().widthPixels;
		float itemMargin =TCommUtil.dip2px(ctx, 10);
		// Three gaps of itemMargin split the screen: left, between and right. Example: 1080px wide
		// at density 3 gives a 30px margin, so width = (1080 - 90) / 2 = 495 and height = 495 × 16
		// / 9 = 880.
		float width=(screenWidth-(2*leftMagin)-(3* itemMargin))/2;
		float imagHeight=width * (16f / 9f);
		int childCount= convertView.getChildCount();
		for (int i = 0; i < childCount; i++) {
			PasswordStyleItemView item =(PasswordStyleItemView)convertView.getChildAt(i);
			// Children added without explicit params get FrameLayout defaults, so this cast holds.
			// Only width and margins are changed.
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)item.getLayoutParams();
			params.width= (int)width;
			// With the example numbers, the left tile starts at 30 and the right at 495 + 60 =
			// 555. That leaves 30px on the right edge.
			int n_margin_left=(int)(leftMagin+(i*width)+(i+1)*itemMargin);
			params.setMargins(n_margin_left,(int)itemMargin, 0, 0);
			item.setLayoutParams(params);
			ImageView imgeView=(ImageView)item.findViewById(R.id.img_thumb);
			RelativeLayout.LayoutParams imageParams=(RelativeLayout.LayoutParams) imgeView.getLayoutParams();
			imageParams.width=(int)width;
			imageParams.height=(int)imagHeight;
			imgeView.setLayoutParams(imageParams);
			
		}
		return convertView;
	}
	
	private void setHoldViewByInfo(Holder holder, List<PasswordStyleModel> cellItems) {
		if ( cellItems == null || holder == null ) {
			return ;
		}
		// INVISIBLE rather than GONE keeps the hidden tile's size, so a one-item last row stays as
		// tall as full rows.
		holder.lyLeft.setVisibility(cellItems.size() > 0 ? View.VISIBLE :View.INVISIBLE );
		holder.lyRight.setVisibility(cellItems.size() > 1 ? View.VISIBLE : View.INVISIBLE);
		// A hidden right tile in a recycled row keeps its old model. It is not rebound until a row
		// with two items uses it.
		if ( cellItems.size() > 1 ) {
			holder.lyRight.setModel( cellItems.get(1));
			holder.lyLeft.setModel(cellItems.get(0));
		} else if(cellItems.size() >0) {
			holder.lyLeft.setModel(cellItems.get(0));
		}
		
	}
	private static class Holder {
		public PasswordStyleItemView lyLeft, lyRight;
		
	}
}
