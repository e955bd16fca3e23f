/*
 * Wraps Universal Image Loader. The first getInstance call builds one configuration: two download
 * threads below normal priority, a LIFO queue, a 50 MB disk cache, a 2 MB LRU memory cache and an
 * AuthImageDownloader holding the given credential. It then initialises the library's global
 * ImageLoader with that configuration. Later getInstance calls return the same object and ignore
 * their arguments, so only the first credential is used. The displayImage overloads pass either
 * the caller's options or the loader defaults through to the loader.
 */
package com.jalvovel.zenvovia.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.jalvovel.zenvovia.repository.auth.UserCredential;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.AuthImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class ImageLoaderUtil {
	/* config */
	private static final int DISK_CACHE_SIZE = 50 * 1024 * 1024;
	/**
	 * 2 * 1024 * 1024 = 2,097,152 bytes of decoded bitmaps.
	 */
	private static final int MEMORY_CACHE_SIZE = 2 * 1024 * 1024;
	private static final int THREAD_COUNT = 2;
	private static final int PRIORITY = 2;
	private static final int CONNECTION_TIME_OUT = 5 * 1000;
	private static final int READ_TIME_OUT = 30 * 1000;

	private static ImageLoaderUtil mInstance;
	private static ImageLoader mLoader;

	public static ImageLoaderUtil getInstance(Context context, UserCredential credential) {
		if (mInstance == null) {
			synchronized (ImageLoaderUtil.class) {
				if (mInstance == null) {
					mInstance = new ImageLoaderUtil(context, credential);
				}
			}
		}
		return mInstance;
	}

	private ImageLoaderUtil(Context context, UserCredential credential) {
		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);

		// the number of threads used to download images
		builder.threadPoolSize(THREAD_COUNT);
		// Thread.NORM_PRIORITY is 5, so the download threads run at priority 3.
		builder.threadPriority(Thread.NORM_PRIORITY - PRIORITY);

		// Keeps only one decoded size per URI in memory.
		builder.denyCacheImageMultipleSizesInMemory();

		// set custom file name generator
		// define FileName generator for CacheFiles
		builder.diskCacheFileNameGenerator(new HashCodeFileNameGenerator());

		// the max size of the disk cache, in bytes
		builder.diskCacheSize(DISK_CACHE_SIZE);

		// set custom memory cache
		builder.memoryCache(new LruMemoryCache(MEMORY_CACHE_SIZE));

		// LIFO loads the most recently requested images first, such as those just scrolled into
		// view.
		builder.tasksProcessingOrder(QueueProcessingType.LIFO);
		// Called during construction; it reads no fields, so it works before mLoader is set.
		builder.defaultDisplayImageOptions(getDefaultOptions());
		builder.imageDownloader(new AuthImageDownloader(context, credential));
		builder.writeDebugLogs();
		ImageLoaderConfiguration config = builder.build();

		ImageLoader.getInstance().init(config);
		mLoader = ImageLoader.getInstance();
	}

	public void displayImage(ImageView imageView, String uri, ImageLoadingListener listener, DisplayImageOptions options) {
		if (mLoader != null) {
			mLoader.displayImage(uri, imageView, options, listener);
		}
	}

	public DisplayImageOptions getDefaultOptions() {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.considerExifParams(true);
		// IN_SAMPLE_INT decodes at a size reduced by a whole-number factor, close to the target
		// view.
		builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
		// RGB_565 takes 2 bytes per pixel instead of 4 and has no alpha channel.
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		builder.decodingOptions(new BitmapFactory.Options());
		builder.resetViewBeforeLoading(true);
		return builder.build();
	}

	/**
	 * Unlike getDefaultOptions, this leaves cacheInMemory and cacheOnDisk unset and fades each
	 * image in over 400 ms.
	 */
	public DisplayImageOptions getOptionsWithNoCache() {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.considerExifParams(true);
		builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		builder.decodingOptions(new BitmapFactory.Options());
		builder.resetViewBeforeLoading(true);
        builder.displayer(new FadeInBitmapDisplayer(400));
		return builder.build();
	}

	public void displayImage(ImageView imageView, String uri, ImageLoadingListener listener) {
		if (mLoader != null) {
			// With no options given, the loader falls back to the configuration's defaults, which
			// are getDefaultOptions.
			mLoader.displayImage(uri, imageView, listener);
		}
	}

	public void displayImage(ImageView imageView, String uri) {
		// Passes a null listener, so no loading callbacks are made.
		displayImage(imageView, uri, null);
	}
}
