/*
 * Runs VideoPlayerActivity end to end on Robolectric against the server's catalog, opened either
 * by showVideoPop or from the chooser's result request. After play hands back the VideoPlayLayout,
 * idleFor lets simulated time pass, so the countdown, the close button's delay and the end of the
 * 15-second first video happen in test time. Outcomes are read from the strings in heard, from the
 * activity's result, and from the play_info rows that rows reads straight from the database. Those
 * rows also show what the upload on leaving kept or dropped.
 */
package cn.pc.android.wall_video.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import cn.pc.android.SdkTestBase;
import cn.pc.android.lib.messages.Messages;
import cn.pc.android.wall_video.activity.VideoChooseActivity;
import cn.pc.android.wall_video.activity.VideoPlayerActivity;
import cn.pc.android.wall_video.api.Language;
import cn.pc.android.wall_video.api.WallVideoShow;
import cn.pc.android.wall_video.model.WallVideoListsBean;
import cn.pc.android.wall_video.report.PlayDbHelper;
import cn.pc.android.wall_video.report.PlayInfoDao;

/** The player as a host app opens it, with the device's part (surface, decoder, page) done here. */
public class VideoPlayerTest extends SdkTestBase {

    @Before
    public void registerCatalogMedia() {
        registerMedia(server);
    }

    /**
     * The pop request answers asynchronously, so the started intent is awaited before startNext
     * brings the player up from it. The first pop serves the catalog's first video.
     */
    private VideoPlayerActivity popPlayer() {
        WallVideoShow.showVideoPop(host);
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        return startNext(host, VideoPlayerActivity.class);
    }

