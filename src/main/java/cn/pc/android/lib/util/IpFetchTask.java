/*
 * Runnable that calls DeviceInfo.fetchIp on the background thread DeviceInfo.init starts.
 */
package cn.pc.android.lib.util;

class IpFetchTask implements Runnable {
    final DeviceInfo owner;

    IpFetchTask(DeviceInfo owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fetchIp();
    }
}
