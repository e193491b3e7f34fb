/*
 * Requests one page of wall videos and turns the data.wall_video_lists array into a list of
 * WallVideoListsBean. Callers may set extra params, the page number and the page size before
 * sending. getParams sends these values with the token and the request id.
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
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WallVideoListsRequest extends BaseWallVideoRequest {
    
    /**
     * Without setter calls, the request asks for six items from page 1.
     */
    private int pageSize = 6;
    private int pageNum = 1;
    private Map params;
    
    public WallVideoListsRequest(Context context, ResponseListener listener) {
        
        super(context, listener);
    }

    @Override
	public Object parse(Object response) throws IllegalAccessException,
            InstantiationException, NoSuchMethodException,
            InvocationTargetException, JSONException {
        
        JSONObject jObject = new JSONObject(response.toString());
        // A missing data or wall_video_lists key throws JSONException rather than yielding an
        // empty list.
        jObject = jObject.getJSONObject("data");
        JSONArray cardInfo = jObject.getJSONArray("wall_video_lists");
        List cardList = JsonUtils.toList(cardInfo);
        // Each array element becomes a map through JsonUtils, and BeanMapper then builds one bean
        // for each map.
        return BeanMapper.toBeanList(WallVideoListsBean.class, cardList);
    }
    
    public void setParams (Map params) {

        // The map is stored as given and sent unchanged; null is passed straight through to
        // getParams.
        this.params = params;
    }

    @Override
    public String getName() {
        
        return "wallVideoLists";
    }

    public void setPageSize(int pageSize) {
        
        this.pageSize = pageSize;
    }

    public void setPageNum(int pageNum) {
        
        this.pageNum = pageNum;
    }

    @Override
	public Object[] getParams() {
        // The order is positional, and here the params map sits between the token and the request
        // id.
        return new Object[] {
            AuthorizeRequest.token,
            params,
            requestId,
            pageNum,
            pageSize
        };
    }
    
}
