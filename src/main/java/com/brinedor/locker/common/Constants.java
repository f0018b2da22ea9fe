/*
 * Holds the shared preference keys, action names, cache tags, ad ids, default values and numeric
 * codes that other classes look up by field instead of by literal. Many key fields hold their own
 * name as value, but several differ in case or spelling, so code must use the field rather than
 * retype the text. Fields marked final are compile-time constants copied into callers when
 * compiled, while the rest are plain public statics that any class may reassign. appInfos is the
 * one shared mutable object, and APPLOCK_SAVE_PATH is computed once when the class loads.
 */
package com.brinedor.locker.common;

import android.os.Environment;

import com.brinedor.locker.notification.reminder.AppInfo;

import java.util.ArrayList;

public class Constants {

	public static final String OBRORA_TYPE = "OBRORA_TYPE";
	public static final String OBRORA_RESID = "OBRORA_RESID";
	public static final String OBRORA_IMAGE_COUNT = "OBRORA_IMAGE_COUNT";
	
	public static final String LOCATION_DID_UPDATE_LOCATION_NOTIFICATION = "LOCATION_DID_UPDATE_LOCATION_NOTIFICATION";
	public static final String LOCATION_DID_UPDATE_LOCATION_FAILED_NOTIFICATION = "LOCATION_DID_UPDATE_LOCATION_FAILED_NOTIFICATION";

	// material
	public static final String TYPE_MATERIAL = "TYPE_MATERIAL";
	/**
	 * The four material actions (choose, change, remove, added) are distinct strings, so each must
	 * be sent and matched by its own field.
	 */
	public static final String ACTION_MATERIAL_OBRORA_CHOOSE = "ACTION_MATERIAL_OBRORA_CHOOSE";
	public static final String ACTION_MATERIAL_CHANGE = "ACTION_MATERIAL_CHANGE";
	public static final String ACTION_MATERIAL_REMOVE = "ACTION_MATERIAL_REMOVE";
	public static final String ACTION_MATERIAL_ADDED = "ACTION_MATERIAL_ADDED";

	/**
	 * Held without a trailing slash, so anything appended to it must supply its own.
	 */
	public static final String API_DOMAIN                     = "http://api.example";

	/**
	 * Unlike most keys here, the value is a lowercase string that differs from the field name, so
	 * a lookup written as the field name would miss it.
	 */
	public static final String ACACHE_MAGRESTYPE_MANAGER_URL = "json_magResTypeManagerUrl";
	///////////////////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////////////////
	//announcement
	public static final String OPEN_INSTALLED_NOTIFY = "OPEN_INSTALLED_NOTIFY";
	/**
	 * UNINSTALL_PREVENTION and PREVENT_INSTALL_UNINSTALL hold different strings, so they are
	 * separate settings despite their close names.
	 */
	public static final String UNINSTALL_PREVENTION = "UNINSTALL_PREVENTION";
	public static final String PREVENT_INSTALL_UNINSTALL = "PREVENT_INSTALL_UNINSTALL";
	public static final String Not_Viewed_Harass = "Not_Viewed_Harass";
	/**
	 * Differs from selectedToLocked below only in the case of the first letter, and the values
	 * differ the same way, so the two are separate keys.
	 */
	public static final String SelectedToLocked = "SelectedToLocked";

	//应用加锁
	public static final String RECOMM_URL_APPLOCK = "https://ad.apps.fm/_b8PUQAx36AhTPz3Z2p_hK5px440Px0vtrw1ww5B54yZhYEIEzdcxCOnyV6RFyDJb0FFVvn4WMSekRTq2CJujNS-ZKLEsmD7UafgJBANpa8";
	//键盘锁
	public static final String RECOMM_URL_KEYBOARD = "https://ad.apps.fm/HzQw63eJ1vKoThL-J2XNZK5px440Px0vtrw1ww5B54zY4NlYw3LGXK8XrIj9oRONDjFxYXSWxbJa-dzu0UFtLEz5QDGHOaaId5UGVh2iUKlbfKJVGksl_c5dEYpyW5Nm";
	//自拍
	public static final String RECOMM_URL_PIPCAMERA = "https://ad.apps.fm/Gv0opxiHGOg9EbsvNjOpBa5px440Px0vtrw1ww5B54xNK9z491D6XdiiT2B2I3T76jC-lqyVMIgE7Nv_G_WGhiM3Eqsm11stMsh0Y6oXUD_wmGoCp43dyUyi8sCzsPeK";
	//锁屏
	public static final String RECOMM_URL_PIPLOCKER = "https://ad.apps.fm/tlCc6LjYBzSFfvfjw8U88q5px440Px0vtrw1ww5B54yL-eJ9bboyZZseuEDBa3i-BmxV3eHnWWw1wxP6T3lfORAL3Z5BKtk7aF397ah2Htk";

