/*
 * A module whose extra initialization step is a WallVideoInitRequest that reports to the module's
 * listener. WallVideoPlayController uses it as its sender.
 */
package cn.pc.android.wall_video.loader;

import android.content.Context;

import cn.pc.android.lib.module.FullInitModule;
import cn.pc.android.lib.net.DataRequest;
import cn.pc.android.wall_video.query.WallVideoInitRequest;

public class WallVideoManager extends FullInitModule {

    @Override
    protected DataRequest createExtraInitializer(Context context) {
        return new WallVideoInitRequest(context, listener);
    }

}
