/*
 * Turns theme configuration JSON into AppLockNumThemeInfo models for the number lock screen, from
 * three sources: bundled asset files, a conf.json unpacked from a downloaded zip, and the online
 * theme list. Downloaded zip bytes are written under the theme root as <folder>.zip and unpacked
 * into a folder named after the theme id, and the zip is then removed; the config is read from
 * that folder under the file cache path. The asset and zip paths end in
 * parseNumThemeInfoFromJsonObject, which fills the top-level fields and hands the keypad layout to
 * parseNumberViewInfo and its color and rectangle converters. Helpers also build the theme list
 * URL and look up or remove themes by id in a list.
 */
package com.brinedor.applock.parseUtils;

import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.Log;
import android.view.Gravity;

import cn.trinea.android.common.util.JSONUtils;

import com.crashlytics.android.Crashlytics;
import com.brinedor.applock.AppLockThemeFileUtils;
import com.brinedor.applock.AppLockThemeManager;
import com.brinedor.applock.model.AppLockNumThemeInfo;
import com.brinedor.applock.model.AppLockNumberButtonInfo;
import com.brinedor.applock.model.AppLockNumberIndicatorInfo;
import com.brinedor.applock.model.AppLockNumberViewInfo;
import com.brinedor.comlib.TCommUtil;
import com.brinedor.comlib.util.ZipUtil;
import com.brinedor.json.JsonUtil;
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
 * 解析主题信息json，把json字符串解析封装对象
 *
 */
public class TParseNumThemeInfoUtils {
	
	public static final String TAG = "TParseThemeInfoUtils.java";
	
	/**
	 * Builds the theme list URL: the host switches to the alternate domain when the device country
	 * code is CN, and the cdn. prefix is added in both cases before the host is formatted into the
	 * fixed path.
	 */
	public static String getThemeList() {
		String hostName = "dl.lockthemes.example";
		if (TCommUtil.getCountryCode().equalsIgnoreCase("CN")) {
			hostName = "dl.lockthemes-cn.example";
		}
		hostName = "cdn." + hostName;
		String urlParms = "https://%s/applocker/theme/theme_num_list.json";

		return String.format(urlParms, hostName);

	}
	
	

	/**
	 * 解析ZIP数据，把数据写入本地文件中，并且解析配置文件，返回一个ThemeInfo对象
	 *
	 * @param zipData
	 * @param siblingInfo
	 * @return 解析失败返回null
	 */
	public static AppLockNumThemeInfo parseThemeWithZipData(byte[] zipData, AppLockNumThemeInfo siblingInfo) {
		AppLockNumThemeInfo themeInfo = null;
		if (zipData != null) {
			// Writing and unpacking must both succeed before the config is read; null zip data or
			// a failed write yields null.
			boolean isSuccessed = writeZipDatatoFile(zipData, siblingInfo);
			if (isSuccessed) {
				String zipFileDir = AppLockThemeFileUtils.getFileCache().getFileCacheAbsoutePath();

				String configPath = zipFileDir + "/" + AppLockNumThemeInfo.getFolderName(siblingInfo.themeId)
						+ "/conf.json"; // 配置文件路径

				themeInfo = parseNumThemeInfoFromFile(configPath);
			}
		}
		return themeInfo;
	}

	/**
	 * Joins every line read as UTF-8 into one string; readLine drops the line breaks, which does
	 * not change JSON content. A null stream returns null, and read errors are swallowed.
	 */
	public static String getStrFromInputStream(InputStream in) {
		String s = null;
		try {
			if (in != null) {
				BufferedReader bf = new BufferedReader(new InputStreamReader(in, "UTF-8"));
				StringBuffer buffer = new StringBuffer();
				while ((s = bf.readLine()) != null) {
					buffer.append(s);
				}
				if (bf != null) {
					s = buffer.toString();
				}
			}
		} catch (Exception e) {
		}
		return s;
	}

