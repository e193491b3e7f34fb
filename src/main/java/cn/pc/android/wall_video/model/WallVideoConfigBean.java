/*
 * Holds two integer settings, a cache count and a log sync count. The fields are public and also
 * have getters and setters.
 */
package cn.pc.android.wall_video.model;

import cn.pc.android.api.Info;

public class WallVideoConfigBean extends Info {

    public int wall_video_cache_num;
    public int wall_video_log_syn_num;

    public int getWall_video_cache_num() {
        return wall_video_cache_num;
    }

    public int getWall_video_log_syn_num() {
        return wall_video_log_syn_num;
    }

    public void setWall_video_cache_num(int wall_video_cache_num) {
        this.wall_video_cache_num = wall_video_cache_num;
    }

    public void setWall_video_log_syn_num(int wall_video_log_syn_num) {
        this.wall_video_log_syn_num = wall_video_log_syn_num;
    }
}