	/**
	 * Starts as null and is shared by every class that reads it, so readers must allow for null
	 * until some code assigns a list.
	 */
	public static ArrayList<AppInfo> appInfos;//获取当前应用列表
	public static String RecommendToLocked = "RecommendToLocked";
	public static String AppLockCurrentPassword = "AppLockCurrentPassword";
	public static String AppLockCurrentPasswordID = "AppLockCurrentPasswordID";
	public static String AppLockCurrentPasswordType = "AppLockCurrentPasswordType";
	public static String UsePasswordThemeDone = "UsePasswordThemeDone";
	public static String PasswordThemeDownLoadDone = "PasswordThemeDownLoadDone";
	public static String selectedToLocked = "selectedToLocked";
	public static String AcceleratedAppPackage = "AcceleratedAppPackage";
	public static String PrivacyProtection = "PrivacyProtection";
	public static String BlurLockBackgroundDown = "BlurLockBackgroundDown";// 模糊壁纸是否下载完成
	public static String AppLockMode = "AppLockMode";// 情景模式是否打开
	public static String AppLockDelay = "AppLockDelay";// 情景模式延时锁
	public static String AppLockWallpaperSccess = "AppLockWallpaperSccess";//壁纸选择是否成功
	public static String AppLockBlurWallpaperSccess = "AppLockBlurWallpaperSccess";//模糊壁纸选择是否成功
	public static String FirstInstall = "FirstInstall";
	public static String BlurBackground = "BlurBackground";
	public static String isCreatedIcon = "isCreatedIcon";
	public static String InitSet = "InitSet";
	/**
	 * Evaluated once when Constants is first loaded, so the external storage path is fixed from
	 * then on. It ends with "/", so a file name can be appended directly.
	 */
	public static String APPLOCK_SAVE_PATH = Environment.getExternalStorageDirectory().toString() + "/applock/";
	public static String SAVE_PHOTO = "SAVE_PHOTO";
	public static String PACKNAME = "PACKNAME";
	public static String IsNewIntruder = "IsNewIntruder";
	public static String CODE_ENTRY = "CODE_ENTRY";
	/**
	 * A plain starting value of 1 placed next to the CODE_ENTRY key, not a key itself.
	 */
	public static int INIT_CODE_ENTRY = 1;
	public static String BREAK_IN_COUNT = "BREAK_IN_COUNT";
	/**
	 * A plain starting value of 0 placed next to BREAK_IN_COUNT.
	 */
	public static int INIT_BREAK_IN_COUNT = 0;
	public static String SwitchTakePhoto = "SwitchTakePhoto";
	public static String Is_From_Show = "Is_From_Show";
	/**
	 * Holds a lowercase dotted package name rather than a key named after the field.
	 */
	public static String CM_SECURITY_BOOSTER_APPLOCK = "cm.security.booster.applock";
	public static String REMIND_DATA = "REMIND_DATA";
	public static String IsAutoNetwork = "IsAutoNetwork";
	public static String IsReminded = "IsReminded";
	public static String IsSwitchRemind = "IsSwitchRemind";
	public static String IsSwitchDataMonitor = "IsSwitchDataMonitor";
	public static String IsShowDialogRemind = "IsShowDialogRemind";
	public static int InitDataPlan = 100;
	public static String OPEN_TIMER = "OPEN_TIMER";
	/**
	 * AppLockTimer saves the lockout deadline under this key as "yyyy-MM-dd HH:mm:ss" text and
	 * reads it back to count the seconds left. An empty value means no deadline and gives 0.
	 */
	public static String ENTER_PASSWORD_DATE = "ENTER_PASSWORD_DATE";
	public static String DEVICE_ADMIN = "DEVICE_ADMIN";