	public static AppLockNumThemeInfo parseThemeInfoFromAssetFile(String assetFile) {
		AppLockNumThemeInfo themeInfo = null;
		if (assetFile != null && assetFile.length() != 0) {
			// Opens the named file from the application's assets through the shared application
			// context.
			AssetManager am = PrivacyguardApplication.getContext().getAssets();
			InputStream inputStream = null;
			try {
				inputStream = am.open(assetFile);
			} catch (IOException e) {
				e.printStackTrace();
			}
			String jsonString = null;
			if (inputStream != null) {
				jsonString = getStrFromInputStream(inputStream);
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			JSONObject jsonObject = null;
			if (jsonString != null && jsonString.length() > 0) {
				try {
					jsonObject = new JSONObject(jsonString);
				} catch (Exception e) {

				}
			}
			// Asset themes are marked with fromType 1, overriding any value in the JSON;
			// downloaded themes get 0.
			if (jsonObject != null) {
				themeInfo = parseNumThemeInfoFromJsonObject(jsonObject);
				themeInfo.fromType = 1;
			}
		} else {
			themeInfo = null;
		}
		return themeInfo;
	}
	
	
	/**
	 * 解析ZIP的配置文件
	 * 
	 * @param filePath
	 */
	public static AppLockNumThemeInfo parseNumThemeInfoFromFile(String filePath) {
		AppLockNumThemeInfo themeInfo = null;
		File file = new File(filePath);
		// A missing file, a read error or invalid JSON all yield null rather than an exception.
		if (file.exists()) {
			// 解析json
			String jsonString = null;
			try {
				jsonString = loadTextByFilePath(filePath);
			} catch (IOException e) {
				e.printStackTrace();
			}
			JSONObject jsonObject = null;
			if (jsonString != null && jsonString.length() > 0) {
				try {
					jsonObject = new JSONObject(jsonString);
				} catch (Exception e) {

				}
			}
			if (jsonObject != null) {
				themeInfo = parseNumThemeInfoFromJsonObject(jsonObject);
			}
		}
		return themeInfo;
	}
	
	
	/**
	 * Returns true only when the bytes were saved and fully unpacked. The zip is deleted only in
	 * that case, so a failed unpack leaves it on disk.
	 */
	private static boolean writeZipDatatoFile(byte[] zipData, AppLockNumThemeInfo themeInfo) {
		String fileDir = AppLockThemeFileUtils.getRootPath();
		String folderName = AppLockNumThemeInfo.getFolderName(themeInfo.themeId);
		String zipFilePath = fileDir + "/" + folderName + ".zip"; // zip的本地路径
		
		Log.v(TAG, "TParseThemeInfoUtils.java zipFilePath:"+zipFilePath);

		File file = new File(fileDir);
		if (!file.exists()) { // 创建主题目录
			file.mkdirs();
		}

		file = new File(zipFilePath);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}
		boolean isSuceessed = ZipUtil.zipDatatoFile(zipData, zipFilePath);
		
		Log.v(TAG, "TParseThemeInfoUtils.java zipDatatoFile:"+isSuceessed);

		if (isSuceessed) {
			try {
				ZipUtil.upZipFile(file, fileDir + "/" + folderName);// 解压
			} catch (Exception e) {
				isSuceessed = false;
			}
			if (isSuceessed) {
				if (file.exists()) {
					file.delete();
				}
			}
		}
		return isSuceessed;
	}

