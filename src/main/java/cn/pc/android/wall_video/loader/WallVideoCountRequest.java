/*
 * Uploads collected playback records and reports each entry's outcome to a PlayInfoDao, keyed by
 * the entry's timestamp. Callers fill the request with addPlayInfos before it is sent, and
 * getParams then ships the token, the request id and the list of built maps. On a response, parse
 * either applies the per-entry statuses returned by the server or reports every sent entry as
 * false. onError does the same false reporting unless the error code is the excluded one.
 */
package cn.pc.android.wall_video.loader;

import android.content.Context;

import cn.pc.android.api.ErrorInfo;
import cn.pc.android.lib.callback.ResponseListener;
import cn.pc.android.lib.net.AuthorizeRequest;
import cn.pc.android.wall_video.model.PlayInfoBean;
import cn.pc.android.wall_video.report.PlayInfoDao;
import cn.pc.android.wall_video.request.base.BaseWallVideoRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 统计请求
 * 
 */
public class WallVideoCountRequest extends BaseWallVideoRequest {

    /**
     * One map per added PlayInfoBean. The same list is sent by getParams and walked again on the
     * failure paths, which read each map's timestamp.
     */
    private List playInfos = new ArrayList();
    private PlayInfoDao statusStore;
    
    public WallVideoCountRequest(Context context, ResponseListener listener) {

        super(context, listener);
        statusStore = new PlayInfoDao(context);
    }

    @Override
	public Object parse(Object response) throws JSONException {
        
        JSONObject jObject = new JSONObject(response.toString());
        int code = jObject.getInt("code");
        // Only code -1 has its payload read. The statuses sit in data.status, and a missing key
        // throws JSONException.
        if (code == -1) {
            
            JSONObject dataObject = jObject.getJSONObject("data");
            JSONArray statusArray = dataObject.getJSONArray("status");
            int length = statusArray.length();
            JSONObject statusObj = null;
            for (int i = 0; i < length; i++) {
                
                statusObj = statusArray.getJSONObject(i);
                long timestamp = statusObj.getLong("timestamp");
                int status = statusObj.getInt("status");
                // Each entry is reported by its timestamp: status 1 passes true and any other
                // value passes false. Sent entries that are absent from the array are not reported
                // at all.
                statusStore.deleteOrIncrementSync(status==1, timestamp);
            }
            return null;
        } else {
            
            // Any code other than -1 reports a false result for every entry sent instead of
            // per-entry results.
            for (Object playInfo : playInfos) {
                // The timestamp was boxed as a Long by addPlayInfos, so this cast matches the
                // stored value.
                statusStore.deleteOrIncrementSync(false, (Long) ((Map) playInfo).get("timestamp"));
            }
        }
        // Both branches return null, so the listener never receives a parsed object from this
        // request.
        return null;
    }
    
    @Override
    public void onError(ErrorInfo errorInfo) {
        
        // Error code 20002002 leaves the store untouched. Every other error reports false for
        // every entry sent before the base handler runs.
        if (!"20002002".equals(errorInfo.getCode())) {
            
            for (Object playInfo : playInfos) {
                statusStore.deleteOrIncrementSync(false, (Long) ((Map) playInfo).get("timestamp"));
            }
        }
        super.onError(errorInfo);
    }
    
    /**
     * Appends rather than replaces, so two calls accumulate both lists. A duplicate bean adds a
     * second map with the same timestamp.
     */
    public void addPlayInfos(List playInfos) {
        
    	Map params = null;
        // This cast is unchecked: any element that is not a PlayInfoBean throws ClassCastException
        // during iteration.
        for (PlayInfoBean playInfoBean : (List<PlayInfoBean>) playInfos) {
            
            params = new HashMap();
            params.put("w_video_id",playInfoBean.getVideoId());
            params.put("timestamp",playInfoBean.getTimestamp());
            // Integer division drops the fraction, so 2500 is sent as 2 and 999 as 0.
            params.put("play_run_duration",playInfoBean.getPlayRunDuration() / 1000);
            params.put("buffer_video_rate",playInfoBean.getBufferVideoRate());
            params.put("buffer_video_timestamp",playInfoBean.getBufferVideoTimestamp());
            params.put("quit_play_timestamp",playInfoBean.getQuitPlayTimestamp());
            params.put("h5_load_timestamp",playInfoBean.getH5LoadTimestamp());
            params.put("full_play_timestamp",playInfoBean.getFullPlayTimestamp());
            params.put("replay_frequency",playInfoBean.getReplayFrequency());
            params.put("h5_load_frequency",playInfoBean.getH5LoadFrequency());
            params.put("log_type",playInfoBean.getLogType());
            params.put("download_start_frequency",playInfoBean.getDownloadFrequency());
            params.put("download_start_timestamp",playInfoBean.getDownloadTimestamp());
            this.playInfos.add(params);
        }
    }

    @Override
    public String getName() {
        return "wallVideoCount";
    }
    
    @Override
	public Object[] getParams() {
        // The server reads these positionally: token, request id, then the list of entry maps.
        return new Object[] {
            AuthorizeRequest.token,
            requestId,
            playInfos
        };
    }
    
}
