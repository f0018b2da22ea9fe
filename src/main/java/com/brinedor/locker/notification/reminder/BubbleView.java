/*
 * Shows an AppInfo as a centred label with the app's installed icon drawn above it. The one click
 * listener made in the constructor forwards whatever model setModel stored last.
 */
package com.brinedor.locker.notification.reminder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/** An app of the picker: its icon over its name; a tap reports the app. */
public class BubbleView extends TextView {

    public interface ItemClickViewLisener {
        void onClickInfo(AppInfo info);
    }

    private AppInfo model;
    private ItemClickViewLisener clickViewLisener;

    public BubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click does nothing until both a listener and a model have been set.
                if (clickViewLisener != null && model != null) {
                    clickViewLisener.onClickInfo(model);
                }
            }
        });
    }

    public void setClickViewLisener(ItemClickViewLisener clickViewLisener) {
        this.clickViewLisener = clickViewLisener;
    }

    public void setModel(AppInfo info) {
        this.model = info;
        setText(info.getAppName());
        Drawable icon = null;
        try {
            // For a package that is no longer installed, icon stays null. The call below then
            // clears the top drawable instead of leaving a previous app's icon.
            icon = getContext().getPackageManager().getApplicationIcon(info.getPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            // no icon for an app that is gone
        }
        setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
    }
}
