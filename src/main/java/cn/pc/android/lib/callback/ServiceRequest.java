/*
 * Describes one network call, with its URL, name and parameters, plus the callbacks that receive
 * its success or error.
 */
package cn.pc.android.lib.callback;

import cn.pc.android.api.ErrorInfo;

public interface ServiceRequest {
    String getUrl();

    String getName();

    Object[] getParams();

    void onSuccess(int requestCode, Object obj);

    void onError(ErrorInfo errorInfo);
}
