/*
 * Holds shared values behind a lazily built singleton, alongside static helpers that check whether
 * a package is installed, whether a class declares a named method, and whether a name appears in a
 * fixed list of Chinese province names.
 */
package com.brinedor.locker.obrora;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.crashlytics.android.Crashlytics;
import com.obrora.model.TPhotoComposeInfo;
import com.obrora.shareinfo.ShareButtonInfo;

import java.lang.reflect.Method;

public class TGlobalVar {

	private static volatile TGlobalVar instance = null;
	public static final String ACTION_BACK_HOME = "ACTION_BACK_HOME";

	public TPhotoComposeInfo resInfo = null;

	/**
	 * Static, so it is shared apart from the singleton instance.
	 */
	public static ShareButtonInfo shareButtonInfo = null;

	public String Save_LogEvent = "PhotoSave";
    public static TGlobalVar instance(){

        if(instance == null)
        {
            synchronized(TGlobalVar.class)
            {
                if(instance == null)
                {
                    instance = new TGlobalVar();
                }
            }
        }

        return instance;
    }

    /**
     * A package unknown to PackageManager throws NameNotFoundException, which is logged and
     * reported to Crashlytics before the method returns false; a null name returns false at once.
     */
    public static boolean isInstalled( Context context, String packageName)
    {
        boolean isValid;

        if (packageName == null)
        {
            return false;
        }

        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }

        if(packageInfo == null){
            isValid = false;

        }else{
            isValid = true;
        }
        return isValid;
    }

    // 判断目标类是否有方法为
    public static boolean isrespondsToFucForJS(Class<?> classs, String funcName) {
        // A trailing colon means one String parameter: "share:" looks up share(String), while
        // "share" looks up a no-argument share(). getDeclaredMethod sees only methods declared in
        // classs itself, not inherited ones, and funcName must not be null.
        if (funcName.endsWith(":")) {
            String name = funcName.split(":")[0];
            Method m;
            try {
                m = classs.getDeclaredMethod(name, String.class);
                if (m != null) {
                    return true;
                }

            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                return false;
            }

        } else {
            String name = funcName;

            Method m;
            try {
                m = classs.getDeclaredMethod(name);
                if (m != null) {
                    return true;
                }

            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public static boolean isChinaProvince(String city) {
        boolean rtnValue;

        if (city == null || city.length() == 0) {
            rtnValue = false;
            return rtnValue;
        }

        String provincesString = "北京市,天津市,上海市,重庆市,河北省,河南省,云南省,辽宁省,黑龙江省,湖南省,安徽省,新疆维吾尔自治区,江苏省,浙江省,江西省,湖北省,广西壮族自治区,甘肃省,山西省,内蒙古自治区,陕西省,吉林省,福建省,贵州省,广东省,青海省,西藏自治区,四川省宁夏回族自治区,海南省,台湾省,香港特别行政区,澳门特别行政区";

        // Matches substrings, so a partial name such as 上海 counts as found because it occurs in
        // 上海市; null or empty input gives false.
        if (provincesString.contains(city)) {
            rtnValue = true;
        } else {
            rtnValue = false;
        }
        return rtnValue;

    }


}
