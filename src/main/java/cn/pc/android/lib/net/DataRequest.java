/*
 * Fetches data as one chain step and stores the reply's data object in shared preferences under
 * the key from getMethod, then advances the chain. Subclasses supply that key plus the name, url
 * and params the invoker sends.
 */
package cn.pc.android.lib.net;

import android.content.Context;

import cn.pc.android.api.ErrorInfo;
import cn.pc.android.lib.callback.CompleteListener;
import cn.pc.android.lib.callback.ResponseListener;
import cn.pc.android.lib.callback.ServiceRequest;
import cn.pc.android.lib.util.JsonUtils;
import cn.pc.android.lib.util.Logger;
import cn.pc.android.lib.util.SharedPrefs;

import java.util.Map;

import org.json.JSONObject;

public abstract class DataRequest extends RequestBase implements
        CompleteListener, ServiceRequest {

    public DataRequest(Context cxt, ResponseListener l) {
        super(cxt, l);
    }

    @Override
    public void onComplete(int requestCode) {
        Logger.debug(DataRequest.class, "config");
        new RequestInvoker(requestCode, this).execute();
    }

    @Override
    public void onSuccess(int requestCode, Object response) {
        // Any parse or save failure is only printed, and the chain still advances, so a bad reply
        // does not stop later steps.
        try {
            JSONObject json = new JSONObject(response.toString());
            JSONObject clientJson = json.getJSONObject("data");
            Map clientMap = JsonUtils.toMap(clientJson);
            SharedPrefs.saveAll(context, getMethod(), clientMap);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        chain.onComplete(requestCode);
    }

    /** Key under which the returned data is stored. */
    public abstract String getMethod();

    @Override
    public void onError(ErrorInfo info) {
        // Network and status errors from the invoker arrive here and stop the whole chain.
        chain.reset();
        listener.onError(info);
    }

}
