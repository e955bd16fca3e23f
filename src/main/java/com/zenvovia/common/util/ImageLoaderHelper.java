/*
 * Configures the process-wide Universal Image Loader singleton with memory and disk caching and
 * with a downloader built from the user's credentials. initImageLoader has to run before any
 * display call on ImageLoader.getInstance().
 */
package com.zenvovia.common.util;

import android.content.Context;

import com.jalvovel.zenvovia.business.LocalFileStore;
import com.jalvovel.zenvovia.repository.auth.UserCredential;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.AuthImageDownloader;

public class ImageLoaderHelper {

  private ImageLoaderHelper() { }

  /**
   * Setup the Image Loader - Universal Image Loader or UIL
   */
  public static void initImageLoader(Context context, UserCredential userCredential) {
    // Both arguments are required: the context builds the configuration and the downloader, and
    // the credential is handed to the downloader.
    if (context == null || userCredential == null) {
      throw new IllegalArgumentException("context or userCredential must not be null");
    }

    ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);

    builder.memoryCacheExtraOptions(480, 800); // max image width, height for memory caching
    builder.threadPoolSize(3);
    builder.threadPriority(3);
    // Keeps one decoded size per image URI in memory, dropping a previously cached size when
    // another size is cached.
    builder.denyCacheImageMultipleSizesInMemory();
    // Disk cache files are named by the MD5 hash of the image URI, which gives fixed-length names
    // that are valid on the file system.
    builder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
    builder.memoryCacheSize(2 * 1024 * 1024); // memory cache capacity in bytes
    builder.diskCache(new UnlimitedDiskCache(LocalFileStore.sharedInstance().getImageCacheFolder()));
    builder.diskCacheSize(20 * 1024 * 1024);
    builder.diskCacheFileCount(100);

    // LIFO starts the most recently queued image first rather than the oldest.
    builder.tasksProcessingOrder(QueueProcessingType.LIFO);
    builder.defaultDisplayImageOptions(com.nostra13.universalimageloader.core.DisplayImageOptions.createSimple());
    builder.imageDownloader(new AuthImageDownloader(context, 5 * 1000, 30 * 1000, userCredential)); // connectTimeout (five seconds), readTimeout (thirty seconds)

	  ImageLoaderConfiguration config = builder.build();

    // UIL keeps the first configuration it is given. A second call without ImageLoader.destroy()
    // leaves the earlier configuration in place, including the earlier credential.
    ImageLoader.getInstance().init(config);
  }

}
