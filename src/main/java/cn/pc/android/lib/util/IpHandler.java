/*
 * Receives the fetched IP from the background fetch and stores it in DeviceInfo.ip on the Looper
 * thread this handler was created on; messages whose what is not 0 are ignored.
 */
package cn.pc.android.lib.util;

import android.os.Handler;
import android.os.Message;

class IpHandler extends Handler {
	final DeviceInfo owner;

	IpHandler(DeviceInfo owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			owner.ip = (String) msg.obj;
		}
	}
}
