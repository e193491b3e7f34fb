/*
 * Base for modules that run a caller's request after a chain of setup steps on one shared
 * RequestChain. init must run before start: it stores the listener, sets the global service type
 * and creates the chain and the authorization step. Each start then resets that chain, lets the
 * subclass add its steps in order and fires the chain with the action id as request code.
 */
package cn.pc.android.lib.module;

import android.content.Context;

import cn.pc.android.lib.callback.ResponseListener;
import cn.pc.android.lib.net.AuthorizeRequest;
import cn.pc.android.lib.net.DataRequest;
import cn.pc.android.lib.net.ObjectRequest;
import cn.pc.android.lib.net.RequestChain;
import cn.pc.android.lib.net.type.ServiceConfig;
import cn.pc.android.lib.net.type.ServiceInitRequest;
import cn.pc.android.lib.net.type.ServiceType;

public abstract class BaseModule {

    protected ServiceInitRequest initRequest;
    protected AuthorizeRequest dispatcher;

    protected DataRequest extraInitializer;

    protected RequestChain queue;

    protected ResponseListener listener;

    /**
     * The same chain is reused across calls: the request is bound to it, it is reset, and
     * buildSteps refills it before onComplete starts it.
     */
    public void start(Context context, int actionId, ObjectRequest request) {
        request.setChain(queue);
        queue.reset();
        buildSteps(request);
        queue.onComplete(actionId);
    }

    public void init(Context context, ServiceType serviceType, ResponseListener listener) {
        this.listener = listener;

        // Global choice read by ServiceInitRequest and ServiceConfig.isServiceEnabled to decide
        // which service state to check.
        ServiceConfig.current = serviceType;

        queue = new RequestChain();
        // Shares the chain and listener; it is the first step both modules add.
        dispatcher = new AuthorizeRequest(context, queue, listener);
    }

    protected abstract void buildSteps(ObjectRequest request);
}
