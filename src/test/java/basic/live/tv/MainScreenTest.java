/*
 * Builds MainActivity from a main.json written into the bucket and checks its four card lists,
 * where each card leads, and the click counting that decides when a channel tap shows an ad
 * instead of opening the channel. start() puts optional settings keys in front of the shared LISTS
 * so each case changes only the ad settings. Counters live in MainActivity statics and in
 * preferences, and the ad stubs report loaded only when a test sets their loaded field.
 */
package basic.live.tv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import basic.live.tv.adapters.CardChannelAdapter;
import basic.live.tv.second.DebugLog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import onair.live.tv.R;

/**
 * The main screen's lists and the click-count ad turns of its channel cards.
 */
public class MainScreenTest extends AppTest {

    /**
     * The JSON carries no outer braces, so start() and other tests wrap it after their own keys.
     */
    private static final String LISTS = "\"channels\":[{\"name\":\"news\",\"title\":\"News\",\"image\":\"img/news\"},"
            + "{\"name\":\"sport\",\"title\":\"Sport\",\"image\":\"img/sport\"}],"
            + "\"apps\":[{\"name\":\"com.example.radio\",\"title\":\"Radio\",\"image\":\"img/radio\"}],"
            + "\"moreApps\":[{\"title\":\"Radio\"},{\"title\":\"Weather\"}]";

    private MainActivity start(String settings) throws Exception {
        write("105/main.json", "{" + settings + LISTS + "}");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        idle();
        return activity;
    }

    private static String text(MainActivity activity, int list, int position) {
        return ((TextView) row(activity.findViewById(list), position).findViewById(R.id.title)).getText().toString();
    }

