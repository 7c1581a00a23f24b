/*
 * onCreate restores the ad counters from preferences, creates the ad objects and binds four grid
 * lists to their adapters, then fills the favourites from preferences and the other lists
 * asynchronously from a storage JSON file. The item lists are owned here and passed by reference
 * to the adapters, so the loaders only append to them and call notifyDataChanged. The static
 * fields are set in onCreate and loadMain, so they hold defaults (zero, empty or null) until those
 * run. onResume rebuilds the favourites once for each time reloadFavorites is set.
 */
package basic.live.tv;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import basic.live.tv.adapters.CardChannelAdapter;
import basic.live.tv.adapters.FavoriteChannelAdapter;
import basic.live.tv.adapters.MarketAppAdapter;
import basic.live.tv.adapters.MoreAppsAdapter;
import basic.live.tv.base.AppAdapter;
import basic.live.tv.model.ChannelItem;
import basic.live.tv.model.MoreAppItem;
import basic.live.tv.second.DebugLog;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.storage.FirebaseStorage;

import java.util.ArrayList;

import onair.live.tv.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The main screen: the channel grid, the favourites, the store apps and the more-apps list, read
 * from "105/main.json" in storage with the ad settings. The adapters read and write the static
 * ad counters and settings below.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Set in onCreate, so any static reader sees null until the first main screen is created.
     */
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;
    /**
     * Empty until main.json arrives; showNextInterstitial matches it against "admob", "facebook"
     * and "native" and loads nothing for any other value, this default included.
     */
    public static String interstitialType = "";
    /**
     * Read with optInt in loadMain, so a key missing from main.json gives 0.
     */
    public static int iaSearchLimit;
    public static int ifSearchLimit;
    public static int ifnSearchLimit;
    public static int ifnVideoLimit;
    public static int webSearchLimit;
    public static int iaSearchCount;
    public static int ifSearchCount;
    public static int ifnSearchCount;
    public static int webSearchCount;
    public static int ifnCount;
    public static int webCount;
    public static InterstitialAd admobInterstitial;
    public static com.facebook.ads.InterstitialAd facebookInterstitial;
    public static NativeAd facebookNativeAd;
    public static LinearLayout nativeAdContainer;
    /**
     * Reassigned by loadWebView to the web view under the root it is given, so onBackPressed
     * checks the most recently loaded one.
     */
    public static WebView webView;
    public static View rootView;
    public static String webUrl;
    /**
     * False from the start of loadWebView until the client's page-finished callback runs on the
     * main thread.
     */
    public static boolean webPageLoaded;
    /**
     * Read and cleared by onResume; setting it true makes the next resume rebuild the favourites.
     */
    public static boolean reloadFavorites;
    public static String shareTitle;
    public static String sharePackage;

    /**
     * Handed to the adapters in onCreate; adding to these lists and then notifying is how rows
     * appear.
     */
    private ArrayList<Object> channelItems = new ArrayList<>();
    private ArrayList<Object> favoriteItems = new ArrayList<>();
    private ArrayList<Object> appItems = new ArrayList<>();
    private ArrayList<Object> moreAppItems = new ArrayList<>();
    private CardChannelAdapter channelAdapter;
    private FavoriteChannelAdapter favoriteAdapter;
    private MarketAppAdapter appAdapter;
    private MoreAppsAdapter moreAppsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        prefs = getSharedPreferences(DebugLog.prefsName(getPackageName()), MODE_PRIVATE);
        // Defaults differ: the four search counters start at 1 and the ifn and web counters at 0
        // when nothing has been saved yet.
        iaSearchCount = prefs.getInt("tvon-ia-search-count", 1);
        ifSearchCount = prefs.getInt("tvon-if-search-count", 1);
        ifnSearchCount = prefs.getInt("tvon-ifn-search-count", 1);
        webSearchCount = prefs.getInt("tvon-web-search-count", 1);
        ifnCount = prefs.getInt("tvon-ifn-count", 0);
        webCount = prefs.getInt("tvon-web-count", 0);

        rootView = findViewById(R.id.main_root);
        webView = findViewById(R.id.web_view);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        // The close button only hides the container, as onBackPressed does.
        findViewById(R.id.btn_close_ad).setOnClickListener(v -> nativeAdContainer.setVisibility(View.GONE));
        // The ad objects are created here but not loaded; showNextInterstitial loads the one that
        // interstitialType names.
        admobInterstitial = new InterstitialAd(this);
        facebookInterstitial = new com.facebook.ads.InterstitialAd(this);
        facebookNativeAd = new NativeAd(this);

        // Adapters must be bound before loadFavorites and loadMain, because both call
        // notifyDataChanged on them.
        channelAdapter = new CardChannelAdapter(this);
        channelAdapter.setItems(channelItems);
        // Channels, favourites and apps use three columns; the more-apps list uses one.
        showList(R.id.rl_channels, channelAdapter, 3);
        favoriteAdapter = new FavoriteChannelAdapter(this);
        favoriteAdapter.setItems(favoriteItems);
        showList(R.id.rl_favorites, favoriteAdapter, 3);
        appAdapter = new MarketAppAdapter(this);
        appAdapter.setItems(appItems);
        showList(R.id.rl_apps, appAdapter, 3);
        moreAppsAdapter = new MoreAppsAdapter(this);
        moreAppsAdapter.setItems(moreAppItems);
        showList(R.id.rl_more_apps, moreAppsAdapter, 1);
        loadFavorites();
        loadMain();
    }

    private void showList(int id, AppAdapter adapter, int columns) {
        RecyclerView list = findViewById(id);
        list.setNestedScrollingEnabled(false);
        list.setLayoutManager(new GridLayoutManager(this, columns));
        list.setAdapter(adapter);
    }

    private void loadMain() {
        // Reads at most 1024 * 1024 bytes; a larger file fails the task, so only the failure
        // listener logs and every list stays empty.
        FirebaseStorage.getInstance().getReference().child("105/main.json").getBytes(1024 * 1024)
                .addOnSuccessListener(bytes -> {
                    try {
                        // new String(bytes) decodes with the platform's default charset.
                        JSONObject main = new JSONObject(new String(bytes));
                        // optString and optInt give "" and 0 for missing keys, so the settings
                        // never throw; only the list reads below can.
                        interstitialType = main.optString("interstitialType");
                        iaSearchLimit = main.optInt("iaSearchLimit");
                        ifSearchLimit = main.optInt("ifSearchLimit");
                        ifnSearchLimit = main.optInt("ifnSearchLimit");
                        ifnVideoLimit = main.optInt("ifnVideoLimit");
                        webSearchLimit = main.optInt("webSearchLimit");
                        webUrl = main.optString("webUrl");
                        shareTitle = main.optString("shareTitle");
                        sharePackage = main.optString("sharePackage");
                        // Order matters: a bad channel record throws, which skips the apps and
                        // moreApps reads while the channels added before it stay.
                        readChannels(main.optJSONArray("channels"), channelItems);
                        readChannels(main.optJSONArray("apps"), appItems);
                        JSONArray moreApps = main.optJSONArray("moreApps");
                        for (int i = 0; moreApps != null && i < moreApps.length(); ++i) {
                            // getString throws on a record without title, ending the read like a
                            // bad channel record.
                            moreAppItems.add(new MoreAppItem(moreApps.getJSONObject(i).getString("title")));
                        }
                    } catch (Exception e) {
                        // Only logged; the notify calls below still run so whatever parsed is
                        // shown.
                        DebugLog.log("main.json : " + e);
                    }
                    channelAdapter.notifyDataChanged();
                    appAdapter.notifyDataChanged();
                    moreAppsAdapter.notifyDataChanged();
                })
                .addOnFailureListener(e -> DebugLog.log("main.json : " + e));
    }

    /**
     * Each record needs name, title and image; getString throws on a missing one, leaving the
     * earlier records in items. A null array (key absent) adds nothing.
     */
    private static void readChannels(JSONArray array, ArrayList<Object> items) throws Exception {
        for (int i = 0; array != null && i < array.length(); ++i) {
            JSONObject rec = array.getJSONObject(i);
            items.add(new ChannelItem(rec.getString("name"), rec.getString("title"), rec.getString("image")));
        }
    }

    /**
     * Builds the favourites from the three comma-separated strings that WebUiActivity stores.
     */
    private void loadFavorites() {
        // Cleared first so that a reload from onResume replaces the rows instead of adding them
        // twice.
        favoriteItems.clear();
        String names = prefs.getString(DebugLog.keyNames, "");
        // The names string sets the count: when it is empty there are no favourites, whatever
        // titles and images hold.
        if (!names.isEmpty()) {
            String[] titles = prefs.getString(DebugLog.keyTitles, "").split(",");
            String[] images = prefs.getString(DebugLog.keyImages, "").split(",");
            String[] nameList = names.split(",");
            for (int i = 0; i < nameList.length; ++i) {
                // Shorter titles or images strings give null at the missing positions; e.g. names
                // "a,b", titles "A" and images "" give (a, A, "") and (b, null, null).
                favoriteItems.add(new ChannelItem(nameList[i], i < titles.length ? titles[i] : null, i < images.length ? images[i] : null));
            }
        }
        favoriteAdapter.notifyDataChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before the reload so one setting causes one rebuild.
        if (reloadFavorites) {
            reloadFavorites = false;
            loadFavorites();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the web view first, then the native ad, and leaves the screen only when
        // neither is visible.
        if (webView.getVisibility() == View.VISIBLE) {
            webView.setVisibility(View.GONE);
        } else if (nativeAdContainer.getVisibility() == View.VISIBLE) {
            nativeAdContainer.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Asks the ad of the current type for its next ad, for a later turn.
     */
    public static void showNextInterstitial() {
        if (interstitialType.equals("admob")) {
            admobInterstitial.loadAd();
        } else if (interstitialType.equals("facebook")) {
            facebookInterstitial.loadAd();
        } else if (interstitialType.equals("native")) {
            facebookNativeAd.loadAd();
        }
    }

    /**
     * Loads url into the web view of root; webPageLoaded turns true once the page has finished.
     */
    public static void loadWebView(View root, String url) {
        // Reset before loading so a reader polling webPageLoaded does not see the previous page's
        // finish.
        webPageLoaded = false;
        // Replaces the static webView with the one under root, so root must hold R.id.web_view or
        // the next call fails on null.
        webView = root.findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String finishedUrl) {
                webPageLoaded = true;
            }
        });
        webView.loadUrl(url);
    }
}
