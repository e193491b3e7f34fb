/*
 * Holds the context, chain and listener shared by every request step. Steps built without a chain
 * get null and need setChain before they call chain methods.
 */
package cn.pc.android.lib.net;

import android.content.Context;

import cn.pc.android.lib.callback.ResponseListener;

public class RequestBase {

    protected Context context;

    protected RequestChain chain;

    protected ResponseListener listener;

    public RequestBase(Context cxt, ResponseListener l) {
        this(cxt, null, l);
    }

    public RequestBase(Context cxt, RequestChain c, ResponseListener l) {
        this.chain = c;
        this.listener = l;
        this.context = cxt;
    }

    public void setChain(RequestChain c) {
        chain = c;
    }
}
