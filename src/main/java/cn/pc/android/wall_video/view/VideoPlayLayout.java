/*
 * Builds a full-screen video screen in code: a VideoView, a loading spinner, a dimmed pause
 * overlay with a big play image, a close button, a countdown label, a sound toggle and a details
 * view. The layout receives the video's prepared, info, completion and error events. play() either
 * starts a prepared video or sets the path and waits; onPrepared then calls play() again, which
 * now takes the start branch. After a completion, the layout shows either the overlay and close
 * button or, when the network is up and a next URL is set, the details view loading that URL.
 * play() does nothing while locked is set or while the overlay or details view is visible.
 */
package cn.pc.android.wall_video.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

import cn.pc.android.lib.messages.Messages;
import cn.pc.android.lib.util.DimensionUtil;
import cn.pc.android.lib.util.FileUtils;
import cn.pc.android.lib.util.ImageUtils;
import cn.pc.android.lib.util.NetworkUtil;

public class VideoPlayLayout extends FrameLayout implements OnCompletionListener, OnErrorListener, OnInfoListener,
        OnPreparedListener {

    VideoView videoView;

    private ProgressBar loadingBar;

    FrameLayout pauseOverlay;

    ImageView closeButton;

    TextView countdownText;

    private ImageView soundToggle;

    private VideoDetailsView detailsView;

    /**
     * Gets prepared, completed and error calls without a null check, so it must be set before the
     * video prepares.
     */
    PlaybackController listener;

    private String videoPath;

    int videoDuration;

    private Dialog dialog;

    private String nextUrl;

    int savedVolume = 0;

    /**
     * Once true, setVideoPath stops looking for a cached copy on external storage.
     */
    private boolean usingCache = false;

    /**
     * Set in onPrepared and cleared on completion or error. It decides whether play() starts
     * playback or loads the path.
     */
    private boolean prepared = false;

    private boolean savePosition = true;

    /**
     * The position play() seeks to before starting. pause() sets it and reset() zeroes it.
     */
    private int savedPosition = 0;

    /**
     * Index 0 holds the sound-on icon and index 1 the sound-off icon.
     */
    private Bitmap[] soundIcons = new Bitmap[2];

    boolean locked = false;

    /**
     * Counts finished playbacks. showExitDialog picks its message by whether this is still 0.
     */
    int completionCount = 0;

    /**
     * Follows prepare, completion and error events rather than querying the video view.
     */
    private boolean playing = false;

    AudioManager audioManager;

    Handler handler = new PlayLayoutHandler(this);

    private Runnable progressTask = new ProgressUpdateTask(this);

    public VideoPlayLayout(Context context) {
        this(context, null);
    }

    public VideoPlayLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundColor(Color.BLACK);
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Icons load before initSoundToggle, which builds the toggle only when both bitmaps
        // loaded.
        loadSoundIcons();
        // FrameLayout draws later children on top, so the stacking order is: video, spinner,
        // overlay, close button, countdown, sound toggle, then details view.
        initVideoView();
        initLoading();
        initPauseOverlay();
        initCloseButton();
        initCountdown();
        initSoundToggle();
        initDetailsView();
        // Queues an empty message with what 2 on handler, delivered about 3000 ms after
        // construction.
        handler.sendEmptyMessageDelayed(2, 3000);
    }

    /**
     * If the asset load fails, the stack trace is printed and an image with no bitmap is returned.
     */
    private ImageView createImage(String path) {
        ImageView image = new ImageView(getContext());
        image.setScaleType(ScaleType.FIT_XY);
        try {
            image.setImageBitmap(ImageUtils.loadAssetBitmap(getContext(), path));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    final int getVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * A failed load leaves the remaining entries null, which stops initSoundToggle from building
     * the toggle.
     */
    private void loadSoundIcons() {
        try {
            soundIcons[0] = ImageUtils.loadAssetBitmap(getContext(), "sound_on.png");
            soundIcons[1] = ImageUtils.loadAssetBitmap(getContext(), "sound_off.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initVideoView() {
        videoView = new VideoView(getContext());
        videoView.setOnCompletionListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnInfoListener(this);
        videoView.setOnErrorListener(this);
        // -1 is MATCH_PARENT, so the video fills the layout.
        addView(videoView, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
    }

    private void initLoading() {
        loadingBar = new ProgressBar(getContext());
        // -2 is WRAP_CONTENT, so the spinner keeps its natural size, centred.
        addView(loadingBar, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
    }

    private void initPauseOverlay() {
        pauseOverlay = new FrameLayout(getContext());
        pauseOverlay.setVisibility(GONE);
        // ARGB hex with alpha 0x50 (80 of 255) over black, which dims whatever lies behind the
        // play image.
        pauseOverlay.setBackgroundColor(Color.parseColor("#50000000"));
        ImageView image = createImage("btn_play_big.png");
        image.setOnClickListener(new ResetClickListener(this));
        pauseOverlay.addView(image, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        addView(pauseOverlay, new FrameLayout.LayoutParams(-1, -1));
    }

    final void hook() {
    }

    private void initCloseButton() {
        closeButton = createImage("btn_play_close.png");
        closeButton.setVisibility(GONE);
        // 40 by 40 dp at the top-left, inset 20 dp from the left and 10 dp from the top.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DimensionUtil.dpToPx(getContext(), 40),
                DimensionUtil.dpToPx(getContext(), 40));
        params.leftMargin = DimensionUtil.dpToPx(getContext(), 20);
        params.topMargin = DimensionUtil.dpToPx(getContext(), 10);
        addView(closeButton, params);
        closeButton.setOnClickListener(new PlayClickListener(this));
    }

    final void showExitDialog() {
        DialogBuilder builder = new DialogBuilder(getContext());
        // If no playback has completed yet, the dialog shows Messages.unfinishedMessage; after at
        // least one completion it shows Messages.quitConfirm.
        if (completionCount == 0)
            builder.setMessage(Messages.unfinishedMessage);
        else
            builder.setMessage(Messages.quitConfirm);
        builder.setPositiveButton(Messages.confirm, new ResumeDialogListener(this));
        builder.setNegativeButton(Messages.cancel, new CancelDialogListener(this));
        dialog = builder.create();
        // Not cancelable, so the back key and outside touches do not close it.
        dialog.setCancelable(false);
        dialog.show();
    }

    private void initCountdown() {
        countdownText = new TextView(getContext());
        countdownText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        countdownText.setText("15");
        countdownText.setGravity(Gravity.CENTER);
        countdownText.setTextColor(Color.WHITE);
        try {
            Drawable drawable = ImageUtils.loadAssetDrawable(getContext(), "downtime_bg.png");
            // A null or unreadable background leaves the label without one instead of failing.
            if (drawable != null)
                countdownText.setBackgroundDrawable(drawable);
        } catch (IOException e) {
            e.printStackTrace();
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DimensionUtil.dpToPx(getContext(), 50),
                DimensionUtil.dpToPx(getContext(), 50));
        // A 50 by 50 dp badge in the bottom-left corner, 20 dp from each edge.
        params.gravity = Gravity.BOTTOM | Gravity.LEFT;
        params.leftMargin = DimensionUtil.dpToPx(getContext(), 20);
        params.bottomMargin = DimensionUtil.dpToPx(getContext(), 20);
        addView(countdownText, params);
    }

    private void initSoundToggle() {
        // If either icon failed to load, soundToggle stays null.
        if (soundIcons[0] != null && soundIcons[1] != null) {
            soundToggle = new ImageView(getContext());
            soundToggle.setScaleType(ScaleType.FIT_XY);
            updateSoundIcon();
            soundToggle.setOnClickListener(new VolumeClickListener(this));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DimensionUtil.dpToPx(getContext(), 40),
                    DimensionUtil.dpToPx(getContext(), 40));
            params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            params.rightMargin = DimensionUtil.dpToPx(getContext(), 20);
            params.bottomMargin = DimensionUtil.dpToPx(getContext(), 20);
            addView(soundToggle, params);
        }
    }

    final void updateSoundIcon() {
        // Reads the system music stream level rather than a mute flag kept here. Any level above 0
        // shows icon 0, and level 0 shows icon 1.
        boolean on = getVolume() != 0;
        if (on) {
            soundToggle.setImageBitmap(soundIcons[0]);
        } else {
            soundToggle.setImageBitmap(soundIcons[1]);
        }
    }

    private void initDetailsView() {
        detailsView = new VideoDetailsView(getContext());
        detailsView.setVisibility(GONE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        addView(detailsView, params);
        detailsView.setOnH5DisplayListener(new PlayLayoutH5Listener(this));
    }

    /**
     * Starts a new thread running progressTask on each call. Both play() and the end of buffering
     * call it.
     */
    private void startProgressThread() {
        new Thread(progressTask).start();
    }

    public void play() {
        // After a completion, playback waits until the details view or overlay is hidden again.
        if (locked || detailsView.getVisibility() == View.VISIBLE || pauseOverlay.getVisibility() == VISIBLE)
            return;
        // Trace of a fresh start: play() with prepared false shows the spinner and sets the path.
        // onPrepared sets prepared and calls play() again, which hides the spinner, shows the
        // countdown, seeks to savedPosition (0 here) and starts.
        if (prepared) {
            loadingBar.setVisibility(GONE);
            countdownText.setVisibility(VISIBLE);
            // After pause(), this returns to the saved position, for example 42000 ms.
            videoView.seekTo(savedPosition);
            videoView.start();
            startProgressThread();
        } else {
            loadingBar.setVisibility(VISIBLE);
            countdownText.setVisibility(GONE);
            videoView.setVideoPath(videoPath);
        }
    }

    public void setListener(PlaybackController listener) {
        this.listener = listener;
    }

    /**
     * Unless usingCache is already set, looks in the "pingcoo" directory via
     * FileUtils.findSdcardFile for a file with the same file name. A hit switches to that absolute
     * path and sets usingCache, so later calls use their argument as given.
     */
    public void setVideoPath(String videoPath) {
        if (!usingCache) {
            File file = FileUtils.findSdcardFile("pingcoo", FileUtils.getFileName(videoPath));
            if (file != null) {
                usingCache = true;
                this.videoPath = file.getAbsolutePath();
            } else {
                this.videoPath = videoPath;
            }
        } else {
            this.videoPath = videoPath;
        }
    }

    public void setUsingCache(boolean usingCache) {
        this.usingCache = usingCache;
    }

    public void pause() {
        // Acts only while the video plays. The position is saved first so play() can seek back to
        // it.
        if (videoView.isPlaying()) {
            if (savePosition)
                savedPosition = getCurrentPosition();
            videoView.pause();
        }
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }

    /**
     * Zeroing savedPosition makes the next prepared play() start from the beginning.
     */
    public void reset() {
        savedPosition = 0;
        videoView.stopPlayback();
    }

    public int getDuration() {
        return videoView.getDuration();
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public int getBufferPercentage() {
        return videoView.getBufferPercentage();
    }

    /**
     * Returns the flag, not videoView.isPlaying(), so it stays true while paused.
     */
    public boolean isPlaying() {
        return playing;
    }

    public void volumeUp() {
        // FLAG_SHOW_UI shows the system volume panel. The icon is refreshed afterwards, so a step
        // down to 0 switches to the sound-off icon.
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
        updateSoundIcon();
    }

    public void volumeDown() {
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                AudioManager.FLAG_SHOW_UI);
        updateSoundIcon();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The listener is told first. Clearing prepared then makes a later play() load the path
        // again instead of resuming.
        listener.onVideoCompleted();
        playing = false;
        prepared = false;
        completionCount++;
        reset();
        countdownText.setVisibility(GONE);
        // Shows the overlay and close button when offline or when nextUrl is null or empty;
        // otherwise it shows the details view loading nextUrl.
        if (!NetworkUtil.isNetworkAvailable(getContext()) || TextUtils.isEmpty(nextUrl)) {
            pauseOverlay.setVisibility(VISIBLE);
            closeButton.setVisibility(VISIBLE);
        } else {
            detailsView.setVisibility(VISIBLE);
            detailsView.loadUrl(nextUrl);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Clears prepared and playing, stops playback and shows the close button. Returning true
        // reports the error as handled.
        listener.onVideoError(what, extra);
        prepared = false;
        playing = false;
        reset();
        closeButton.setVisibility(VISIBLE);
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            // Buffering start shows the spinner, and buffering end hides it and starts another
            // progress thread. Other info codes are ignored but still reported as handled.
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                loadingBar.setVisibility(VISIBLE);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                loadingBar.setVisibility(GONE);
                startProgressThread();
                break;
        }
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        listener.onVideoPrepared();
        prepared = true;
        // The duration is cached and playing set true before play() runs, so isPlaying() is true
        // from preparation onward.
        videoDuration = getDuration();
        playing = true;
        play();
    }
}
