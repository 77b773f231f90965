package com.valrozo.csc.app.assistant.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.valrozo.csc.app.CscApplication;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Makes photos small enough to upload.
 */
public class BitmapUtil {

    /** The longer side of a compressed picture is brought down to about this many pixels. */
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    /**
     * Writes a scaled-down JPEG copy of the picture at path into the app's cache directory and
     * returns the copy's path. If the picture cannot be read or written, the original path is
     * returned, so callers can always open the result.
     */
    public static String compressImage(String path) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= MAX_SIDE) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                return path;
            }
            File dir = new File(CscApplication.getApplication().getCacheDir(), "compress");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File out = new File(dir, "compress_" + Integer.toHexString(path.hashCode()) + ".jpg");
            FileOutputStream fos = new FileOutputStream(out);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos);
            } finally {
                fos.close();
                bitmap.recycle();
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            return path;
        }
    }
}