	/**
	 * Package names are joined by ";" with a leading and a trailing ";", so every entry sits
	 * between two separators. A search for ";" + name + ";" therefore matches only whole entries,
	 * never part of a longer name.
	 */
	public static String RecommendApps = ";com.android.mms;com.tencent.mm;com.android.contacts;com.miui.gallery;com.android.gallery3d;com.sec.android.gallery3d;com.whatsapp;" +
			"com.facebook.katana;jp.naver.line.android;com.instagram.android;com.twitter.android;com.kakao.talk;com.google.android.apps.plus;com.google.android.contacts;com.google.android.dialer;" +
			"com.google.android.apps.photos;com.google.android.apps.messaging;com.google.android.talk;";
	public static String DayOpenCount = "DayOpenCount";
	public static String RecordDate = "RecordDate";
	public static String JustBootCompleted = "JustBootCompleted";
	public static String NoticeShowTimeStamp = "NoticeShowTimeStamp";
	public static String CancelNoticeCount = "CancelNoticeCount";
	public static String APPLOCK_INIT_SET = "APPLOCK_INIT_SET";
	public static String SEND_GUIDE_IMGS = "SEND_GUIDE_IMGS";
	public static String SEND_GUIDE_INIT_PASSWORD= "SEND_GUIDE_INIT_PASSWORD";
	public static String SEND_APPLOCK_INIT_SELECT_APPS= "SEND_APPLOCK_INIT_SELECT_APPS";
	public static String SEND_APPLOCK_INIT_AUTHORITY= "SEND_APPLOCK_INIT_AUTHORITY";
	/**
	 * Lowercase flag keys, unrelated to the FLAG_SCAN_* int codes further down despite the shared
	 * prefix.
	 */
	public static String FLAG_ARP = "flag_arp";
	public static String FLAG_WIFI_AUTO_SCAN = "flag_wifi_auto_scan";
	public static String FLAG_NEW_APP_SERIALIZABLE = "flag_new_app_serializable";
	public static String FLAG_NEW_PIC_SERIALIZABLE = "flag_new_pic_serializable";

	/**
	 * Numeric ids kept as strings. The same five values appear as "pid" entries in BD_AD_keyJson,
	 * so a change here must be made there too.
	 */
	public static final String BD_PROCESS_ID = "11001";
	public static final String BD_JUNK_ID = "11002";
	public static final String BD_CHARGE_ID = "11003";
	public static final String BD_BATTERY_ID = "11008";
	public static final String BD_APPLOCK_ID = "11230";
	// Fb AD ID
    public static final String FB_APPLOCK_ID = "<FB_APPLOCK_PLACEMENT_ID>";
	public static final String FB_CLEAN_ID = "<FB_CLEAN_PLACEMENT_ID>";
	public static final String FB_CHARGE_ID = "<FB_CHARGE_PLACEMENT_ID>";

