/*
 * Runs four-digit PIN entry on a lock screen, either setting a new PIN or checking one. Key
 * presses come from the number keypad, or from the custom photo keypad once setThemeCustomInfo
 * swaps it in. MyLockNumberOnItemClickLis receives them, fills the matching dot and appends the
 * digit to password. On the fourth digit it either runs the two-step set flow and hands an
 * encrypted PIN to LockViewListener, or encrypts the entry, compares it with the stored value and
 * counts failures. The view starts in set mode; setValidatePassWord must be called before input to
 * switch to checking.
 */
package com.brinedor.applock.views;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.applock.AppLockCustomPasswordManager;
import com.brinedor.applock.AppLockThemeManager;
import com.brinedor.applock.model.AppLockCusotmViewInfo;
import com.brinedor.applock.model.AppLockNumThemeInfo;
import com.brinedor.applock.model.AppLockNumberViewInfo;
import com.brinedor.locker.Utils.SecretSaveHelpr;
import com.brinedor.locker.common.Constants;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;
import com.brinedor.security.LockerKeyStore;

/**
 * 自定义锁屏界面
 *
 *
 */
public class AppLockNumberTotalView extends FrameLayout {
    private LockViewListener listener;

    /**
     * Set-mode step: 0 waits for the first entry, 1 for the confirming entry.
     */
    private int setModeNumber = 0;
    /**
     * Consecutive failed checks; reset on success and after the third failure triggers needLock.
     */
    private int errorCount = 0;

    private AppLockNumberButtonView buttonView;
    private AppLockNumberIndicatorView indicatorView;
    /** The custom photo keypad and its dots, shown in place of the number keypad once set. */
    private AppLockCusotmButtonView customButtonView;
    private AppLockCustomIndicatorView customIndicatorView;
    private MyLockNumberOnItemClickLis clickListener = new MyLockNumberOnItemClickLis();
    /**
     * Digits typed so far in the current entry, from 0 to MAX_NUM.
     */
    private int inputCount = 0;
    /**
     * Plain digits of the current entry; cleared after each fourth digit.
     */
    private String password = "";
    private boolean isSetPassWordMode = true;
    /**
     * First set-mode entry, kept until the confirmation matches or resetPassword is called.
     */
    private String firstPassWord = "";


    private AppLockNumberViewInfo numberViewInfo;


    public AppLockNumberTotalView(Context context) {
        super(context);
        initView();
    }

    public AppLockNumberTotalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AppLockNumberTotalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * @param passWord 设置验证密码,
     */
    public void setValidatePassWord(String passWord) {
        // An empty value leaves the view in its current mode. Since validatePassWord compares
        // encrypted input against this value, it must be in the encrypted, whitespace-stripped
        // form that isSetPassWordFinished delivers.
        if (!TextUtils.isEmpty(passWord)) {
            this.validatePassword = passWord;
            this.isSetPassWordMode = false;
        }
    }

    /**
     * Encrypted stored PIN; while it is empty every check fails.
     */
    private String validatePassword = "";

    public void setThemeNumberInfo(AppLockNumberViewInfo info) {
        this.numberViewInfo = info;
        // 数字键背景
        if (numberViewInfo != null) {
            // Reached only for a non-null info; a null one changes neither keypad nor dots.
            buttonView.setNumberInfos(info, numberViewInfo.selectBgColor);
            indicatorView.setInfos(numberViewInfo.indicatorInfos);
        }
    }

    /**
     * Shows the keypad of a password type and theme id, as stored in
     * Constants.AppLockCurrentPasswordType and AppLockCurrentPasswordID: type 2 the custom keypad
     * of that style, type 0 the number theme of that id among the built-in and downloaded themes,
     * and the init theme for any other type or where that theme is not there.
     */
    public void setPasswordTheme(int passwordType, int passwordID) {
        if (passwordType == 2) {
            setThemeCustomInfo(AppLockCustomPasswordManager.instance().getThemeNumViewInfoByStyleId(passwordID));
            return;
        }
        AppLockNumThemeInfo themeInfo = null;
        if (passwordType == 0) {
            themeInfo = AppLockThemeManager.instance().getThemeNumInfoById(passwordID);
        }
        if (themeInfo == null) {
            themeInfo = AppLockThemeManager.instance().getNumThemeInfoForInit();
        }
        setThemeNumberInfo(themeInfo.numberInfo);
    }

