/*
 * Turns theme packages and theme descriptions into ThemeInfo objects for the recommended-theme
 * list. For a downloaded package, the zip bytes are written under the theme root and every entry
 * is checked to resolve inside the target folder. The package is then extracted, and the folder's
 * conf.json is read and handed to parseThemeInfoFromJsonObject; asset files and local config files
 * reach the same parser by other entry points. That parser fills the top-level fields and passes
 * the number-pad section and the decoration list to helpers that share setCommon and
 * convertJsonObject2Color. A separate path merges an online album list with locally known themes
 * by themeId, and most failures are swallowed into null, defaults or partial results.
 */
package com.brinedor.applock.parseUtils;

import android.content.res.AssetManager;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;

import cn.trinea.android.common.util.JSONUtils;

import com.brinedor.comlib.TCommUtil;
import com.brinedor.comlib.util.ZipUtil;
import com.brinedor.json.JsonUtil;
import com.brinedor.locker.theme.ThemeFileUtils;
import com.brinedor.locker.theme.ThemeManager;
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
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TParseThemeInfoForRecommUtils {

	/**
	 * Log tag for the verbose messages written while saving and extracting a theme zip.
	 */
	public static final String TAG = "TParseThemeInfoForRecommUtils";

	/**
	 * Builds the theme list URL from an https template: one host by default, another when
	 * TCommUtil's country code is CN in any letter case, and in both cases the chosen host is
	 * given a cdn. prefix before formatting.
	 */
	public static String getThemeList() {
		String hostName = "dl.themes-intl.example";
		if (TCommUtil.getCountryCode().equalsIgnoreCase("CN")) {
			hostName = "dl.themes-cn.example";
		}

		hostName = "cdn." + hostName;

		String urlParms = "https://%s/applocker/theme/theme_locker.json";

		return String.format(urlParms, hostName);
	}

	/**
	 * Returns null when data is null, when saving or extracting the zip fails, or when the
	 * extracted config cannot be parsed. Only themeInfo.themeId is used, to pick the folder name,
	 * so themeInfo must be non-null whenever data is non-null.
	 */
	public static ThemeInfo parseThemeWithZipData(byte[] data, ThemeInfo themeInfo) {

		ThemeInfo newThemeInfo = null;

		if (data != null) {

			boolean bSuccess = writeZipDatatoFile(data, themeInfo);

			if (bSuccess) {
				// The config is looked up as conf.json inside the file-cache folder named by
				// ThemeInfo.getFolderName for this theme.
				String confFilePath = ThemeFileUtils.getFileCache().getFileCacheAbsoutePath() + "/"
						+ ThemeInfo.getFolderName(themeInfo.themeId) + "/conf.json";

				newThemeInfo = parseThemeInfoFromFile(confFilePath);

			}

		}

		return newThemeInfo;
	}

	/**
	 * Reads the whole stream as UTF-8 and joins its lines with the line breaks removed, so "a\nb"
	 * comes back as "ab". Any exception, including one from a null stream, gives null, and data
	 * read before the failure is discarded. The stream is left open for the caller to close.
	 */
	public static String getStrFromInputStream(InputStream in) {
		String rtnString = null;
		try {
			BufferedReader bf = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			StringBuffer buffer = new StringBuffer();
			String line = "";
			while ((line = bf.readLine()) != null) {
				buffer.append(line);
			}
			if (bf != null) {
				rtnString = buffer.toString();
			}
		} catch (Exception e) {

		}

		return rtnString;
	}

	/**
	 * Loads a theme config from the app's assets and parses it. A null or empty path, an open or
	 * read failure, empty content or invalid JSON all give null instead of an exception.
	 */
	public static ThemeInfo parseThemeInfoFromAssetFile(String assetFilePath) {

		ThemeInfo newThemeInfo = null;

		if (assetFilePath == null || assetFilePath.length() == 0) {
			return newThemeInfo;
		}

		AssetManager assetManager = PrivacyguardApplication.getContext().getAssets();

		InputStream in = null;
		String stringFileData = null;
		try {
			in = assetManager.open(assetFilePath);

			if (in != null) {
				stringFileData = TParseThemeInfoForRecommUtils.getStrFromInputStream(in);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Closed here because getStrFromInputStream leaves its stream open; it also runs when
		// reading failed after the open succeeded.
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		JSONObject jsonObject = null;
		if (stringFileData != null && stringFileData.length() > 0) {
			try {
				// Invalid JSON is swallowed and leaves jsonObject null, so the method returns
				// null.
				jsonObject = new JSONObject(stringFileData);
			} catch (Exception e) {

			}
		}

		if (jsonObject != null) {
			newThemeInfo = parseThemeInfoFromJsonObject(jsonObject);
		}

		return newThemeInfo;
	}

	/**
	 * File-system counterpart of parseThemeInfoFromAssetFile with the same null results; a missing
	 * file returns null without any attempt to read.
	 */
	public static ThemeInfo parseThemeInfoFromFile(String confFilePath) {

		ThemeInfo newThemeInfo = null;

		File confFile = new File(confFilePath);
		if (confFile.exists()) {
			String strJson = null;
			try {
				strJson = TParseThemeInfoForRecommUtils.loadTextByFilePath(confFilePath);
			} catch (IOException e) {
				e.printStackTrace();
			}

			JSONObject jsonObject = null;
			if (strJson != null && strJson.length() > 0) {
				try {
					jsonObject = new JSONObject(strJson);
				} catch (Exception e) {

				}
			}
			if (jsonObject != null) {
				newThemeInfo = parseThemeInfoFromJsonObject(jsonObject);
			}
		}

		return newThemeInfo;

	}

	/**
	 * Saves the bytes as <root>/<folder>.zip, extracts them into <root>/<folder>, and deletes the
	 * zip only after a successful extraction, so a failed package stays on disk. Returns false if
	 * the zip file cannot be created, zipDatatoFile reports failure, an entry would land outside
	 * the folder, or extraction throws.
	 */
	private static boolean writeZipDatatoFile(byte[] zipData, ThemeInfo themeInfo) {

		String rootPath = ThemeFileUtils.getRootPath();

		String folderName = ThemeInfo.getFolderName(themeInfo.themeId);

		String zipFilePath = rootPath + "/" + folderName + ".zip";

		Log.v(TAG, "TParseThemeInfoForRecommUtils zipFilePath:" + zipFilePath);

		File rootDir = new File(rootPath);
		// If the directory still cannot be made, createNewFile below throws and the method returns
		// false.
		if (!rootDir.exists()) {
			rootDir.mkdirs();
		}
		File zipFile = new File(zipFilePath);

		// A file already at this path is not recreated; zipDatatoFile is given the same path
		// either way.
		if (!zipFile.exists()) {
			try {
				zipFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}
		boolean bSuccess = ZipUtil.zipDatatoFile(zipData, zipFilePath);

		Log.v(TAG, "TParseThemeInfoForRecommUtils zipDatatoFile:" + bSuccess);

		if (bSuccess) {
			String unzipFolder = rootPath + "/" + folderName;
			// Every entry is checked before extraction starts, so a package with even one
			// out-of-folder entry writes nothing into the folder.
			if (!isZipEntriesInFolder(zipFile, unzipFolder)) {
				bSuccess = false;
			} else {
				try {
					ZipUtil.upZipFile(zipFile, unzipFolder);
				} catch (Exception e) {

					bSuccess = false;
				}
			}
			if (bSuccess && zipFile.exists()) {
				zipFile.delete();
			}
		}

		return bSuccess;
	}

	/**
	 * Resolves each entry name against the folder with getCanonicalPath, which collapses ..
	 * segments, and requires the result to equal the folder or start with the folder plus a
	 * separator. Example: for folder /r/t, entry ../x resolves to /r/x and fails, while img/a.png
	 * resolves to /r/t/img/a.png and passes. The separator suffix stops a sibling such as /r/tx
	 * from matching the prefix /r/t.
	 */
	private static boolean isZipEntriesInFolder(File zipFile, String folderPath) {
		ZipFile zf = null;
		try {
			File folder = new File(folderPath);
			String base = folder.getCanonicalPath();
			String basePrefix = base.endsWith(File.separator) ? base : base + File.separator;
			zf = new ZipFile(zipFile);
			Enumeration<? extends ZipEntry> entries = zf.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				String entryPath = new File(folder, entry.getName()).getCanonicalPath();
				if (!entryPath.equals(base) && !entryPath.startsWith(basePrefix)) {
					return false;
				}
			}
			// An archive with no entries passes.
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// The archive is closed on every exit path, including the early false return from
			// inside the loop and the IOException path.
			if (zf != null) {
				try {
					zf.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Never returns null: a null dict gives a ThemeInfo holding only its constructor defaults.
	 * Missing keys give 0 for integers and empty strings for text, and a missing color object
	 * gives 0 from convertJsonObject2Color, which is fully transparent black.
	 */
	public static ThemeInfo parseThemeInfoFromJsonObject(JSONObject dict) {
		ThemeInfo info = new ThemeInfo();
		if (dict != null) {

			info.fromType = JSONUtils.getInt(dict, "fromType", 0);
			info.themeType = JSONUtils.getInt(dict, "themeType", 0);

			info.cateId = JSONUtils.getInt(dict, "cateId", 0);
			info.themeId = JSONUtils.getInt(dict, "themeId", 0);
			info.displayName = JSONUtils.getString(dict, "displayName", "");
			info.displayNameEN = JSONUtils.getString(dict, "displayNameEN", "");

			info.iconUrl = JSONUtils.getString(dict, "iconUrl", "");
			info.passwordUrl = JSONUtils.getString(dict, "passwordUrl", "");
			info.zipUrl = JSONUtils.getString(dict, "zipUrl", "");
			info.version = JSONUtils.getString(dict, "version", "");
			info.tipTextColor = convertJsonObject2Color(JSONUtils.getJSONObject(dict, "tipTextColor", null));
			info.cancelTextColor = convertJsonObject2Color(JSONUtils.getJSONObject(dict, "cancelTextColor", null));

			// Both helpers always return an object, so numberInfo and decorateInfos are non-null
			// whenever dict is non-null.
			info.numberInfo = handleThemeNumberViewInfo(dict);

			info.decorateInfos = handleListTBaseInfo(dict);
			info.tLockViewType = JSONUtils.getInt(dict, "tLockViewType", 0);

			info.settingFilePath = JSONUtils.getString(dict, "settingFilePath", "");
			info.toolFilePath = JSONUtils.getString(dict, "toolFilePath", "");
			info.cameraFilePath = JSONUtils.getString(dict, "cameraFilePath", "");

			info.magid = JSONUtils.getInt(dict, "magid", 0);
			info.magZipUrl = JSONUtils.getString(dict, "magZipUrl", "");
			info.userbgFilePath = JSONUtils.getString(dict, "userbgFilePath", "");

			// foreMaskColor falls back to argb(80, 0, 0, 0), a translucent black, both when the
			// key is missing and when no object can be read from it; unlike the other colors, it
			// is never left transparent by absence.
			if (dict.has("foreMaskColor")) {
				JSONObject foreMaskColorObject = JSONUtils.getJSONObject(dict, "foreMaskColor", null);

				if (foreMaskColorObject != null) {

					info.foreMaskColor = convertJsonObject2Color(foreMaskColorObject);
				} else {
					info.foreMaskColor = Color.argb(80, 0, 0, 0);
				}

			} else {
				info.foreMaskColor = Color.argb(80, 0, 0, 0);
			}

			// blur is assigned only when the key exists, so otherwise ThemeInfo's own default
			// stays; the 18 is used only if a present value cannot be read as an int.
			if (dict.has("blur")) {

				info.blur = JSONUtils.getInt(dict, "blur", 18);
			}
		}
		return info;

	}

	/**
	 * Builds one view model per element of decorateInfos, chosen by the element's type string,
	 * keeping array order. Elements with a missing or unrecognized type add nothing. Every
	 * recognized branch reads its type-specific keys first and then calls setCommon for the shared
	 * layout fields before adding the model.
	 */
	private static ArrayList<TBaseInfo> handleListTBaseInfo(JSONObject dict) {
		JSONArray decorateInfosArray = JSONUtils.getJSONArray(dict, "decorateInfos", new JSONArray());

		ArrayList<TBaseInfo> decorateInfos = new ArrayList<TBaseInfo>();
		for (int i = 0; i < decorateInfosArray.length(); i++) {

			JSONObject jsonObject;
			try {
				jsonObject = (JSONObject) decorateInfosArray.get(i);
				String type = JSONUtils.getString(jsonObject, "type", "");
				if (type.equals("TBatteryInfo")) {
					TBatteryInfo baseInfo = new TBatteryInfo();
					baseInfo.textColor = convertJsonObject2Color(JSONUtils.getJSONObject(jsonObject, "textColor", null));

					// textSize is read as a long with a default of 0 here and in the other
					// text-bearing decorations.
					baseInfo.textSize = JSONUtils.getLong(jsonObject, "textSize", 0L);
					baseInfo.fontPath = JSONUtils.getString(jsonObject, "fontPath", "");
					baseInfo.filePath = JSONUtils.getString(jsonObject, "filePath", "");
					baseInfo.leftImage = JSONUtils.getBoolean(jsonObject, "leftImage", true);

					setCommon(baseInfo, jsonObject);
					decorateInfos.add(baseInfo);
				} else if (type.equals("TTextInfo")) {
					TTextInfo baseInfo = new TTextInfo();
					baseInfo.textColor = convertJsonObject2Color(JSONUtils.getJSONObject(jsonObject, "textColor", null));
					baseInfo.textSize = JSONUtils.getLong(jsonObject, "textSize", 0L);
					baseInfo.fontPath = JSONUtils.getString(jsonObject, "fontPath", "");
					// The alignment number is mapped through ConvertIphoneAlign2Gravity, so 0, 1
					// and 2 become LEFT, CENTER and RIGHT.
					baseInfo.gravity = TParseThemeInfoForRecommUtils.ConvertIphoneAlign2Gravity(JSONUtils.getInt(
							jsonObject, "gravity", 0));
					baseInfo.text = JSONUtils.getString(jsonObject, "text", "");
					setCommon(baseInfo, jsonObject);
					decorateInfos.add(baseInfo);

				} else if (type.equals("TSlideTextInfo")) {
					TSlideTextInfo baseInfo = new TSlideTextInfo();

					JSONObject tcolorObj = JSONUtils.getJSONObject(jsonObject, "textColor", null);

					// Slide text falls back to light grey when no color is given
					if (tcolorObj == null) {

						baseInfo.textColor = Color.rgb(168, 168, 168);
					} else {
						baseInfo.textColor = convertJsonObject2Color(JSONUtils.getJSONObject(jsonObject, "textColor",
								null));
					}

					baseInfo.textSize = JSONUtils.getLong(jsonObject, "textSize", 0L);
					baseInfo.fontPath = JSONUtils.getString(jsonObject, "fontPath", "");
					// slideFilePath is specific to the slide decoration; the other fields match
					// the TTextInfo branch.
					baseInfo.slideFilePath = JSONUtils.getString(jsonObject, "slideFilePath", "");
					baseInfo.gravity = TParseThemeInfoForRecommUtils.ConvertIphoneAlign2Gravity(JSONUtils.getInt(
							jsonObject, "gravity", 0));
					baseInfo.text = JSONUtils.getString(jsonObject, "text", "");
					setCommon(baseInfo, jsonObject);
					decorateInfos.add(baseInfo);

				} else if (type.equals("TFlipClockInfo")) {
					TFlipClockInfo baseInfo = new TFlipClockInfo();
					baseInfo.textColor = convertJsonObject2Color(JSONUtils.getJSONObject(jsonObject, "textColor", null));
					baseInfo.textSize = JSONUtils.getLong(jsonObject, "textSize", 0L);
					baseInfo.fontPath = JSONUtils.getString(jsonObject, "fontPath", "");
					baseInfo.gravity = TParseThemeInfoForRecommUtils.ConvertIphoneAlign2Gravity(JSONUtils.getInt(
							jsonObject, "gravity", 0));
					baseInfo.splitFilePath = JSONUtils.getString(jsonObject, "splitFilePath", "");
					// formart and splitdotSize are read with the key spellings used in the JSON.
					baseInfo.formart = JSONUtils.getString(jsonObject, "formart", "");
					baseInfo.splitdotSize = JSONUtils.getInt(jsonObject, "splitdotSize", 0);

					setCommon(baseInfo, jsonObject);
					decorateInfos.add(baseInfo);

				} else if (type.equals("TTextClockInfo")) {

					TTextClockInfo baseInfo = new TTextClockInfo();
					baseInfo.textColor = convertJsonObject2Color(JSONUtils.getJSONObject(jsonObject, "textColor", null));
					baseInfo.textSize = JSONUtils.getLong(jsonObject, "textSize", 0L);
					baseInfo.fontPath = JSONUtils.getString(jsonObject, "fontPath", "");
					baseInfo.gravity = TParseThemeInfoForRecommUtils.ConvertIphoneAlign2Gravity(JSONUtils.getInt(
							jsonObject, "gravity", 0));

					baseInfo.formart = JSONUtils.getString(jsonObject, "formart", "");
					// isFormatUS defaults to false when absent.
					baseInfo.isFormatUS = JSONUtils.getBoolean(jsonObject, "isFormatUS", false);
					setCommon(baseInfo, jsonObject);
					decorateInfos.add(baseInfo);

				} else if (type.equals("TImageInfo")) {
					TImageInfo baseInfo = new TImageInfo();
					baseInfo.filePath = JSONUtils.getString(jsonObject, "filePath", "");
					setCommon(baseInfo, jsonObject);
					decorateInfos.add(baseInfo);

				} else if (type.equals("TNoteInfo")) {
					TNoteInfo baseInfo = new TNoteInfo();
					baseInfo.textColor = convertJsonObject2Color(JSONUtils.getJSONObject(jsonObject, "textColor", null));
					baseInfo.textSize = JSONUtils.getLong(jsonObject, "textSize", 0L);
					baseInfo.fontPath = JSONUtils.getString(jsonObject, "fontPath", "");
					baseInfo.gravity = TParseThemeInfoForRecommUtils.ConvertIphoneAlign2Gravity(JSONUtils.getInt(
							jsonObject, "gravity", 0));
					baseInfo.text = JSONUtils.getString(jsonObject, "text", "");

					setCommon(baseInfo, jsonObject);
					decorateInfos.add(baseInfo);

				} else if (type.equals("TWeatherInfo")) {
					TWeatherInfo baseInfo = new TWeatherInfo();
					baseInfo.textColor = convertJsonObject2Color(JSONUtils.getJSONObject(jsonObject, "textColor", null));
					baseInfo.textSize = JSONUtils.getLong(jsonObject, "textSize", 0L);
					baseInfo.fontPath = JSONUtils.getString(jsonObject, "fontPath", "");
					baseInfo.filePath = JSONUtils.getString(jsonObject, "filePath", "");
					// weatherType defaults to 1 rather than the 0 used for most integers here.
					baseInfo.weatherType = JSONUtils.getInt(jsonObject, "weatherType", 1);

					setCommon(baseInfo, jsonObject);
					decorateInfos.add(baseInfo);

				} else if (type.equals("TAnalogClockInfo")) {
					TAnalogClockInfo baseInfo = new TAnalogClockInfo();

					baseInfo.dialPath = JSONUtils.getString(jsonObject, "dialPath", "");
					baseInfo.hand_hourPath = JSONUtils.getString(jsonObject, "hand_hourPath", "");
					baseInfo.hand_minutePath = JSONUtils.getString(jsonObject, "hand_minutePath", "");

					setCommon(baseInfo, jsonObject);
					decorateInfos.add(baseInfo);
				} else if (type.equals("TFlipClockNumInfo")) {
					TFlipClockNumInfo baseInfo = new TFlipClockNumInfo();
					baseInfo.formart = JSONUtils.getString(jsonObject, "formart", "");

					baseInfo.textColor = convertJsonObject2Color(JSONUtils.getJSONObject(jsonObject, "textColor", null));
					baseInfo.textSize = JSONUtils.getLong(jsonObject, "textSize", 0L);
					baseInfo.fontPath = JSONUtils.getString(jsonObject, "fontPath", "");
					baseInfo.gravity = TParseThemeInfoForRecommUtils.ConvertIphoneAlign2Gravity(JSONUtils.getInt(
							jsonObject, "gravity", 0));
					baseInfo.splitFilePath = JSONUtils.getString(jsonObject, "splitFilePath", "");

					// timeIndex is the only field that sets this type apart from the flip clock
					// branch besides the missing splitdotSize.
					baseInfo.timeIndex = JSONUtils.getInt(jsonObject, "timeIndex", 0);
					setCommon(baseInfo, jsonObject);
					decorateInfos.add(baseInfo);

				} else

				if (type.equals("TLocationInfo")) {
					TLocationInfo baseInfo = new TLocationInfo();

					// locationType defaults to 3 rather than 0.
					baseInfo.locationType = JSONUtils.getInt(jsonObject, "locationType", 3);
					baseInfo.textColor = convertJsonObject2Color(JSONUtils.getJSONObject(jsonObject, "textColor", null));
					baseInfo.textSize = JSONUtils.getLong(jsonObject, "textSize", 0L);
					baseInfo.fontPath = JSONUtils.getString(jsonObject, "fontPath", "");
					baseInfo.gravity = TParseThemeInfoForRecommUtils.ConvertIphoneAlign2Gravity(JSONUtils.getInt(
							jsonObject, "gravity", 0));

					setCommon(baseInfo, jsonObject);
					decorateInfos.add(baseInfo);

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return decorateInfos;
	}

	/**
	 * Fills the layout fields that every decoration shares. width and height default to -2, which
	 * is the value of Android's ViewGroup.LayoutParams.WRAP_CONTENT; margins and all the
	 * relative-position ids default to 0, the centering flags to false, and bgColor to transparent
	 * when absent.
	 */
	private static void setCommon(TBaseInfo baseInfo, JSONObject jsonObject) {
		baseInfo.width = JSONUtils.getInt(jsonObject, "width", -2);
		baseInfo.height = JSONUtils.getInt(jsonObject, "height", -2);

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
		baseInfo.alignabelowid = JSONUtils.getInt(jsonObject, "alignabelowid", 0);

		baseInfo.iscenterH = JSONUtils.getBoolean(jsonObject, "iscenterH", false);
		baseInfo.iscenterV = JSONUtils.getBoolean(jsonObject, "iscenterV", false);

		baseInfo.anchor = JSONUtils.getInt(jsonObject, "anchor", 0);

		baseInfo.bgColor = convertJsonObject2Color(JSONUtils.getJSONObject(jsonObject, "bgColor", null));

	}

	/**
	 * Always returns an object; without a numberInfo key its lists and colors keep the constructor
	 * defaults. Each indicator and number entry takes themeid from the top-level dict, not from
	 * the entry, so every item carries the owning theme's id.
	 */
	private static ThemeNumberViewInfo handleThemeNumberViewInfo(JSONObject dict) {
		JSONObject numInfoObj = JSONUtils.getJSONObject(dict, "numberInfo", null);

		ThemeNumberViewInfo numberViewInfo = new ThemeNumberViewInfo();

		if (numInfoObj != null) {
			JSONArray indicatorInfosArray = JSONUtils.getJSONArray(numInfoObj, "indicatorInfos", new JSONArray());
			ArrayList<ThemeIndicatorInfo> indicatorInfos = new ArrayList<ThemeIndicatorInfo>();
			for (int i = 0; i < indicatorInfosArray.length(); i++) {
				JSONObject jsonObject;
				try {
					// An entry whose read fails with JSONException is logged and skipped, leaving
					// the rest of the list intact.
					jsonObject = (JSONObject) indicatorInfosArray.get(i);

					ThemeIndicatorInfo info = new ThemeIndicatorInfo();
					info.themeid = JSONUtils.getInt(dict, "themeId", 0);
					info.defaultColor = convertJsonObject2Color(JSONUtils.getJSONObject(jsonObject, "defaultColor",
							null));
					info.isColorFilter = JSONUtils.getBoolean(jsonObject, "isColorFilter", false);
					info.defaultbgfilePath = JSONUtils.getString(jsonObject, "defaultbgfilePath", "");
					info.selectedbgfilePath = JSONUtils.getString(jsonObject, "selectedbgfilePath", "");
					indicatorInfos.add(info);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			numberViewInfo.indicatorInfos = indicatorInfos;

			JSONArray numbersInfosArray = JSONUtils.getJSONArray(numInfoObj, "numberInfos", new JSONArray());
			ArrayList<ThemeNumberInfo> numbersInfos = new ArrayList<ThemeNumberInfo>();
			for (int i = 0; i < numbersInfosArray.length(); i++) {
				JSONObject jsonObject;
				try {
					jsonObject = (JSONObject) numbersInfosArray.get(i);
					ThemeNumberInfo info = new ThemeNumberInfo();
					info.themeid = JSONUtils.getInt(dict, "themeId", 0);
					info.textColor = convertJsonObject2Color(JSONUtils.getJSONObject(jsonObject, "textColor", null));
					// textSize and scaleValue are read as doubles and narrowed to float; both
					// default to 0.0.
					info.textSize = (float) JSONUtils.getDouble(jsonObject, "textSize", 0.0);
					info.textValue = JSONUtils.getString(jsonObject, "textValue", "");
					info.textFontPath = JSONUtils.getString(jsonObject, "textFontPath", "");
					info.defaultbgfilePath = JSONUtils.getString(jsonObject, "defaultbgfilePath", "");
					info.selectedbgfilePath = JSONUtils.getString(jsonObject, "selectedbgfilePath", "");
					info.isDrawText = JSONUtils.getBoolean(jsonObject, "isDrawText", false);
					info.scaleValue = (float) JSONUtils.getDouble(jsonObject, "scaleValue", 0.0);
					info.isColorFilter = JSONUtils.getBoolean(jsonObject, "isColorFilter", false);
					numbersInfos.add(info);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			numberViewInfo.numberInfos = numbersInfos;

			// These number-pad colors come from the numberInfo object and are separate from the
			// top-level tipTextColor and cancelTextColor read in parseThemeInfoFromJsonObject.
			numberViewInfo.tipTextColor = convertJsonObject2Color(JSONUtils.getJSONObject(numInfoObj, "tipTextColor",
					null));
			numberViewInfo.cancelTextColor = convertJsonObject2Color(JSONUtils.getJSONObject(numInfoObj,
					"cancelTextColor", null));

		}

		return numberViewInfo;
	}

	/**
	 * Reads R, G, B and alpha as floats and truncates each to int for Color.argb. Example:
	 * {R:255.9, G:128, B:0, alpha:255} gives argb(255, 255, 128, 0), opaque orange. A null object
	 * gives 0, and if a read throws, channels read earlier keep their values while later ones stay
	 * 0.
	 */
	private static int convertJsonObject2Color(JSONObject object) {
		float R, G, B, alpha;
		R = G = B = alpha = 0;
		if (object != null) {
			try {
				R = JsonUtil.getJSONFloat(object, "R");
				G = JsonUtil.getJSONFloat(object, "G");
				B = JsonUtil.getJSONFloat(object, "B");
				alpha = JsonUtil.getJSONFloat(object, "alpha");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return Color.argb((int) alpha, (int) R, (int) G, (int) B);
	}

	/**
	 * Reads a text file in the platform default charset and joins its lines with the line breaks
	 * removed, like getStrFromInputStream; IOException is passed to the caller rather than
	 * swallowed.
	 */
	public static String loadTextByFilePath(String pathname) throws IOException {
		FileReader read = new FileReader(pathname);
		BufferedReader br = new BufferedReader(read);
		StringBuffer bf = new StringBuffer();
		while (true) {
			String row = br.readLine();
			if (row == null)
				break;
			bf.append(row);
		}
		br.close();
		read.close();
		return bf.toString();
	}

	/**
	 * Any value other than 1 or 2 gives Gravity.LEFT, so negative or out-of-range input acts like
	 * 0. Gravity.CENTER centers vertically as well as horizontally.
	 */
	public static int ConvertIphoneAlign2Gravity(int textAlign) {
		int gravity = Gravity.LEFT;
		/*
		 * NSTextAlignmentLeft = 0, NSTextAlignmentCenter = 1,
		 * NSTextAlignmentRight = 2,
		 */

		if (textAlign == 0) {
			gravity = Gravity.LEFT;
		} else if (textAlign == 1) {
			gravity = Gravity.CENTER;
		} else if (textAlign == 2) {
			gravity = Gravity.RIGHT;
		}

		return gravity;
	}

	/**
	 * Removes only the first theme with a matching id. The break right after remove stops the
	 * for-each loop from calling next on a list it has just modified, which could throw
	 * ConcurrentModificationException.
	 */
	public static void removeThemeById(ArrayList<ThemeInfo> arrayObroraThemeInfos, int themeId) {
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
	 * Linear scan by themeId; a null list or no match gives false.
	 */
	public static boolean isExistThemeById(ArrayList<ThemeInfo> arrayObroraThemeInfos, int themeId) {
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
	 * Builds the online theme list from an album response whose status is 1. Each non-null item
	 * either matches a theme in arrayObroraThemeInfos, in which case ThemeManager's copy is used
	 * and the caller's entry is removed, or becomes a new ThemeInfo built from the item. Returns
	 * null when status is not 1, data is missing or empty, or no item is readable.
	 */
	public static ArrayList<ThemeInfo> parseMagThemeJsonData(ArrayList<ThemeInfo> arrayObroraThemeInfos,
			JSONObject response) {
		ArrayList<ThemeInfo> onlineArray = null;
		try {
			if (JsonUtil.getJSONInteger(response, "status") == 1) {
				JSONArray albumListArray = JsonUtil.getJSONArray(response, "data");

				if (albumListArray != null && albumListArray.length() > 0) {
					for (int i = 0; i < albumListArray.length(); i++) {

						JSONObject albumInfo = JsonUtil.getJsonArrayItem(albumListArray, i);

						if (albumInfo != null) {

							if (onlineArray == null) {
								onlineArray = new ArrayList<ThemeInfo>();
							}

							int themeid = JsonUtil.getJSONInteger(albumInfo, "themeId");
							if (isExistThemeById(arrayObroraThemeInfos, themeid)) {

								ThemeInfo themeInfo = ThemeManager.instance().getMagThemeInfoById(themeid);

								// Because of this removal, the caller's list ends up holding only
								// local themes the response did not mention, and a repeated
								// themeId later in the response takes the else branch.
								removeThemeById(arrayObroraThemeInfos, themeid);
								onlineArray.add(themeInfo);

							} else {
								ThemeInfo magBagThemeInfo = new ThemeInfo();

								magBagThemeInfo.themeId = themeid;

								// fromType is fixed at 0 for every theme built from the response.
								magBagThemeInfo.fromType = 0;

								magBagThemeInfo.themeType = JSONUtils.getInt(albumInfo, "themeType", 0);

								magBagThemeInfo.cateId = JSONUtils.getInt(albumInfo, "cateId", 0);
								magBagThemeInfo.themeId = JSONUtils.getInt(albumInfo, "themeId", 0);
								// displayName is read from albumNameCN, while displayNameEN uses
								// the same key as the theme config format.
								magBagThemeInfo.displayName = JSONUtils.getString(albumInfo, "albumNameCN", "");
								magBagThemeInfo.displayNameEN = JSONUtils.getString(albumInfo, "displayNameEN", "");

								magBagThemeInfo.iconUrl = JSONUtils.getString(albumInfo, "iconUrl", "");
								magBagThemeInfo.passwordUrl = JSONUtils.getString(albumInfo, "passwordUrl", "");
								magBagThemeInfo.zipUrl = JSONUtils.getString(albumInfo, "zipUrl", "");
								// appStoreUrl is read from the all-lowercase key appstoreurl.
								magBagThemeInfo.appStoreUrl = JSONUtils.getString(albumInfo, "appstoreurl", "");
								magBagThemeInfo.version = JSONUtils.getString(albumInfo, "version", "");

								onlineArray.add(magBagThemeInfo);

							}

						}

					}

				}
			}
			return onlineArray;

		} catch (Exception e) {
			// Any exception ends the loop and returns whatever was collected so far, possibly
			// null.
			return onlineArray;
		}

	}

}
