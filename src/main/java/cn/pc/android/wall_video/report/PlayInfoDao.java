/*
 * Records playback statistics in play_info, one row per session, found by the session's start-play
 * timestamp (sn, stored as time_stamp). insertRecord creates the row. The update methods then
 * stamp buffering, full play, H5 jumps, downloads and quitting. getPendingRecords prunes rows that
 * hit the sync limit and reads the rest, and deleteOrIncrementSync settles each row after a sync
 * attempt. Every method first calls ensureDatabase so the shared handle is open.
 */
package cn.pc.android.wall_video.report;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.pc.android.wall_video.model.PlayInfoBean;

import java.util.ArrayList;
import java.util.List;

public class PlayInfoDao {
	protected SQLiteDatabase database;
	private PlayDbHelper helper;
    /**
     * Both fields start null, so every instance creates its own helper and opens a writable
     * database right away.
     */
    public PlayInfoDao(Context context) {
		if(helper==null){
			helper=new PlayDbHelper(context);
		}
		
		if(database==null){
			database=helper.getWritableDatabase();
		}
    }
    
	/**
	 * If no row has this sn, nothing changes. The same holds for every update here.
	 */
	public void incrementReplayFrequency(long sn){
		ensureDatabase();
		String sql="update play_info set replay_frequency=replay_frequency+"+1+
				" where time_stamp="+sn;
		database.execSQL(sql);
	}
	
	public void updateH5Load(long sn){
		ensureDatabase();
		//只记录第一次跳转时间
		ContentValues cv = new ContentValues();
		cv.put("h5_load_timestamp", System.currentTimeMillis());
	
		// The guard keeps only the first jump time. For example, jumps at t1 and then t2 leave
		// h5_load_timestamp = t1 and h5_load_frequency = 2.
		database.update("play_info", cv, "time_stamp=? and h5_load_timestamp =0", new String[]{String.valueOf(sn)});
		
		//跳转次数每次累加
		String sql="update play_info set h5_load_frequency=h5_load_frequency+1 where time_stamp="+sn;
		database.execSQL(sql);
	}
	
	public void updateFullPlay(int playRunDuration,long sn){
		ensureDatabase();
		ContentValues cv = new ContentValues();
		cv.put("full_play_timestamp", System.currentTimeMillis());
		cv.put("play_run_duration", playRunDuration);
		
		// Only the first full play is stamped. Later calls leave both the timestamp and that
		// duration unchanged.
		database.update("play_info", cv, "time_stamp=? and full_play_timestamp=0", new String[]{String.valueOf(sn)});
	}

	/**
	 * @param isDelete true时删除记录，否则累加已同步次数
	 */
	public void deleteOrIncrementSync(boolean isDelete,long sn){
		ensureDatabase();
		String sql = "";
		// A true value removes the row. Otherwise sync_times grows, so with syncTimes = 3 a row
		// that has been counted three times is deleted by the next getPendingRecords.
		if(isDelete){
			sql="delete from play_info where time_stamp="+sn;
		}else{
			sql = "update play_info set sync_times=sync_times+1 where time_stamp="+sn;
		}
		database.execSQL(sql);
	}
	
	public void updateBufferRate(int progress,long sn){
		ensureDatabase();
		ContentValues cv = new ContentValues();
		cv.put("buffer_video_rate", progress);
		
		String condition="time_stamp=? ";
		condition+=" and "+"buffer_video_timestamp"+"==0";
		// The match requires buffer_video_timestamp to be 0. Rows that insertRecord created with
		// isLoadBuffer, or that markBufferComplete stamped, keep their rate.
		database.update("play_info", cv, condition, new String[]{String.valueOf(sn)});
	}
	
	public void updateDownloadTimestamp(long sn){
		ensureDatabase();
		long timestamp = System.currentTimeMillis();
		// Only the first download time is kept, while download_frequency counts every download.
		String sql = "update play_info set download_timestamp=? where time_stamp=? and download_timestamp=0";
		database.execSQL(sql,new String[]{String.valueOf(timestamp),String.valueOf(sn)});
	}
	
	public void incrementDownloadFrequency(long sn){
		ensureDatabase();
		String sql = "update play_info set download_frequency=download_frequency+1 where time_stamp=?";
		database.execSQL(sql,new String[]{String.valueOf(sn)});
	}
	
