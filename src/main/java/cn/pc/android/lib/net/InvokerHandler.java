/*
 * Delivers an invoker's outcome on the thread whose Looper was current when the invoker was built.
 * what 1 goes to the request's onError and what 2 to its onSuccess, with the invoker's request
 * code.
 */
package cn.pc.android.lib.net;

import android.os.Handler;
import android.os.Message;

import cn.pc.android.api.ErrorInfo;

class InvokerHandler extends Handler {
    final RequestInvoker invoker;

    InvokerHandler(RequestInvoker invoker) {
        super();
        this.invoker = invoker;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1: // request failed
            invoker.request.onError((ErrorInfo) msg.obj);
            break;
        case 2: // request succeeded
            invoker.request.onSuccess(invoker.requestCode, msg.obj);
            break;
        default:
            break;
        }
    }

}
