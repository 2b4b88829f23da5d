/*
 * Looks up an image URI's file in the Universal Image Loader disk cache, and makes a string key
 * from a URI's hash code.
 */
package com.norrilia.neihan.emoticon;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class DiskCacheUtils {

    public static File getCachedFile(Context context, String imageUri) {
        DiskCache diskCache = ImageLoader.getInstance().getDiskCache();
        return diskCache.get(imageUri);
    }

    public static String hashKey(String imageUri) {
        // For example, "a" gives "97"; a negative hash code keeps its minus sign.
        return String.valueOf(imageUri.hashCode());
    }

}
