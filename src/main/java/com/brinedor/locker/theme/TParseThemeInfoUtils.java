/*
 * Turns lock-screen theme descriptions in JSON into ThemeInfo objects, whether they come from a
 * downloaded zip, an asset file, a file on disk or an online list response. For a zip,
 * parseThemeWithZipData first has writeZipDatatoFile store and extract the archive, then reads
 * that theme's conf.json through parseThemeInfoFromFile. Every path ends in
 * parseThemeInfoFromJsonObject, which fills the top-level fields and hands the nested "numberInfo"
 * and "decorateInfos" sections to helper parsers. Colors in every section go through
 * convertJsonObject2Color, and text alignment goes through ConvertIphoneAlign2Gravity. The class
 * keeps no state; failures are logged or swallowed and show up as null results or default field
 * values.
 */
package com.brinedor.locker.theme;

import android.content.res.AssetManager;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;

import cn.trinea.android.common.util.JSONUtils;

import com.brinedor.comlib.TCommUtil;
import com.brinedor.comlib.util.ZipUtil;
import com.brinedor.json.JsonUtil;
import com.brinedor.locker.theme.views.model.TAnalogClockInfo;
import com.brinedor.locker.theme.views.model.TBaseInfo;
import com.brinedor.locker.theme.views.model.TBatteryInfo;
import com.brinedor.locker.theme.views.model.TFlipClockInfo;
import com.brinedor.locker.theme.views.model.TFlipClockNumInfo;
import com.brinedor.locker.theme.views.model.TImageInfo;
import com.brinedor.locker.theme.views.model.TLocationInfo;
import com.brinedor.locker.theme.views.model.TNoteInfo;
import com.brinedor.locker.theme.views.model.TSlideTextInfo;
import com.brinedor.locker.theme.views.model.TTextClockInfo;
import com.brinedor.locker.theme.views.model.TTextInfo;
import com.brinedor.locker.theme.views.model.TWeatherInfo;
import com.brinedor.locker.theme.views.model.ThemeIndicatorInfo;
import com.brinedor.locker.theme.views.model.ThemeInfo;
import com.brinedor.locker.theme.views.model.ThemeNumberInfo;
import com.brinedor.locker.theme.views.model.ThemeNumberViewInfo;
import com.brinedor.privacyguard.PrivacyguardApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析Theme
 * 
 */
public class TParseThemeInfoUtils {

	public static final String TAG = "TParseThemeInfoUtils";

	/**
	 * Builds the theme list URL by choosing the regional host when TCommUtil reports the country
	 * code "CN" (any letter case), prefixing "cdn." and formatting the result into the https path
	 * of the list file.
	 */
	public static String getThemeList() {

		String host = "downloads.themehost.example";

		if (TCommUtil.getCountryCode().equalsIgnoreCase("CN")) {

			host = "downloads-cn.themehost.example";
		}

		host = "cdn." + host;
		String urlParms = "https://%s/locker/theme/themelist.json";
		return String.format(urlParms, host);
	}

	/**
	 * Returns null when data is null, when storing or extracting the archive fails, or when
	 * conf.json is missing or not valid JSON. obroraThemeInfo must not be null, because its
	 * themeId names both the archive and the folder. The ThemeInfo returned is a new object read
	 * from conf.json; the argument is not updated.
	 */
	public static ThemeInfo parseThemeWithZipData(byte[] data,
			ThemeInfo obroraThemeInfo) {

		ThemeInfo themeinfo = null;
		if (data != null) {
			boolean zipSuccess = writeZipDatatoFile(data, obroraThemeInfo);
			if (zipSuccess) {

				// Reads conf.json from the theme's folder under the file cache path, while
				// writeZipDatatoFile extracts under ThemeFileUtils.getRootPath().
				String jsonFile = ThemeFileUtils.getFileCache()
						.getFileCacheAbsoutePath()
						+ "/"
						+ ThemeInfo.getFolderName(obroraThemeInfo.themeId)
						+ "/conf.json";

				themeinfo = parseThemeInfoFromFile(jsonFile);
			}
		}
		return themeinfo;
	}

