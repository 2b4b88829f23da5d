/*
 * Application subclass that starts app-wide services and offers screen measurements through static
 * helpers. onCreate stores the instance and restores the saved User from PrefsStore. It then
 * configures the shared ImageLoader with cropping processors, a rotating decoder, weak memory
 * caching and hashed disk-cache file names. The static helpers go through instance, so they work
 * only after onCreate has run.
 */
package com.norrilia.neihan.application;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.baidu.frontia.FrontiaApplication;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.norrilia.neihan.R;
import com.norrilia.neihan.emoticon.PrefsStore;
import com.norrilia.neihan.image.CropBitmapProcessor;
import com.norrilia.neihan.image.RotatingImageDecoder;
import com.norrilia.neihan.model.User;

import java.util.List;

public class App extends FrontiaApplication {
  /**
   * Set in onCreate and null before then, so calling any static helper here earlier throws.
   */
  public static App instance;
  /**
   * Stays 0 until getDisplayMetrics runs at least once.
   */
  public static float density = 0;
  private static DisplayMetrics displayMetrics;

  public static int getStatusBarHeight() {
    int result = 0;
    // Looks up the platform's status_bar_height dimension by name; if the resource is missing, the
    // id is 0 and the method returns 0.
    int resourceId = instance.getResources()
        .getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) {
      result = instance.getResources().getDimensionPixelSize(resourceId);
    }
    return result;
  }

  private static DisplayMetrics getDisplayMetrics(boolean force) {
    // The metrics are read once and cached. force re-reads them, but both screen getters pass
    // false, so they keep the first values read.
    if (displayMetrics == null || force) {
      displayMetrics = instance.getResources().getDisplayMetrics();
      density = displayMetrics.density;
    }
    return displayMetrics;
  }

  public static int getScreenHeight() {
    return getDisplayMetrics(false).heightPixels;
  }

  public static int getScreenWidth() {
    return getDisplayMetrics(false).widthPixels;
  }

  public User user;
  public int count=0;
  public List items;
  @Override public void onCreate() {
    super.onCreate();
    instance = this;
    // Restores the User saved under the key "user" at startup.
    user = (User) PrefsStore.getValue(getApplicationContext(), "user", User.class);

    DisplayImageOptions defaultOptions =
        new DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageOnLoading(R.drawable.img_load_bg)
            .showImageForEmptyUri(R.drawable.img_load_fail)
            .showImageOnFail(R.drawable.img_load_fail)
            .considerExifParams(false)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .bitmapConfig(Bitmap.Config.ARGB_4444)

            .postProcessor(new CropBitmapProcessor("post"))
            .preProcessor(new CropBitmapProcessor("pre"))
            .resetViewBeforeLoading(false)
            .displayer(new FadeInBitmapDisplayer(100))
            .build();

    ImageLoaderConfiguration config =
        new ImageLoaderConfiguration.Builder(getApplicationContext())
            .diskCacheFileNameGenerator(new AppFileNameGenerator(this))
            .defaultDisplayImageOptions(defaultOptions)
            .threadPoolSize(3)

            .imageDecoder(new RotatingImageDecoder(true))
            .threadPriority(Thread.NORM_PRIORITY - 2)
            .denyCacheImageMultipleSizesInMemory()
            .memoryCache(new WeakMemoryCache())
            .memoryCacheSize(2097152)
            .imageDownloader(new BaseImageDownloader(getApplicationContext(),
                5 * 1000, 30 * 1000))
            .writeDebugLogs()
            .denyCacheImageMultipleSizesInMemory()
            .build();
    ImageLoader.getInstance().init(config);
  }
}
