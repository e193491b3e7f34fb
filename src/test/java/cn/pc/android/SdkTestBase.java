/*
 * Shared Robolectric fixture for SDK tests. Before each test it starts a StandInServer serving
 * catalog.json and points NetworkUtil at it through a system property. It then mounts external
 * storage, grants phone-state permissions, builds a host Activity and installs a play listener
 * that records into heard, and only then calls initSdk. After each test it resets the SDK's static
 * state, stops the server and clears the property. The static helpers drive the main looper,
 * search view trees, start the next requested Activity, register media durations with the player
 * shadow and switch the network.
 */
package cn.pc.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import com.nostra13.universalimageloader.core.ImageLoader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowNetworkInfo;

import cn.pc.android.api.ErrorInfo;
import cn.pc.android.api.PCOfferShow;
import cn.pc.android.lib.util.NetworkUtil;
import cn.pc.android.wall_video.api.Language;
import cn.pc.android.wall_video.api.OnVideoPlayListener;
import cn.pc.android.wall_video.api.WallVideoShow;
import cn.pc.android.wall_video.view.VideoPlayLayout;
import cn.pc.android.wall_video.view.VideoView;
import stubs.StandInServer;

/**
 * A host app against the stand-in server: the SDK initialised from a plain Activity, the play
 * listener recording what it hears.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    /**
     * A new server for each test; subclasses read its catalog and calls and may change the catalog
     * before loading.
     */
    protected StandInServer server;
    protected Activity host;
    /** What the listener heard: "success:requestCode" or "failed:code". */
    protected final List<String> heard = new ArrayList<>();

    @Before
    public void startSdk() throws Exception {
        server = new StandInServer(0, new File(StandInServer.HOME, "catalog.json"));
        // Set before initSdk so the SDK's requests reach this server; stopSdk clears it again.
        System.setProperty(NetworkUtil.SERVER_PROPERTY, server.address());
        // External storage reports mounted before the SDK starts, matching the cached media paths
        // that registerMedia builds under it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the SDK initialises, since initSdk is the last step of setup.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                "android.permission.READ_PRIVILEGED_PHONE_STATE");
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Installed before initSdk so no callback from start-up is missed; it only appends to
        // heard, which tests assert on.
        WallVideoShow.mVideoPlayListener = new OnVideoPlayListener() {
            @Override
            public void onPlaySuccessed(int requestCode) {
                heard.add("success:" + requestCode);
            }

            @Override
            public void OnFailed(ErrorInfo info) {
                heard.add("failed:" + info.getCode());
            }
        };
        // Must stay last: the server property, storage state, permissions, host and listener are
        // all in place when it runs.
        PCOfferShow.initSdk(host, "test-appkey", "test");
    }

    @After
    public void stopSdk() {
        // SDK state is static and outlives the test instance, so destory runs, orientation goes
        // back to landscape, language to ZH, and the ImageLoader singleton is destroyed before the
        // next test.
        WallVideoShow.destory();
        WallVideoShow.setScreenOrientation(WallVideoShow.SCREEN_ORIENTATION_LANDSCAPE);
        WallVideoShow.setDiaLogLanguage(Language.ZH);
        ImageLoader.getInstance().destroy();
        // The server stops after the SDK is torn down, then the property is removed so no later
        // test inherits it.
        server.stop();
        System.clearProperty(NetworkUtil.SERVER_PROPERTY);
    }

    /** Runs the main looper until the condition holds, as replies arrive from other threads. */
    public static void waitFor(BooleanSupplier condition) {
        // A fifteen-second deadline by the wall clock, which idling the looper does not move.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Posted callbacks run on the main looper only when it is idled, so each pass drains
            // it before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                // A short sleep gives other threads time to deliver replies between passes.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interruption becomes an AssertionError, failing the test.
                throw new AssertionError(e);
            }
        }
    }

    /** The views of a type under root, in drawing order. */
    public static <T extends View> List<T> findAll(View root, Class<T> type) {
        // Depth-first, root before children and children in index order, so a parent always
        // precedes its descendants in the list.
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(findAll(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /**
     * Returns the first match in findAll's order; with no match, get(0) throws
     * IndexOutOfBoundsException.
     */
    public static <T extends View> T find(View root, Class<T> type) {
        return findAll(root, type).get(0);
    }

    /** Starts, as the system does, the Activity that from asked for last. */
    public static <T extends Activity> T startNext(Activity from, Class<T> type) {
        // Peeking checks the intent without consuming it; only when the class name equals type's
        // name is it taken off the queue.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        shadowOf(from).getNextStartedActivity();
        // The new Activity gets the same intent and is run by setup() through its lifecycle to
        // resumed and visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Tells the decoder about each catalog video, streamed or cached, as a device would know it. */
    public static void registerMedia(StandInServer server) {
        // Each entry of the catalog's videos array gives a file name and a duration in seconds.
        for (JsonElement e : server.catalog.getAsJsonArray("videos")) {
            JsonObject video = e.getAsJsonObject();
            String name = video.get("video").getAsString();
            // Seconds become milliseconds, so 30 becomes 30000; the second argument is the
            // preparation delay, 100 ms.
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(video.get("duration").getAsInt() * 1000, 100);
            // The same MediaInfo is registered for the server's media URL and for the file under
            // external storage, so the player shadow knows the video from either source.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.address() + "/media/" + name), info);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(
                    new File(Environment.getExternalStorageDirectory(), "pingcoo/" + name).getAbsolutePath()), info);
        }
    }

    /** Gives the player its surface, as the device does once the window shows, and lets it prepare. */
    public static VideoPlayLayout play(Activity player) {
        // Looked up in the decor view, so the player Activity must already have set its content.
        VideoView view = find(player.getWindow().getDecorView(), VideoView.class);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder();
        // The callbacks are copied first so that one which adds or removes a callback does not
        // disturb the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        // 200 ms of looper time covers the 100 ms preparation delay that registerMedia sets, so
        // preparation completes before returning.
        idleFor(200);
        // Looked up only after the surface exists; the first VideoPlayLayout found is returned.
        return find(player.getWindow().getDecorView(), VideoPlayLayout.class);
    }

    /**
     * Advances the main looper's clock by millis and runs the tasks that fall due in that span.
     */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Connects the device to a network of the given type and subtype, or disconnects it (null). */
    public static void setNetwork(Integer type, int subtype) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null type leaves no active network; otherwise a connected NetworkInfo carries the type
        // and subtype, as in setNetwork(ConnectivityManager.TYPE_WIFI, 0).
        shadowOf(manager).setActiveNetworkInfo(type == null ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true,
                        NetworkInfo.State.CONNECTED));
    }
}
