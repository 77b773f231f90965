package com.valrozo.csc.app.simplecache;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

/**
 * A small file cache under getCacheDir()/ACache, one file per key. Each file holds the time the
 * entry expires (milliseconds, -1 for never) on its first line and the value after it. Reads and
 * writes are synchronized, since the tasks use one cache from several threads.
 */
public class ACache {

    private static final String DIR_NAME = "ACache";
    private static final long NO_EXPIRY = -1;
    private static final Map<String, ACache> INSTANCES = new HashMap<>();

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    /**
     * One instance per cache directory.
     */
    public static synchronized ACache get(Context context) {
        File dir = new File(context.getCacheDir(), DIR_NAME);
        ACache cache = INSTANCES.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            INSTANCES.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    /**
     * Keeps the object's JSON text with no expiry.
     */
    public void put(String key, JSONObject value) {
        write(key, value.toString(), NO_EXPIRY);
    }

    /**
     * Keeps the text for saveTime seconds.
     */
    public void put(String key, String value, int saveTime) {
        write(key, value, System.currentTimeMillis() + saveTime * 1000L);
    }

    /**
     * The object kept under key, or null when there is none or it has expired (the file is then
     * removed).
     */
    public JSONObject getAsJSONObject(String key) {
        String text = read(key);
        if (text == null) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }

    private File fileOf(String key) {
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    private synchronized void write(String key, String value, long expiresAt) {
        File file = fileOf(key);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            writer.write(expiresAt + "\n" + value);
        } catch (IOException e) {
            file.delete();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private synchronized String read(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        Reader reader = null;
        try {
            reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
            char[] buffer = new char[4096];
            int count;
            while ((count = reader.read(buffer)) != -1) {
                builder.append(buffer, 0, count);
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        int lineEnd = builder.indexOf("\n");
        long expiresAt = Long.parseLong(builder.substring(0, lineEnd));
        if (expiresAt != NO_EXPIRY && System.currentTimeMillis() > expiresAt) {
            file.delete();
            return null;
        }
        return builder.substring(lineEnd + 1);
    }
}
