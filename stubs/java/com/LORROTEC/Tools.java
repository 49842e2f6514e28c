// Stand-in for com.LORROTEC.Tools (LORROTEC camera SDK): file helpers and the feature string.
package com.LORROTEC;

import java.io.File;
import java.io.IOException;
import java.util.List;

public final class Tools {
    private Tools() {
    }

    public static boolean createOrExistsDir(String path) {
        if (path == null) return false;
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean createOrExistsFile(String path) {
        return path != null && createOrExistsFile(new File(path));
    }

    public static boolean createOrExistsFile(File file) {
        if (file == null) return false;
        if (file.exists()) return file.isFile();
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) return false;
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    /** The face feature values as one comma-separated string. */
    public static String getString(List<String> values) {
        return values == null ? null : String.join(",", values);
    }
}
