/*
 * Holds the app's storage root on external storage and, when the class loads, creates that folder
 * with a .nomedia file inside.
 */
package com.norrilia.neihan.emoticon;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class AppStorage {
	/**应用存储根目录*/
    public static String storageDir = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath()).append(File.separator).append("尼玛漫画").append(File.separator).toString();
    
    public static String noMediaFileName = ".nomedia";
    
    static {
    	File storage = new File(storageDir);
        // The .nomedia file is only created along with a new folder, so a folder that already
        // exists is left as it is; a failed create is only printed.
        if(!storage.exists()) {
        	storage.mkdirs();
        	//////增加.nomedia文件
        	File noMedia = new File(storage, noMediaFileName);
        	try {
				noMedia.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
    }
}
