// Stand-in for cn.trinea.android.common.util.FileUtils (Trinea android-common, not served by any
// package registry). Only the file helpers the project calls, doing the real work on java.io.File.
package cn.trinea.android.common.util;

import java.io.File;

public final class FileUtils {

    private FileUtils() {
    }

    /** True when the path names an existing regular file (not a directory). */
    public static boolean isFileExist(String filePath) {
        if (filePath == null || filePath.length() == 0) {
            return false;
        }
        File file = new File(filePath);
        return file.exists() && file.isFile();
    }

    /**
     * The text after the last dot of the file name, without the dot: "a/b.png" gives "png".
     * A name without a dot, a dot only in a folder name, or a null or empty path gives "".
     */
    public static String getFileExtension(String filePath) {
        if (filePath == null || filePath.length() == 0) {
            return "";
        }
        int dot = filePath.lastIndexOf('.');
        int separator = Math.max(filePath.lastIndexOf('/'), filePath.lastIndexOf(File.separatorChar));
        if (dot <= separator) {
            return "";
        }
        return filePath.substring(dot + 1);
    }
}
