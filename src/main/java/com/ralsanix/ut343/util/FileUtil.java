package com.ralsanix.ut343.util;

import android.os.Environment;

import java.io.File;

/**
 * Folders the app writes to.
 */
public class FileUtil {
    /**
     * Folder of the exported PDF files; ends with "/" so a file name can be appended.
     */
    public static final String MYSAVE_PDF_PATH = Environment.getExternalStorageDirectory().getPath() + "/ut343/pdf/";

    /**
     * Creates the folder and its parents if it does not exist yet.
     */
    public static void createDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}