	/**
	 * 
	 * @param startPlayTimestamp
	 * @param isLoadBuffer 是否需要设置预缓冲
	 * @param videoId
	 */
	public void insertRecord(Context context,boolean isLoadBuffer,int videoId,long startPlayTimestamp,int pageType) {
		ensureDatabase();
		
		ContentValues cv = new ContentValues();
		cv.put("video_id", videoId);
		cv.put("time_stamp", startPlayTimestamp);
		// A preloaded video is recorded as fully buffered at the start time. That makes both
		// updateBufferRate and markBufferComplete skip the row.
		if(isLoadBuffer){
			cv.put("buffer_video_rate", 100);
			cv.put("buffer_video_timestamp", startPlayTimestamp);
		}
		
		// mark is not set here, so it keeps its default of 2 and the row is pending for
		// getPendingRecords.
		cv.put("log_type", pageType);
		
		
		database.insert("play_info", null, cv);
	}

	public void markBufferComplete(long sn) {
		ensureDatabase();
		
		ContentValues cv = new ContentValues();
		cv.put("buffer_video_rate", 100);
		cv.put("buffer_video_timestamp", System.currentTimeMillis());
		
		// The rate < 100 guard records only the first completion time.
		database.update("play_info", cv, "time_stamp=? and buffer_video_rate <100", new String[]{String.valueOf(sn)});
	}
	
	public void updateQuitPlay(int playRunDuration,long sn) {
		ensureDatabase();
		
		ContentValues cv = new ContentValues();
		cv.put("quit_play_timestamp", System.currentTimeMillis());
		cv.put("play_run_duration", playRunDuration);
		
		// There is no guard, so the last quit wins. It also overwrites any play_run_duration set
		// by updateFullPlay.
		database.update("play_info", cv, "time_stamp=? ", new String[]{String.valueOf(sn)});
	}
	
	public void deleteRecord(long sn){
		ensureDatabase();
		String sql="delete from play_info where time_stamp=?";
		database.execSQL(sql,new String[]{String.valueOf(sn)});
	}
	
	
	/**
	 * 
	 * @param syncTimes----已同步次数
	 */
	private void deleteSyncedAtLeast(int syncTimes){
		ensureDatabase();
		String sql="delete from play_info where sync_times>=?";
		database.execSQL(sql,new String[]{String.valueOf(syncTimes)});
	}
	
	/**
	 * 先删除已同步次数达到syncTimes的记录，再返回待同步的记录；没有记录时抛出NullPointerException
	 * @param syncTimes----已同步次数
	 */
	public List getPendingRecords(int syncTimes){
		ensureDatabase();
		
		// Pruning first ensures that rows which have used up their sync attempts are never
		// returned.
		deleteSyncedAtLeast(syncTimes);
		
		Cursor cursor=database.query("play_info", null, "mark=2", null, null,null,null );
		List<PlayInfoBean> records=new ArrayList<PlayInfoBean>();
		while (cursor.moveToNext()) {
			records.add(toPlayRecord(cursor));
		}
		cursor.close();
		if(records.size()<=0){
			throw new NullPointerException();
		}
		return  records;

	}
	
	/**
	 * Copies every column except _id, mark and sync_times.
	 */
	private PlayInfoBean toPlayRecord(Cursor cursor){
		PlayInfoBean record=new PlayInfoBean();
		
		record.setVideoId(cursor.getInt(cursor.getColumnIndex("video_id")));
		record.setTimestamp(cursor.getLong(cursor.getColumnIndex("time_stamp")));
		record.setPlayRunDuration(cursor.getInt(cursor.getColumnIndex("play_run_duration")));
		record.setBufferVideoRate(cursor.getInt(cursor.getColumnIndex("buffer_video_rate")));
		record.setBufferVideoTimestamp(cursor.getLong(cursor.getColumnIndex("buffer_video_timestamp")));
		record.setQuitPlayTimestamp(cursor.getLong(cursor.getColumnIndex("quit_play_timestamp")));
		record.setH5LoadTimestamp(cursor.getLong(cursor.getColumnIndex("h5_load_timestamp")));
		record.setFullPlayTimestamp(cursor.getLong(cursor.getColumnIndex("full_play_timestamp")));
		record.setReplayFrequency(cursor.getInt(cursor.getColumnIndex("replay_frequency")));
		record.setH5LoadFrequency(cursor.getInt(cursor.getColumnIndex("h5_load_frequency")));
		
		record.setLogType(cursor.getInt(cursor.getColumnIndex("log_type")));         
		record.setDownloadFrequency(cursor.getInt(cursor.getColumnIndex("download_frequency")));         
		record.setDownloadTimestamp(cursor.getLong(cursor.getColumnIndex("download_timestamp")));         
		
		return record;
	}
	
	/**
	 * This reopens the database if the shared handle was closed elsewhere.
	 */
	protected void ensureDatabase() {
		if (!database.isOpen()) { 
			database=helper.getWritableDatabase();
		}
	}
	
}
