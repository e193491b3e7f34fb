/*
 * Rebuilds WallVideoListsBean instances from a Parcel for the bean's CREATOR. It reads the nine
 * values in the exact order writeToParcel wrote them.
 */
package cn.pc.android.wall_video.model;

import android.os.Parcel;
import android.os.Parcelable;

class WallVideoListsBeanCreator implements Parcelable.Creator {
    
    /**
     * Reading in a different order or with a different type than writeToParcel shifts every later
     * value, and nothing here checks for that.
     */
    public WallVideoListsBean readFromParcel(Parcel in) {
        
        WallVideoListsBean vo = new WallVideoListsBean();
        vo.setW_video_id(in.readInt());
        vo.setW_video_name(in.readString());
        vo.setW_video_screenshot(in.readString());
        vo.setW_video_url(in.readString());
        vo.setW_video_duration(in.readInt());
        vo.setW_video_link(in.readString());
        vo.setW_video_day_budget(in.readInt());
        vo.setW_video_day_budget_current(in.readInt());
        vo.setW_video_link_download_type(in.readInt());
        return vo;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        
        return readFromParcel(source);
    }

    public WallVideoListsBean[] newBeanArray(int size) {
        
        return new WallVideoListsBean[size];
    }

    @Override
    public Object[] newArray(int size) {
        
        // Returns a WallVideoListsBean[], so callers can cast the result to that array type.
        return newBeanArray(size);
    }
    
}
