/*
 * Runs added steps in order: each onComplete call starts the step at index and moves index on. The
 * authorize and data steps call onComplete again when they finish.
 */
package cn.pc.android.lib.net;

import cn.pc.android.lib.callback.CompleteListener;

import java.util.ArrayList;
import java.util.List;

public class RequestChain implements CompleteListener {
    private List steps = new ArrayList();

    private int index = 0;

    public RequestChain addStep(CompleteListener step) {
        if (step != null)
            steps.add(step);

        return this;
    }

    public void reset() {
        index = 0;
        steps.clear();
    }

    @Override
    public void onComplete(int requestCode) {
        // Past the last step the index wraps to 0 and nothing runs, so the same steps can run
        // again.
        if (index == steps.size()) {
            index = 0;
            return;
        }

        CompleteListener step = (CompleteListener) steps.get(index);
        index += 1;
        step.onComplete(requestCode);
    }

    // Skips to the last step and runs it only when it is an ObjectRequest
    public void finish(int requestCode, boolean result) {
        // This needs at least one step; on an empty list get(-1) throws IndexOutOfBoundsException.
        CompleteListener step = (CompleteListener) steps.get(steps.size() - 1);
        index = steps.size();

        if (step instanceof ObjectRequest) {
            step.onComplete(requestCode);
        }
    }
}
