/*
 * Holds the one DeviceInfo, created by class initialisation the first time this holder is used.
 */
package cn.pc.android.lib.util;

class DeviceInfoHolder {
	final static DeviceInfo instance = new DeviceInfo();

	private DeviceInfoHolder() {

	}
}
