/*
 * Runs as the final step of a chain: it sends its request, turns the reply into an object with the
 * subclass's parse, and hands that object to the listener. Unlike the authorize and data steps it
 * never calls chain.onComplete, so a successful parse ends the chain, while errors reset the chain
 * first.
 */
package cn.pc.android.lib.net;

import android.content.Context;
import android.text.TextUtils;

import cn.pc.android.api.ErrorInfo;
import cn.pc.android.lib.callback.CompleteListener;
import cn.pc.android.lib.callback.ResponseListener;
import cn.pc.android.lib.callback.ServiceRequest;
import cn.pc.android.lib.util.Logger;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;

public abstract class ObjectRequest extends RequestBase implements
        CompleteListener, ServiceRequest {
    /**
     * Set through setRequestId, which stores "0" in place of a null or empty id.
     */
    protected String requestId;

    public ObjectRequest(Context context, ResponseListener listener) {
        super(context, listener);
    }

    @Override
    public void onComplete(int requestCode) {
        Logger.debug(ObjectRequest.class, "loaddata");
        new RequestInvoker(requestCode, this).execute();

    }

    @Override
    public void onSuccess(int requestCode, Object response) {
        // Any exception from parse becomes code 20002004, which getErrorMsg maps to Unknown.
        Object result;
        try {
            result = parse(response);
        } catch (Exception ex) {
            ex.printStackTrace();
            ErrorInfo info = new ErrorInfo();
            info.setCode("20002004");
            info.setRequestCode(requestCode);
            onError(info);
            return;
        }
        // The chain's index stays at its end here, so its next onComplete call only wraps it back
        // to 0.
        listener.onSuccess(requestCode, result);
    }

    public abstract Object parse(Object data)
            throws IllegalAccessException, InstantiationException,
            NoSuchMethodException, InvocationTargetException, JSONException;

    @Override
    public void onError(ErrorInfo info) {
        chain.reset();
        listener.onError(info);
    }

    public void setRequestId(String requestId) {
        this.requestId = TextUtils.isEmpty(requestId) ? "0" : requestId;
    }

}
