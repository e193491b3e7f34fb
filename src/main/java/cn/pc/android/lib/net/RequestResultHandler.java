/*
 * Checks the code field of each JSON-RPC result. It posts the raw result as success (what 2), or
 * an ErrorInfo as failure (what 1), to the invoker.
 */
package cn.pc.android.lib.net;

import jsonrpc.callback.ResultHandler;

import cn.pc.android.api.ErrorInfo;

import org.json.JSONException;
import org.json.JSONObject;

class RequestResultHandler implements ResultHandler {    

    final RequestInvoker invoker;

    RequestResultHandler(RequestInvoker invoker) {
        this.invoker = invoker;
    }

    @Override
    public void onResult(Object result, Object[] extraData) {
        try {
            JSONObject response = new JSONObject(String.valueOf(result));
            int statusCode = response.getInt("code");
            // A code of -1 means success
            if (response.getInt("code") == -1) {
                // The unparsed result is posted, so each request's onSuccess parses the text
                // again.
                invoker.postMessage(2, result);
            } else {
                ErrorInfo info = new ErrorInfo();
                // Every status code whose decimal text starts with 100 collapses to 10002001,
                // Server Problem. For example, 100503 becomes 10002001, while 20001001 is kept and
                // reads Token not available.
                if (String.valueOf(statusCode).startsWith("100"))
                    info.setCode("10002001");
                else
                    info.setCode(String.valueOf(statusCode));
                info.setRequestCode(invoker.requestCode);
                invoker.postMessage(1, info);
            }
        } catch (JSONException e) {
            // A reply that is no JSON object, or has no code, is a bad reply: 20002004.
            e.printStackTrace();
            ErrorInfo info = new ErrorInfo();
            info.setCode("20002004");
            info.setRequestCode(invoker.requestCode);
            invoker.postMessage(1, info);
        }

    }

}
