/*
 * Holds one playback record: which video was played, when it was logged, and the timestamps and
 * counters for buffering, quitting, full play, h5 page loads and download starts.
 * WallVideoCountRequest reads every getter to build the upload map. The timestamp is also the key
 * it uses when it reports results back to PlayInfoDao.
 */
package cn.pc.android.wall_video.model;

public class PlayInfoBean {
    
    /**
     * Has no getter or setter and appears only in toString.
     */
    private int playInfoId;
    /** 指定视频id */
    private int videoId;
    /** 时间戳 */
    private long timestamp;
    /** 结束播放的时间戳（退出播放） */
    private long quitPlayTimestamp;
    /** 视频缓冲率 */
    private int bufferVideoRate;
    /** 播放时长 */
    private int playRunDuration;
    /** 视频缓冲时间戳 */
    private long bufferVideoTimestamp;
    /** 视频完整播放率时间戳 */
    private long fullPlayTimestamp;
    /** h5页面加载时间戳 */
    private long h5LoadTimestamp;
    /** 日志类型 */
    private int logType;
    /** 重复播放次数 */
    private int replayFrequency;
    /** h5页面加载次数 */
    private int h5LoadFrequency;
    /** 下载开始次数 */
    private int downloadFrequency;
    /** 下载开始时间戳 */
    private long downloadTimestamp;
    
    public int getVideoId() {
        return videoId;
    }
    
    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }
    
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
    
    public long getTimestamp() {
        return timestamp;
    }

    public void setBufferVideoRate(int mBufferVideoRate) {
        bufferVideoRate = mBufferVideoRate;
    }

    public void setQuitPlayTimestamp(long quitPlayTimestamp) {
        this.quitPlayTimestamp = quitPlayTimestamp;
    }
    
    public long getQuitPlayTimestamp() {
        return quitPlayTimestamp;
    }
    
    public void setPlayRunDuration(int mPlayRunDuration) {
        this.playRunDuration = mPlayRunDuration;
    }

    public void setBufferVideoTimestamp(long mBufferVideoTimestamp) {
        this.bufferVideoTimestamp = mBufferVideoTimestamp;
    }

    public int getBufferVideoRate() {
        return bufferVideoRate;
    }

    public void setLogType(int logType) {
        this.logType = logType;
    }

    public void setFullPlayTimestamp(long mFullPlayTimestamp) {
        this.fullPlayTimestamp = mFullPlayTimestamp;
    }

    public int getPlayRunDuration() {
        return playRunDuration;
    }

    public void setReplayFrequency(int mReplayFrequency) {
        this.replayFrequency = mReplayFrequency;
    }

    public void setH5LoadTimestamp(long h5LoadTimestamp) {
        this.h5LoadTimestamp = h5LoadTimestamp;
    }
    
    public long getBufferVideoTimestamp() {
        return bufferVideoTimestamp;
    }

    public void setH5LoadFrequency(int mH5LoadFrequency) {
        this.h5LoadFrequency = mH5LoadFrequency;
    }

    public void setDownloadTimestamp(long mDownloadTimestamp) {
        this.downloadTimestamp = mDownloadTimestamp;
    }
    
    public long getFullPlayTimestamp() {
        return fullPlayTimestamp;
    }

    public void setDownloadFrequency(int mDownloadFrequency) {
        this.downloadFrequency = mDownloadFrequency;
    }

    public long getH5LoadTimestamp(){
        return h5LoadTimestamp;
    }
    
    public int getLogType() {
        
        return logType;
    }
    
    public int getReplayFrequency() {
        
        return replayFrequency;
    }
    
    public int getH5LoadFrequency() {
        
        return h5LoadFrequency;
    }
    
    public int getDownloadFrequency() {
        
        return downloadFrequency;
    }
    
    public long getDownloadTimestamp() {
        
        return downloadTimestamp;
    }

    @Override
    public String toString() {
        // The labels differ from the field names: playInfoId prints as m_id and timestamp as
        // mTimeStamp.
        return "PlayInfoBean [m_id=" + playInfoId + ", mVideoId=" + videoId + ", mTimeStamp=" + timestamp
                + ", mQuitPlayTimestamp=" + quitPlayTimestamp + ", mBufferVideoRate=" + bufferVideoRate
                + ", mPlayRunDuration=" + playRunDuration + ", mBufferVideoTimestamp=" + bufferVideoTimestamp
                + ", mFullPlayTimestamp=" + fullPlayTimestamp + ", mHh5LoadTimestamp=" + h5LoadTimestamp
                + ", mLogType=" + logType + ", mReplayFrequency=" + replayFrequency + ", mH5LoadFrequency="
                + h5LoadFrequency + ", mDownload_frequency=" + downloadFrequency + ", mDownload_timestamp="
                + downloadTimestamp + "]";
    }
}
