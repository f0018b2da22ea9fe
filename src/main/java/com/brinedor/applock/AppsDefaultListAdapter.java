/*
 * Shows installed apps as rows, each with an icon, a name and a checkbox that reflects the
 * AppInfo's select state. A tap on a row toggles that state. The adapter keeps its own copy of the
 * list, and setItemInfos replaces the copy and redraws. A tap toggles every entry with the same
 * package name, calls the registered appsListOnclickListener, and then refreshes the list.
 */
package com.brinedor.applock;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.locker.notification.reminder.AppInfo;

import java.util.ArrayList;

public class AppsDefaultListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    private ArrayList<AppInfo> itemsInfos = null;
    /**
     * Optional callback, told after each toggle; it may stay null.
     */
    private appsListOnclickListener listener;

    public void setListener(appsListOnclickListener listener) {
        this.listener = listener;
    }

    public AppsDefaultListAdapter(Context context, ArrayList<AppInfo> infos) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // Copies the given entries, so later changes to the caller's list do not change the rows.
        // A null list gives an empty adapter.
        itemsInfos = new ArrayList<AppInfo>();
        if (infos != null)
            this.itemsInfos.addAll(infos);

    }


    public void setItemInfos(ArrayList<AppInfo> infos) {
        // A null list keeps the current entries, but the list is still redrawn.
        if (infos != null) {
            this.itemsInfos.clear();
            this.itemsInfos.addAll(infos);
        }
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return itemsInfos != null ? itemsInfos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Throws for a position outside the list rather than returning null.
        return itemsInfos != null ? itemsInfos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        AppInfo info = (AppInfo) getItem(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.appsdefaultlist_item, null);
            holder.appsIcon = (ImageView) convertView.findViewById(R.id.img_appsIcon);
            holder.appsName = (TextView) convertView.findViewById(R.id.tv_appName);
            holder.relRoot = (RelativeLayout) convertView.findViewById(R.id.rel_root);
            holder.cbox = (CheckBox) convertView.findViewById(R.id.cb_appLock);
            // The click handler is attached once per inflated row. It finds its row through the
            // position tag set on each bind below, so a recycled view toggles the row it now
            // shows.
            holder.relRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object indexObject = v.getTag();
                    if (indexObject != null && indexObject instanceof Integer) {
                        int index = (Integer) indexObject;
                        if (index >= 0 && index < itemsInfos.size()) {
                            AppInfo info = (AppInfo) getItem(index);
                            if (info != null) {
                                //切换同包名条目的选中状态
                                for (int i = 0; i < itemsInfos.size(); i++) {
                                    if (itemsInfos.get(i).getPackageName().equals(info.getPackageName())) {
                                        itemsInfos.get(i).setSelectState(!itemsInfos.get(i).isSelectState());
                                    }
                                }

                                if (listener != null) {
                                    listener.isOnclick();
                                }
                                notifyDataSetChanged();
                            }
                        }
                    }
                }
            });

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The tags are rewritten on every bind because views are reused for other positions.
        holder.cbox.setTag(position);
        holder.relRoot.setTag(position);
        loadData(holder, info);
        return convertView;
    }

    private void loadData(ViewHolder holder, AppInfo appInfo) {
        try {
            // If the package is not installed, the icon and name are not set for this bind. The
            // checkbox still follows the select state.
            Drawable drawable = mContext.getPackageManager().getApplicationIcon(appInfo.getPackageName());
            holder.appsIcon.setImageDrawable(drawable);
            holder.appsName.setText(appInfo.getAppName());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        holder.cbox.setChecked(appInfo.isSelectState());
    }


    private static class ViewHolder {
        private ImageView appsIcon;
        private TextView appsName;
        private CheckBox cbox;
        private RelativeLayout relRoot;
    }

    public interface appsListOnclickListener {
        void isOnclick();
    }
}
