/*
 * Loads every file in the app's "fonts" asset folder into a static map of Typefaces keyed by file
 * name, which getTypeface then reads.
 */
package cn.daldeno.taxiappkotlin.ui.custom;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.io.File;
import java.util.HashMap;

public class FontUtils {
    private static HashMap<String, Typeface> fonts = null;

    public static boolean init(Context context) {
        // A non-empty map means fonts were already loaded, so repeated calls reuse it; an empty
        // folder leaves the map empty and loading is retried on the next call.
        if(fonts!=null&&!fonts.isEmpty()){
            return true;
        }
        try {
            AssetManager mgr = context.getAssets();//得到AssetManager
             fonts = new HashMap<>();
            String[] files = mgr.list("fonts");//得到fonts目录下的所有文件
            for (String fontName: files){
                Typeface typeface = Typeface.createFromAsset(mgr, "fonts" + File.separator + fontName);
                fonts.put(fontName,typeface);
            }
            return true;
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }


    public static Typeface getTypeface(String fontName){
        // Returns null for a name that was not loaded; init must have run first, because the map
        // is null until then and this call would throw.
        return fonts.get(fontName);
    }
}
