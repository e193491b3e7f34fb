/*
 * Collects device and client details into one parameter map for requests, held by a single shared
 * instance. init must run first: it fills the fixed fields, picks a device id and starts a
 * background thread that fetches the public IP. That thread posts the result to IpHandler, which
 * sets ip on the handler's thread. buildParams then refreshes screen size, MAC, network type and
 * ip in the same map and returns it, so ip stays null until the fetch finishes.
 */
package cn.pc.android.lib.util;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {

	/**
	 * Created with the instance, so it binds to the Looper of the thread that first calls
	 * getInstance; a thread without a Looper makes the Handler constructor throw.
	 */
	private Handler handler = new IpHandler(this);

	private String deviceId = null;
	/**
	 * Package-private so IpHandler can set it; buildParams reads whatever value it holds at that
	 * moment.
	 */
	String ip = null;

	/**
	 * Created by init; calling buildParams before init throws NullPointerException.
	 */
	private Map params;

	DeviceInfo() {
	}

	/**
	 * The context must be an Activity, or the cast throws ClassCastException; the same holds for
	 * getScreenHeight.
	 */
	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		return dm.widthPixels;
	}

	public static DeviceInfo getInstance() {
		// Lazy holder: the instance is created when DeviceInfoHolder is first loaded.
		return DeviceInfoHolder.instance;
	}

	public static int getScreenHeight(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		return dm.heightPixels;
	}

	private static String getModel() {
		return Build.MODEL;
	}

	/**
	 * Falls back from IMEI to subscriber id to the dash-separated MAC address; stays null if all
	 * three are unavailable.
	 */
	private void resolveDeviceId(Context context) {
		deviceId = readImei(context);
		if (deviceId == null) {
			deviceId = readSubscriberId(context);

			if (deviceId == null) {
				String macAddress = getMacAddress(context);
				if (!TextUtils.isEmpty(macAddress)) {
					deviceId = macAddress;
				}
			}
		}
	}

	private static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	private static String getImsi(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getSubscriberId();
	}

	private String readImei(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getDeviceId();
	}

	private String getMacAddress(Context context) {
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		final WifiInfo connectionInfo = wifiManager.getConnectionInfo();

		String macAddress = connectionInfo.getMacAddress();
		if (!TextUtils.isEmpty(macAddress)) {
			// e.g. "aa:bb:cc" becomes "aa-bb-cc".
			macAddress = macAddress.replace(":", "-");
		}
		return macAddress;
	}

	private String readSubscriberId(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getSubscriberId();
	}

	public void init(Context context, String channel) {
		// Calling init again replaces the map, reads the device id again and starts another IP
		// fetch thread.
		params = new HashMap();
		params.put("platform_id", 3);
		params.put("channel", channel);
		params.put("imsi", getImsi(context));
		params.put("os_version", getOsVersion());
		params.put("sdk_version", "android@2.9");
		params.put("model", getModel());
		params.put("agent", "demosdk");
		resolveDeviceId(context);
		new Thread(new IpFetchTask(this)).start();
	}

	public String getDeviceId() {
		return deviceId;
	}

	public Map buildParams(Context context) {
		// Changes and returns the same map every time, so callers share it and each later call
		// overwrites these entries.
		params.put("client_width", getScreenWidth(context));
		params.put("client_height", getScreenHeight(context));
		final String macAddress = getMacAddress(context);
		// An empty MAC is sent as the number 0 instead of a string.
		params.put("mac", TextUtils.isEmpty(macAddress) ? 0 : macAddress);
		params.put("network", NetworkUtil.getNetworkType(context).getCode());
		params.put("ip", ip);
		return params;
	}

	/**
	 * Runs on the background thread started by init; failures are printed and leave ip unchanged.
	 */
	public void fetchIp() {
		HttpURLConnection conn = null;
		try {
			URL url = new URL(NetworkUtil.resolveUrl("http://pv.sohu.com/cityjson?ie=utf-8"));
			conn = (HttpURLConnection) url.openConnection();
			int responseCode = conn.getResponseCode();
			// Any status other than 200 skips parsing and leaves ip as it was.
			if (responseCode == 200) {
				InputStream is = conn.getInputStream();

				BufferedReader in = new BufferedReader(
						new InputStreamReader(is, "utf-8"));
				StringBuilder builder = new StringBuilder();
				String line;
				while ((line = in.readLine()) != null) {
					builder.append(line + "\n");
				}

				is.close();

				String json = builder.toString();
				// Keeps only the text from the first "{" through the last "}", e.g. "x =
				// {"cip":"…"};" gives {"cip":"…"}.
				json = json.substring(json.indexOf("{"), json.lastIndexOf("}") + 1);

				JSONObject data = new JSONObject(json);
				String ip = data.getString("cip");
				Message message = Message.obtain();
				message.obj = ip;
				message.what = 0;
				// The IP goes to the handler instead of being assigned here, so the field is
				// written on the handler's thread.
				handler.sendMessage(message);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (StringIndexOutOfBoundsException e) {
			// A reply without a {...} part; it would otherwise end the app from this thread.
			e.printStackTrace();
		} finally {
			// Releases the connection and its stream on every path.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
