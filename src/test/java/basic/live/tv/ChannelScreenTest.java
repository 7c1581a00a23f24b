/*
 * Every test writes a play list to 105/<name>.json, opens the channel screen for that name and
 * checks the outcome through the static player views and the two lists. The type of a record picks
 * its player (H, Y, V) and its api picks the task (S, K, M, W). Stream tasks run against a local
 * HttpServer, and their results are awaited with waitFor because they finish on a background
 * thread.
 */
package basic.live.tv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import onair.live.tv.R;

/**
 * The channel screen's play list, on-air texts, players and S/K/M tasks.
 */
public class ChannelScreenTest extends AppTest {

    @Test
    public void readyViewsLoadBothListsCloseTheDialogAndPlayTheFirstRecord() throws Exception {
        write("105/news.json", "[" + rec("Main", "https://s.example/a.m3u8", "H", "") + ","
                + rec("Tube", "abc123", "Y", "") + "]");
        WebUiActivity activity = open("news").get();
        RecyclerView plays = activity.findViewById(R.id.rl_playView);
        assertEquals(2, plays.getAdapter().getItemCount());
        assertEquals("Main", ((Button) row(plays, 0)).getText().toString());
        RecyclerView texts = activity.findViewById(R.id.rl_textView);
        // Text rows show VideoTitle, so the second record's row reads "on Tube".
        assertEquals("on Tube", ((TextView) row(texts, 1)).getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hls_player).getVisibility());
        assertEquals(View.GONE, WebUiActivity.ytPlayerView.getVisibility());
        assertEquals("https://s.example/a.m3u8", WebUiActivity.exoPlayerView.getText().toString());
    }

    @Test
    public void firstRecordTypeStartsItsPlayer() throws Exception {
        write("105/y.json", "[" + rec("Tube", "abc123", "Y", "") + "]");
        open("y");
        assertEquals(View.VISIBLE, WebUiActivity.ytPlayerView.getVisibility());
        assertTrue(shadowOf(findWebView(WebUiActivity.ytPlayerView)).getLastLoadedUrl().contains("abc123"));

        write("105/v.json", "[" + rec("Video", "vid456", "V", "") + "]");
        open("v");
        assertEquals(View.VISIBLE, WebUiActivity.ytVideoView.getVisibility());
        assertTrue(shadowOf(findWebView(WebUiActivity.ytVideoView)).getLastLoadedUrl().contains("vid456"));

        // API W plays nothing here: the screen starts WebActivity with the url as load_web exactly
        // once, as the second getNextStartedActivity returning null shows.
        write("105/w.json", "[" + rec("Web", "https://w.example/live", "H", "W") + "]");
        WebUiActivity activity = open("w").get();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://w.example/live", web.getStringExtra("load_web"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void playButtonSwitchesPlayerAndMovesTheHighlight() throws Exception {
        write("105/news.json", "[" + rec("Main", "https://s.example/a.m3u8", "H", "") + ","
                + rec("Tube", "abc123", "Y", "") + "]");
        WebUiActivity activity = open("news").get();
        RecyclerView plays = activity.findViewById(R.id.rl_playView);
        row(plays, 1).performClick();
        assertEquals(View.VISIBLE, WebUiActivity.ytPlayerView.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.hls_player).getVisibility());
        assertFalse(WebUiActivity.exoPlayerView.getPlayWhenReady());
        assertEquals(R.drawable.select_btn_corner, shadowOf(row(plays, 1).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.btn_corner, shadowOf(row(plays, 0).getBackground()).getCreatedFromResId());

        // After clicking 0 and then 1, reopening the screen highlights row 0 again, so the
        // selection is not kept between openings.
        row(plays, 0).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hls_player).getVisibility());
        row(plays, 1).performClick();
        open("news");
        plays = WebUiActivity.instance.findViewById(R.id.rl_playView);
        assertEquals(R.drawable.select_btn_corner, shadowOf(row(plays, 0).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.btn_corner, shadowOf(row(plays, 1).getBackground()).getCreatedFromResId());
    }

    @Test
    public void webActivityShowsTheLoadWebPage() {
        Intent intent = new Intent().putExtra("load_web", "https://w.example/page");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("https://w.example/page", shadowOf(activity.<android.webkit.WebView>findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void brokenListsLeaveTheScreenUpWithWhatParsed() throws Exception {
        WebUiActivity activity = open("missing").get();
        assertEquals(0, activity.<RecyclerView>findViewById(R.id.rl_playView).getAdapter().getItemCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The size alone fails this file: one short record followed by 1024 * 1024 spaces passes
        // the 1 MiB read limit.
        write("105/big.json", "[" + rec("Main", "https://s.example/a.m3u8", "H", "") + "]" + " ".repeat(1024 * 1024));
        activity = open("big").get();
        assertEquals(0, activity.<RecyclerView>findViewById(R.id.rl_playView).getAdapter().getItemCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        write("105/part.json", "[" + rec("Main", "https://s.example/a.m3u8", "H", "") + ",{\"title\":\"No url\"}]");
        activity = open("part").get();
        assertEquals(1, activity.<RecyclerView>findViewById(R.id.rl_playView).getAdapter().getItemCount());
        assertEquals(1, activity.<RecyclerView>findViewById(R.id.rl_textView).getAdapter().getItemCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Parse errors must neither finish the activity nor leave the dialog up.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void streamTasksFindTheAddressInTheirAnswer() throws Exception {
        // Port 0 takes a free port, read back into base.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // /s serves a page with an m3u8 link, /k redirects within http, /k2 redirects to https, /m
        // answers JSON with url, /none answers JSON without one.
        answer(server, "/s", 200, "<video src=\"" + base + "/s/live.m3u8?t=1\"></video>");
        answer(server, "/k", 302, base + "/k/live.m3u8");
        answer(server, "/k/live.m3u8", 200, "#EXTM3U");
        // HttpURLConnection does not follow an http to https redirect, so LinkTask takes the
        // Location header here.
        answer(server, "/k2", 302, "https://cdn.example/k2.m3u8");
        answer(server, "/m", 200, "{\"url\":\"" + base + "/m/live.m3u8\"}");
        answer(server, "/none", 200, "{\"title\":\"no address\"}");
        server.start();
        try {
            write("105/tasks.json", "[" + rec("S", base + "/s", "H", "S") + "," + rec("K", base + "/k", "H", "K") + ","
                    + rec("K2", base + "/k2", "H", "K") + "," + rec("M", base + "/m", "H", "M") + ","
                    + rec("None", base + "/none", "H", "M") + "]");
            WebUiActivity activity = open("tasks").get();
            // The first record (S) plays on opening; the pattern keeps the ?t=1 query.
            assertTrue(waitFor(() -> WebUiActivity.exoPlayerView.getText().toString().equals(base + "/s/live.m3u8?t=1")));
            RecyclerView plays = activity.findViewById(R.id.rl_playView);
            row(plays, 1).performClick();
            assertTrue(waitFor(() -> WebUiActivity.exoPlayerView.getText().toString().equals(base + "/k/live.m3u8")));
            row(plays, 2).performClick();
            assertTrue(waitFor(() -> WebUiActivity.exoPlayerView.getText().toString().equals("https://cdn.example/k2.m3u8")));
            row(plays, 3).performClick();
            assertTrue(waitFor(() -> WebUiActivity.exoPlayerView.getText().toString().equals(base + "/m/live.m3u8")));
            row(plays, 4).performClick();
            // None gives no address, so a fixed wait then checks that the player still shows the M
            // address.
            Thread.sleep(300);
            idle();
            assertEquals(base + "/m/live.m3u8", WebUiActivity.exoPlayerView.getText().toString());
            assertFalse(activity.isFinishing());
        } finally {
            server.stop(0);
        }
    }

    /**
     * The longest matching context wins, so /k/live.m3u8 is not served by /k; for a 302 the body
     * also goes into Location, making the body text the redirect target.
     */
    private static void answer(HttpServer server, String path, int status, String body) {
        server.createContext(path, exchange -> {
            byte[] bytes = body.getBytes("UTF-8");
            if (status == 302) {
                exchange.getResponseHeaders().add("Location", body);
            }
            // The length is given up front, so the body is sent with a fixed Content-Length.
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
    }
}
