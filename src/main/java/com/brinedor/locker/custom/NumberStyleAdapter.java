/*
 * List adapter for the horizontal number style strip. Each row shows a style's icon, loaded with
 * Universal Image Loader, over a background that marks the selected row; the selected position is
 * set from outside through setSelectedIndex and applied whenever a row is bound.
 */
package com.brinedor.locker.custom;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.locker.Utils.ImageDisplayOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NumberStyleAdapter extends ArrayAdapter<NumberStyleModel> {


    private LayoutInflater mInflater;

    public NumberStyleAdapter (Context context, List<NumberStyleModel> values) {
        super(context, R.layout.view_number_style_item, values);
        this.mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }


    /**
     * Keeps the icon view on the row so a recycled row skips findViewById.
     */
    private static class Holder {
        public ImageView imgNumberStyle;
    }
    /**
     * Position of the highlighted row; -1 means no row is selected.
     */
    private int selectedIndex = -1;
    public View getView(int position, View convertView, ViewGroup parent) {

        final Holder holder;

        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.view_number_style_item,parent,false);

            holder = new Holder();
            holder.imgNumberStyle = (ImageView) convertView.findViewById(R.id.img_style);
            convertView.setTag(holder);
        } else {
            holder = (Holder)convertView.getTag();
        }
        try {
            // Rows with a null or empty icon keep whatever image their recycled view last showed.
            if (getItem(position).icon != null && !getItem(position).icon.equals("")) {

                ImageLoader.getInstance().displayImage(getItem(position).icon,
                        holder.imgNumberStyle,
                        ImageDisplayOptions.getListOptions(),
                        null,
                        null);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        View bgView = convertView.findViewById(R.id.bg_selected);
        if (bgView != null) {
            // Both branches set a colour because row views are reused; without the transparent
            // reset, a recycled row would keep the highlight from another position.
            if (position == selectedIndex) {
                int color = getContext().getResources().getColor(R.color.theme_bg_color);
                bgView.setBackgroundColor(color);
            } else {
                bgView.setBackgroundColor(Color.TRANSPARENT);
            }
        }


        return convertView;
    }
    public  void setSelectedIndex(int index) {
        selectedIndex = index;
    }

}
