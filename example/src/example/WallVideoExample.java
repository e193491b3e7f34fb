/*
 * Runs the SDK's video wall end to end as a Robolectric test. A local StandInServer answers the
 * SDK's calls, and HostActivity initialises the SDK and opens either the list or the pop path.
 * run() then follows whichever screen was started and prints what each one shows. It plays the
 * first video until it stops, leaves the player and waits until the player's rows are reported.
 * Each next screen is built by hand from the intent the one before it started: host, then
 * VideoChooseActivity (list path only), then VideoPlayerActivity.
 */
package example;

import static cn.pc.android.SdkTestBase.find;
import static cn.pc.android.SdkTestBase.idleFor;
import static cn.pc.android.SdkTestBase.play;
import static cn.pc.android.SdkTestBase.registerMedia;
import static cn.pc.android.SdkTestBase.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.pc.android.api.ErrorInfo;
import cn.pc.android.api.PCOfferShow;
import cn.pc.android.lib.util.NetworkUtil;
import cn.pc.android.wall_video.activity.VideoChooseActivity;
import cn.pc.android.wall_video.activity.VideoPlayerActivity;
import cn.pc.android.wall_video.api.OnVideoPlayListener;
import cn.pc.android.wall_video.api.WallVideoShow;
import cn.pc.android.wall_video.model.WallVideoListsBean;
import cn.pc.android.wall_video.report.PlayDbHelper;
import cn.pc.android.wall_video.view.VideoPlayLayout;
import stubs.StandInServer;

/**
 * A host app using the SDK under Robolectric, against the stand-in server. Properties:
 * example.show (list or pop), example.appkey, example.catalog.
 */
@RunWith(RobolectricTestRunner.class)
public class WallVideoExample {

    /** The host app's own screen: it initialises the SDK and opens the wall. */
    public static class HostActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The key falls back to example-appkey when example.appkey is unset; initialisation
            // comes before the listener and the show call.
            PCOfferShow.initSdk(this, System.getProperty("example.appkey", "example-appkey"), "example");
            // mVideoPlayListener is a static field, so this listener stays set for the rest of the
            // process; it only prints what the SDK reports.
            WallVideoShow.mVideoPlayListener = new OnVideoPlayListener() {
                @Override
                public void onPlaySuccessed(int requestCode) {
                    System.out.println("Listener: onPlaySuccessed(" + requestCode + ")");
                }

                @Override
                public void OnFailed(ErrorInfo info) {
                    System.out.println("Listener: OnFailed " + info.getCode() + " " + ErrorInfo.getErrorMsg(info.getCode()));
                }
            };
            // Any value other than pop, including no value, takes the list path; -1 is passed as
            // the list call's second argument.
            if ("pop".equals(System.getProperty("example.show"))) {
                WallVideoShow.showVideoPop(this);
            } else {
                WallVideoShow.showVideoList(this, -1);
            }
        }
    }

    @Test
    public void run() throws Exception {
        // Port 0 lets the server pick a free port; address() below then reports the one it got.
        StandInServer server = new StandInServer(0, new File(System.getProperty("example.catalog", "stubs/catalog.json")));
        // With this property set, NetworkUtil.resolveUrl swaps the scheme, host and port of every
        // SDK address for this server's.
        System.setProperty(NetworkUtil.SERVER_PROPERTY, server.address());
        // External storage is reported mounted and the phone-state permissions are granted before
        // the host is created, so the SDK sees them from its first call.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                "android.permission.READ_PRIVILEGED_PHONE_STATE");
        registerMedia(server);

        // setup() runs onCreate, so the SDK is initialised and the show call made by the time
        // get() returns.
        Activity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        // Waits for the first outcome: a started activity, a toast, or a call reaching the server
        // followed by the latest dialog being dismissed. && binds tighter than ||, so the last
        // three checks form one case.
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null
                || !server.calls.isEmpty() && ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        // player starts as host and marks that no player was built; the check further down skips
        // playback while it is still host.
        Activity player = host;
        // No started activity means the SDK stopped with a toast or dialog, so only the toast is
        // printed.
        if (shadowOf(host).peekNextStartedActivity() == null) {
            printToast();
        } else if (!"pop".equals(System.getProperty("example.show"))) {
            // Robolectric does not launch started activities itself, so the chooser is built from
            // the intent the host asked for.
            VideoChooseActivity chooser = Robolectric.buildActivity(VideoChooseActivity.class,
                    shadowOf(host).getNextStartedActivity()).setup().get();
            GridView grid = find(chooser.getWindow().getDecorView(), GridView.class);
            // Waits for the adapter to fill from the server, or for a toast reporting failure.
            waitFor(() -> grid.getAdapter().getCount() > 0 || ShadowToast.getLatestToast() != null);
            System.out.println("Chooser (" + grid.getNumColumns() + " columns):");
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                WallVideoListsBean video = (WallVideoListsBean) grid.getAdapter().getItem(i);
                // getView with a null convertView builds a fresh item; its view with id 2 is read
                // as the duration text.
                TextView duration = grid.getAdapter().getView(i, null, grid).findViewById(2);
                System.out.println("  " + video.getW_video_name() + "  " + duration.getText() + "  cover " + video.getW_video_screenshot());
            }
            if (grid.getAdapter().getCount() > 0) {
                // Clicking position 0 makes the chooser start the player for a result; that intent
                // is taken and the player is built from it.
                grid.performItemClick(null, 0, 0);
                player = Robolectric.buildActivity(VideoPlayerActivity.class,
                        shadowOf(chooser).getNextStartedActivityForResult().intent).setup().get();
            }
        } else {
            player = Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        }
        if (player != host) {
            // The "info" extra carries the chosen video as a Parcelable WallVideoListsBean.
            WallVideoListsBean video = player.getIntent().getParcelableExtra("info");
            VideoPlayLayout layout = play(player);
            System.out.println("Player: " + video.getW_video_name() + " (" + video.getW_video_url() + "), playing " + layout.isPlaying());
            // Each pass advances 5000 ms; second only labels the output, starting at 5 for the
            // first pass, and the loop ends once the layout stops playing.
            for (int second = 5; layout.isPlaying(); second += 5) {
                idleFor(5000);
                // The real sleep between the two idleFor calls gives other threads time to post
                // work before it is run.
                Thread.sleep(300);
                idleFor(0);
                System.out.println("Player: " + second + " s in, countdown " + find(layout, TextView.class).getText()
                        + ", playing " + layout.isPlaying());
            }
            System.out.println("Player: finished; the advertiser's page is " + video.getW_video_link());
            // Back is how the player is left; its result code is read just after.
            player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            idleFor(0);
            System.out.println("Player: left with result " + (shadowOf(player).getResultCode() == Activity.RESULT_OK ? "OK" : "none"));
            // The player sends its rows on leaving: each is deleted when accepted or counts a sync when not.
            SQLiteDatabase db = new PlayDbHelper(host).getReadableDatabase();
            // Loops until no row has sync_times 0, so each row has either been deleted or had at
            // least one sync attempt counted.
            waitFor(() -> DatabaseUtils.queryNumEntries(db, "play_info", "sync_times=0") == 0);
            db.close();
            System.out.println("Player: plays reported to the ad service");
        }
        printToast();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null) {
            System.out.println("Last dialog showing: " + dialog.isShowing());
        }
        // destory is the SDK's own spelling; server.stop follows it.
        WallVideoShow.destory();
        server.stop();
    }

    private static void printToast() {
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
