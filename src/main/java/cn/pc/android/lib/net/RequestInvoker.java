/*
 * Sends one JSON-RPC call for a ServiceRequest and brings the outcome back through its own
 * handler. The result and error handlers post what 2 or what 1, and InvokerHandler then calls the
 * request's onSuccess or onError. The shown steps build a new invoker for every call.
 */
package cn.pc.android.lib.net;

import android.os.Handler;
import android.os.Message;

import jsonrpc.client.JsonRpcClient;

import cn.pc.android.lib.callback.ServiceRequest;
import cn.pc.android.lib.util.NetworkUtil;

public class RequestInvoker {
    /**
     * Read by the result and error handlers to tag each ErrorInfo with the right request.
     */
    int requestCode;

    ServiceRequest request;

    private Handler handler;

    public RequestInvoker(int requestCode, ServiceRequest request) {
        super();
        this.handler = new InvokerHandler(this);
        this.requestCode = requestCode;
        this.request = request;
    }

    // what: 1 = failure, 2 = success
    final void postMessage(int eventType, Object data) {
        Message msg = Message.obtain();
        msg.what = eventType;
        msg.obj = data;

        handler.sendMessage(msg);
    }

    public void execute() {
        // A null request is only printed, so no callback ever reaches the chain or the listener.
        if (request == null)
            new Exception("Invoker  may not be null").printStackTrace();
        else {

            JsonRpcClient client = new JsonRpcClient();
            // 30 second timeout
            client.setTimeout(30000);
            client.setUrl(NetworkUtil.resolveUrl(request.getUrl()));
            client.errorHandler = new RequestErrorHandler(this);
            client.call(request.getName(), request.getParams(),
                    new RequestResultHandler(this));
        }
    }


}
