/*
 * Fetches one wall video with a pop request and opens the player for it, showing a blocking
 * progress dialog in the meantime. The constructor builds the request and initializes the
 * WallVideoManager sender with this object as listener. load then shows the dialog and starts the
 * request. A non-null bean starts VideoPlayerActivity; a null result or an error dismisses the
 * dialog and passes an ErrorInfo to the static WallVideoShow listener.
 */
package cn.pc.android.wall_video.loader;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import cn.pc.android.api.ErrorInfo;
import cn.pc.android.lib.callback.ResponseListener;
import cn.pc.android.lib.module.BaseModule;
import cn.pc.android.lib.net.type.ServiceType;
import cn.pc.android.lib.util.IntentUtils;
import cn.pc.android.wall_video.activity.VideoPlayerActivity;
import cn.pc.android.wall_video.api.WallVideoShow;
import cn.pc.android.wall_video.model.WallVideoListsBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Activity拉取广告初始信息和视频播放管理类
 * 
 */
public class WallVideoPlayController implements ResponseListener {

    private Context context;
    private ProgressDialog progressDialog;
    /** 后台请求 */
    BaseModule sender = new WallVideoManager();

    private String uid;
    private int requestCode;

    WallVideoPopRequest popRequest = null;
    
    /**
     * 
     * @param context
     * @param uid
     *            用户唯一标识(可传空)
     * @param requestCode
     *            请求码
     */
    public WallVideoPlayController(Context context, String uid, int requestCode) {
        
        this.context = context;
        // A null or empty uid is stored as "0", so the player receives a non-empty string.
        this.uid = TextUtils.isEmpty(uid) ? "0" : uid;
        this.requestCode = requestCode;
        popRequest = new WallVideoPopRequest(context, this);
        sender.init(context, ServiceType.WALL_VIDEO, this);
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading...");
        // The dialog cannot be cancelled, so it stays on screen until onSuccess or onError
        // dismisses it.
        progressDialog.setCancelable(false);
    }

    public void load() {
        
        progressDialog.show();
        sender.start(context, this.requestCode, popRequest);
    }

    /**
     * 后台请求成功回调
     */
    @Override
    public void onSuccess(int requestCode, Object response) {
        
        // WallVideoPopRequest returns null when wall_video_list is empty, so that case lands in
        // the else branch.
        if (null != response) {
            
            progressDialog.dismiss();
            WallVideoListsBean wallVideoListsBean = (WallVideoListsBean) response;
            Map params = new HashMap();
            params.put("info", wallVideoListsBean);
            params.put("requestCode", this.requestCode);
            params.put("uid", this.uid);
            params.put("input", 2);
            // This needs an Activity context; any other Context throws ClassCastException at this
            // cast.
            IntentUtils.startActivity((Activity) context, VideoPlayerActivity.class, params, 0, 0, false);
        } else {
            
            ErrorInfo errorInfo = new ErrorInfo();
            // The empty result becomes an error with code 20302002, so callers see one failure
            // path for both cases.
            errorInfo.setCode("20302002");
            onError(errorInfo);
        }
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        
        progressDialog.dismiss();
        // The controller's request code overwrites whatever the error carried, so the listener can
        // match the failure to this controller.
        errorInfo.setRequestCode(this.requestCode);
        // When no listener is registered, the failure is dropped after the dialog closes.
        if (null != WallVideoShow.mVideoPlayListener) {
            WallVideoShow.mVideoPlayListener.OnFailed(errorInfo);
        }
    }
}