    /**
     * Reads play_info through a new helper, ordered by _id so that rows come in insertion order,
     * with each row's values joined by commas. An expression column such as h5_load_timestamp>0
     * comes back from SQLite as 1 or 0. Cursor and database are closed on every call, so each call
     * sees the current rows.
     */
    private List<String> rows(String columns) {
        SQLiteDatabase db = new PlayDbHelper(host).getReadableDatabase();
        Cursor cursor = db.query("play_info",
                columns.split(","), null, null, null, null, "_id");
        List<String> rows = new ArrayList<>();
        while (cursor.moveToNext()) {
            StringBuilder row = new StringBuilder();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                row.append(i == 0 ? "" : ",").append(cursor.getString(i));
            }
            rows.add(row.toString());
        }
        cursor.close();
        db.close();
        return rows;
    }

    @Test
    public void aChooserItemPlaysToItsEndAndTheChooserUsesUpItsBudget() {
        WallVideoShow.showVideoList(host, -1);
        VideoChooseActivity chooser = startNext(host, VideoChooseActivity.class);
        GridView grid = find(chooser.getWindow().getDecorView(), GridView.class);
        waitFor(() -> grid.getAdapter().getCount() == 6);
        grid.performItemClick(null, 0, 0);
        Intent request = shadowOf(chooser).getNextStartedActivityForResult().intent;
        // Robolectric only records the request, so the player is built from that same intent, as
        // the system would have done.
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, request).setup().get();

        VideoPlayLayout layout = play(player);
        assertTrue(layout.videoView.isPlaying());
        idleFor(5000);
        // Five seconds into the 15-second video, the countdown reads 10.
        waitFor(() -> "10".equals(layout.countdownText.getText().toString()));

        idleFor(10000);
        assertFalse(layout.isPlaying());
        player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(List.of("success:0"), heard);
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
        assertTrue(shadowOf(player).getResultIntent().getBooleanExtra("isRefresh", false));

        // Handing the player's result to the chooser's request removes video 101, because this
        // play used up its day budget.
        shadowOf(chooser).receiveResult(request, shadowOf(player).getResultCode(), shadowOf(player).getResultIntent());
        assertEquals(5, grid.getAdapter().getCount());
    }

    @Test
    public void showVideoPopOpensThePlayerOnACatalogVideo() {
        VideoPlayerActivity player = popPlayer();
        WallVideoListsBean video = player.getIntent().getParcelableExtra("info");
        assertEquals("Ocean Run", video.getW_video_name());
        // The extra is read with a default of 0, so the value 2 shows that the pop set it.
        assertEquals(2, player.getIntent().getIntExtra("input", 0));
        assertTrue(play(player).videoView.isPlaying());
    }

    @Test
    public void anEmptyPopReplyGives20302002() {
        // With no videos, the server answers wallVideoPop with an empty object in place of a
        // video, and that reaches the listener as 20302002.
        server.catalog.getAsJsonArray("videos").asList().clear();
        WallVideoShow.showVideoPop(host);
        waitFor(() -> !heard.isEmpty());
        assertEquals(List.of("failed:20302002"), heard);
    }

    @Test
    public void theCloseDialogSpeaksTheChosenLanguageResumesOnCancelAndFailsOnConfirm() {
        WallVideoShow.setDiaLogLanguage(Language.EN);
        VideoPlayerActivity player = popPlayer();
        VideoPlayLayout layout = play(player);
        // By three seconds into play the close button has appeared.
        idleFor(3000);
        assertEquals(View.VISIBLE, layout.closeButton.getVisibility());

        layout.closeButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // In this dialog, id 3 holds the message, id 2 resumes play and id 1 confirms closing.
        assertEquals(Messages.unfinishedMessage, ((TextView) dialog.findViewById(3)).getText().toString());
        assertTrue(Messages.unfinishedMessage.startsWith("Unable"));
        assertFalse(layout.videoView.isPlaying());
        dialog.findViewById(2).performClick();
        idleFor(100);
        assertTrue(layout.videoView.isPlaying());

        layout.closeButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(1).performClick();
        assertEquals(List.of("failed:20302001"), heard);
        assertTrue(player.isFinishing());
    }

    @Test
    public void hiddenCloseButtonStaysHidden() {
        WallVideoShow.setShowClose(false);
        VideoPlayLayout layout = play(popPlayer());
        idleFor(3000);
        // Three seconds would have shown the button if setShowClose had not turned it off.
        assertEquals(View.GONE, layout.closeButton.getVisibility());
    }

    @Test
    public void theSoundToggleMutesAndRestores() {
        VideoPlayerActivity player = popPlayer();
        VideoPlayLayout layout = play(player);
        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        // A known volume of 5 lets the second click prove that the toggle restores the old level.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        List<ImageView> images = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof ImageView) {
                images.add((ImageView) layout.getChildAt(i));
            }
        }
        // The toggle is taken to be the last ImageView child of the layout.
        ImageView toggle = images.get(images.size() - 1);
        Object onIcon = toggle.getDrawable();
        toggle.performClick();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        Object offIcon = toggle.getDrawable();
        assertNotSame(onIcon, offIcon);
        toggle.performClick();
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertNotSame(offIcon, toggle.getDrawable());

        player.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        // The activity handles volume down itself, lowering the stream by one step, from 5 to 4.
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void afterTheEndThePageLoadsAndOffersReplayAndDownload() {
        VideoPlayerActivity player = popPlayer();
        VideoPlayLayout layout = play(player);
        // Sixteen seconds is past the end of the 15-second video, after which the details page
        // shows while online.
        idleFor(16000);
        VideoDetailsView details = find(layout, VideoDetailsView.class);
        assertEquals(View.VISIBLE, details.getVisibility());
        String link = server.address() + "/page/101";
        assertEquals(link, shadowOf(details.webView).getLastLoadedUrl());

        // The engine finishes the page: close and replay show, and the page load counts
        shadowOf(details.webView).getWebViewClient().onPageFinished(details.webView, link);
        assertEquals(View.VISIBLE, details.fullScreenContainer.getVisibility());

        // The page's script asks for a download
        String apk = server.address() + "/media/ocean_run.mp4";
        ((VideoDetailsView.DownLoad) shadowOf(details.webView).getJavascriptInterface("download")).down(apk);
        // The script's down call leads to an ACTION_VIEW intent for the same address.
        Intent view = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(apk, view.getDataString());

        List<ImageView> buttons = findAll(details.fullScreenContainer, ImageView.class);
        // The second ImageView in the container replays the video and hides the page.
        buttons.get(1).performClick();
        idleFor(200);
        assertEquals(View.GONE, details.getVisibility());
        assertTrue(layout.videoView.isPlaying());
        // The one row for 101 counts one download and one replay, and has its page-load timestamp
        // set.
        assertEquals(List.of("101,1,1,1"), rows("video_id,download_frequency,replay_frequency,h5_load_timestamp>0"));
    }

    @Test
    public void offlineTheEndShowsTheReplayOverlay() {
        VideoPlayerActivity player = popPlayer();
        VideoPlayLayout layout = play(player);
        // Going offline before the end makes the end show the pause overlay and close button
        // instead of the page.
        setNetwork(null, 0);
        idleFor(16000);
        assertEquals(View.VISIBLE, layout.pauseOverlay.getVisibility());
        assertEquals(View.VISIBLE, layout.closeButton.getVisibility());

        player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(List.of("failed:20002002"), heard);
        // A play that ended offline leaves no row behind.
        assertTrue(rows("video_id").isEmpty());
    }

    @Test
    public void leavingUploadsPendingRowsAndKeepsTheRefusedOnes() {
        // Video 999 is not in the catalog, so the server's wallVideoCount marks it 0, while the
        // new row for 101 gets 1.
        new PlayInfoDao(host).insertRecord(host, false, 999, 12345L, 1);
        VideoPlayerActivity player = popPlayer();
        play(player);
        idleFor(16000);
        player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(() -> rows("video_id").size() == 1);
        // The accepted row is deleted, and the refused one stays with one sync counted.
        assertEquals(List.of("999,1"), rows("video_id,sync_times"));
        JsonObject count = server.calls.get(server.calls.size() - 1);
        assertEquals("wallVideoCount", count.get("method").getAsString());
        // params[2] of the upload holds both rows that were sent.
        assertEquals(2, count.getAsJsonArray("params").get(2).getAsJsonArray().size());
    }

    @Test
    public void aFailedUploadCountsASyncOnEveryRowSent() {
        new PlayInfoDao(host).insertRecord(host, false, 999, 12345L, 1);
        VideoPlayerActivity player = popPlayer();
        play(player);
        idleFor(16000);
        // With the server stopped the upload fails, so both rows, the older one and this play's,
        // get a sync counted.
        server.stop();
        player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(() -> rows("sync_times").equals(List.of("1", "1")));
    }

    @Test
    public void onWifiTheVideoIsCachedAndTheNextPlayUsesIt() {
        setNetwork(ConnectivityManager.TYPE_WIFI, 0);
        // On Wi-Fi the player saves the video under this name on external storage while it plays.
        File cached = new File(Environment.getExternalStorageDirectory(), "pingcoo/ocean_run.mp4");
        VideoPlayerActivity first = popPlayer();
        play(first);
        waitFor(cached::exists);

        // A second activity built from the same intent finds the file and plays from its path.
        VideoPlayerActivity again = Robolectric.buildActivity(VideoPlayerActivity.class, first.getIntent()).setup().get();
        VideoView view = play(again).videoView;
        assertTrue(view.isPlaying());
        assertEquals(DataSource.toDataSource(cached.getAbsolutePath()),
                ((ShadowMediaPlayer) Shadow.extract(view.mediaPlayer)).getDataSource());
        // In _id order, the first play, streamed, has buffer rate 0, and the cached play has 100.
        assertEquals(List.of("101,0", "101,100"), rows("video_id,buffer_video_rate"));
    }
}