	/**
	 * A JSON object with a "native" array. Each element has a "pid" equal to one BD_*_ID field and
	 * an "fbids" array of strings.
	 */
	public static final String BD_AD_keyJson = "{\"native\": [{\"pid\": \"11001\",\"fbids\": [\"xxxxxxxx_xxxxxxxx\"]},{\"pid\": \"11002\",\"fbids\": [\"xxxxxxxx_xxxxxxxx\"]},{\"pid\": \"11003\",\"fbids\": [\"xxxxxxxx_xxxxxxxx\"]},{\"pid\": \"11008\",\"fbids\": [\"xxxxxxxx_xxxxxxxx\"]},{\"pid\": \"11230\",\"fbids\": [\"xxxxxxxx_xxxxxxxx\"]}]}";
	public static final String FLURRY_ID = "<FLURRY_API_KEY>";
	/**
	 * The value begins "CLick" with a capital L, unlike the field name, so only the field gives
	 * the exact key.
	 */
	public static final String ClickPasswordExplosion = "CLickPasswordExplosion";
	public static final String ClickPasswordVibrate = "ClickPasswordVibrate";
	public static final String LOCK_INTRUDER = "LOCK_INTRUDER";
	/**
	 * These event names keep the spelling SUCEESS, so a sender and a receiver agree only if both
	 * use these fields.
	 */
	public static String NOTICE_WALLPAPER_BLUR_SUCEESS = "NOTICE_WALLPAPER_BLUR_SUCEESS";// 成功事件
	public static String NOTICE_WEATHER_REQUEST_SUCEESS = "NOTICE_WEATHER_REQUEST_SUCEESS";// 成功事件
	public static String NOTICE_HOUR_WEATHER_REQUEST_SUCEESS = "NOTICE_HOUR_WEATHER_REQUEST_SUCEESS";// 成功事件
	public static String NOTICE_WEEK_WEATHER_REQUEST_SUCEESS = "NOTICE_WEEK_WEATHER_REQUEST_SUCEESS";// 成功事件
	/**
	 * Equals the framework value of Intent.ACTION_HEADSET_PLUG, and the next field equals
	 * Intent.ACTION_MEDIA_BUTTON.
	 */
	public static String ACTION_HEADSET_PLUG = "android.intent.action.HEADSET_PLUG";
	public static String ACTION_MEDIA_BUTTON = "android.intent.action.MEDIA_BUTTON";


	public static String PERMISSION_CALL_PRIVILEGED = "android.permission.CALL_PRIVILEGED";
	/**
	 * Equals Intent.ACTION_NEW_OUTGOING_CALL, and the PHONE_STATE value equals
	 * TelephonyManager.ACTION_PHONE_STATE_CHANGED.
	 */
	public static String ACTION_OUTGOING_CALL = "android.intent.action.NEW_OUTGOING_CALL";
	public static String ACTION_PHONE_STATE = "android.intent.action.PHONE_STATE";
	public static String ACTION_PHONE_STATE2 = "android.intent.action.PHONE_STATE_2";
	/**
	 * These two match Intent.EXTRA_KEY_EVENT and Intent.EXTRA_PHONE_NUMBER, the extras carried by
	 * media button and outgoing call broadcasts.
	 */
	public static String EXTRA_KEY_EVENT = "android.intent.extra.KEY_EVENT";
	public static String EXTRA_PHONE_NUMBER = "android.intent.extra.PHONE_NUMBER";

	/**
	 * Anti-theft keys are lowercase with underscores, so their values cannot be inferred from the
	 * field names.
	 */
	public static final String AntiTheftData = "anti_theft_data";
	public static final String AntiTheftOpenDate = "anti_theft_open_date";
	public static final String FriendNumber = "friend_number";
	public static final String SafeNumber = "safe_number";
	/**
	 * A map query template with the words latitude and longitude where the coordinates go, joined
	 * by %2C, the URL-encoded comma. Replacing both words with numbers yields a query of the form
	 * lat,lon.
	 */
	public static final String DetailsPosition = "http://www.google.cn/maps?mrt=loc&q=latitude%2Clongitude";


	//idenfiers

	public static String ACTION_NOTICE_THEME_USE = "ACTION_NOTICE_THEME_USE";
	public static String ACTION_NOTICE_THEME_DELETE = "ACTION_NOTICE_THEME_DELETE";
	public static String ACTION_NOTICE_THEME_DOWNLOAD_SUCCESS = "ACTION_NOTICE_THEME_DOWNLOAD_SUCCESS";

	/**
	 * Start, success and fail are separate action strings for fetching the theme list, so a
	 * listener that needs the outcome must match both success and fail.
	 */
	public static String ACTION_NOTICE_THEME_LIST_DOWNLOAD_SUCCESS = "ACTION_NOTICE_THEME_LIST_DOWNLOAD_SUCCESS";
	public static String ACTION_NOTICE_THEME_LIST_START_DOWNLOAD = "ACTION_NOTICE_THEME_LIST_START_DOWNLOAD";
	public static String ACTION_NOTICE_THEME_LIST_DOWNLOAD_FAIL = "ACTION_NOTICE_THEME_LIST_DOWNLOAD_FAIL";