    /** Shows the custom photo keypad in place of the number keypad; the PIN rules stay the same. */
    public void setThemeCustomInfo(AppLockCusotmViewInfo info) {
        // Inflates the custom layout only on the first call, replacing the number keypad and its
        // dots. Later calls just load the new infos into the existing custom views.
        if (customButtonView == null) {
            removeAllViews();
            LayoutInflater.from(getContext()).inflate(R.layout.view_app_lock_custom, this, true);
            customIndicatorView = (AppLockCustomIndicatorView) findViewById(R.id.custom_indicator);
            customButtonView = (AppLockCusotmButtonView) findViewById(R.id.custom_number_view);
            customButtonView.setItemClickListener(clickListener);
            // Copies the vibration setting that initView read into the number keypad.
            customButtonView.setTactileFeedbackEnabled(buttonView.isTactileFeedbackEnabled());
            // Back and delete go to the same handlers the number keypad uses.
            findViewById(R.id.custom_back).setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    clickListener.onItemBackButtonClick();
                }
            });
            findViewById(R.id.custom_delete).setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    clickListener.onItemBackDeleteButtonClick();
                }
            });
        }
        customIndicatorView.setInfos(info.indicatorInfos);
        customButtonView.setNumberInfos(info.numberInfos, info.selectBgColor);
    }

    public void setListener(LockViewListener listener) {
        this.listener = listener;
    }

    /** 获取数字控件 */
    public AppLockNumberButtonView getButtonView() {
        return buttonView;
    }

    /** 获取数字指示灯按钮 */
    public AppLockNumberIndicatorView getIndicatorView() {
        return indicatorView;
    }

    /** 重置密码,数字设置模式相关参数 */
    public void resetPassword() {
        // Returns set mode to its first step and drops any half-typed entry, so the next four
        // digits count as a new first entry.
        this.setModeNumber = 0;
        firstPassWord = "";
        cleanAllBackgroudColor();
    }


    /** 视图初始化 */
    public void initView() {
        LayoutInflater inflater = (LayoutInflater)
                getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_app_lock_number, this, true);

        buttonView = (AppLockNumberButtonView) this.findViewById(R.id.lock_number_view);
        indicatorView = (AppLockNumberIndicatorView) this.findViewById(R.id.forIndicator);
        buttonView.setItemClickListener(clickListener);

        if (buttonView != null) {
            // Key-press vibration defaults to on when the preference was never saved.
            boolean isVibrate = SharedPreferencesUitl.getUserDefaultBool(
                    Constants.ClickPasswordVibrate, true);
            buttonView.setTactileFeedbackEnabled(isVibrate);
        }
    }

    /**
     * Custom views are recycled but kept; the number keypad and dots are recycled and their fields
     * nulled.
     */
    public void recyleView() {
        if (customButtonView != null) {
            customButtonView.recycleView();
            customIndicatorView.recycleView();
        }
        if (buttonView != null) {
            buttonView.recycleView();
            buttonView = null;
        }
        if (indicatorView != null) {
            indicatorView.recycleView();
            indicatorView = null;
        }
    }

    /** 清除所有的数字颜色(恢复默认状态) */
    public void cleanAllBackgroudColor() {
        inputCount = 0;
        password = "";
        // Clears whichever dot row is on screen; once the custom keypad is in, its dots take
        // precedence.
        if (customIndicatorView != null) {
            customIndicatorView.clearAllIndicatorValue();
        } else if (indicatorView != null) {
            indicatorView.clearAllIndicatorValue();
        }
    }

    /** 获取密码秘钥 */
    private String getPasswordKey() {
        return LockerKeyStore.getApiKey("PASSWORD_KEY");
    }

    /** 验证密码 */
    private boolean validatePassWord(String curpass) {
        // Encrypts the typed digits with the same key and the same removal of spaces and newlines
        // used when the PIN was set, then compares the strings. An empty stored value or empty
        // input fails.
        if (TextUtils.isEmpty(this.validatePassword)) {
            return false;
        }
        if (!TextUtils.isEmpty(curpass)) {
            String encryptedInput = SecretSaveHelpr.encrypt(getPasswordKey(), curpass).replace(" ", "").replace("\n", "");
            if (encryptedInput.equals(this.validatePassword)) {
                return true;
            }
        }
        return false;
    }


    /** 接口 */
    public interface LockViewListener {

        /**
         * Called with true 400ms after a correct entry and with false at once after a wrong one.
         */
        public void isValidateSuccess(boolean sucess);

        // 密码输入取消
        public void isCancelInput();

        // 获取到需要的密码
        public void isSetPassWordFinished(String password);

        /**
         * 显示一些提示信息
         */
        public void needShowTip(String tipMessage);

        // 需要锁定
        public void needLock();

    }

    /** 数字键点击监听 */
    public class MyLockNumberOnItemClickLis implements AppLockNumberButtonView.LockNumOnItemClickListener,
            AppLockCusotmButtonView.LockCustomOnItemClickListener {
        /**
         * Records the digit while fewer than MAX_NUM are in. On reaching MAX_NUM it settles the
         * entry by mode, resets the input and shakes the dots on failure.
         */
        @Override
        public void onItemPasswordButtonClick(String numberValue, int color) {
            // inputCount is both the next indicator index and the length of password. Digits after
            // MAX_NUM are ignored.
            if (inputCount < MAX_NUM) {
                if (customIndicatorView != null) {
                    customIndicatorView.inputIndicatorValue(inputCount, numberValue, color);
                } else {
                    indicatorView.inputIndicatorValue(inputCount, numberValue, color);
                }
                password += numberValue;
                inputCount++;
            }

            if (inputCount == MAX_NUM) {
                boolean isSuccess = true;
                if (isSetPassWordMode) {
                    Log.v("setModeNumber", "setModeNumber:" + setModeNumber);

                    // 首次输入
                    if (setModeNumber == 0) {
                        if (listener != null) {
                            listener.needShowTip(getResources().getString(R.string.enter_password_again));
                        }
                        // First entry: for example 1234 is kept in firstPassWord and the step
                        // moves to 1.
                        firstPassWord = password;
                        setModeNumber++;
                    } else if (setModeNumber == 1) {
                        // Confirmation: 1234 again succeeds; 1243 fails and the step stays at 1,
                        // so the next entry is still compared with 1234.
                        boolean pass = firstPassWord.equals(password);
                        if (pass) {
                            if (listener != null) {
                                listener.needShowTip(getResources().getString(R.string.set_password_success));
                            }
                            setModeNumber = 0;
                            if (listener != null) {
                                // The listener receives the encrypted, whitespace-stripped PIN,
                                // the same form setValidatePassWord expects, never the plain
                                // digits.
                                String encryptedPassword = SecretSaveHelpr.encrypt(getPasswordKey(), password)
                                        .replace(" ", "").replace("\n", "");
                                listener.isSetPassWordFinished(encryptedPassword);
                            }
                        } else {
                            if (listener != null) {
                                listener.needShowTip(getResources().getString(R.string.dipassword_enter_again));
                            }
                            setModeNumber = 1;
                            isSuccess = false;
                        }
                    }
                } else {
                    boolean pass = validatePassWord(password);
                    if (pass) {
                        errorCount = 0;
                        // 延迟回调验证成功
                        if (listener != null) {
                            // Success is reported after 400ms so the filled dots stay visible
                            // briefly; the callback is posted to the calling thread's looper.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    listener.isValidateSuccess(true);
                                }
                            }, 400);
                        }
                    } else {
                        errorCount++;
                        isSuccess = false;
                        if (listener != null) {
                            listener.isValidateSuccess(false);
                            // 错误达到三次则锁定
                            if (errorCount >= 3) {
                                // Third failure in a row while a listener is set: asks for a lock
                                // and starts the count again.
                                listener.needLock();
                                errorCount = 0;
                            }
                        }
                    }
                }

                // Input is reset at once so the next key starts a new entry, while the dots are
                // cleared 300ms later so the fourth dot shows first.
                inputCount = 0;
                password = "";
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        cleanAllBackgroudColor();
                    }
                }, 300);

                // The shake follows a confirmation mismatch or a failed check; a first set entry
                // counts as success.
                if (!isSuccess) {
                    if (customIndicatorView != null) {
                        customIndicatorView.displayErrorAnimation();
                    } else {
                        indicatorView.displayErrorAnimation();
                    }
                }
            }
        }


        /**
         * Cancel only notifies the listener; the typed digits stay.
         */
        public void onItemBackButtonClick() { // 取消事件
            if (listener != null) {
                listener.isCancelInput();
            }
        }

        public void onItemBackDeleteButtonClick() { // 删除事件
            // inputCount is kept within 0..MAX_NUM-1. For example, after two digits inputCount goes
            // from 2 to 1 and indicator 1 is cleared; at 0 it stays 0.
            inputCount--;
            inputCount = inputCount <= (MAX_NUM - 1) ? inputCount : MAX_NUM - 1;
            inputCount = inputCount < 0 ? 0 : inputCount;
            // Drops the last digit; an empty entry stays empty.
            if (!password.equals("")) {
                password = password.substring(0, password.length() - 1);
            }

            if (customIndicatorView != null) {
                customIndicatorView.clearIndicatorValue(inputCount);
            } else {
                indicatorView.clearIndicatorValue(inputCount);
            }
        }
    }

    /**
     * Matches the four dots that the indicator adapter creates.
     */
    static final int MAX_NUM = 4; // 最大数字密码个数


    // 不拦截触摸事件
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never takes touches from the children, so key presses reach the keypad.
        return false;
    }

}
