/*
 * Backs the video list. It keeps beans in arrival order and binds each one to an ItemView with its
 * cover, through Universal Image Loader, its duration and its name. It also tracks how much of
 * each video's daily budget has been used. addVideos seeds the counts from the server's current
 * value for videos with a non-zero budget. consumeBudget adds one after a counted play and drops
 * the video when the count reaches its budget.
 */
package cn.pc.android.wall_video.adapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pc.android.lib.util.ViewUtils;
import cn.pc.android.wall_video.report.PlayInfoDao;
import cn.pc.android.wall_video.model.WallVideoListsBean;
import cn.pc.android.wall_video.view.ItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VideoListAdapter extends BaseAdapter {
	private List videos = new ArrayList();

	private Context context;
	/**
	 * Maps video id to plays counted today. Only videos with a non-zero daily budget have an
	 * entry.
	 */
	private Map budgets = new HashMap();
	private PlayInfoDao playInfoDao;
	private DisplayImageOptions displayOptions;
	private String uid ;
	public VideoListAdapter(Context context,String uid) {
		super();
		this.context = context;
		this.uid = uid;
		playInfoDao  = new PlayInfoDao(this.context);
		displayOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true).considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}

	/**
	 * Turns seconds into 00:MM:SS. For example, 7 gives "00:00:07" and 75 gives minutes 1, seconds
	 * 15, so "00:01:15". Minutes are not folded into hours, so 3700 gives "00:61:40".
	 */
	private String formatDuration(int duration) {
		String time = null;
		if (duration < 60) {
			time = "00:00:" + (duration >= 10 ? duration : ("0" + duration));
		} else {
			int minutes = duration / 60;
			int seconds = duration % 60;
			time = "00:"
					+ (minutes >= 10 ? minutes : ("0" + minutes))
					+ ":"
					+ (seconds >= 10 ? seconds : ("0" + seconds));

		}
		return time;
	}

	public void removeVideo(int videoId) {
		for (int i = 0; i < videos.size(); i++) {
			if (videoId == ((WallVideoListsBean) videos.get(i)).getW_video_id()) {
				// i-- keeps the element that moves into slot i from being skipped, so every entry
				// with that id is removed.
				this.videos.remove(i--);
				notifyDataSetChanged();
			}
		}
	}

	public void addVideos(List videos) {
		if (null != videos && videos.size() > 0) {
			this.videos.addAll(videos);
			notifyDataSetChanged();
			Iterator it = videos.iterator();
			while (it.hasNext()) {
				WallVideoListsBean bean = (WallVideoListsBean) it.next();
				if (bean.getW_video_day_budget() != 0) {
					budgets.put(bean.getW_video_id(),
							bean.getW_video_day_budget_current());
				}
			}
		}
	}

	public void consumeBudget(boolean isRefresh, int videoId) {
		if (isRefresh) {
			int i = 0;
			while (i < videos.size()) {
				WallVideoListsBean bean = (WallVideoListsBean) videos.get(i);
				if (videoId == bean.getW_video_id()) {
					int budget = bean.getW_video_day_budget();
					if (budget != 0) {
						// If there is no stored count it starts from 0. For example, with budget 3
						// and a stored count of 2, the new count is 3, which equals the budget, so
						// the video leaves the list.
						Integer count = (Integer) budgets.get(videoId);
						if (null == count) {
							count = 0;
						}
						budgets.put(videoId, count + 1);
						if (budget == count + 1) {
							videos.remove(i);
							budgets.remove(videoId);
							notifyDataSetChanged();
						}
					}
					break;
				}
				i++;
			}
		}
	}

	@Override
	public int getCount() {

		return videos.size();
	}

	@Override
	public Object getItem(int position) {
		return videos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes whenever items are removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WallVideoListsBean bean = (WallVideoListsBean) videos.get(position) ;
		View item = null;
		if (convertView != null) {
			item = convertView;
		} else {
			item = new ItemView(context);
		}
		ImageView coverImage = (ImageView) ViewUtils.findCachedView(item, 1);
		TextView videoDuration = (TextView) ViewUtils
				.findCachedView(item, 2);
		TextView videoName = (TextView) ViewUtils.findCachedView(item, 3);
		videoDuration.setText(formatDuration(bean.getW_video_duration())) ;
		videoName.setText(bean.getW_video_name()) ;
		ImageLoader.getInstance().displayImage(bean.getW_video_screenshot(), coverImage, displayOptions, null, null);
		return item;
	}
}