    /** Taps a card of a list and returns the channel screen that it opened, or null. */
    private static Intent tap(MainActivity activity, int list, int position) {
        // The card opens from its image view; a null return means the tap started no activity, as
        // when an ad takes it.
        row(activity.findViewById(list), position).findViewById(R.id.image).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The card's name, title and image travel as the extras cName, cTitle and cImg, and the tapped
     * name is kept in CardChannelAdapter.selectedName.
     */
    @Test
    public void channelCardsShowTheirTitleAndOpenTheChannel() throws Exception {
        MainActivity activity = start("");
        assertEquals("Sport", text(activity, R.id.rl_channels, 1));
        Intent intent = tap(activity, R.id.rl_channels, 1);
        assertEquals(WebUiActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("sport", intent.getStringExtra("cName"));
        assertEquals("Sport", intent.getStringExtra("cTitle"));
        assertEquals("img/sport", intent.getStringExtra("cImg"));
        assertEquals("sport", CardChannelAdapter.selectedName);
    }

    /**
     * MainActivity is paused while a channel screen stores news as a favourite; on resume the
     * favourites list shows it with the title that screen stored, and its card opens with the
     * stored name and image.
     */
    @Test
    public void favouritesFollowTheChannelScreen() throws Exception {
        write("105/news.json", "[" + rec("Main", "https://s.example/a.m3u8", "H", "") + "]");
        write("105/main.json", "{" + LISTS + "}");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.pause();
        WebUiActivity channel = open("news").get();
        channel.findViewById(R.id.btn_favorite).performClick();
        main.resume();
        assertEquals("news TV", text(main.get(), R.id.rl_favorites, 0));
        Intent intent = tap(main.get(), R.id.rl_favorites, 0);
        assertEquals("news", intent.getStringExtra("cName"));
        assertEquals("img/news", intent.getStringExtra("cImg"));
    }

    @Test
    public void storeAppOpensTheMarketOrTheStorePage() throws Exception {
        MainActivity activity = start("");
        assertEquals("Radio", text(activity, R.id.rl_apps, 0));
        Intent market = tap(activity, R.id.rl_apps, 0);
        assertEquals("market://details?id=com.example.radio", market.getDataString());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://play.google.com/store/apps/details?id=com.example.radio"));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, new android.content.pm.ResolveInfo());
        assertEquals(web.getDataString(), tap(activity, R.id.rl_apps, 0).getDataString());
    }

    @Test
    public void moreAppsShowTheirTitles() throws Exception {
        MainActivity activity = start("");
        // More-apps rows are plain TextViews, not cards with a title view.
        assertEquals("Weather", ((TextView) row(activity.findViewById(R.id.rl_more_apps), 1)).getText().toString());
    }

    /**
     * Both a truncated main.json and a read after bucket.delete() leave the channel list empty
     * instead of crashing the screen.
     */
    @Test
    public void brokenMainJsonLeavesAnEmptyScreen() throws Exception {
        write("105/main.json", "{\"channels\":[");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        idle();
        assertEquals(0, activity.<RecyclerView>findViewById(R.id.rl_channels).getAdapter().getItemCount());
        bucket.delete();
        activity = Robolectric.setupActivity(MainActivity.class);
        idle();
        assertEquals(0, activity.<RecyclerView>findViewById(R.id.rl_channels).getAdapter().getItemCount());
    }

    /**
     * Each ad type keeps its own counter in MainActivity statics and preferences. For admob the
     * first tap stores 2, the limit; a new activity reads 2 back, and a tap lowers it to 1. Once
     * the counter is spent and the stub ad is loaded, the tap shows the ad, starts nothing and
     * leaves 1 stored. Facebook and native follow the same pattern with their own keys, and none
     * never intercepts.
     */
    @Test
    public void adTurnsCountClicksAndShowTheAdAtTheLimit() throws Exception {
        String limits = "\"iaSearchLimit\":2,\"ifSearchLimit\":2,\"ifnSearchLimit\":2,\"webSearchLimit\":2,\"ifnVideoLimit\":1,"
                + "\"webUrl\":\"https://ads.example/\",";
        MainActivity activity = start("\"interstitialType\":\"admob\"," + limits);
        assertNotNull(tap(activity, R.id.rl_channels, 0));
        assertEquals(2, MainActivity.prefs.getInt("tvon-ia-search-count", 0));
        activity = Robolectric.setupActivity(MainActivity.class);
        idle();
        assertEquals(2, MainActivity.iaSearchCount);
        assertNotNull(tap(activity, R.id.rl_channels, 0));
        assertEquals(1, MainActivity.iaSearchCount);
        tap(activity, R.id.rl_channels, 0);
        MainActivity.admobInterstitial.loaded = true;
        assertNull(tap(activity, R.id.rl_channels, 0));
        assertEquals(1, MainActivity.prefs.getInt("tvon-ia-search-count", 0));

        activity = start("\"interstitialType\":\"facebook\"," + limits);
        assertNotNull(tap(activity, R.id.rl_channels, 0));
        assertNotNull(tap(activity, R.id.rl_channels, 0));
        tap(activity, R.id.rl_channels, 0);
        MainActivity.facebookInterstitial.loaded = true;
        assertNull(tap(activity, R.id.rl_channels, 0));
        assertEquals(1, MainActivity.prefs.getInt("tvon-if-search-count", 0));

        activity = start("\"interstitialType\":\"native\"," + limits);
        tap(activity, R.id.rl_channels, 0);
        MainActivity.facebookNativeAd.loaded = true;
        assertNull(tap(activity, R.id.rl_channels, 0));
        // A native ad shows in nativeAdContainer and btn_close_ad hides it; after that the second
        // tap opens the channel again.
        assertEquals(View.VISIBLE, MainActivity.nativeAdContainer.getVisibility());
        assertEquals(1, MainActivity.prefs.getInt("tvon-ifn-count", 0));
        activity.findViewById(R.id.btn_close_ad).performClick();
        assertEquals(View.GONE, MainActivity.nativeAdContainer.getVisibility());
        tap(activity, R.id.rl_channels, 0);
        assertNotNull(tap(activity, R.id.rl_channels, 0));

        MainActivity.prefs.edit().putString(DebugLog.keyNames, "news").putString(DebugLog.keyImages, "img/news").commit();
        activity = start("\"interstitialType\":\"web\"," + limits);
        // Statics survive start(), so ifnCount is cleared for the web run.
        MainActivity.ifnCount = 0;
        tap(activity, R.id.rl_channels, 0);
        assertNotNull(tap(activity, R.id.rl_channels, 0));
        assertEquals("https://ads.example/", shadowOf(MainActivity.webView).getLastLoadedUrl());
        // Until the page reports finished, a spent counter still opens the channel and only loads
        // webUrl; after onPageFinished the next spent tap shows webView instead, and back hides
        // it.
        shadowOf(MainActivity.webView).getWebViewClient().onPageFinished(MainActivity.webView, "https://ads.example/");
        tap(activity, R.id.rl_channels, 0);
        assertNull(tap(activity, R.id.rl_channels, 0));
        assertEquals(View.VISIBLE, MainActivity.webView.getVisibility());
        assertEquals(1, MainActivity.prefs.getInt("tvon-web-count", 0));
        activity.onBackPressed();
        assertEquals(View.GONE, MainActivity.webView.getVisibility());
        tap(activity, R.id.rl_channels, 0);
        assertNotNull(tap(activity, R.id.rl_channels, 0));
        // Favourite cards seeded above also open on the second tap.
        tap(activity, R.id.rl_favorites, 0);
        assertNotNull(tap(activity, R.id.rl_favorites, 0));

        activity = start("\"interstitialType\":\"none\"," + limits);
        assertNotNull(tap(activity, R.id.rl_channels, 0));
        assertNotNull(tap(activity, R.id.rl_channels, 0));
    }
}
