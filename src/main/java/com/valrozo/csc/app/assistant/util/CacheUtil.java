/*
 * Saves a list to one of four fixed files in the app's cache directory using Java object
 * serialization, and reads it back. Both methods map the same int type to the same file name, so a
 * list must be read with the type it was saved under. Failures are printed and swallowed rather
 * than thrown, so getData returns null when the file is missing, unreadable, or holds something
 * other than an ArrayList.
 */
package com.valrozo.csc.app.assistant.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CacheUtil {


    public static final String CACHE_TOP_BANNER = "cacheTopBanner";
    public static final String CACHE_BOTTOM_BANNER = "cacheBottomBanner";
    public static final String CACHE_CATEGORY_LIST = "cacheCategoryList";
    public static final String CACHE_CATEGORY_ROOT = "cacheCategoryRoot";

    public static final int CACHE_TOP_BANNER_TYPE = 0;
    public static final int CACHE_BOTTOM_BANNER_TYPE = 1;
    public static final int CACHE_CATEGORY_LIST_TYPE = 2;
    public static final int CACHE_CATEGORY_ROOT_TYPE = 3;


    private static final String DIRNAME = ".csca";


    /**
     * 实现对缓存List数据的创建
     * */
    public static <T> void setData(Context context, List<T> list,int type){
        File cache = context.getCacheDir();
        String fileName = "";
        if(type == CACHE_TOP_BANNER_TYPE){
            fileName = CACHE_TOP_BANNER;
        }else if(type == CACHE_BOTTOM_BANNER_TYPE){
            fileName = CACHE_BOTTOM_BANNER;
        }else if(type == CACHE_CATEGORY_LIST_TYPE){
            fileName = CACHE_CATEGORY_LIST;
        }else if(type == CACHE_CATEGORY_ROOT_TYPE){
            fileName = CACHE_CATEGORY_ROOT;
        }
        if(!cache.exists())
            cache.mkdir();
        //存在文件的话就直接删去后再新建
        File f = new File(cache, fileName);
        // FileOutputStream below truncates or creates the file anyway. This branch deletes an
        // existing file or creates a missing one before the stream opens it fresh.
        if (f.exists()) {
            f.delete();
        } else {
            try {
                f.createNewFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        // Try-with-resources closes both streams even when the write fails.
        try (FileOutputStream out = new FileOutputStream(f);
             ObjectOutputStream o = new ObjectOutputStream(out)) {
            o.writeObject(list);  //将list写入文件中
            o.flush();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 实现对缓存List数据的提取
     * */
    public static <T> List<T> getData(Context context,int type){
        File cache = context.getCacheDir();
        String fileName = "";
        if(type == CACHE_TOP_BANNER_TYPE){
            fileName = CACHE_TOP_BANNER;
        }else if(type == CACHE_BOTTOM_BANNER_TYPE){
            fileName = CACHE_BOTTOM_BANNER;
        }else if(type == CACHE_CATEGORY_LIST_TYPE){
            fileName = CACHE_CATEGORY_LIST;
        }else if(type == CACHE_CATEGORY_ROOT_TYPE){
            fileName = CACHE_CATEGORY_ROOT;
        }
        File f = new File(cache, fileName);
        List<T> list = null;
        try (FileInputStream in = new FileInputStream(f);
             ObjectInputStream o = new ObjectInputStream(in)) {
            // The cast assumes the saved object was an ArrayList. If another List type was saved,
            // the cast throws ClassCastException, which the catch absorbs, and the method returns
            // null.
            list = (ArrayList<T>) o.readObject(); //读取文件中的内容
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The result is null when the file does not exist, holds unreadable data, or was saved
        // from a different list class.
        return list;
    }

}
