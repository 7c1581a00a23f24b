/*
 * Each test gets a fresh temporary folder from the TemporaryFolder rule; pointStorage sets the
 * storage.root property to it and resets static flags so one test's settings do not carry into the
 * next. Tests write fixture files into it with write, build records with rec, and start the
 * channel screen with open, which also sends the connectivity broadcast and the YouTube bridge
 * ready calls before returning. Work that finishes on another thread is awaited with waitFor,
 * which polls while idling the main looper.
 */
package basic.live.tv;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import basic.live.tv.holder.PlayAppsAdapter;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Shared steps of the tests: a storage folder of the test's own, and the host's parts (the
 * device's network broadcast and YouTube's page saying ready).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Rule
    public TemporaryFolder bucket = new TemporaryFolder();

    @Before
    public void pointStorage() {
        System.setProperty("storage.root", bucket.getRoot().getPath());
        PlayAppsAdapter.highlightFirstRow = true;
        WebUiActivity.isFullScreen = false;
        MainActivity.reloadFavorites = false;
    }

    protected void write(String path, String content) throws Exception {
        File file = new File(bucket.getRoot(), path);
        // Creates missing folders, so nested paths such as 105/news.json work in a fresh folder.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes("UTF-8"));
    }

    /**
     * Builds a record as JSON text without escaping, so values must not hold quotes or
     * backslashes; channel is always c and VideoTitle is "on " plus the title, e.g. rec("Main", u,
     * "H", "") gives VideoTitle "on Main".
     */
    protected static String rec(String title, String url, String type, String api) {
        return "{\"title\":\"" + title + "\",\"url\":\"" + url + "\",\"channel\":\"c\",\"type\":\"" + type
                + "\",\"api\":\"" + api + "\",\"VideoTitle\":\"on " + title + "\"}";
    }

    protected static void idle() {
        // Runs everything already posted to the main looper, such as list updates and task
        // results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (background tasks), at most 5 s. */
    protected static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // 250 rounds of 20 ms give the 5 s bound; each round idles the looper so results posted by
        // background work can run.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        // Checked once more so the answer reflects the last idle even when the loop ran out.
        return condition.getAsBoolean();
    }

    protected static Intent channel(String name) {
        // E.g. channel("news") carries cName news, cTitle news TV and cImg img/news.
        return new Intent(RuntimeEnvironment.getApplication(), WebUiActivity.class)
                .putExtra("cName", name).putExtra("cTitle", name + " TV").putExtra("cImg", "img/" + name);
    }

    protected static ActivityController<WebUiActivity> open(String name) throws Exception {
        return open(channel(name));
    }

    /** Starts the channel screen and has both YouTube views report ready (the host's part). */
    protected static ActivityController<WebUiActivity> open(Intent intent) throws Exception {
        // setup drives the activity through create, start and resume before the broadcast and
        // bridge calls.
        ActivityController<WebUiActivity> controller = Robolectric.buildActivity(WebUiActivity.class, intent).setup();
        // Sent to the whole application, so any receiver registered for it runs on the next idle.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        // Both YouTube views must report iframe API ready and then ready; the bridge is the
        // JavaScript interface registered on each view's inner web view, found by findWebView.
        for (View view : new View[] {WebUiActivity.ytPlayerView, WebUiActivity.ytVideoView}) {
            YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(findWebView(view)).getJavascriptInterface("YouTubePlayerBridge");
            bridge.sendYouTubeIFrameAPIReady();
            bridge.sendReady();
            idle();
        }
        return controller;
    }

    /**
     * Depth-first search returning the first WebView at or under view, or null when there is none.
     */
    protected static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = findWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Lays out a list so that its rows exist, and returns its row at position. */
    protected static View row(RecyclerView list, int position) {
        // Measures and lays out in a 1080 by 4000 box so the layout manager creates the rows; a
        // position that was not laid out gives null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }
}