	/**
	 * 解析ThemeInfo
	 * 
	 * @param dict
	 */
	public static AppLockNumThemeInfo parseNumThemeInfoFromJsonObject(JSONObject dict) {
		AppLockNumThemeInfo themeInfo = new AppLockNumThemeInfo();
		// A null dict yields an empty model instead of null, so callers such as
		// parseThemeInfoFromAssetFile can set fields on the result without a check.
		if (null == dict) {
			return themeInfo;
		}
		
		themeInfo.fromType=JSONUtils.getInt(dict, "fromType", 0);
		themeInfo.cateId= JSONUtils.getInt(dict, "cateId", 0);
		themeInfo.themeId= JSONUtils.getInt(dict, "themeId", 0);
		themeInfo.iconUrl=JSONUtils.getString(dict, "iconUrl", "");
		themeInfo.zipUrl=JSONUtils.getString(dict, "zipUrl", "");
		themeInfo.version=JSONUtils.getString(dict, "version", "");
		themeInfo.bgImagePath=JSONUtils.getString(dict, "bgImagePath", null);
		themeInfo.numberInfo=parseNumberViewInfo(dict);
		
		// colorbg keeps the model's default when the key is absent, whereas foreMaskColor falls
		// back to fully transparent (0) whether the key is missing or is not an object.
		if(dict.has("colorbg")){
			JSONObject colorbgJsonObject=JSONUtils.getJSONObject(dict, "colorbg", null);
			if (colorbgJsonObject !=null) {
				themeInfo.colorbg=convertJsonObject2Color(colorbgJsonObject);
			}
		}
		
		if(dict.has("foreMaskColor")){
			JSONObject foreMaskColorbgJsonObject=JSONUtils.getJSONObject(dict, "foreMaskColor", null);
			if (foreMaskColorbgJsonObject !=null) {
				themeInfo.foreMaskColor=convertJsonObject2Color(foreMaskColorbgJsonObject);
			}else {
				themeInfo.foreMaskColor=Color.argb(0, 0, 0, 0);
			}
			
		}else {
			themeInfo.foreMaskColor=Color.argb(0, 0, 0, 0);
		}
		
		// blur is written only when the key exists, so themes without it keep the model's default.
		if (dict.has("blur")) {
			themeInfo.blur=JSONUtils.getInt(dict, "blur", 18);
		}
		return themeInfo;
	}

