/*
 * Lists apps with an icon, a name and a status image showing locked or unlocked, chosen from each
 * AppInfo's select state. The adapter holds its own copy of the entries. refreshItemInfos replaces
 * that copy and redraws, and it keeps the old entries when given null.
 */
package com.brinedor.applock;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.locker.common.Constants;
import com.brinedor.locker.notification.reminder.AppInfo;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;

import java.util.ArrayList;
import java.util.List;

public class AppsLockedLIstAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;

    private ArrayList<AppInfo> itemsInfos = null;


    public AppsLockedLIstAdapter(Context context, ArrayList<AppInfo> infos) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // Copying keeps the rows independent of the caller's list. A null list leaves the adapter
        // empty.
        itemsInfos = new ArrayList<AppInfo>();
        if (infos != null) {
            this.itemsInfos.clear();
            this.itemsInfos.addAll(infos);
        }
    }


    //刷新adpter
    public void refreshItemInfos(List<AppInfo> infos) {
        if (infos != null) {
            itemsInfos.clear();
            itemsInfos.addAll(infos);
        }
        this.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return itemsInfos != null ? itemsInfos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A position past the end gives null instead of throwing, unlike getView, which reads the
        // list directly.
        return position < itemsInfos.size() ? itemsInfos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.appslocked_item, null);
            holder.appsIcon = (ImageView) convertView.findViewById(R.id.img_appsIcon);
            holder.appsName = (TextView) convertView.findViewById(R.id.tv_appName);
            holder.iv_status = (ImageView) convertView.findViewById(R.id.iv_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AppInfo info = itemsInfos.get(position);
        try {
            // When the package lookup fails, the icon and name are left as the view had them. The
            // status image is still set.
            Drawable drawable = mContext.getPackageManager().getApplicationIcon(info.getPackageName());
            holder.appsIcon.setImageDrawable(drawable);
            holder.appsName.setText(info.getAppName());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Selected entries show apps_locked and the others show apps_unlocked, set as the
        // background of iv_status.
        if (info.isSelectState())
            holder.iv_status.setBackgroundResource(R.drawable.apps_locked);
        else
            holder.iv_status.setBackgroundResource(R.drawable.apps_unlocked);
        return convertView;
    }

    /**
     * Looks for the package in a preference string where each name is wrapped in semicolons. For
     * example, ";a.b;c.d;" contains ";c.d;" but not ";c;", so one name cannot match inside
     * another.
     */
    private boolean isLocked(String packagename) {
        String packages = SharedPreferencesUitl.getUserDefaultString(Constants.selectedToLocked, "");
        return packages.contains(";" + packagename + ";");
    }

    private static class ViewHolder {
        private ImageView appsIcon;
        private TextView appsName;
        private ImageView iv_status;
    }
}
