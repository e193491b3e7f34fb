/*
 * The common base for the wall video requests. Every subclass in this package inherits this one
 * fixed endpoint with a JSON format query, and each supplies its own name, params and parsing.
 */
package cn.pc.android.wall_video.request.base;

import android.content.Context;

import cn.pc.android.lib.callback.ResponseListener;
import cn.pc.android.lib.net.ObjectRequest;

public abstract class BaseWallVideoRequest extends ObjectRequest {

    public BaseWallVideoRequest(Context context,
            ResponseListener listener) {
        
        super(context, listener);
    }

    @Override
	public String getUrl() {
        
        return "https://api.wall.example/1.1/?format=json";
    }
}
