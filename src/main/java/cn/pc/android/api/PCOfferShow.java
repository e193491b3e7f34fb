package cn.pc.android.api;

import a.a.a.a.a.b.c;
import a.a.a.b.a.h;
import a.a.a.b.f_2;
import a.a.a.b.g_2;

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
		// shutdown already clears this flag. Leaving it false lets the next initSdk run its full
		// setup again.
		AuthorizeRequest.initialized = false;
	}
	 /* Initialization of ImageLoader*/
	private static void initImageLoader(Context context) {
		g_2 config = new a.a.a.b.h(context)
				.a(Thread.NORM_PRIORITY - 2)
				.a()
				.a(new c())
				.b(50 * 1024 * 1024)
				.a(h.LIFO)
				.b()
				.c();
      
		f_2.a().a(config);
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

		// Repeat calls are ignored while initialized, so a new appkey or platform has no effect
		// until destory.
		if (!AuthorizeRequest.initialized) {
			AuthorizeRequest.appKey = appkey;
			AuthorizeRequest.initialized = true;
			DeviceInfo.getInstance().init(context.getApplicationContext(),
					platform);
			initImageLoader(context.getApplicationContext());
		}
	}

}
