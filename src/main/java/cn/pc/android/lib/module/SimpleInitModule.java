/*
 * Module whose chain runs only authorization before the caller's request, without the
 * service-state check.
 */
package cn.pc.android.lib.module;

import cn.pc.android.lib.net.ObjectRequest;

public class SimpleInitModule extends BaseModule {

    @Override
    protected void buildSteps(ObjectRequest request) {
        queue.addStep(dispatcher).addStep(request);

    }

}
