/*
 * Obtains and caches an access token as one step of a RequestChain. The token, its issue time and
 * its ttl are static, so every instance shares one token until clearToken or shutdown. onComplete
 * either sends the authorize call through RequestInvoker, whose onSuccess stores the token and
 * advances the chain, or, with a live token and the service enabled, lets the chain skip to its
 * last step. Any error resets the chain and goes to the listener.
 */
package cn.pc.android.lib.net;

import android.content.Context;

import cn.pc.android.api.ErrorInfo;
import cn.pc.android.lib.callback.CompleteListener;
import cn.pc.android.lib.callback.ResponseListener;
import cn.pc.android.lib.callback.ServiceRequest;
import cn.pc.android.lib.net.type.ServiceConfig;
import cn.pc.android.lib.util.DeviceInfo;
import cn.pc.android.lib.util.Logger;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthorizeRequest extends RequestBase implements CompleteListener,
        ServiceRequest {

    /**
     * Set by PCOfferShow.initSdk and cleared by shutdown; onComplete sends nothing while it is
     * false.
     */
    public static boolean initialized = false;

    public static String token;

    public static String appKey;

    private static long tokenTime;

    private static long tokenTtl;

    public AuthorizeRequest(Context cxt, RequestChain c, ResponseListener l) {
        super(cxt, c, l);
    }

    // The token counts as expired 10 seconds before its ttl runs out
    private boolean isExpired(long baseTime, long ttl) {
        long currentTime = new Date().getTime();
        // ttl is in seconds and the times are in milliseconds. With ttl 3600 the token expires
        // once more than 3,590,000 ms have passed since it was stored, and a ttl of 10 or less
        // makes any positive elapsed time count as expired.
        if (currentTime - baseTime > (ttl - 10) * 1000) {
            // Expiry clears the shared token as a side effect, so later checks see null.
            clearToken();
            return true;
        }

        return false;
    }

    public static void clearToken() {
        token = null;
        tokenTime = 0;
        tokenTtl = 0;
    }

    public static void shutdown() {
        clearToken();
        initialized = false;
    }

    @Override
    public void onComplete(int requestCode) {
        Logger.debug(AuthorizeRequest.class, "authorize");
        if (!initialized) {
            // Without initSdk there is no appkey: nothing is sent, and the listener hears
            // 20101001.
            new Exception("The SDK uninitialized").printStackTrace();
            ErrorInfo info = new ErrorInfo();
            info.setCode("20101001");
            info.setRequestCode(requestCode);
            onError(info);
        } else {
            if (token == null || isExpired(tokenTime, tokenTtl)) {
                new RequestInvoker(requestCode, this).execute();
            } else {
                // A valid token lets the chain jump to its last step
                if (ServiceConfig.isServiceEnabled(context))
                    chain.finish(requestCode, false);
                else {
                    // With the service disabled, the cached token is dropped and a fresh one is
                    // requested.
                    clearToken();
                    new RequestInvoker(requestCode, this).execute();
                }

            }
        }
    }

    @Override
    public void onSuccess(int requestCode, Object response) {
        try {
            JSONObject json = new JSONObject(response.toString());
            JSONObject tokenJson = json.getJSONObject("data");
            token = tokenJson.getString("token");
            tokenTtl = tokenJson.getLong("ttl");
            // The expiry clock starts at the local time the reply is handled, not at any time sent
            // by the server.
            tokenTime = System.currentTimeMillis();
            chain.onComplete(requestCode);
        } catch (JSONException ex) {
            ex.printStackTrace();
            ErrorInfo info = new ErrorInfo();
            info.setCode("20002004");
            info.setRequestCode(requestCode);
            onError(info);
        }
    }

    @Override
    public String getName() {
        return "authorize";
    }

    @Override
    public Object[] getParams() {
        return new Object[] {
                appKey,
                DeviceInfo.getInstance().getDeviceId(),
                DeviceInfo.getInstance().buildParams(context) };
    }

    @Override
    public String getUrl() {
        return "https://auth.service.offerwall.example/1/?format=json";
    }

    @Override
    public void onError(ErrorInfo info) {
        // Resetting empties the chain's steps, so a caller must add steps again before running it
        // again.
        chain.reset();
        listener.onError(info);
    }

}
