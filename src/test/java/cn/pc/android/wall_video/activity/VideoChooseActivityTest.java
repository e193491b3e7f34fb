/*
 * Drives VideoChooseActivity as showVideoList opens it against the server from SdkTestBase. Each
 * test opens the chooser, waits for the grid to fill from the wallVideoLists reply, and reads rows
 * back through the adapter. Paging is checked by faking a pull on PullToRefreshView and reading
 * the page size from the last request the server recorded. Player results are fed in with
 * receiveResult on the chooser's own request.
 */
package cn.pc.android.wall_video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.pc.android.SdkTestBase;
import cn.pc.android.lib.messages.Messages;
import cn.pc.android.wall_video.api.WallVideoShow;
import cn.pc.android.wall_video.model.WallVideoListsBean;
import cn.pc.android.wall_video.view.pull.PullToRefreshView;

public class VideoChooseActivityTest extends SdkTestBase {
    /**
     * Set by openChooser, which every helper below needs to have run first.
     */
    private VideoChooseActivity chooser;
    private GridView grid;

    /**
     * The grid fills only after the list request answers, so the count is awaited rather than read
     * right away.
     */
    private void openChooser(int expectedCount) {
        WallVideoShow.showVideoList(host, -1);
        chooser = startNext(host, VideoChooseActivity.class);
        grid = find(chooser.getWindow().getDecorView(), GridView.class);
        waitFor(() -> grid.getAdapter().getCount() == expectedCount);
    }

    /**
     * Builds a fresh row with no view to reuse and reads the TextView with the given id. In these
     * tests id 3 holds the name and id 2 the duration, written as in 00:01:05.
     */
    private String text(int position, int id) {
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(id)).getText().toString();
    }

    /**
     * Scrolls to the last cell and lets the main looper run for 100 ms so the grid rests at its
     * bottom. It then sends a drag from y 200 up to y 100, which the view takes as a pull for
     * more.
     */
    private void pullUp() {
        grid.setSelection(grid.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        PullToRefreshView view = find(chooser.getWindow().getDecorView(), PullToRefreshView.class);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 50, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 50, 100, 0));
    }

    /**
     * This is the fifth param of the latest recorded call, which the server reads as the page size
     * of wallVideoLists.
     */
    private int lastPageSize() {
        return server.calls.get(server.calls.size() - 1).getAsJsonArray("params").get(4).getAsInt();
    }

    @Test
    public void showVideoListOpensTheChooserWithPageOne() {
        openChooser(6);
        assertEquals("Ocean Run", text(0, 3));
        assertEquals("00:00:15", text(0, 2));
        assertEquals("00:01:05", text(2, 2));
        assertEquals("00:02:05", text(3, 2));
        assertEquals(3, grid.getNumColumns());
        // With no orientation set in this test, the chooser is landscape, with pages of six in
        // three columns.
        assertEquals(6, lastPageSize());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, chooser.getRequestedOrientation());

        chooser.findViewById(1).performClick();
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void portraitGivesTwoColumnsAndPagesOfEight() {
        WallVideoShow.setScreenOrientation(WallVideoShow.SCREEN_ORIENTATION_PORTRAIT);
        openChooser(8);
        assertEquals(2, grid.getNumColumns());
        assertEquals(8, lastPageSize());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, chooser.getRequestedOrientation());
    }

    @Test
    public void pullingUpLoadsTheNextPageUntilAShortPage() {
        openChooser(6);
        pullUp();
        // Page two brings the last three of nine videos, fewer than the six asked for. That short
        // page ends the list, so the next pull sends no request and only shows a toast.
        waitFor(() -> grid.getAdapter().getCount() == 9);
        assertEquals("00:00:08", text(6, 2));

        int calls = server.calls.size();
        pullUp();
        assertEquals("到底啦!(+﹏+)~", ShadowToast.getTextOfLatestToast());
        assertEquals(calls, server.calls.size());

        // A page that brings no list ends the pull with the no-data toast
        chooser.onSuccess(0, null);
        assertEquals("无数据加载", ShadowToast.getTextOfLatestToast());
        assertEquals(9, grid.getAdapter().getCount());
    }

    @Test
    public void theEndOfTheListReachesTheListenerOnPageOneOnly() {
        // Trimming the catalog to exactly six makes page two start at index 6, which the server
        // refuses with 20301001. The chooser keeps that refusal to itself, so heard stays empty.
        while (server.catalog.getAsJsonArray("videos").size() > 6) {
            server.catalog.getAsJsonArray("videos").remove(6);
        }
        openChooser(6);
        int calls = server.calls.size();
        pullUp();
        waitFor(() -> server.calls.size() > calls);
        // Runs the posted work so that any callback to the listener would have landed before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(heard.isEmpty());

        // With no videos, even page one starts past the end (from 0 >= size 0), and that refusal
        // reaches the listener.
        server.catalog.getAsJsonArray("videos").asList().clear();
        openChooser(0);
        waitFor(() -> !heard.isEmpty());
        assertEquals("failed:20301001", heard.get(0));
    }

    @Test
    public void playerResultsChangeTheGrid() {
        openChooser(6);
        grid.performItemClick(null, 0, 0);
        // Clicking position 0 starts the player for a result, with that row's bean as the info
        // extra.
        Intent request = shadowOf(chooser).getNextStartedActivityForResult().intent;
        assertEquals(101, ((WallVideoListsBean) request.getParcelableExtra("info")).getW_video_id());

        // A full play reaching the day budget of video 101 (2, one used) removes it
        shadowOf(chooser).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra("isRefresh", true).putExtra("video_id", 101));
        assertEquals(5, grid.getAdapter().getCount());
        assertEquals("City Lights", text(0, 3));

        // A play without budget (102 has none) changes nothing; a playback failure removes it
        shadowOf(chooser).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra("isRefresh", true).putExtra("video_id", 102));
        assertEquals(5, grid.getAdapter().getCount());
        shadowOf(chooser).receiveResult(request, Activity.RESULT_CANCELED, new Intent().putExtra("video_id", 102));
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals("Mountain Pass", text(0, 3));
    }

    @Test
    public void noNetworkGivesAToastAndNoChooser() {
        // With no active connection, showVideoList gives up before starting anything.
        setNetwork(null, 0);
        WallVideoShow.showVideoList(host, -1);
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals(Messages.networkError, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRowAsksTheLoaderForItsCoverFromTheStandIn() {
        openChooser(6);
        View item = grid.getAdapter().getView(0, null, grid);
        ImageView cover = item.findViewById(1);
        waitFor(() -> cover.getDrawable() != null);
        // The cover address comes from the server's reply, built on the server's own address and
        // port.
        String address = ((WallVideoListsBean) grid.getAdapter().getItem(0)).getW_video_screenshot();
        assertEquals(server.address() + "/media/cover.png", address);
        // A cache key may carry more than the bare address, so the check is by prefix.
        assertTrue(ImageLoader.getInstance().getMemoryCache().keys().stream().anyMatch(k -> k.startsWith(address)));
    }
}