	// 读取输入流的内容，转化为String对象
	public static String getStrFromInputStream(InputStream in) {
		String str = null;
		try {

			BufferedReader bf = new BufferedReader(new InputStreamReader(in,
					"UTF-8"));
			StringBuffer buffer = new StringBuffer();
			String line = "";
			while ((line = bf.readLine()) != null) {
				buffer.append(line);
			}
			if (bf != null) {
				str = buffer.toString();
			}

		} catch (Exception ex) {
		}
		return str;

	}

	/**
	 * Reads a theme description from the app's assets, with jsonFile as a path relative to the
	 * assets root. A null or empty path, an unreadable asset, empty content or invalid JSON all
	 * give null. Otherwise the parsed object goes to parseThemeInfoFromJsonObject.
	 */
	public static ThemeInfo parseThemeInfoFromAssetFile(String jsonFile) {

		ThemeInfo themeinfo = null;
		if (jsonFile != null && jsonFile.length() != 0) {

			String str = null;
			AssetManager am = PrivacyguardApplication.getContext().getAssets();
			InputStream is = null;

			try {
				is = am.open(jsonFile);
				if (is != null) {
					str = getStrFromInputStream(is);

				}

			} catch (IOException e) {
				e.printStackTrace();
			}

			// The stream is closed in a separate try so that a failed close cannot discard text
			// that was already read.
			try {

				if (is != null) {

					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			JSONObject dict = null;
			// A parse error is swallowed and leaves dict null, so bad JSON ends as a null result
			// and never as an exception.
			if (str != null && str.length() > 0) {
				try {
					dict = new JSONObject(str);
				} catch (Exception ex) {
				}
			}

			if (dict != null) {
				themeinfo = parseThemeInfoFromJsonObject(dict);
			}

		} else {

			themeinfo = null;
		}

		return themeinfo;

	}

	/**
	 * Gives null when the file does not exist, cannot be read, is empty or does not hold valid
	 * JSON; otherwise it parses the object through parseThemeInfoFromJsonObject.
	 */
	public static ThemeInfo parseThemeInfoFromFile(String jsonFile) {

		ThemeInfo themeinfo = null;
		File file = new File(jsonFile);
		if (!file.exists()) {
			return themeinfo;
		}

		String result = null;
		JSONObject dict = null;
		try {
			result = loadTextByFilePath(jsonFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (result != null && result.length() > 0) {
			try {
				dict = new JSONObject(result);
			} catch (Exception ex) {
			}
		}
		if (dict != null) {
			themeinfo = parseThemeInfoFromJsonObject(dict);
		}
		return themeinfo;
	}

	/**
	 * Stores the zip bytes as <root>/<folder>.zip through ZipUtil.zipDatatoFile and, only when
	 * that reports success, extracts the archive into <root>/<folder>. The zip file is deleted
	 * only after a successful extraction. An error while creating the zip file or while extracting
	 * returns false.
	 */
	private static boolean writeZipDatatoFile(byte[] zipData,
			ThemeInfo themeInfo) {

		String fileDir = ThemeFileUtils.getRootPath();
		String foldername = ThemeInfo.getFolderName(themeInfo.themeId);

		String zipfilepath = fileDir + "/" + foldername + ".zip";

		Log.v(TAG, "TParseThemeInfoUtils zipFilePath:" + zipfilepath);
		// The root directory must exist before the empty zip file can be created inside it.
		File file = new File(fileDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		file = new File(zipfilepath);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}
		boolean succeeded = ZipUtil.zipDatatoFile(zipData, zipfilepath);
		Log.v(TAG, "TParseThemeInfoUtils zipDatatoFile:" + succeeded);
		if (succeeded) {

			try {
				ZipUtil.upZipFile(new File(zipfilepath), fileDir + "/"
						+ foldername);
			} catch (Exception e) {
				// A failed extraction keeps the zip file on disk and reports failure to the
				// caller.
				succeeded = false;
			}
			if (succeeded && file.exists()) {

				file.delete();
			}
		}

		return succeeded;

	}

	/**
	 * A null dict still yields a new ThemeInfo, with none of its fields read from JSON. Missing
	 * keys fall back to 0 or to the empty string. Color keys that are missing become 0, which is
	 * fully transparent black, because convertJsonObject2Color gets null.
	 */
	public static ThemeInfo parseThemeInfoFromJsonObject(JSONObject dict) {
		ThemeInfo themeInfo = new ThemeInfo();
		if (dict != null) {
			themeInfo.fromType = JSONUtils.getInt(dict, "fromType", 0);
			themeInfo.themeType = JSONUtils.getInt(dict, "themeType", 0);
			themeInfo.cateId = JSONUtils.getInt(dict, "cateId", 0);
			themeInfo.themeId = JSONUtils.getInt(dict, "themeId", 0);
			themeInfo.displayName = JSONUtils.getString(dict, "displayName", "");
			themeInfo.displayNameEN = JSONUtils.getString(dict,
					"displayNameEN", "");
			themeInfo.iconUrl = JSONUtils.getString(dict, "iconUrl", "");
			themeInfo.passwordUrl = JSONUtils.getString(dict, "passwordUrl", "");
			themeInfo.zipUrl = JSONUtils.getString(dict, "zipUrl", "");
			themeInfo.version = JSONUtils.getString(dict, "version", "");
			themeInfo.tipTextColor = convertJsonObject2Color(JSONUtils
					.getJSONObject(dict, "tipTextColor", null));
			themeInfo.cancelTextColor = convertJsonObject2Color(JSONUtils
					.getJSONObject(dict, "cancelTextColor", null));

			themeInfo.numberInfo = handleThemeNumberViewInfo(dict);
			themeInfo.decorateInfos = handleListTBaseInfo(dict);

			themeInfo.tLockViewType = JSONUtils.getInt(dict, "tLockViewType", 0);
			themeInfo.settingFilePath = JSONUtils.getString(dict,
					"settingFilePath", "");
			themeInfo.toolFilePath = JSONUtils.getString(dict, "toolFilePath",
					"");
			themeInfo.cameraFilePath = JSONUtils.getString(dict,
					"cameraFilePath", "");

			themeInfo.magid = JSONUtils.getInt(dict, "magid", 0);
			themeInfo.magZipUrl = JSONUtils.getString(dict, "magZipUrl", "");
			themeInfo.userbgFilePath = JSONUtils.getString(dict,
					"userbgFilePath", "");

			// The foreground mask defaults to black with alpha 80 out of 255 (about 31% opacity)
			// when the key is absent or its value is not a JSON object.
			if (dict.has("foreMaskColor")) {

				JSONObject maskColorjsonobject = JSONUtils.getJSONObject(dict,
						"foreMaskColor", null);

				if (maskColorjsonobject != null) {

					themeInfo.foreMaskColor = convertJsonObject2Color(maskColorjsonobject);
				} else {

					themeInfo.foreMaskColor = Color.argb(80, 0, 0, 0);
				}
			} else {

				themeInfo.foreMaskColor =Color.argb(80, 0, 0, 0);
			}
			// blur is written only when the key is present, so an absent key keeps ThemeInfo's own
			// initial value; 18 is used only when the key exists but cannot be read as an int.
			if (dict.has("blur")) {

				themeInfo.blur = JSONUtils.getInt(dict, "blur", 18);
			}
			
			
		}

		return themeInfo;
	}

	/**
	 * Builds one model object for each element of "decorateInfos", choosing the class by the
	 * element's "type" string. An unknown or missing type adds nothing, and a JSONException while
	 * reading an element is logged and skips just that element. Every branch that adds an element
	 * calls setCommon for the layout fields, and the list keeps the order of the JSON array.
	 */
	private static ArrayList<TBaseInfo> handleListTBaseInfo(JSONObject dict) {

		JSONArray arraydecorateInfos = JSONUtils.getJSONArray(dict,
				"decorateInfos", new JSONArray());
		ArrayList<TBaseInfo> listDecorateInfos = new ArrayList<TBaseInfo>();
		for (int i = 0; i < arraydecorateInfos.length(); i++) {
			try {

				JSONObject jsonObject = (JSONObject) arraydecorateInfos.get(i);
				String type = JSONUtils.getString(jsonObject, "type", "");
				if (type.equals("TBatteryInfo")) {

					TBatteryInfo baseInfo = new TBatteryInfo();
					baseInfo.textColor = convertJsonObject2Color(JSONUtils
							.getJSONObject(jsonObject, "textColor", null));
					baseInfo.textSize = JSONUtils.getLong(jsonObject,
							"textSize", 0L);
					baseInfo.fontPath = JSONUtils.getString(jsonObject,
							"fontPath", "");
					baseInfo.filePath = JSONUtils.getString(jsonObject,
							"filePath", "");
					// Without a "leftImage" key the battery's image side defaults to true.
					baseInfo.leftImage = JSONUtils.getBoolean(jsonObject,
							"leftImage", true);
					setCommon(baseInfo, jsonObject);
					listDecorateInfos.add(baseInfo);

				} else if (type.equals("TTextInfo")) {

					TTextInfo baseInfo = new TTextInfo();
					baseInfo.textColor = convertJsonObject2Color(JSONUtils
							.getJSONObject(jsonObject, "textColor", null));
					baseInfo.textSize = JSONUtils.getLong(jsonObject,
							"textSize", 0L);
					baseInfo.fontPath = JSONUtils.getString(jsonObject,
							"fontPath", "");
					baseInfo.gravity = ConvertIphoneAlign2Gravity(JSONUtils
							.getInt(jsonObject, "gravity", 0));
					baseInfo.text = JSONUtils
							.getString(jsonObject, "text", "");
					setCommon(baseInfo, jsonObject);
					listDecorateInfos.add(baseInfo);

				} else if (type.equals("TSlideTextInfo")) {

					TSlideTextInfo baseInfo = new TSlideTextInfo();
					JSONObject textColorJsonObject = JSONUtils.getJSONObject(
							jsonObject, "textColor", null);
					// Slide text has its own default: an opaque mid-grey (168,168,168) instead of
					// the transparent black that other sections get when "textColor" is missing.
					if (textColorJsonObject == null) {
						baseInfo.textColor = Color.rgb(168, 168, 168);
					} else {

						baseInfo.textColor = convertJsonObject2Color(textColorJsonObject);
					}
					baseInfo.textSize = JSONUtils.getLong(jsonObject,
							"textSize", 0L);
					baseInfo.fontPath = JSONUtils.getString(jsonObject,
							"fontPath", "");
					baseInfo.slideFilePath = JSONUtils.getString(jsonObject,
							"slideFilePath", "");
					baseInfo.gravity = ConvertIphoneAlign2Gravity(JSONUtils
							.getInt(jsonObject, "gravity", 0));
					baseInfo.text = JSONUtils
							.getString(jsonObject, "text", "");
					setCommon(baseInfo, jsonObject);
					listDecorateInfos.add(baseInfo);

				} else if (type.equals("TFlipClockInfo")) {

					TFlipClockInfo baseInfo = new TFlipClockInfo();
					baseInfo.textColor = convertJsonObject2Color(JSONUtils
							.getJSONObject(jsonObject, "textColor", null));
					baseInfo.textSize = JSONUtils.getLong(jsonObject,
							"textSize", 0L);
					baseInfo.fontPath = JSONUtils.getString(jsonObject,
							"fontPath", "");
					baseInfo.gravity = ConvertIphoneAlign2Gravity(JSONUtils
							.getInt(jsonObject, "gravity", 0));
					baseInfo.splitFilePath = JSONUtils.getString(jsonObject,
							"splitFilePath", "");
					// The key is spelled "formart" in the JSON, so theme files must use that
					// spelling for the value to be read.
					baseInfo.formart = JSONUtils
							.getString(jsonObject, "formart", "");

					baseInfo.splitdotSize = JSONUtils.getInt(jsonObject,
							"splitdotSize", 0);

					setCommon(baseInfo, jsonObject);
					listDecorateInfos.add(baseInfo);
				} else if (type.equals("TTextClockInfo")) {
					TTextClockInfo baseInfo = new TTextClockInfo();
					baseInfo.textColor = convertJsonObject2Color(JSONUtils
							.getJSONObject(jsonObject, "textColor", null));
					baseInfo.textSize = JSONUtils.getLong(jsonObject,
							"textSize", 0L);
					baseInfo.fontPath = JSONUtils.getString(jsonObject,
							"fontPath", "");
					baseInfo.gravity = ConvertIphoneAlign2Gravity(JSONUtils
							.getInt(jsonObject, "gravity", 0));
					baseInfo.formart = JSONUtils
							.getString(jsonObject, "formart", "");
					baseInfo.isFormatUS = JSONUtils.getBoolean(jsonObject,
							"isFormatUS", false);
					setCommon(baseInfo, jsonObject);
					listDecorateInfos.add(baseInfo);
				} else if (type.equals("TImageInfo")) {

					TImageInfo baseInfo = new TImageInfo();
					baseInfo.filePath = JSONUtils.getString(jsonObject,
							"filePath", "");
					setCommon(baseInfo, jsonObject);
					listDecorateInfos.add(baseInfo);

				} else if (type.equals("TNoteInfo")) {

					TNoteInfo baseInfo = new TNoteInfo();
					baseInfo.textColor = convertJsonObject2Color(JSONUtils
							.getJSONObject(jsonObject, "textColor", null));
					baseInfo.textSize = JSONUtils.getLong(jsonObject,
							"textSize", 0L);
					baseInfo.fontPath = JSONUtils.getString(jsonObject,
							"fontPath", "");
					baseInfo.gravity = ConvertIphoneAlign2Gravity(JSONUtils
							.getInt(jsonObject, "gravity", 0));
					baseInfo.text = JSONUtils
							.getString(jsonObject, "text", "");
					setCommon(baseInfo, jsonObject);
					listDecorateInfos.add(baseInfo);

				} else if (type.equals("TWeatherInfo")) {

					TWeatherInfo baseInfo = new TWeatherInfo();
					baseInfo.textColor = convertJsonObject2Color(JSONUtils
							.getJSONObject(jsonObject, "textColor", null));
					baseInfo.textSize = JSONUtils.getLong(jsonObject,
							"textSize", 0L);
					baseInfo.fontPath = JSONUtils.getString(jsonObject,
							"fontPath", "");
					baseInfo.filePath = JSONUtils.getString(jsonObject,
							"filePath", "");
					// Without a "weatherType" key the weather type defaults to 1.
					baseInfo.weatherType = JSONUtils.getInt(jsonObject,
							"weatherType", 1);
					setCommon(baseInfo, jsonObject);
					listDecorateInfos.add(baseInfo);
					
				} else if (type.equals("TAnalogClockInfo")) {

						TAnalogClockInfo baseInfo = new TAnalogClockInfo();
						baseInfo.dialPath = JSONUtils.getString(jsonObject, "dialPath", "");
						baseInfo.hand_hourPath = JSONUtils.getString(jsonObject, "hand_hourPath", "");
						baseInfo.hand_minutePath = JSONUtils.getString(jsonObject, "hand_minutePath", "");
						
						setCommon(baseInfo, jsonObject);
						listDecorateInfos.add(baseInfo);
				}else if (type.equals("TFlipClockNumInfo")) {

					TFlipClockNumInfo baseInfo = new TFlipClockNumInfo();
					baseInfo.formart = JSONUtils
							.getString(jsonObject, "formart", "");
					baseInfo.textColor = convertJsonObject2Color(JSONUtils
							.getJSONObject(jsonObject, "textColor", null));
					baseInfo.textSize = JSONUtils.getLong(jsonObject,
							"textSize", 0L);
					baseInfo.fontPath = JSONUtils.getString(jsonObject,
							"fontPath", "");
					baseInfo.gravity = ConvertIphoneAlign2Gravity(JSONUtils
							.getInt(jsonObject, "gravity", 0));
					baseInfo.splitFilePath = JSONUtils.getString(jsonObject,
							"splitFilePath", "");
					baseInfo.timeIndex = JSONUtils.getInt(jsonObject,
							"timeIndex", 0);
					setCommon(baseInfo, jsonObject);
					listDecorateInfos.add(baseInfo);

				} else if (type.equals("TLocationInfo")) {

					TLocationInfo baseInfo = new TLocationInfo();
					// Without a "locationType" key the location type defaults to 3.
					baseInfo.locationType = JSONUtils.getInt(jsonObject,
							"locationType", 3);
					baseInfo.textColor = convertJsonObject2Color(JSONUtils
							.getJSONObject(jsonObject, "textColor", null));
					baseInfo.textSize = JSONUtils.getLong(jsonObject,
							"textSize", 0L);
					baseInfo.fontPath = JSONUtils.getString(jsonObject,
							"fontPath", "");
					baseInfo.gravity = ConvertIphoneAlign2Gravity(JSONUtils
							.getInt(jsonObject, "gravity", 0));

					setCommon(baseInfo, jsonObject);
					listDecorateInfos.add(baseInfo);

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return listDecorateInfos;
	}

	/**
	 * Copies the layout fields shared by all decoration types. Width and height default to
	 * WRAP_CONTENT, and the margins and all the relative-position ids default to 0. bgColor
	 * becomes transparent black when it is absent.
	 */
	private static void setCommon(TBaseInfo baseInfo, JSONObject jsonObject) {
		baseInfo.width = JSONUtils.getInt(jsonObject, "width", ViewGroup.LayoutParams.WRAP_CONTENT);
		baseInfo.height = JSONUtils.getInt(jsonObject, "height", ViewGroup.LayoutParams.WRAP_CONTENT);
		baseInfo.leftmargin = JSONUtils.getInt(jsonObject, "leftmargin", 0);
		baseInfo.topmargin = JSONUtils.getInt(jsonObject, "topmargin", 0);
		baseInfo.rightmargin = JSONUtils.getInt(jsonObject, "rightmargin", 0);
		baseInfo.bottommargin = JSONUtils.getInt(jsonObject, "bottommargin", 0);
		baseInfo.controlid = JSONUtils.getInt(jsonObject, "controlid", 0);
		baseInfo.aboveid = JSONUtils.getInt(jsonObject, "aboveid", 0);
		baseInfo.belowid = JSONUtils.getInt(jsonObject, "belowid", 0);
		baseInfo.leftOfid = JSONUtils.getInt(jsonObject, "leftOfid", 0);
		baseInfo.rightOfid = JSONUtils.getInt(jsonObject, "rightOfid", 0);
		baseInfo.alignleftid = JSONUtils.getInt(jsonObject, "alignleftid", 0);
		baseInfo.alignrightid = JSONUtils.getInt(jsonObject, "alignrightid", 0);
		baseInfo.alignaboveid = JSONUtils.getInt(jsonObject, "alignaboveid", 0);
		baseInfo.alignabelowid = JSONUtils.getInt(jsonObject, "alignabelowid",
				0);
		baseInfo.iscenterH = JSONUtils.getBoolean(jsonObject, "iscenterH",
				false);
		baseInfo.iscenterV = JSONUtils.getBoolean(jsonObject, "iscenterV",
				false);
		baseInfo.anchor = JSONUtils.getInt(jsonObject, "anchor", 0);

		baseInfo.bgColor = convertJsonObject2Color(JSONUtils.getJSONObject(
				jsonObject, "bgColor", null));
	}

	/**
	 * Parses the optional "numberInfo" section into indicator and number-key lists plus two text
	 * colors. When the section is absent, the returned object is new and none of its fields are
	 * filled. As in the decoration parser, an element that throws JSONException is logged and
	 * skipped.
	 */
	private static ThemeNumberViewInfo handleThemeNumberViewInfo(JSONObject dict) {
		JSONObject numberInfoDict = JSONUtils.getJSONObject(dict, "numberInfo",
				null);

		ThemeNumberViewInfo themeNumberViewInfo = new ThemeNumberViewInfo();

		if (numberInfoDict != null) {

			JSONArray arrayThemeIndicatorInfo = JSONUtils.getJSONArray(
					numberInfoDict, "indicatorInfos", new JSONArray());

			ArrayList<ThemeIndicatorInfo> arrayindicatorInfos = new ArrayList<ThemeIndicatorInfo>();
			for (int i = 0; i < arrayThemeIndicatorInfo.length(); i++) {
				try {

					JSONObject jsonObject = (JSONObject) arrayThemeIndicatorInfo
							.get(i);
					ThemeIndicatorInfo info = new ThemeIndicatorInfo();

					// themeid comes from the outer theme object's "themeId", not from the element,
					// so every indicator carries the id of the theme that contains it.
					info.themeid = JSONUtils.getInt(dict, "themeId", 0);
					info.defaultColor = convertJsonObject2Color(JSONUtils
							.getJSONObject(jsonObject, "defaultColor", null));
					info.isColorFilter = JSONUtils.getBoolean(jsonObject,
							"isColorFilter", false);
					info.defaultbgfilePath = JSONUtils.getString(jsonObject,
							"defaultbgfilePath", "");
					info.selectedbgfilePath = JSONUtils.getString(jsonObject,
							"selectedbgfilePath", "");
					arrayindicatorInfos.add(info);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			themeNumberViewInfo.indicatorInfos = arrayindicatorInfos;

			JSONArray arrayThemeNumberInfo = JSONUtils.getJSONArray(
					numberInfoDict, "numberInfos", new JSONArray());

			ArrayList<ThemeNumberInfo> arrayNumberInfos = new ArrayList<ThemeNumberInfo>();

			for (int i = 0; i < arrayThemeNumberInfo.length(); i++) {
				try {
					JSONObject jsonObject = (JSONObject) arrayThemeNumberInfo
							.get(i);
					ThemeNumberInfo info = new ThemeNumberInfo();
					info.themeid = JSONUtils.getInt(dict, "themeId", 0);
					info.textColor = convertJsonObject2Color(JSONUtils
							.getJSONObject(jsonObject, "textColor", null));
					// Sizes are read as doubles and narrowed to float, so fractional values such
					// as 1.5 are kept.
					info.textSize = (float) JSONUtils.getDouble(jsonObject,
							"textSize", 0.0);
					info.textValue = JSONUtils.getString(jsonObject,
							"textValue", "");
					info.textFontPath = JSONUtils.getString(jsonObject,
							"textFontPath", "");
					info.defaultbgfilePath = JSONUtils.getString(jsonObject,
							"defaultbgfilePath", "");
					info.selectedbgfilePath = JSONUtils.getString(jsonObject,
							"selectedbgfilePath", "");
					info.isDrawText = JSONUtils.getBoolean(jsonObject,
							"isDrawText", false);
					info.scaleValue = (float) JSONUtils.getDouble(jsonObject,
							"scaleValue", 0.0);
					info.isColorFilter = JSONUtils.getBoolean(jsonObject,
							"isColorFilter", false);

					arrayNumberInfos.add(info);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			themeNumberViewInfo.numberInfos = arrayNumberInfos;
			themeNumberViewInfo.tipTextColor = convertJsonObject2Color(JSONUtils
					.getJSONObject(numberInfoDict, "tipTextColor", null));
			themeNumberViewInfo.cancelTextColor = convertJsonObject2Color(JSONUtils
					.getJSONObject(numberInfoDict, "cancelTextColor", null));
		}
		return themeNumberViewInfo;
	}

	/**
	 * Reads float channels "R", "G", "B" and "alpha" and truncates each to int; for example
	 * {"R":255,"G":128.7,"B":0,"alpha":255} becomes opaque (255,128,0). A null object gives
	 * argb(0,0,0,0). If a read throws partway through, channels already read keep their values and
	 * the rest stay 0.
	 */
	private static int convertJsonObject2Color(JSONObject colorjson) {
		int a = 0;
		int r = 0;
		int g = 0;
		int b = 0;

		try {

			if (colorjson != null) {

				r = (int) JsonUtil.getJSONFloat(colorjson, "R");
				g = (int) JsonUtil.getJSONFloat(colorjson, "G");
				b = (int) JsonUtil.getJSONFloat(colorjson, "B");
				a = (int) JsonUtil.getJSONFloat(colorjson, "alpha");
			}
		} catch (Exception e) {

			e.printStackTrace();

		}

		return Color.argb(a, r, g, b);

	}

	/**
	 * Reads the whole file and joins its lines with no separator, in the platform default charset.
	 * Open or read errors are thrown to the caller.
	 */
	public static String loadTextByFilePath(String file) throws IOException {
		FileReader read = null;
		BufferedReader br = null;
		StringBuffer bf = new StringBuffer();
		read = new FileReader(file);
		br = new BufferedReader(read);
		String row;
		while ((row = br.readLine()) != null) {

			bf.append(row);
		}
		br.close();
		read.close();
		return bf.toString();
	}

	/**
	 * Maps alignment codes to Android gravity: 0 gives LEFT, 1 gives CENTER, 2 gives RIGHT, and
	 * any other value, such as 3 or -1, falls back to LEFT.
	 */
	public static int ConvertIphoneAlign2Gravity(int align) {

		int rtnGravity = Gravity.LEFT;
		if (align == 0) {
			rtnGravity = Gravity.LEFT;
		} else if (align == 1) {
			rtnGravity = Gravity.CENTER;
		} else if (align == 2) {
			rtnGravity = Gravity.RIGHT;
		}

		return rtnGravity;
	}

	/**
	 * Removes only the first theme whose themeId matches. The loop breaks right after the removal,
	 * so the list is not iterated again after it changes. A null list or an id with no match
	 * leaves things unchanged.
	 */
	public static void removeThemeById(
			ArrayList<ThemeInfo> arrayObroraThemeInfos, int themeId) {

		if (arrayObroraThemeInfos != null) {

			for (ThemeInfo info : arrayObroraThemeInfos) {
				if (info.themeId == themeId) {

					arrayObroraThemeInfos.remove(info);
					break;
				}
			}

		}
	}

	/**
	 * Linear scan that returns true when any entry has the given themeId; a null list gives false.
	 */
	public static boolean isExistThemeById(
			ArrayList<ThemeInfo> arrayObroraThemeInfos, int themeId) {

		boolean rtnValue = false;
		if (arrayObroraThemeInfos != null) {

			for (ThemeInfo info : arrayObroraThemeInfos) {
				if (info.themeId == themeId) {

					rtnValue = true;
					break;
				}
			}

		}

		return rtnValue;

	}

	/**
	 * Reads an online theme list response and returns its themes in response order. It returns
	 * null when "status" is not 1 or when "data" is missing or empty. The list passed in is
	 * changed: each theme it already holds is removed from it and replaced in the result by
	 * ThemeManager's stored entry. After the call, that list holds only the themes the response
	 * did not mention.
	 */
	public static ArrayList<ThemeInfo> parseMagThemeJsonData(
			ArrayList<ThemeInfo> arrayObroraThemeInfos, JSONObject response) {
		ArrayList<ThemeInfo> onlineArray = null;
		// Exceptions are swallowed, so a failure partway through returns the themes gathered up to
		// that point.
		try {
			int ret = JsonUtil.getJSONInteger(response, "status");
			if (ret == 1) {

				JSONArray dataArr = JsonUtil.getJSONArray(response, "data");
				if (dataArr == null || dataArr.length() <= 0) {
					return onlineArray;
				}
				for (int i = 0; i < dataArr.length(); i++) {
					JSONObject jsonObject = JsonUtil.getJsonArrayItem(dataArr,
							i);
					if (jsonObject != null) {

						// The result list is created lazily, so a data array that holds no JSON
						// objects still gives null.
						if (onlineArray == null) {

							onlineArray = new ArrayList<ThemeInfo>();
						}

						int themeid = JsonUtil
								.getJSONInteger(jsonObject, "themeId");
						// Known themes take ThemeManager's copy by id rather than a copy built
						// from the response, which keeps their existing local state.
						if (isExistThemeById(arrayObroraThemeInfos, themeid)) {

							ThemeInfo info = ThemeManager.instance()
									.getMagThemeInfoById(themeid);
							removeThemeById(arrayObroraThemeInfos, themeid);
							onlineArray.add(info);
						} else {
							ThemeInfo themeInfo = new ThemeInfo();
							themeInfo.themeId = themeid;
							themeInfo.fromType = ThemeManager.THEME_FROM_ONLINE;
							themeInfo.themeType = JSONUtils.getInt(jsonObject,
									"themeType", 0);
							themeInfo.cateId = JSONUtils.getInt(jsonObject,
									"cateId", 0);
							// themeId is read again through JSONUtils, so if the value cannot be
							// read as an int, the id set just above is replaced by 0.
							themeInfo.themeId = JSONUtils.getInt(jsonObject,
									"themeId", 0);
							// The display name comes from "albumNameCN" in this response format,
							// not from "displayName".
							themeInfo.displayName = JSONUtils.getString(
									jsonObject, "albumNameCN", "");
							themeInfo.displayNameEN = JSONUtils.getString(
									jsonObject, "displayNameEN", "");
							themeInfo.iconUrl = JSONUtils.getString(jsonObject,
									"iconUrl", "");
							themeInfo.passwordUrl = JSONUtils.getString(
									jsonObject, "passwordUrl", "");
							themeInfo.zipUrl = JSONUtils.getString(jsonObject,
									"zipUrl", "");
							themeInfo.version = JSONUtils.getString(jsonObject,
									"version", "");

							onlineArray.add(themeInfo);

						}
					}
				}

			}
		} catch (Exception e) {

		}

		return onlineArray;
	}
}
