/*
 * Turns a file into a Uri that another app, such as the camera, can be given, choosing the Uri
 * form by platform level.
 */
package com.valrozo.csc.app.assistant.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileUtils {
    /**
     * 调用系统相机后，文件路径的转换
     *
     * @param context
     * @param imagePathFile
     * @return
     */
    public static Uri getUri(Context context, File imagePathFile) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(context, "com.valrozo.csc.app" + ".fileProvider", imagePathFile) : Uri.fromFile(imagePathFile);
    }
}
