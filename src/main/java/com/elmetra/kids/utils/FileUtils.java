package com.elmetra.kids.utils;

import android.content.Context;

import java.io.File;

public class FileUtils {

    /**
     * Where received voice messages are stored: "record" under the app's files directory.
     */
    public static File getAppRecordDir(Context context) {
        return new File(context.getFilesDir(), "record");
    }
}
