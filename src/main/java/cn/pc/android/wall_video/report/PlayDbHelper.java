/*
 * Creates the SQLite database that holds one play_info row per video play session. It is at
 * version 1, and an upgrade drops the table and recreates it empty.
 */
package cn.pc.android.wall_video.report;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PlayDbHelper extends SQLiteOpenHelper {
    private static final String DATA_BASE_NAME = "pingcoo";
    private static final int VERSION = 1;
    
    public PlayDbHelper(Context context) {
		super(context, DATA_BASE_NAME, null, VERSION);
	}

    /**
     * 
     * video_id:视频id
     * time_stamp:视频开始播放的时间戳
     * quit_play_timestamp:退出视频播放的时间戳
     * buffer_video_rate:播放之前的缓冲率
     * play_run_duration:播放时长
     * buffer_video_timestamp:播放之前的缓冲时间戳
     * full_play_timestamp:完整播放的时间戳
     * h5_load_timestamp:H5的第一次跳转时间
     * replay_frequency:视频重复播放的次数
     * h5_load_frequency:由H5跳转的次数
     * mark:2，待同步
     * sync_times:已同步的次数
     * 
     */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Beyond the columns described above, log_type stores the page type passed to
		// insertRecord. The download columns count downloads and keep the first download time.
		// Every counter and timestamp starts at 0, and mark starts at 2, so each new row is
		// pending sync.
		String sql = "create table play_info(_id integer primary key AUTOINCREMENT,"
				+ "video_id integer,"
				+ "time_stamp integer,"
				+ "quit_play_timestamp integer default 0,"
				+ "buffer_video_rate integer default 0,"
				+ "play_run_duration integer default 0,"
				+ "buffer_video_timestamp integer default 0,"
				+ "full_play_timestamp integer default 0,"
				+ "h5_load_timestamp integer default 0,"
				+ "replay_frequency integer default 0,"
				+ "h5_load_frequency integer default 0,"
				+ "mark integer default 2,"
				+ "sync_times integer default 0,"
				+"log_type integer,"
				+ "download_frequency integer default 0,"
				+ "download_timestamp integer default 0)";
		
		
		
		db.execSQL(sql);
		
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade deletes every stored record, including ones that were never synced.
		db.execSQL("DROP TABLE IF EXISTS play_info");
		onCreate(db);
	}
	
	

}
