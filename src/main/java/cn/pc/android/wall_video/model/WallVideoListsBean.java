/*
 * Describes one wall video: its id, name, screenshot, video URL, duration, link, two daily budget
 * figures and link download type. The list and pop requests build these beans from JSON through
 * BeanMapper. WallVideoPlayController hands one to VideoPlayerActivity in its params map. The
 * Parcelable methods write all nine fields, and WallVideoListsBeanCreator reads them back in the
 * same order.
 */
package cn.pc.android.wall_video.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.pc.android.api.Info;

public class WallVideoListsBean extends Info implements Parcelable{

    private int w_video_id;
    private String w_video_name;
    private String w_video_screenshot;
    private String w_video_url;
    private int w_video_duration;
    private String w_video_link;
    private int w_video_day_budget;
    private int w_video_day_budget_current;
    private int w_video_link_download_type;

    public int getW_video_id() {
        return w_video_id;
    }

    public String getW_video_name() {
        return w_video_name;
    }

    public String getW_video_screenshot() {
        return w_video_screenshot;
    }

    public String getW_video_url() {
        return w_video_url;
    }

    public int getW_video_duration() {
        return w_video_duration;
    }

    public String getW_video_link() {
        return w_video_link;
    }

    public int getW_video_day_budget() {
        return w_video_day_budget;
    }

    public int getW_video_day_budget_current() {
        return w_video_day_budget_current;
    }

    public int getW_video_link_download_type() {
        return w_video_link_download_type;
    }

    public void setW_video_id(int w_video_id) {
        this.w_video_id = w_video_id;
    }

    public void setW_video_name(String w_video_name) {
        this.w_video_name = w_video_name;
    }

    public void setW_video_screenshot(String w_video_screenshot) {
        this.w_video_screenshot = w_video_screenshot;
    }

    public void setW_video_url(String w_video_url) {
        this.w_video_url = w_video_url;
    }

    public void setW_video_duration(int w_video_duration) {
        this.w_video_duration = w_video_duration;
    }

    public void setW_video_link(String w_video_link) {
        this.w_video_link = w_video_link;
    }

    public void setW_video_day_budget(int w_video_day_budget) {
        this.w_video_day_budget = w_video_day_budget;
    }

    public void setW_video_day_budget_current(int w_video_day_budget_current) {
        this.w_video_day_budget_current = w_video_day_budget_current;
    }

    public void setW_video_link_download_type(int w_video_link_download_type) {
        this.w_video_link_download_type = w_video_link_download_type;
    }

    @Override
    public String toString() {
        // w_video_link_download_type is left out of this text, although it is parcelled.
        return "WallVideoListsBean [w_video_id=" + w_video_id + ", w_video_name=" + w_video_name
                + ", w_video_screenshot=" + w_video_screenshot + ", w_video_url=" + w_video_url + ", w_video_duration="
                + w_video_duration + ", w_video_link=" + w_video_link + ", w_video_day_budget=" + w_video_day_budget
                + ", w_video_day_budget_current=" + w_video_day_budget_current + "]";
    }

    /**
     * Android looks for a public static CREATOR field on Parcelable classes. Its reader must
     * consume values in exactly the order writeToParcel emits them.
     */
    public static final Parcelable.Creator CREATOR = new WallVideoListsBeanCreator();

    @Override
    public int describeContents() {
        
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        
        // The write order is a contract with WallVideoListsBeanCreator.readFromParcel: nine
        // values, with ints and strings interleaved. A new field must go in at the same position
        // in both methods. Nothing from the Info superclass is written here.
        dest.writeInt(w_video_id);
        dest.writeString(w_video_name);
        dest.writeString(w_video_screenshot);
        dest.writeString(w_video_url);
        dest.writeInt(w_video_duration);
        dest.writeString(w_video_link);
        dest.writeInt(w_video_day_budget);
        dest.writeInt(w_video_day_budget_current);
        dest.writeInt(w_video_link_download_type);
    }
}