	public static String EXTRA_THEME_ID = "EXTRA_THEME_ID";
    
	public static String ACTION_NOTICE_PASSWORD_STYLE_USE = "ACTION_NOTICE_PASSWORD_STYLE_USE";

	/**
	 * Unlike the other action values, this one is package-qualified and must match exactly
	 * wherever it is sent or received.
	 */
	public static String ACTION_WEATHER_UPDATE = "com.brinedor.service.ACTION_WEATHER_UPDATE";

	///////////////////////////////////////////////////////////////////////////////////////////////
	/////acache  tag
	///////////////////////////////////////////////////////////////////////////////////////////////

	//weather
	public static String ACACHE_REQUEST_WEATEHRE_SUCCESS_TAG = "ACACHE_REQUEST_WEATEHRE_SUCCESS_TAG";
	/**
	 * One cache tag per request kind (current, hourly, weekly, location), so each result is cached
	 * under its own entry. The WEATEHRE spelling is part of the value.
	 */
	public static String ACACHE_REQUEST_HOUR_WEATEHRE_SUCCESS_TAG = "ACACHE_REQUEST_HOUR_WEATEHRE_SUCCESS_TAG";
	public static String ACACHE_REQUEST_WEEK_FORECAST_WEATEHRE_SUCCESS_TAG = "ACACHE_REQUEST_WEEK_FORECAST_WEATEHRE_SUCCESS_TAG";
	public static String ACACHE_REQUEST_LOCATION_SUCCESS_TAG = "ACACHE_REQUEST_LOCATION_SUCCESS_TAG";
	//theme
	public static String ACACHE_THEME_ONLINELIB_JSON_TAG = "ACACHE_THEME_ONLINELIB_JSON_TAG";
	//app num theme
	public static String ACACHE_APP_NUM_THEME_ONLINELIB_JSON_TAG = "ACACHE_APP_NUM_THEME_ONLINELIB_JSON_TAG";
	//app pattern theme
	public static String ACACHE_APP_PATTERN_THEME_ONLINELIB_JSON_TAG = "ACACHE_APP_PATTERN_THEME_ONLINELIB_JSON_TAG";
	//app locker with different theme
	public static String ACACHE_APP_THEME_LOCKER_ONLINELIB_JSON_TAG = "ACACHE_APP_THEME_LOCKER_ONLINELIB_JSON_TAG";

	/**
	 * NOTIFY_* codes take 1 to 5 and FLAG_SCAN_* codes take 10 to 14. The ranges do not overlap,
	 * so a code identifies its group on its own.
	 */
	public static final int NOTIFY_ANSWER = 1;
	public static final int NOTIFY_ENDCALL = 2;
	public static final int NOTIFY_KEYBOARD = 3;
	public static final int NOTIFY_HEADSET_LONGPRESS = 4;
	public static final int NOTIFY_HEADSET_PRESS = 5;
	public static final int FLAG_SCAN_NEW_APP = 10;
	public static final int FLAG_SCAN_NEW_PIC = 11;
	public static final int FLAG_SCAN_BREAK_IN = 12;
	public static final int FLAG_SCAN_WIFI = 13;
	public static final int FLAG_SCAN_HARASS = 14;

	public static String LOCKER_OPEN_KEY = "LOCKER_OPEN_KEY";
	public static String SHOW_PATTERN_LINE = "SHOW_PATTERN_LINE";
	public static String THEME_SELECTED_ID = "THEME_SELECTED_ID";
	public static String CurrentThemeID = "CurrentThemeID";
	public static String CurrentThemeType = "CurrentThemeType";
	public static String CurrentThemeBGImage = "CurrentThemeBGImage";
	
