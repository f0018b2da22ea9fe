/*
 * Shows a grid of images loaded from file paths, with each cell a third of the screen height. The
 * adapter holds the caller's list itself rather than a copy, so changes to that list appear once
 * the grid is refreshed.
 */
package com.brinedor.applock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.locker.Utils.FileUtils;
import com.brinedor.locker.Utils.TCommonUtils;

import java.util.List;

public class CatchPhotoGridAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<String> paths;
    private Context context;

    public CatchPhotoGridAdapter(Context context, List<String> paths) {
        inflater = LayoutInflater.from(context);
        this.paths = paths;
        this.context = context;
    }

    @Override
    public int getCount() {
        return paths != null ? paths.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Like getView, this reads the list directly and throws for a position outside it.
        return paths != null ? paths.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gv_item, null);
            viewHolder = new ViewHolder();
            viewHolder.image = (ImageView) convertView.findViewById(R.id.img_item);
            //设置图片的高度(屏幕的三分之一)
            setViewHeight(viewHolder.image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each bind decodes the file again on the calling thread and keeps no cache. The result
        // may be null, which clears the cell's image.
        Bitmap bitmap = FileUtils.getBitmapByFilePath(paths.get(position));
        viewHolder.image.setImageBitmap(bitmap);
        return convertView;
    }

    /**
     * 设置图片的高度(屏幕的三分之一)
     *
     * @param image
     */
    private void setViewHeight(ImageView image) {
        // The height is set only when a view is first inflated, using integer division, so a 1920
        // pixel screen gives 640 pixel cells.
        int height = TCommonUtils.getScreenHeight(context);
        ViewGroup.LayoutParams params = image.getLayoutParams();
        params.height = height / 3;
        image.setLayoutParams(params);
    }


    class ViewHolder {
        public ImageView image;
    }

}
