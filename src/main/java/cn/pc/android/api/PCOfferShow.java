/*
 * Starts and stops the SDK through static calls. initSdk checks its arguments, stores the appkey
 * and sets AuthorizeRequest.initialized, then sets up device info and the shared ImageLoader.
 * destory clears the cached token and the flag, so the next initSdk runs the setup again, and
 * authorize steps run in between report 20101001.
 */
package cn.pc.android.api;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import android.content.Context;
import android.text.TextUtils;

import cn.pc.android.lib.net.AuthorizeRequest;
import cn.pc.android.lib.util.DeviceInfo;

/**Entry point for initializing and releasing the SDK  
 * */
public class PCOfferShow {  
  /**Method to destroying data
   * */
	public static void destory(){
		AuthorizeRequest.shutdown();
		AuthorizeRequest.initialized = false;
	}
	 /* Initialization of ImageLoader*/
	private static void initImageLoader(Context context) {
		// Loader threads run at priority 3 (NORM_PRIORITY 5 minus 2), the disk cache is capped at
		// 50 * 1024 * 1024 = 52,428,800 bytes, and LIFO loads the newest queued image first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(50 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs()
				.build();
      
		ImageLoader.getInstance().init(config);
	}

	/**Initializes the SDK once
	 * @param context
	 * 			The context
	 * @param appkey
	 * 			The appkey
	 * @param platform
	 * 			The platform
	 * */
	public static void initSdk(Context context, String appkey, String platform) {
		if (context == null)
			throw new IllegalArgumentException("context may not be null");

		if (TextUtils.isEmpty(appkey))
			throw new IllegalArgumentException("appkey may not be null");

		// A repeat call while initialized is ignored, even with a different appkey or platform.
		if (!AuthorizeRequest.initialized) {
			AuthorizeRequest.appKey = appkey;
			AuthorizeRequest.initialized = true;
			DeviceInfo.getInstance().init(context.getApplicationContext(),
					platform);
			initImageLoader(context.getApplicationContext());
		}
	}

}