	/**
	 * A missing numberInfo object returns an empty view info whose lists are not assigned here; a
	 * present object always gets both lists, which may be empty.
	 */
	private static AppLockNumberViewInfo parseNumberViewInfo(JSONObject dict) {
		JSONObject numberObject = JSONUtils.getJSONObject(dict, "numberInfo", null);
		AppLockNumberViewInfo numberInfo = new AppLockNumberViewInfo();
		if (numberObject != null) {
			JSONArray arrayThemeIndicatorInfo = JSONUtils.getJSONArray(numberObject, "indicatorInfos", new JSONArray());
			ArrayList<AppLockNumberIndicatorInfo> indicatorInfos = new ArrayList<AppLockNumberIndicatorInfo>();
			for (int i = 0; i < arrayThemeIndicatorInfo.length(); i++) {
				// A JSONException on one entry skips only that entry, so the list can be shorter
				// than the array.
				try {
					JSONObject jsonObject = (JSONObject) arrayThemeIndicatorInfo.get(i);
					AppLockNumberIndicatorInfo indicatorInfo = new AppLockNumberIndicatorInfo();
					// The theme id comes from the top-level dict, not from the entry, so every
					// indicator and button carries the owning theme's id.
					indicatorInfo.themeid = JSONUtils.getInt(dict, "themeId", 0);
					indicatorInfo.defaultColor = convertJsonObject2Color(JSONUtils.getJSONObject(jsonObject, "defaultColor", null));
					indicatorInfo.isColorFilter = JSONUtils.getBoolean(jsonObject, "isColorFilter", false);
					indicatorInfo.defaultbgfilePath = JSONUtils.getString(jsonObject, "defaultbgfilePath", "");
					indicatorInfo.selectedbgfilePath = JSONUtils.getString(jsonObject, "selectedbgfilePath", "");
					indicatorInfos.add(indicatorInfo);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			numberInfo.indicatorInfos = indicatorInfos;

			JSONArray arrayNumberInfo = JSONUtils.getJSONArray(numberObject, "numberInfos", new JSONArray());
			ArrayList<AppLockNumberButtonInfo> buttonInfos = new ArrayList<AppLockNumberButtonInfo>();
			for (int i = 0; i < arrayNumberInfo.length(); i++) {
				try {
					JSONObject jsonObject = (JSONObject) arrayNumberInfo.get(i);
					AppLockNumberButtonInfo buttonInfo = new AppLockNumberButtonInfo();
					buttonInfo.themeid = JSONUtils.getInt(dict, "themeId", 0);
					buttonInfo.textColor = convertJsonObject2Color(JSONUtils.getJSONObject(jsonObject, "textColor", null));
					buttonInfo.textSize = (float) JSONUtils.getDouble(jsonObject, "textSize", 0.0);
					buttonInfo.textValue = JSONUtils.getString(jsonObject, "textValue", "");
					buttonInfo.textFontPath = JSONUtils.getString(jsonObject, "textFontPath", "");
					buttonInfo.defaultbgfilePath = JSONUtils.getString(jsonObject, "defaultbgfilePath", "");
					buttonInfo.selectedbgfilePath = JSONUtils.getString(jsonObject, "selectedbgfilePath", "");
					buttonInfo.isDrawText = JSONUtils.getBoolean(jsonObject, "isDrawText", false);
					buttonInfo.scaleValue = (float) JSONUtils.getDouble(jsonObject, "scaleValue", 0.0);
					buttonInfo.isColorFilter = JSONUtils.getBoolean(jsonObject, "isColorFilter", false);
					buttonInfos.add(buttonInfo);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			numberInfo.numberInfos = buttonInfos;
			numberInfo.tipTextColor = convertJsonObject2Color(JSONUtils.getJSONObject(numberObject, "tipTextColor", null));
			numberInfo.cancelTextColor = convertJsonObject2Color(JSONUtils.getJSONObject(numberObject, "cancelTextColor", null));
			// cancelBtnframe becomes null when cancelFrame is absent or its width or height is
			// zero.
			numberInfo.cancelBtnframe = convertJsonObject2Rect(JSONUtils.getJSONObject(numberObject, "cancelFrame", null));
			numberInfo.cancelNormalfilePath = JSONUtils.getString(numberObject, "cancelNormalfilePath", null);
			numberInfo.cancelPressfilePath = JSONUtils.getString(numberObject, "cancelPressfilePath", null);
			
		}
		return numberInfo;
	}

	/**
	 * 从JSONObject中转化为Color对象
	 * 
	 * @param object
	 */
	private static int convertJsonObject2Color(JSONObject object) {
		// Channels default to 0, so a null object gives fully transparent black; if reading fails
		// partway, the later channels stay 0. Floats are truncated, e.g. an R of 127.9 becomes
		// 127.
		float r = 0.0f, g = 0.0f, b = 0.0f, alpha = 0.0f;
		if (object != null) {
			try {
				r = JsonUtil.getJSONFloat(object, "R");
				g = JsonUtil.getJSONFloat(object, "G");
				b = JsonUtil.getJSONFloat(object, "B");
				alpha = JsonUtil.getJSONFloat(object, "alpha");

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return Color.argb((int)alpha, (int)r, (int)g, (int)b);
	}

	/**
	 * 读取文件内容
	 * 
	 * @param path
	 * @throws IOException
	 */
	public static String loadTextByFilePath(String path) throws IOException {
		// Lines are joined without separators, as in getStrFromInputStream; a file that cannot be
		// opened throws to the caller.
		FileReader read = new FileReader(path);
		BufferedReader br = new BufferedReader(read);
		StringBuffer bf = new StringBuffer();
		String row;
		while ((row = br.readLine()) != null) {
			bf.append(row);
		}
		br.close();
		read.close();
		return bf.toString();
	}

	/**
	 * Maps 0 to LEFT, 1 to CENTER and 2 to RIGHT; any other value also gives LEFT.
	 */
	public static int ConvertIphoneAlign2Gravity(int textAlign) {
		int align = Gravity.LEFT;
		if (textAlign == 0) {
			align = Gravity.LEFT;
		} else if (textAlign == 1) {
			align = Gravity.CENTER;
		} else if (textAlign == 2) {
			align = Gravity.RIGHT;
		}
		return align;
	}

	private static RectF convertJsonObject2Rect(JSONObject object) {
		if (object == null) {
			return null;
		}
		float x = 0.0f, y = 0.0f, w = 0.0f, h = 0.0f;
		try {
			x = JsonUtil.getJSONFloat(object, "x");
			y = JsonUtil.getJSONFloat(object, "y");
			w = JsonUtil.getJSONFloat(object, "w");
			h = JsonUtil.getJSONFloat(object, "h");

		} catch (Exception e) {
			e.printStackTrace();
			Crashlytics.logException(e);
		}
		// x, y, w, h become left, top, right, bottom with right = x+w and bottom = y+h, e.g. 10,
		// 20, 100, 50 gives (10, 20, 110, 70); a zero width or height, including one left at 0 by
		// a failed read, returns null.
		if (w == 0.0f || h == 0.0f) {
			return null;
		}
		return new RectF(x, y, x + w, y + h);
	}
	
	public static void removeThemeById(ArrayList<AppLockNumThemeInfo> arrayThemeInfos, int id) {
		if (arrayThemeInfos != null) {
			Iterator<AppLockNumThemeInfo> iterator = arrayThemeInfos.iterator();
			while (iterator.hasNext()) {
				AppLockNumThemeInfo info = iterator.next();
				if (info.themeId == id) {
					// Only the first match is removed; breaking right after the removal stops the
					// iterator from being advanced over the changed list.
					arrayThemeInfos.remove(info);
					break;
				}
			}
		}
	}

	/**
	 * Linear scan comparing themeId; a null list gives false.
	 */
	public static boolean isExistThemeById(ArrayList<AppLockNumThemeInfo> arrayThemeInfos, int id) {
		boolean hasExisted = false;
		if (arrayThemeInfos != null) {
			Iterator<AppLockNumThemeInfo> iterator = arrayThemeInfos.iterator();
			while (iterator.hasNext()) {
				AppLockNumThemeInfo info = iterator.next();
				if (info.themeId == id) {
					hasExisted = true;
					break;
				}
			}
		}
		return hasExisted;
	}

	public static ArrayList<AppLockNumThemeInfo> parseNumsThemeInfolist(ArrayList<AppLockNumThemeInfo> arrayThemeInfos, JSONObject dict) {
		ArrayList<AppLockNumThemeInfo> onlineArray = null;
		try {
			// Only a status of 1 is processed; any other status, or missing or empty data, gives
			// null.
			int status = JsonUtil.getJSONInteger(dict, "status");
			if (status == 1) {
				JSONArray dataArr = JsonUtil.getJSONArray(dict, "data");
				if (dataArr != null && dataArr.length() > 0) {
					for (int i = 0; i < dataArr.length(); ++i) {
						JSONObject jsonObject = JsonUtil.getJsonArrayItem(dataArr, i);
						if (jsonObject != null) {
							if (onlineArray == null) {
								onlineArray = new ArrayList<AppLockNumThemeInfo>();
							}
							int themeid = JsonUtil.getJSONInteger(jsonObject, "themeId");
							// A theme already in the local list is replaced by the instance that
							// AppLockThemeManager holds for that id and removed from the passed
							// list. Afterwards that list holds only the themes that are missing
							// from the online list.
							boolean hasExists=isExistThemeById(arrayThemeInfos, themeid);
							if (hasExists) {
								AppLockNumThemeInfo existInfo=AppLockThemeManager.instance().getThemeNumInfoById(themeid);
								removeThemeById(arrayThemeInfos, themeid);
								onlineArray.add(existInfo);
							}else {
								// New entries are built from the list item alone, marked with
								// fromType 0, and their layout fields are left unset.
								AppLockNumThemeInfo themeInfo = new AppLockNumThemeInfo();
								
								themeInfo.themeId=themeid;
								themeInfo.fromType = 0;// 网络
								themeInfo.cateId = JSONUtils.getInt(jsonObject, "cateId", 0);
								themeInfo.themeId = JSONUtils.getInt(jsonObject, "themeId", 0);
								themeInfo.iconUrl = JSONUtils.getString(jsonObject, "iconUrl", "");
								themeInfo.zipUrl = JSONUtils.getString(jsonObject, "zipUrl", "");
								themeInfo.version = JSONUtils.getString(jsonObject, "version", "");
								
								onlineArray.add(themeInfo);
							}
						}
					}
				}
			}
		} catch (Exception e) {

		}
		// Any exception ends parsing and returns the entries gathered so far, or null if there are
		// none.
		return onlineArray;
	}

	

}
