/*
 * Provides a logging facade whose methods all have empty bodies, so every call does nothing
 * whatever the tag or message.
 */
package com.brinedor.locker.Utils;

/**
 * LogUtils.java : 统一的log信息打印工具类
 * 
 */
public class LogUtils {

	private static final String TAG = "LogUntils";

	/**
	 * Throwing here blocks even reflective construction, so the class is usable only through its
	 * static methods.
	 */
	private LogUtils() {
		/* cannot be instantiated */
		throw new UnsupportedOperationException("cannot be instantiated");
	}

	public static void i(String msg) {
	}

	public static void d(String msg) {
	}

	public static void e(String msg) {
	}

	public static void v(String msg) {
	}
	public static void i(String tag, String msg) {
	}

	public static void d(String tag, String msg) {
	}

	public static void e(String tag, String msg) {
	}

	public static void v(String tag, String msg) {
	}

}
