/*
 * Chain step that fetches per-service enabled states from the config endpoint, saves them to
 * preferences and lets the chain continue only if the selected service is enabled. The chain
 * starts it through onComplete, which runs a RequestInvoker on this object. onSuccess parses the
 * reply and either calls chain.onComplete with the same request code or resets the chain and
 * reports an error to the listener.
 */
package cn.pc.android.lib.net.type;

import android.content.Context;

import cn.pc.android.api.ErrorInfo;
import cn.pc.android.lib.net.AuthorizeRequest;
import cn.pc.android.lib.callback.CompleteListener;
import cn.pc.android.lib.callback.ResponseListener;
import cn.pc.android.lib.callback.ServiceRequest;
import cn.pc.android.lib.net.RequestBase;
import cn.pc.android.lib.net.RequestChain;
import cn.pc.android.lib.net.RequestInvoker;
import cn.pc.android.lib.util.JsonUtils;
import cn.pc.android.lib.util.Logger;

import org.json.JSONObject;

public class ServiceInitRequest extends RequestBase implements CompleteListener, ServiceRequest {

    public ServiceInitRequest(Context context, RequestChain chain, ResponseListener listener) {
        super(context, chain, listener);
    }

    /**
     * Resets the chain before telling the listener, the same order onError uses.
     */
    private void reportErrorCode(int requestCode) {
        // 返回服务被禁用错误码
        ErrorInfo errorInfo = new ErrorInfo();
        errorInfo.setCode("20102001");
        errorInfo.setRequestCode(requestCode);
        chain.reset();
        listener.onError(errorInfo);
    }

    @Override
    public void onComplete(int requestCode) {
        Logger.debug(ServiceInitRequest.class, "service");
        // Hands itself to the invoker with the chain's request code; the reply comes back through
        // onSuccess or onError.
        new RequestInvoker(requestCode, this).execute();
    }

    @Override
    public void onSuccess(int requestCode, Object obj) {
        try {
            // Expects a reply shaped like {"data":{"service":{name: state}}}; any missing level
            // throws and lands in the catch below.
            JSONObject json = new JSONObject(obj.toString());
            JSONObject data = json.getJSONObject("data");
            JSONObject service = data.getJSONObject("service");
            // Every returned state is stored before the check, even when the selected service
            // turns out to be disabled.
            ServicePrefs.saveServiceStates(context, JsonUtils.toMap(service));

            if (ServiceConfig.current == null) {
                reportErrorCode(requestCode);
            } else {
                // Reads the selected type's name, e.g. AD reads service.ad; a missing key throws
                // and is reported with the parse error code, not the disabled code. Only 0 stops
                // the chain; any other number continues it.
                final int state = service.getInt(ServiceConfig.current.getName());
                if (state == 0) {
                    reportErrorCode(requestCode);
                } else {
                    chain.onComplete(requestCode);
                }
            }
        } catch (Exception e) {
            // Anything thrown in parsing, saving or the chain.onComplete call above becomes error
            // 20002004, sent through onError, which also resets the chain.
            e.printStackTrace();
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.setCode("20002004");
            errorInfo.setRequestCode(requestCode);
            onError(errorInfo);
        }
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        chain.reset();
        listener.onError(errorInfo);
    }

    @Override
    public String getUrl() {
        return "https://conf.service.demosdk.example/1/?format=json";
    }

    @Override
    public String getName() {
        return "serviceInit";
    }

    @Override
    public Object[] getParams() {
        // Always requests every service, whatever type is selected, and reads the static token
        // from AuthorizeRequest when the params are built, which is why authorization is added to
        // the chain before this step.
        return new Object[]{AuthorizeRequest.token, ServiceConfig.buildServiceMap(ServiceType.ALL)};
    }
}