	/**
	 * CurrentPassword is a different string from AppLockCurrentPassword, so the two passwords are
	 * kept under separate keys.
	 */
	public static String CurrentPasswordMode = "CurrentPasswordMode";
	public static String CurrentPassword = "CurrentPassword";
	public static String CurrentWeatherTemperatureUnit = "CurrentWeatherTemperatureUnit";
	public static String CurrentScreenLockSound = "CurrentScreenLockSound";
	public static String CurrentScreenLockWallPaperShortCut = "CurrentScreenLockWallPaperShortCut";
	public static String CurrentCustomerPassowrdStyle = "CurrentCustomerPassowrdStyle";
	/**
	 * Holds a file name, not a preference key.
	 */
	public static String CurrentUserWallpaper = "userwallpaper.jpg";
	public static String isCheckedStatueBox = "isCheckedStatueBox";
	public static String LoadAppPackageComplete = "LoadAppPackageComplete";

	/**
	 * Keys for the last fetch time of each ad placement, one per source and screen.
	 * GetChargeBDAdForLastTime here differs from GetChargeBDADLastTime further down.
	 */
	public static String GetCleanFBAdForLastTime = "GetCleanFBAdForLastTime";
	public static String GetChargeFBAdForLastTime = "GetChargeFBAdForLastTime";
	public static String GetApplockFBAdForLastTime = "GetApplockFBAdForLastTime";
	public static String GetJunkBDAdForLastTime = "GetJunkBDAdForLastTime";
	public static String GetProcessBDAdForLastTime = "GetProcessBDAdForLastTime";
	public static String GetBatteryBDAdForLastTime = "GetBatteryBDAdForLastTime";
	public static String GetChargeBDAdForLastTime = "GetChargeBDAdForLastTime";
	public static String GetApplockBDAdForLastTime = "GetApplockBDAdForLastTime";
	public static String GetHomeAdForLastTime = "GetHomeAdForLastTime";

	public static String GetLastTimeConfigJson = "GetLastTimeConfigJson";   //获取上次配置json
	public static String ConfigJson = "ConfigJson";  //配置的版本号 json

	public static String HideGiftRedCircle = "HideGiftRedCircle";
	public static String IgnoreVersion = "IgnoreVersion";


	public static String IsMediaPlayerOn = "IsMediaPlayerOn";//判断Player是否开启

	public static String LAST_PHONE_BOOST = "last_phone_boost";
	public static String PHONE_INTERCEPT = "phone_intercept";
	public static String LAST_SAVE_POWER = "last_save_power";
	public static String LockAppsCommand = "lock_apps_command";
	/**
	 * Each command key is followed by its default command text, which starts with "#". For
	 * example, LockAppsCommand defaults to "#lockApps".
	 */
	public static String InitLockAppsCommand = "#lockApps";
	public static String AlarmOnCommand = "alarm_on_command";
	public static String InitAlarmOnCommand = "#alarmOn";
	public static String AlarmOffCommand = "alarm_off_command";
	public static String InitAlarmOffCommand = "#alarmOff";
	public static String LocateCommand = "locate_command";
	public static String InitLocateCommand = "#location";
	public static String RANDOM_KEYBOARD = "RANDOM_KEYBOARD";
	/**
	 * The value differs from the field name: it is uppercase with underscores.
	 */
	public static String SentSmsAction = "SENT_SMS_ACTION";
	public static String InitAntiTheftSet = "InitAntiTheftSet";
	//新的详情模糊界面汇报广告点击率
	public static String ThemeDetailsAdRandom = "ThemeDetailsAdRandom";

	public static String HasShowFiveRate = "HasShowFiveRate";
	public static String OpenMainActivityNumber = "OpenMainActivityNumber";

	public static String isSendUserCountryLanguage = "isSendUserCountryLanguage";

	// ChargeLock
	public static String GetChargeBDADLastTime = "GetChargeBDADLastTime";
	public static String GetChargeFBADLastTime  = "GetChargeFBADLastTime";
	
	public static String ChargeLockHelperNeedChargeLock = "ChargeLockHelperNeedChargeLock";

	/**
	 * The value is lowercase, in the same style as the other last_* keys above.
	 */
	public static String LAST_JUNK_CLEAN = "last_junk_clean";
}
