/*
 * Prepares process-wide services at start-up: onCreate configures the shared ImageLoader with
 * size-limited disk and memory caches, creates two more cache folders, initialises the Baidu map
 * SDK, loads the saved user id into AppConfig.cachedUserId and constructs the database helper. The
 * user id step feeds the network task classes, which read AppConfig.cachedUserId when they build
 * requests.
 */
package com.zalnenix.app;

import com.zalnenix.config.AppConfig;
import com.zalnenix.config.UserPrefs;
import com.zalnenix.database.DatabaseHelper;
import com.baidu.frontia.FrontiaApplication;
import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class HwxiuApp extends FrontiaApplication {

	/**用户偏好设置对象*/
	private UserPrefs userManager;
	
	private void initUserSession() {
		//初始化用户偏好设置
		userManager						=	new UserPrefs(this);
		Map<String, String> user		=	userManager.getUserInfo();
    	// If the stored info has no "userid" key, Map.get gives null and cachedUserId stays null,
    	// so tasks that send it will send null.
    	AppConfig.cachedUserId          =   user.get("userid");
    	
	}
	
	private void initServices() {
		new DatabaseHelper(this);
	}

	private void initMap() {
		SDKInitializer.initialize(this);
	}
	
	private void createCacheDirectories() {
		// 创建相关文件目录
		StorageUtils.getOwnCacheDirectory(getApplicationContext(),"ShopApp"+ File.separator+"Pic");//图片原图文件夹
		StorageUtils.getOwnCacheDirectory(getApplicationContext(),"ShopApp"+ File.separator+"Head");//头像大图文件夹
		
	}

	private void initImageLoader() {
		// The builder below sizes the loader: three threads at NORM_PRIORITY - 2 = 3, a
		// 2,097,152-byte memory cache, LIFO order so the newest request loads first, and 5000 ms
		// connect and 30000 ms read timeouts.
		File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(),"ShopApp"+ File.separator+"Cache"+ File.separator+"Image"); // 获取到缓存的目录地址
		// 缓存路径上限50MB、100个文件, MD5命名; 打不开时由下面的设置在默认目录建同样的缓存
		DiskCache diskCache;
		try {
			// Limits are 50 * 1024 * 1024 = 52,428,800 bytes and 100 files; reaching either one
			// evicts the least recently used files.
			diskCache = new LruDiscCache(cacheDir, null, new Md5FileNameGenerator(), 50 * 1024 * 1024, 100);
		} catch (IOException e) {
			diskCache = null;
		}
		// 创建配置ImageLoader
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				// 设置线程池大小
				.threadPoolSize(3)
				// 设置线程的优先级
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				// 设置自定义的缓存大小
				.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
				.memoryCacheSize(2 * 1024 * 1024)
				// 磁盘缓存大小
				.diskCacheSize(50 * 1024 * 1024)
				// 将保存的时候的URI名称用MD5 加密
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				// 缓存的文件数量
				.diskCacheFileCount(100)
				// 自定义缓存路径
				.diskCache(diskCache)
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.imageDownloader(
						new BaseImageDownloader(getApplicationContext(),5 * 1000, 30 * 1000)) // connectTimeout, readTimeout

				.build();
		// init binds this configuration to the process-wide singleton, which has to happen before
		// any other code loads images through it, so onCreate runs it first.
		ImageLoader.getInstance().init(config);

	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		// 初始化图片加载库 
				initImageLoader();
				createCacheDirectories();
				initMap();
				initUserSession();
				initServices();
		
		
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}
	
}
