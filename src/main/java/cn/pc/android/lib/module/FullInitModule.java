/*
 * Module whose chain runs authorization, then the service-state check, then an optional extra
 * step, then the caller's request. Subclasses supply the extra step by overriding
 * createExtraInitializer, and init binds it to the same chain.
 */
package cn.pc.android.lib.module;

import android.content.Context;

import cn.pc.android.lib.callback.ResponseListener;
import cn.pc.android.lib.net.DataRequest;
import cn.pc.android.lib.net.ObjectRequest;
import cn.pc.android.lib.net.type.ServiceInitRequest;
import cn.pc.android.lib.net.type.ServiceType;

public class FullInitModule extends BaseModule {

    @Override
    public void init(Context context, ServiceType serviceType, ResponseListener listener) {
        super.init(context, serviceType, listener);

        // Must follow super.init, which creates the queue and stores the listener that this step
        // uses.
        initRequest = new ServiceInitRequest(context, queue, listener);
        extraInitializer = createExtraInitializer(context);
        if (extraInitializer != null) {
            extraInitializer.setChain(queue);
        }
    }

    /**
     * Default hook returns null, so by default there is no extra step.
     */
    protected DataRequest createExtraInitializer(Context context) {
        return null;
    }

    @Override
    protected void buildSteps(ObjectRequest request) {
        queue.addStep(dispatcher).addStep(initRequest).addStep(extraInitializer).addStep(request);
    }
}
