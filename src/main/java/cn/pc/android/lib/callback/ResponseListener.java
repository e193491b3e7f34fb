/*
 * Receives a request's outcome: a result object with its request code, or error details.
 */
package cn.pc.android.lib.callback;

import cn.pc.android.api.ErrorInfo;

public interface ResponseListener {

    void onSuccess(int requestCode, Object obj);

    void onError(ErrorInfo errorInfo);
}
