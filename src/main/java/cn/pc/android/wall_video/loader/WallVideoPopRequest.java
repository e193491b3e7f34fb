/*
 * Requests a single wall video and maps data.wall_video_list into one WallVideoListsBean, or into
 * null when that object is empty. Only the token and the request id are sent.
 */
package cn.pc.android.wall_video.loader;

import android.content.Context;

import cn.pc.android.lib.callback.ResponseListener;
import cn.pc.android.lib.net.AuthorizeRequest;
import cn.pc.android.lib.util.BeanMapper;
import cn.pc.android.lib.util.JsonUtils;
import cn.pc.android.wall_video.model.WallVideoListsBean;
import cn.pc.android.wall_video.request.base.BaseWallVideoRequest;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WallVideoPopRequest extends BaseWallVideoRequest {
    
    public WallVideoPopRequest(Context context, ResponseListener listener) {
        
        super(context, listener);
    }

    @Override
	public Object parse(Object response) throws IllegalAccessException,
            InstantiationException, NoSuchMethodException,
            InvocationTargetException, JSONException {
        
        JSONObject jObject = new JSONObject(response.toString());
        jObject = jObject.getJSONObject("data");
        // A missing wall_video_list key throws JSONException, while an empty object reaches the
        // null branch below.
        JSONObject cardInfo = jObject.getJSONObject("wall_video_list");
        Map cardMap = JsonUtils.toMap(cardInfo);
        // Both a null and an empty map mean no video. WallVideoPlayController turns that null into
        // an error.
        if (null != cardMap && cardMap.size() > 0) {
            return BeanMapper.toBean(WallVideoListsBean.class, cardMap);
        } else {
            return null;
        }
    }

    @Override
    public String getName() {
        
        return "wallVideoPop";
    }


    @Override
	public Object[] getParams() {
        return new Object[] {
            AuthorizeRequest.token,
            requestId
        };
    }
    
}
