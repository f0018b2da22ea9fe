package com.brinedor.privacyguard.blacknumber;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import antivirus.applock.cm.security.clean.master.R;

/**
 * On/off switch drawn as an image. A click does not flip it: the owner's click listener decides
 * and calls setSwitchStatus or changeSwitchStatus.
 */
public class SwitchImageView extends ImageView {

    private boolean switchStatus = false;

    public SwitchImageView(Context context) {
        super(context);
        updateImage();
    }

    public SwitchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateImage();
    }

    public SwitchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updateImage();
    }

    public void setSwitchStatus(boolean on) {
        switchStatus = on;
        updateImage();
    }

    public boolean getSwitchStatus() {
        return switchStatus;
    }

    /** Flips the switch: on becomes off and off becomes on. */
    public void changeSwitchStatus() {
        setSwitchStatus(!switchStatus);
    }

    private void updateImage() {
        setImageResource(switchStatus ? R.drawable.switch_on : R.drawable.switch_off);
    }
}
