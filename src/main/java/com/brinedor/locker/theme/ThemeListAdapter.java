/*
 * Feeds a list view with rows of two theme cells: the flat ThemeInfo list is split into pairs, and
 * each row view is a FrameLayout holding two ThemeItemView instances placed side by side through
 * left margins. Rows are recycled through a Holder kept in the view tag, and each bind sets the
 * models and hides an empty cell. Clicks in any cell pass through one shared listener to the
 * ItemOnClickLisener given by setClickLisener. setItemInfos rebuilds the rows and notifies the
 * list.
 */
package com.brinedor.locker.theme;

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
import com.brinedor.locker.theme.views.model.ThemeInfo;

import java.util.ArrayList;
import java.util.List;

public class ThemeListAdapter extends BaseAdapter {

    private static final String TAG = "CallThemeListAdapter";
    /**
     * Each inner list is one row of at most two themes, in input order.
     */
    private List<ArrayList<ThemeInfo>> items;
    private LayoutInflater mInflater;
    private Context ctx;

    public void setClickLisener(
			ItemOnClickLisener clickLisener) {
		this.clickLisener = clickLisener;
	}

	private ItemOnClickLisener clickLisener;

	public interface ItemOnClickLisener{  
    	public void onClicked(ThemeInfo themeInfo); 
    }

    public ThemeListAdapter(Context context,ArrayList<ThemeInfo> itemInfos) {
        ctx = context;
        items = new ArrayList<ArrayList<ThemeInfo>>();
        mInflater = LayoutInflater.from(context);
        buildItemsByArray(itemInfos);
    }

    private void  buildItemsByArray(ArrayList<ThemeInfo> itemInfos){
        if (this.items != null) {
            items.clear();
        }

        if (itemInfos != null && itemInfos.size() > 0) {
            final int CELL_COLUMNS = 2;
            // Row count is the ceiling of size / 2, so 5 themes give 3 rows: [0,1], [2,3], [4].
            // Null entries are skipped without shifting later ones, so a row can hold fewer than
            // two themes, or none, even mid-list.
            float floatrow =  itemInfos.size() / (float)CELL_COLUMNS;
            int rows =(int)Math.ceil(floatrow);
            for (int j = 0; j < rows; j++) {
                ArrayList<ThemeInfo> cellItems = new ArrayList<ThemeInfo>(CELL_COLUMNS);
                for (int k = 0;k < CELL_COLUMNS;k++){
                    int index = j * CELL_COLUMNS + k;
                    if (index < itemInfos.size()) {
                        ThemeInfo themeInfo = itemInfos.get(index);
                        if (themeInfo != null) {
                            cellItems.add(themeInfo);
                        }
                    }
                }
                items.add(cellItems);
            }
        }
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ?items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){

        List<ThemeInfo> info = (List<ThemeInfo>) getItem(position);
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = createCellItemsViewforHolder(holder);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        
        // Rows are never null here, so binding always runs; an empty row hides both cells.
        if (info != null) {
            setHoldViewByInfo(holder, info);
        }

        return convertView;
    }

    public void setItemInfos(ArrayList<ThemeInfo> itemInfos){
        buildItemsByArray(itemInfos);
        notifyDataSetChanged();
    }

    private static class Holder{
        public ThemeItemView lyLeft;
        public ThemeItemView lyRight;
    }


    /**
     * Shared by every cell of every row; it reads clickLisener at click time, so a listener set
     * after rows exist still receives clicks.
     */
    private ThemeItemView.AblumlibItemViewLisener mLisener = new ThemeItemView.AblumlibItemViewLisener() {
        @Override
        public void onClickInfo(ThemeInfo info) {
            if (clickLisener != null) {
                clickLisener.onClicked(info);
            }
        }
    };

    private View createCellItemsViewforHolder(Holder holder){

        FrameLayout convertView = new FrameLayout(ctx);

        ThemeItemView lyLeft = new ThemeItemView(ctx);
        ThemeItemView lyRight = new ThemeItemView(ctx);

        lyLeft.setItemLisener(mLisener);
        lyRight.setItemLisener(mLisener);

        holder.lyLeft = lyLeft;
        holder.lyRight = lyRight;
        convertView.addView(lyLeft,0);
        convertView.addView(lyRight,1);

		float leftMagin = TCommUtil.dip2px(ctx, 0);
        float screenWidth = ctx.getResources().getDisplayMetrics().widthPixels;
        float itemMargin = TCommUtil.dip2px(ctx, 10);
        // The width leaves three gaps of itemMargin (left, middle, right); with itemMargin at 30px
        // on a 1080px screen each cell is (1080 - 90) / 2 = 495px.
        float width = (screenWidth - 2*leftMagin - 3*itemMargin)/2;

        // Thumbnails are 16:9 tall for the cell width, so 495px wide gives 880px high.
        float imagHeight = width * 1.7777778f;
        
        int childCount = convertView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ThemeItemView item = (ThemeItemView)convertView.getChildAt(i);
            // addView without explicit params gives FrameLayout default params, which is why this
            // cast holds.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)item.getLayoutParams();
            params.width = (int)width;
            // Cell i starts after i cells and i+1 gaps: in the example above cell 0 sits at 30px
            // and cell 1 at 495 + 60 = 555px, both 30px from the top.
            int n_margin_left = (int) ( i*width + (i+1)*itemMargin + leftMagin );
            params.setMargins(n_margin_left, (int)(itemMargin), 0, 0);
            item.setLayoutParams(params);
            
            ImageView imgeView =(ImageView)item.findViewById(R.id.img_thumb);
            RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) imgeView.getLayoutParams();
            imageParams.width = (int)width;
            imageParams.height = (int)imagHeight;
            imgeView.setLayoutParams(imageParams);
          
        }


        return convertView;
    }

    private void setHoldViewByInfo(Holder holder,List<ThemeInfo> cellItems){
        if (cellItems == null || holder == null)return;

        holder.lyLeft.setVisibility((cellItems.size() > 0 ? View.VISIBLE : View.INVISIBLE));
        holder.lyRight.setVisibility((cellItems.size() > 1 ? View.VISIBLE : View.INVISIBLE));

        {
            // With one theme only the left cell is rebound; the right cell keeps its old model but
            // stays invisible.
            if (cellItems.size() > 1) {
                holder.lyRight.setModel(cellItems.get(1));
                holder.lyLeft.setModel(cellItems.get(0));

            }else if (cellItems.size() > 0){
                holder.lyLeft.setModel(cellItems.get(0));
            }
        }
    }

}
