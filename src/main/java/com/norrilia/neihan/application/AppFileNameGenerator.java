/*
 * Names the image loader's disk-cache files by hashing each image URI with DiskCacheUtils.hashKey,
 * so equal URIs map to the same cache file.
 */
package com.norrilia.neihan.application;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.norrilia.neihan.emoticon.DiskCacheUtils;

class AppFileNameGenerator implements FileNameGenerator {
  final App app;

  AppFileNameGenerator(App app) {
    this.app = app;
  }

  @Override public String generate(String imageUri) {
    return DiskCacheUtils.hashKey(imageUri);
  }
}
