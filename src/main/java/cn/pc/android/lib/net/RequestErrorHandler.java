/*
 * Turns a transport failure into an ErrorInfo and posts it as what 1, so the request's onError
 * runs on the invoker's handler thread.
 */
package cn.pc.android.lib.net;

import jsonrpc.callback.ErrorHandler;

import cn.pc.android.api.ErrorInfo;

class RequestErrorHandler implements ErrorHandler { 
    final RequestInvoker invoker;

    RequestErrorHandler(RequestInvoker invoker) {
        this.invoker = invoker;
    }

    @Override
    public void onError(String name, Throwable throwable) {
        throwable.printStackTrace();
        ErrorInfo info = new ErrorInfo();
        // Matching is on the throwable's text: a timeout gives 20002001, an unknown host 20002002,
        // and anything else 20002003, which getErrorMsg reports as Unknown.
        if (throwable.toString().contains("SocketTimeoutException"))
            info.setCode("20002001");           
        else if (throwable.toString().contains("UnknownHostException"))
            info.setCode("20002002");
        else
        	info.setCode("20002003");
        info.setRequestCode(invoker.requestCode);

        invoker.postMessage(1, info);
    }

}
