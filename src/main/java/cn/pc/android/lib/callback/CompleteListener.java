/*
 * Single callback that receives a request code to start a step.
 */
package cn.pc.android.lib.callback;

public interface CompleteListener {

    void onComplete(int requestCode);

}
