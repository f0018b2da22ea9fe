/*
 * Binds a list of theme infos to rows. Each getView reuses or inflates a row, loads the icon
 * through the shared ImageLoader, reads the stored password type and id to show or hide the in-use
 * mark, and hands a tap on the row to the listener that setClickLisener set last.
 */
package com.brinedor.applock.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.applock.model.AppLockCustomThemeInfo;
import com.brinedor.locker.common.Constants;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Rows of the custom-keypad themes: the theme's icon, marked when it is the current password
 * theme (type 2 and its id). A tap goes to the click listener.
 */
public class AppLockCustomThemeAdapter extends BaseAdapter {

    public interface ItemOnClickLisener {
        void onClicked(AppLockCustomThemeInfo info, View view);
    }

    private final Context context;
    private final ArrayList<AppLockCustomThemeInfo> infos;
    /**
     * May stay null; taps then do nothing.
     */
    private ItemOnClickLisener clickLisener;

    public AppLockCustomThemeAdapter(Context context, ArrayList<AppLockCustomThemeInfo> infos) {
        this.context = context;
        this.infos = infos;
    }

    public void setClickLisener(ItemOnClickLisener listener) {
        this.clickLisener = listener;
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public Object getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row still holds the icon, mark and click target of an earlier position, so each
        // of them is set again below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_applock_custom_theme, parent, false);
        }
        final AppLockCustomThemeInfo info = infos.get(position);
        ImageLoader.getInstance().displayImage(info.iconUrl, (ImageView) convertView.findViewById(R.id.img_theme_icon));
        // Read from preferences on every bind, so the mark follows a theme change on the next
        // redraw. Example: type 2 with id 5 marks only the row whose themeId is 5, and the default
        // type -1 marks none.
        boolean inUse = SharedPreferencesUitl.getUserDefaultInteger(Constants.AppLockCurrentPasswordType, -1) == 2
                && SharedPreferencesUitl.getUserDefaultInteger(Constants.AppLockCurrentPasswordID, 0) == info.themeId;
        convertView.findViewById(R.id.img_theme_used).setVisibility(inUse ? View.VISIBLE : View.GONE);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at tap time, so a listener set after binding still gets the
                // tap.
                if (clickLisener != null) {
                    clickLisener.onClicked(info, v);
                }
            }
        });
        return convertView;
    }
}
