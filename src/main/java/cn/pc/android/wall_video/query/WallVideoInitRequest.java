/*
 * Describes the wall-video init request to the DataRequest base class. It supplies a method string
 * (the same one ConfigHelper reads its setting under), a request name, a JSON endpoint, and the
 * current authorization token as the only parameter.
 */
package cn.pc.android.wall_video.query;

import android.content.Context;

import cn.pc.android.lib.net.AuthorizeRequest;
import cn.pc.android.lib.net.DataRequest;
import cn.pc.android.lib.callback.ResponseListener;

public class WallVideoInitRequest extends DataRequest{
	
	public WallVideoInitRequest(Context context,ResponseListener callback) {
		super(context, callback);
	}

	@Override
	public String getMethod() {
		return "pingcoo_config_wall_video";
	}

	@Override
	public String getName() {
		return "wallVideoInit";
	}

	@Override
	public String getUrl() {
		return "https://video.service.example/1.1/?format=json";
	}

	@Override
	public Object[] getParams() {
		return new Object[]{AuthorizeRequest.token};
	}
}
