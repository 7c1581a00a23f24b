/*
 * Plays one TV channel, named by the intent extras "cName", "cTitle" and "cImg". It uses one of
 * three players: a YouTube view for type "Y", a second YouTube view for type "V", or an ExoPlayer
 * view inside an HLS container for type "H". onCreate waits until both YouTube views report ready,
 * then reads "105/<channel>.json" from Firebase Storage twice: once into a three-column play grid,
 * whose first record picks and starts the player, and once into a one-column title list. Public
 * static fields hold the views, the controllers, isFullScreen and isYouTube, and every player and
 * full-screen path reads them. Favorites live in SharedPreferences as three comma-joined strings.
 * Two volume bars follow the music stream and are refreshed by broadcast receivers that onResume
 * registers and onPause unregisters.
 */
package basic.live.tv;

import android.app.PictureInPictureParams;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Rational;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import basic.live.tv.adapters.OnairTextAdapter;
import basic.live.tv.holder.PlayAppsAdapter;
import basic.live.tv.model.OnairTextItem;
import basic.live.tv.second.DebugLog;

import butterknife.BindView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerUtils;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.potyvideo.library.AndExoPlayerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import onair.live.tv.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebUiActivity extends AppCompatActivity {

    /**
     * Picture-in-picture trigger; onCreate makes it visible only on API 26 (O) and above.
     */
    private ImageButton floatingButton;
    private AudioManager audioManager;
    /**
     * loadPlayList looks this grid up again with findViewById on every call and gives it the
     * shared play adapter.
     */
    @BindView(R.id.rl_playView)
    protected RecyclerView rlPlayView;
    /**
     * Second copy of the play grid; it shows the same playAdapter through its own layout manager.
     */
    @BindView(R.id.rl_playView2)
    protected RecyclerView rlPlayView2;
    /**
     * Holds the ExoPlayer view; shown for "H" entries and hidden whenever a YouTube view takes
     * over.
     */
    public LinearLayout hlsPlayerContainer;
    /**
     * True when channelName exactly matches one of the comma-separated stored favorite names;
     * either favorite button flips it.
     */
    private boolean isFavorite = false;
    /**
     * Cached copy of the favorite-names preference. channelTitles and channelImages are parallel
     * comma-joined strings, and all three are re-read after each favorite tap.
     */
    private String channelNames;
    private String channelTitles;
    private String channelImages;
    /**
     * Channel that was playing at the last onPause; onResume compares it with the intent's channel
     * to decide whether to reload.
     */
    private String lastChannelName;
    private SeekBar volumeSeekBar;
    private SeekBar volumeSeekBar2;
    private ImageView muteButton;
    private ImageView muteButton2;
    private ImageView favoriteButton;
    private ImageView favoriteButton2;
    /**
     * Set in onCreate and used by loadPlayList to start WebActivity for "W" entries.
     */
    public static Context appContext;
    /**
     * Filters for the volume and ringer broadcasts; they are built in onCreate and registered in
     * onResume.
     */
    private IntentFilter volumeFilter;
    private IntentFilter ringerFilter;
    /**
     * Backing list for both play grids; after a load it holds one ChannelBean per JSON record.
     */
    private ArrayList<Object> playItems;
    private PlayAppsAdapter playAdapter;
    @BindView(R.id.rl_textView)
    protected RecyclerView rlTextView;
    private OnairTextAdapter textAdapter;
    private ArrayList<Object> textItems;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private GridLayoutManager textLayoutManager;
    private GridLayoutManager playLayoutManager;
    /**
     * Set by onPause; onResume resumes playback and compares channels only while this is true.
     */
    private boolean isPaused = false;
    /**
     * Tracks picture-in-picture state; onStop finishes the activity while it is set.
     */
    private boolean isInPip = false;
    private LinearLayout playContainer;
    /**
     * Set by onResume after a pause. onBackPressed then opens MainActivity before finishing and
     * clears the flag.
     */
    private boolean returnToMain = false;
    /**
     * Player view used for "Y" entries; ytVideoView below is used for "V" entries.
     */
    public static YouTubePlayerView ytPlayerView;
    public static YouTubePlayerView ytVideoView;
    public static AndExoPlayerView exoPlayerView;
    public static ImageButton fullScreenButton;
    public static ImageView rotateButton;
    public static ImageView rotateButton2;
    public static ImageView backButton;
    public static ImageView backButton2;
    public static RelativeLayout portLayout;
    public static RelativeLayout landLayout;
    /**
     * Controllers stay null until their view's onReady callback runs, which is why the init
     * methods check them before pausing.
     */
    public static YouTubePlayer ytPlayerController;
    public static YouTubePlayer ytVideoController;
    /**
     * Holds the URL of the first playlist entry when that entry is "Y" or "V"; "H" entries leave
     * it unchanged.
     */
    public static String currentUrl = "";
    /**
     * Static so it outlives this activity instance; onDestroy resets it to false.
     */
    public static boolean isFullScreen;
    public static WebUiActivity instance;
    /**
     * channelNames split on commas. Its size picks the branch in the favorite handlers, and an
     * empty preference still yields one empty entry.
     */
    private List<String> channelList;
    public static String channelName;
    public static String channelTitle;
    public static String channelImage;
    /**
     * True for "Y" and "V" entries, false for "H". Pause, resume, PiP and system-UI calls use it
     * to choose which player to act on.
     */
    public static boolean isYouTube;
    /**
     * Static dialog shown by showLoading and dismissed by hideLoading; each showLoading replaces
     * it with a new dialog.
     */
    private static SplashDialog progressDialog;

    /**
     * Only ever set to 0, by the mute buttons, before it is passed to setStreamVolume.
     */
    private int volumeLevel;
    /**
     * Counts onReady callbacks from the two YouTube views; the lists load when it reaches 2.
     */
    private int readyPlayers;
    /**
     * May be null if the service is missing; vibrate() checks for that.
     */
    private Vibrator vibrator;

    /**
     * Rebuilds the one-column title list for listCode. It makes a new adapter and list, downloads
     * the same JSON file as loadPlayList, and turns each record's "VideoTitle" into an
     * OnairTextItem. The result arrives later on the download task's listener, not before this
     * method returns.
     */
    private void loadTextList(String listCode) {

        // The view is looked up again on every call, so the list also rebinds when onResume
        // reloads a new channel.
        rlTextView = findViewById(R.id.rl_textView);
        rlTextView.setNestedScrollingEnabled(false);

        // A fresh list and adapter on each call leave nothing behind from the previous channel.
        textItems = new ArrayList<>();
        textAdapter = new OnairTextAdapter(this);
        textAdapter.setItems(textItems);
        textAdapter.setMoreDataAvailable(false);

        // Span count 1 makes the grid a single column of titles.
        textLayoutManager = new GridLayoutManager(this, 1);
        rlTextView.setHasFixedSize(true);
        rlTextView.setLayoutManager(textLayoutManager);
        rlTextView.setAdapter(textAdapter);

        // The placeholder item is announced to the adapter, and the list is cleared again before
        // the download starts.
        textItems.add(new OnairTextItem("load"));
        textAdapter.setLoading(false);
        textAdapter.notifyItemAdded(textItems.size() - 1);

        // The storage path is "105/" plus the code plus ".json". Java string concatenation turns a
        // null listCode into "105/null.json".
        StorageReference listRef = FirebaseStorage.getInstance().getReference().child("105/" + listCode + ".json");
        DebugLog.log("listRef item" + listRef);
        textItems.clear();
        // 1024 * 1024 = 1,048,576 bytes. Firebase fails the task, and runs the failure listener,
        // if the file is larger than this.
        final long ONE_MEGABYTE = 1024 * 1024;
        listRef.getBytes(ONE_MEGABYTE).addOnSuccessListener(new OnSuccessListener<byte[]>() {

            @Override
            public void onSuccess(byte[] bytes) {
                // Decodes with the platform default charset, which is UTF-8 on Android.
                String str = new String(bytes);

                // An empty file leaves the list and adapter as they are.
                if (!str.isEmpty()) {
                    try {
                        // Clearing again here means the items are exactly the records of this
                        // download.
                        textItems.clear();
                        JSONArray result = new JSONArray(str);
                        DebugLog.log("jsonArray item" + result);
                        // getString throws JSONException when "VideoTitle" is missing. The empty
                        // catch then stops the loop, and the titles added so far stay.
                        for (int i = 0; i < result.length(); ++i) {
                            JSONObject rec = result.getJSONObject(i);
                            OnairTextItem item = new OnairTextItem(rec.getString("VideoTitle"));
                            textItems.add(item);
                        }
                    } catch (Exception e) {
                    }
                    // The adapter is refreshed even after a parse error, so it shows whatever
                    // records were read.
                    textAdapter.setLoading(false);
                    textAdapter.notifyDataChanged();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // On failure, the last item is dropped if the list is not empty, and the adapter
                // is redrawn.
                if (!textItems.isEmpty()) {
                    textItems.remove(textItems.size() - 1);
                }
                textAdapter.notifyDataChanged();
                textAdapter.setLoading(false);
            }
        });
    }

    /**
     * Rebuilds both play grids for listCode and starts a player from the first record of the
     * downloaded JSON array. The player choice happens inside the success callback, so it runs
     * after the two YouTube views are ready (onCreate) or after a channel change (onResume). Both
     * outcomes end with hideLoading, which closes the dialog opened by showLoading.
     */
    private void loadPlayList(String listCode) {

        rlPlayView = findViewById(R.id.rl_playView);
        rlPlayView.setNestedScrollingEnabled(false);
        rlPlayView.setVisibility(View.VISIBLE);
        rlPlayView2 = findViewById(R.id.rl_playView2);
        rlPlayView2.setNestedScrollingEnabled(false);
        rlPlayView2.setVisibility(View.VISIBLE);

        playItems = new ArrayList<>();
        playAdapter = new PlayAppsAdapter(this);
        playAdapter.setItems(playItems);
        playAdapter.setMoreDataAvailable(false);

        // Three columns per row in both grids.
        playLayoutManager = new GridLayoutManager(this, 3);
        rlPlayView.setHasFixedSize(true);
        rlPlayView.setLayoutManager(playLayoutManager);
        rlPlayView.setAdapter(playAdapter);
        rlPlayView2.setHasFixedSize(true);
        // A RecyclerView cannot share a layout manager with another RecyclerView, so the second
        // grid gets its own three-column manager while sharing the adapter.
        rlPlayView2.setLayoutManager(new GridLayoutManager(this, 3));
        rlPlayView2.setAdapter(playAdapter);

        // The placeholder item is announced to the adapter, and the list is cleared before the
        // download starts.
        playItems.add(new ChannelBean("load"));
        playAdapter.setLoading(false);
        playAdapter.notifyItemAdded(playItems.size() - 1);

        // Same file that loadTextList reads; each of the two methods downloads it separately.
        StorageReference listRef = FirebaseStorage.getInstance().getReference().child("105/" + listCode + ".json");

        playItems.clear();
        final long ONE_MEGABYTE = 1024 * 1024;
        listRef.getBytes(ONE_MEGABYTE).addOnSuccessListener(new OnSuccessListener<byte[]>() {

            @Override
            public void onSuccess(byte[] bytes) {
                // Decodes with the platform default charset, UTF-8 on Android.
                String str = new String(bytes);

                // An empty file leaves the list and adapter untouched.
                if (!str.isEmpty()) {
                    try {
                        playItems.clear();
                        JSONArray result = new JSONArray(str);
                        DebugLog.log("jsonArray item" + result);
                        // Every record must have "title", "url", "channel", "type" and "api". A
                        // missing key throws inside the loop. That stops the parsing and keeps the
                        // records already added.
                        for (int i = 0; i < result.length(); ++i) {
                            JSONObject rec = result.getJSONObject(i);
                            DebugLog.log("jsonObject : " + rec);
                            DebugLog.log("title : " + rec.getString("title"));
                            DebugLog.log("url : " + rec.getString("url"));
                            ChannelBean bean = new ChannelBean(rec.getString("title"), rec.getString("url"),
                                    rec.getString("channel"), rec.getString("type"),rec.getString("api"));
                            DebugLog.log("bean item : " + rec.getString("title") + " / " + rec.getString("url"));
                            playItems.add(bean);

                            // the first entry decides which player starts
                            if (i == 0) {

                                // Example: a first record with type "H" and api "K" sets isYouTube
                                // to false and runs LinkTask on its URL; any api other than "S",
                                // "K", "M" or "W" plays the URL directly in the HLS player.
                                DebugLog.log("TYPE : " + rec.getString("type"));
                                DebugLog.log("URL : " + rec.getString("url"));
                                DebugLog.log("api : " + rec.getString("api"));
                                // "Y" goes to ytPlayerView and "V" goes to ytVideoView; both count
                                // as YouTube for isYouTube.
                                if (rec.getString("type").equals("Y")) {
                                    isYouTube = true;
                                    currentUrl = rec.getString("url");
                                    initYouTubePlayer(rec.getString("url"));
                                } else if (rec.getString("type").equals("V")) {
                                    isYouTube = true;
                                    currentUrl = rec.getString("url");
                                    initVideoPlayer(rec.getString("url"));
                                } else if (rec.getString("type").equals("H")) {
                                    // isYouTube is cleared for every "H" entry, including "W",
                                    // which opens a separate activity instead of playing here.
                                    isYouTube = false;
                                    if (rec.getString("api").equals("S")) {
                                        new SourceTask().execute(rec.getString("url"));
                                    } else if (rec.getString("api").equals("K")) {
                                        new LinkTask().execute(rec.getString("url"));
                                    }else if (rec.getString("api").equals("M")) {
                                        new MediaTask().execute(rec.getString("url"));
                                    }else if (rec.getString("api").equals("W")) {
                                        DebugLog.log("type : W");
                                        DebugLog.log("URL :linkUrl "+ rec.getString("url"));
                                        // WebActivity receives the entry's URL in the "load_web"
                                        // extra.
                                        Intent intent = new Intent(appContext,WebActivity.class);
                                        intent.putExtra("load_web",rec.getString("url"));
                                        appContext.startActivity(intent);
                                    }else {
                                        initHlsPlayer(rec.getString("url"));
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                    // The adapters are reattached after parsing, so both grids rebind to the
                    // filled list.
                    rlPlayView.setHasFixedSize(true);
                    rlPlayView.setAdapter(playAdapter);
                    rlPlayView2.setHasFixedSize(true);
                    rlPlayView2.setAdapter(playAdapter);
                    playAdapter.setLoading(false);
                    playAdapter.notifyDataChanged();
                }
                // Runs whether or not the file was empty, so the loading dialog closes on every
                // successful download.
                hideLoading();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // On failure, the last item is dropped if the list is not empty. The dialog is
                // still hidden so the screen is not left blocked.
                if (!playItems.isEmpty()) {
                    playItems.remove(playItems.size() - 1);
                }
                playAdapter.notifyDataChanged();
                playAdapter.setLoading(false);
                hideLoading();
            }
        });
    }

    /**
     * Sets immersive-sticky full-screen flags on the active player. For YouTube, both YouTube
     * views get the flags, because either may be showing.
     */
    public void hideSystemUi() {
        if (isYouTube) {
            ytPlayerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            ytVideoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            exoPlayerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Switches to the ExoPlayer for hlsUrl. It pauses and hides both YouTube views if either is
     * showing, reveals the HLS container, sets the source, and replaces the full-screen button's
     * listener. Each init method installs its own listener, so the player started last decides
     * what that button does.
     */
    public void initHlsPlayer(String hlsUrl) {

        // Both branches do the same thing; if neither YouTube view is visible, nothing is paused
        // or hidden.
        if (ytPlayerView.getVisibility() == View.VISIBLE) {
            DebugLog.log("youTubePlayerView.getVisibility() == View.VISIBLE");
            // Controllers are null until the views are ready, so they are checked before pausing.
            if (ytPlayerController != null) {
                ytPlayerController.pause();
            }
            ytPlayerView.setVisibility(View.GONE);
            if (ytVideoController != null) {
                ytVideoController.pause();
            }
            ytVideoView.setVisibility(View.GONE);
        } else if (ytVideoView.getVisibility() == View.VISIBLE) {
            if (ytPlayerController != null) {
                ytPlayerController.pause();
            }
            ytPlayerView.setVisibility(View.GONE);
            if (ytVideoController != null) {
                ytVideoController.pause();
            }
            ytVideoView.setVisibility(View.GONE);
        }
        hlsPlayerContainer.setVisibility(View.VISIBLE);
        // The ExoPlayer gets the new source after the container is shown.
        exoPlayerView.setSource(hlsUrl);
        DebugLog.log("initHLSPlayerView : " + hlsUrl);
        fullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLog.log("exo_fullScreen click : " + isFullScreen);
                // Sets the adapter's static firstToggle flag and redraws the grid so the adapter
                // sees it on rebind.
                PlayAppsAdapter.firstToggle = true;
                playAdapter.notifyDataChanged();
                // The button toggles isFullScreen: portrait shows portLayout and locks sensor
                // portrait; full screen shows landLayout, locks sensor landscape and hides the
                // system bars.
                if (isFullScreen) {
                    isFullScreen = false;
                    portLayout.setVisibility(View.VISIBLE);
                    landLayout.setVisibility(View.GONE);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                } else {
                    isFullScreen = true;
                    portLayout.setVisibility(View.GONE);
                    landLayout.setVisibility(View.VISIBLE);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    ytVideoView.enterFullScreen();
                    hideSystemUi();
                }
            }
        });
    }

    /**
     * Plays youtubeVideoUrl in ytPlayerView. It hides ytVideoView or the HLS container, whichever
     * is showing, and hands the value to the library's loadOrCueVideo with a start of 0 seconds.
     * That helper plays if the lifecycle is resumed and only cues otherwise. It also installs this
     * player's full-screen listener.
     */
    public void initYouTubePlayer(String youtubeVideoUrl) {
        DebugLog.log("initYouTubePlayerView : " + youtubeVideoUrl);
        if (ytVideoView.getVisibility() == View.VISIBLE) {
            DebugLog.log("youTubePlayerView.getVisibility() == View.VISIBLE");
            if (ytVideoController != null) {
                ytVideoController.pause();
            }
            ytVideoView.setVisibility(View.GONE);
        } else if (hlsPlayerContainer.getVisibility() == View.VISIBLE) {
            // The ExoPlayer is stopped before its container is hidden, so audio from the previous
            // stream does not keep playing.
            if (hlsPlayerContainer != null) {
                exoPlayerView.stopPlayer();
            }
            hlsPlayerContainer.setVisibility(View.GONE);
        }
        ytPlayerView.setVisibility(View.VISIBLE);
        // Uses ytPlayerController; it is called from loadPlayList after both views are ready, so
        // the controller has been set by then.
        YouTubePlayerUtils.loadOrCueVideo(ytPlayerController, getLifecycle(), youtubeVideoUrl, 0.0F);
        fullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLog.log("exo_fullScreen click : " + isFullScreen);
                PlayAppsAdapter.firstToggle = true;
                playAdapter.notifyDataChanged();
                // Same portrait/landscape toggle as the HLS listener, but here the system bars are
                // hidden before entering full screen.
                if (isFullScreen) {
                    isFullScreen = false;
                    portLayout.setVisibility(View.VISIBLE);
                    landLayout.setVisibility(View.GONE);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                } else {
                    isFullScreen = true;
                    portLayout.setVisibility(View.GONE);
                    landLayout.setVisibility(View.VISIBLE);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    hideSystemUi();
                    ytVideoView.enterFullScreen();
                }
            }
        });
    }

    /**
     * Plays videoUrl in ytVideoView. It hides ytPlayerView or the HLS container, loads the video
     * through ytVideoController from 0 seconds, and installs a full-screen listener that also
     * lifts landLayout.
     */
    public void initVideoPlayer(String videoUrl) {

        if (ytPlayerView.getVisibility() == View.VISIBLE) {
            DebugLog.log("youTubePlayerView.getVisibility() == View.VISIBLE");
            if (ytPlayerController != null) {
                ytPlayerController.pause();
            }
            ytPlayerView.setVisibility(View.GONE);
        } else if (hlsPlayerContainer.getVisibility() == View.VISIBLE) {
            if (hlsPlayerContainer != null) {
                exoPlayerView.stopPlayer();
            }
            hlsPlayerContainer.setVisibility(View.GONE);
        }
        ytVideoView.setVisibility(View.VISIBLE);
        // ytVideoController is set in ytVideoView's onReady, which has run before loadPlayList
        // calls this.
        YouTubePlayerUtils.loadOrCueVideo(ytVideoController, getLifecycle(), videoUrl, 0.0F);
        fullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLog.log("exo_fullScreen click : " + isFullScreen);
                PlayAppsAdapter.firstToggle = true;
                playAdapter.notifyDataChanged();
                if (isFullScreen) {
                    isFullScreen = false;
                    portLayout.setVisibility(View.VISIBLE);
                    landLayout.setVisibility(View.GONE);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                } else {
                    isFullScreen = true;
                    portLayout.setVisibility(View.GONE);
                    // In landscape, the overlay appears only if PlayerControlPanel's control
                    // container is currently visible, so the two panels stay in step.
                    if (PlayerControlPanel.videoControlContainer.getVisibility() == View.VISIBLE) {
                        landLayout.setVisibility(View.VISIBLE);
                    }
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    hideSystemUi();
                    ytVideoView.enterFullScreen();
                    // LayoutParams margins are in pixels, so the 80 px bottom margin covers a
                    // different physical height on each screen density.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) landLayout.getLayoutParams();
                    params.bottomMargin = 80;
                    landLayout.setLayoutParams(params);
                }
            }
        });
    }

    /**
     * Posts the dialog creation to this thread's looper with zero delay. Called from onCreate and
     * onResume, that looper is the main one, and hideLoading posts to the same queue after it. The
     * dialog is not cancelable, so only hideLoading closes it.
     */
    public void showLoading() {
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog = new SplashDialog(WebUiActivity.this);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        }, 0);
    }

    @Override
    public void onBackPressed() {

        // The activity's own back handling runs only when neither player view is in full screen.
        if (ytPlayerView.isFullScreen()) {
            ytPlayerView.exitFullScreen();
        } else if (ytVideoView.isFullScreen()) {
            ytVideoView.exitFullScreen();
        } else {
            // Sets the adapter's static flags before leaving, so the grid starts from its
            // first-row state when it is shown again.
            PlayAppsAdapter.highlightFirstRow = true;
            PlayAppsAdapter.firstToggle = true;
            // After a resume, leaving this screen opens MainActivity first; the flag is then
            // cleared.
            if (returnToMain) {
                startActivity(new Intent(this, MainActivity.class));
                returnToMain = false;
            }
            super.onBackPressed();
        }
    }

    /**
     * Sets up the screen. It reads the channel extras and favorite state, finds every view,
     * configures volume and picture-in-picture, and attaches lifecycle and ready listeners to both
     * YouTube views. Loading the lists is deferred until both views are ready, and the loading
     * dialog shown here stays until loadPlayList's callback hides it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub);
        // Keeps the display awake for as long as this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Stored before any async callback needs them: loadPlayList uses appContext for
        // WebActivity, and instance is public.
        appContext = this;
        instance = this;
        showLoading();

        // The preferences file name comes from DebugLog.prefsName for this package.
        prefs = getSharedPreferences(DebugLog.prefsName(getPackageName()), MODE_PRIVATE);
        prefsEditor = prefs.edit();
        Intent intent = getIntent();
        channelName = intent.getStringExtra("cName");
        channelTitle = intent.getStringExtra("cTitle");
        channelImage = intent.getStringExtra("cImg");
        DebugLog.log("channelName : " + channelName);
        channelNames = prefs.getString(DebugLog.keyNames, "");
        channelTitles = prefs.getString(DebugLog.keyTitles, "");
        channelImages = prefs.getString(DebugLog.keyImages, "");
        channelList = new ArrayList<>();
        // Example: stored names "a,b" and channel "b" give channelList [a, b] and set isFavorite.
        // An empty preference splits to a single empty string.
        String[] names = channelNames.split(",");
        for (String title : names) {
            if (title.equals(channelName)) {
                isFavorite = true;
            }
            channelList.add(title);
        }
        playContainer = findViewById(R.id.container_play);
        portLayout = findViewById(R.id.port_layout);
        landLayout = findViewById(R.id.land_layout);
        ytPlayerView = findViewById(R.id.youtube_player_view);
        ytVideoView = findViewById(R.id.youtube_video_view);
        exoPlayerView = findViewById(R.id.andExoPlayerView);
        fullScreenButton = findViewById(R.id.exo_fullScreen);
        rotateButton = findViewById(R.id.img_rotate);
        rotateButton2 = findViewById(R.id.img_rotate2);
        backButton = findViewById(R.id.img_back);
        backButton2 = findViewById(R.id.img_back2);
        hlsPlayerContainer = findViewById(R.id.hls_player);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        volumeSeekBar = findViewById(R.id.sb_music);
        volumeSeekBar2 = findViewById(R.id.sb_music2);
        muteButton = findViewById(R.id.mute_volume);
        muteButton2 = findViewById(R.id.mute_volume2);
        favoriteButton = findViewById(R.id.btn_favorite);
        favoriteButton2 = findViewById(R.id.btn_favorite2);

        // The icons start off; they switch on only when the channel is already a favorite.
        if (isFavorite) {
            favoriteButton.setImageResource(R.drawable.ic_favorite_on);
        }
        if (isFavorite) {
            favoriteButton2.setImageResource(R.drawable.ic_favorite_on);
        }
        floatingButton = findViewById(R.id.btn_floating);

        // Picture-in-picture needs API 26, so the button stays hidden on older devices.
        if (Build.VERSION_CODES.O <= Build.VERSION.SDK_INT) {
            floatingButton.setVisibility(View.VISIBLE);
        }
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // 볼륨 조절 Seekbar 초기화
        initVolumeBar(AudioManager.STREAM_MUSIC, volumeSeekBar);
        initVolumeBar(AudioManager.STREAM_MUSIC, volumeSeekBar2);
        // Registered in onResume and unregistered in onPause, so the volume bars update only while
        // the screen is in front.
        volumeFilter = new IntentFilter();
        ringerFilter = new IntentFilter();
        // 볼륨이 변경되는 것을 알려주는 Intent 액션들
        volumeFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        ringerFilter.addAction("android.media.RINGER_MODE_CHANGED");
        floatingButton.setOnClickListener((View view) -> {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // The display size is read into a new Point, and the result is not used.
                getWindowManager().getDefaultDisplay().getSize(new Point());
                // 192:108 reduces to 16:9, the aspect ratio of the PiP window.
                Rational rational = new Rational(192, 108);
                PictureInPictureParams params = new PictureInPictureParams.Builder().setAspectRatio(rational).build();
                // Enters PiP only if the device reports the picture-in-picture feature; otherwise
                // the tap does nothing.
                if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                    enterPictureInPictureMode(params);
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Can't enter picture in picture mode");
                builder.setMessage("In order to enter picture in picture mode you need a SDK version >= N.");
                builder.show();
            }
        });

        // Observing the lifecycle lets the YouTube view follow the activity's lifecycle events.
        getLifecycle().addObserver(ytPlayerView);
        // The custom layout must be inflated before the player is ready, because onReady hands it
        // to PlayerUiPanel.
        final View playerUi = ytPlayerView.inflateCustomPlayerUi(R.layout.player_ui);
        ytPlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                DebugLog.log("onReady : " + youTubePlayer);
                // Publishes the controller through the static field; initYouTubePlayer, onPause,
                // onResume and PiP use it.
                ytPlayerController = youTubePlayer;
                // PlayerUiPanel listens to player events and to this view's full-screen changes.
                PlayerUiPanel uiPanel = new PlayerUiPanel(WebUiActivity.this, playerUi, youTubePlayer, ytPlayerView);
                youTubePlayer.addListener(uiPanel);
                ytPlayerView.addFullScreenListener(uiPanel);
                // The lists load once both views are ready, so the first entry can start either
                // player.
                if (++readyPlayers == 2) {
                    loadPlayList(channelName);
                    loadTextList(channelName);
                }
            }
        });

        // Second YouTube view, for "V" entries, set up the same way with its own layout and
        // PlayerControlPanel.
        getLifecycle().addObserver(ytVideoView);
        final View videoUi = ytVideoView.inflateCustomPlayerUi(R.layout.video_ui);
        ytVideoView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                DebugLog.log("onReady : " + youTubePlayer);
                ytVideoController = youTubePlayer;
                // PlayerControlPanel is attached only as a player listener; this view gets no
                // full-screen listener.
                PlayerControlPanel controlPanel = new PlayerControlPanel(WebUiActivity.this, videoUi, youTubePlayer, ytVideoView);
                youTubePlayer.addListener(controlPanel);
                // Whichever view becomes ready second triggers the load, so lists load once per
                // activity creation.
                if (++readyPlayers == 2) {
                    loadPlayList(channelName);
                    loadTextList(channelName);
                }
            }
        });

        // Toggles the current channel in the stored favorites. With two or more stored names,
        // every entry equal to the channel is removed, and the channel is appended if none
        // matched. Example: "a,b" with channel "b" stores "a"; with channel "c" it stores "a,b,c".
        // With one stored name "a", channel "a" clears all three lists and "c" stores "a,c". With
        // nothing stored, the channel alone is stored. The icon flip above is decided by
        // isFavorite, separately from this stored result.
        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLog.log("favorite click channelName : " + channelName);
                // Tells MainActivity to rebuild its favorites.
                MainActivity.reloadFavorites = true;
                if (isFavorite) {
                    favoriteButton.setImageResource(R.drawable.ic_favorite_off);
                    favoriteButton2.setImageResource(R.drawable.ic_favorite_off);
                    isFavorite = false;
                    Toast.makeText(getApplicationContext(), "즐겨찾기 삭제", Toast.LENGTH_SHORT).show();
                } else {
                    favoriteButton.setImageResource(R.drawable.ic_favorite_on);
                    favoriteButton2.setImageResource(R.drawable.ic_favorite_on);
                    isFavorite = true;
                    Toast.makeText(getApplicationContext(), "즐겨찾기 추가", Toast.LENGTH_SHORT).show();
                }
                List<String> cNames = new ArrayList<>();
                List<String> cTitles = new ArrayList<>();
                List<String> cImages = new ArrayList<>();

                DebugLog.log("ex3333 cNames : " + channelNames);
                // The null check runs before equals, so a missing preference value cannot reach
                // equals.
                if (channelNames != null && !channelNames.equals("")) {
                    // channelList comes from splitting channelNames in onCreate, onResume or
                    // after the last tap. One stored entry takes the exact-match branch below; two
                    // or more take the filter branch.
                    if (1 < channelList.size()) {
                        String[] names = channelNames.split(",");
                        boolean isEquals = false;
                        for (String title : names) {
                            DebugLog.log("ex2222 : " + title + "  //  channelName : " + channelName);
                            if (title.equals(channelName)) {
                                isEquals = true;
                            } else {
                                cNames.add(title);
                            }
                        }
                        // Titles and images are filtered by value, separately from the names.
                        // Every entry equal to the current title or image is dropped, whatever its
                        // position.
                        String[] titles = channelTitles.split(",");
                        for (String title : titles) {
                            if (!title.equals(channelTitle)) {
                                cTitles.add(title);
                            }
                        }
                        String[] images = channelImages.split(",");
                        for (String image : images) {
                            if (!image.equals(channelImage)) {
                                cImages.add(image);
                            }
                        }
                        // TextUtils.join rebuilds the comma-separated strings; an empty list joins
                        // to "".
                        String textName = TextUtils.join(",", cNames);
                        DebugLog.log("textName : " + textName);
                        String textTitle = TextUtils.join(",", cTitles);
                        String textImage = TextUtils.join(",", cImages);

                        if (isEquals) {
                            DebugLog.log("ex1111 true : " + textName);
                            prefsEditor.putString(DebugLog.keyNames, textName);
                            prefsEditor.putString(DebugLog.keyTitles, textTitle);
                            prefsEditor.putString(DebugLog.keyImages, textImage);
                            // commit writes synchronously, so the re-read below sees the new
                            // strings.
                            prefsEditor.commit();
                        } else {
                            DebugLog.log("ex1111 false : " + textName);
                            prefsEditor.putString(DebugLog.keyNames, textName + "," + channelName);
                            prefsEditor.putString(DebugLog.keyTitles, textTitle + "," + channelTitle);
                            prefsEditor.putString(DebugLog.keyImages, textImage + "," + channelImage);
                            prefsEditor.commit();
                        }
                    } else {
                        DebugLog.log("ex1111 else : " + channelName);
                        if (channelNames.equals(channelName)) {
                            DebugLog.log("ex1111 cNames.equals(channelName) : " + channelName);
                            prefsEditor.putString(DebugLog.keyNames, "");
                            prefsEditor.putString(DebugLog.keyTitles, "");
                            prefsEditor.putString(DebugLog.keyImages, "");
                            prefsEditor.commit();
                        } else {
                            DebugLog.log("ex1111 else : " + channelName);
                            // Appends the new channel to the single stored one, e.g. "a" becomes
                            // "a,c".
                            prefsEditor.putString(DebugLog.keyNames, channelNames + "," + channelName);
                            prefsEditor.putString(DebugLog.keyTitles, channelTitles + "," + channelTitle);
                            prefsEditor.putString(DebugLog.keyImages, channelImages + "," + channelImage);
                            prefsEditor.commit();
                        }
                    }
                } else {
                    // This is the first favorite.
                    channelNames = channelName;
                    channelTitles = channelTitle;
                    channelImages = channelImage;
                    prefsEditor.putString(DebugLog.keyNames, channelNames);
                    prefsEditor.putString(DebugLog.keyTitles, channelTitles);
                    prefsEditor.putString(DebugLog.keyImages, channelImages);
                    prefsEditor.commit();
                }
                // The cached strings follow what was stored, so the next tap starts from them.
                channelNames = prefs.getString(DebugLog.keyNames, "");
                channelTitles = prefs.getString(DebugLog.keyTitles, "");
                channelImages = prefs.getString(DebugLog.keyImages, "");
                // Arrays.asList returns a fixed-size list; the handlers only read its size.
                channelList = Arrays.asList(channelNames.split(","));
            }
        });

        // Same favorite logic as favoriteButton but with one commit after all branches; any change
        // to one handler should be made in both.
        favoriteButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLog.log("favorite click");
                MainActivity.reloadFavorites = true;
                if (isFavorite) {
                    favoriteButton2.setImageResource(R.drawable.ic_favorite_off);
                    favoriteButton.setImageResource(R.drawable.ic_favorite_off);
                    isFavorite = false;
                    Toast.makeText(getApplicationContext(), "즐겨찾기 삭제", Toast.LENGTH_SHORT).show();
                } else {
                    favoriteButton2.setImageResource(R.drawable.ic_favorite_on);
                    favoriteButton.setImageResource(R.drawable.ic_favorite_on);
                    isFavorite = true;
                    Toast.makeText(getApplicationContext(), "즐겨찾기 추가", Toast.LENGTH_SHORT).show();
                }
                List<String> cNames = new ArrayList<>();
                List<String> cTitles = new ArrayList<>();
                List<String> cImages = new ArrayList<>();

                DebugLog.log("list.size : " + channelList.size());
                if (channelNames != null && !channelNames.equals("")) {
                    // The same size-based branch choice as the first button: one stored name takes
                    // the exact-match path, two or more take the filter path.
                    if (1 < channelList.size()) {
                        String[] names = channelNames.split(",");
                        boolean isEquals = false;
                        for (String title : names) {
                            DebugLog.log("abc : " + title);
                            if (title.equals(channelName)) {
                                isEquals = true;
                            } else {
                                cNames.add(title);
                            }
                        }
                        String[] titles = channelTitles.split(",");
                        for (String title : titles) {
                            if (!title.equals(channelTitle)) {
                                cTitles.add(title);
                            }
                        }
                        String[] images = channelImages.split(",");
                        for (String image : images) {
                            if (!image.equals(channelImage)) {
                                cImages.add(image);
                            }
                        }
                        String textName = TextUtils.join(",", cNames);
                        DebugLog.log("textName : " + textName);
                        String textTitle = TextUtils.join(",", cTitles);
                        String textImage = TextUtils.join(",", cImages);

                        if (isEquals) {
                            prefsEditor.putString(DebugLog.keyNames, textName);
                            prefsEditor.putString(DebugLog.keyTitles, textTitle);
                            prefsEditor.putString(DebugLog.keyImages, textImage);
                        } else {
                            prefsEditor.putString(DebugLog.keyNames, textName + "," + channelName);
                            prefsEditor.putString(DebugLog.keyTitles, textTitle + "," + channelTitle);
                            prefsEditor.putString(DebugLog.keyImages, textImage + "," + channelImage);
                        }
                    } else {
                        if (channelNames.equals(channelName)) {
                            prefsEditor.putString(DebugLog.keyNames, "");
                            prefsEditor.putString(DebugLog.keyTitles, "");
                            prefsEditor.putString(DebugLog.keyImages, "");
                        } else {
                            prefsEditor.putString(DebugLog.keyNames, channelNames + "," + channelName);
                            prefsEditor.putString(DebugLog.keyTitles, channelTitles + "," + channelTitle);
                            prefsEditor.putString(DebugLog.keyImages, channelImages + "," + channelImage);
                        }
                    }
                } else {
                    channelNames = channelName;
                    channelTitles = channelTitle;
                    channelImages = channelImage;
                    prefsEditor.putString(DebugLog.keyNames, channelNames);
                    prefsEditor.putString(DebugLog.keyTitles, channelTitles);
                    prefsEditor.putString(DebugLog.keyImages, channelImages);
                }
                // One commit covers every branch above before the cached strings are re-read.
                prefsEditor.commit();
                channelNames = prefs.getString(DebugLog.keyNames, "");
                channelTitles = prefs.getString(DebugLog.keyTitles, "");
                channelImages = prefs.getString(DebugLog.keyImages, "");
                // Re-splitting keeps channelList's size in step with the stored names for the next
                // tap.
                channelList = Arrays.asList(channelNames.split(","));
            }
        });

        // In full screen, a tap on the player area shows or hides the landscape overlay; in
        // portrait, taps do nothing here.
        playContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLog.log("playLayout click");
                if (isFullScreen) {
                    DebugLog.log("isFull click" + isFullScreen);
                    if (landLayout.getVisibility() == View.VISIBLE) {
                        landLayout.setVisibility(View.GONE);
                    } else {
                        landLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Toggles between portrait and full screen. When ytVideoView is showing, landLayout first
        // gets an 80 px bottom margin. Returning to portrait clears the immersive flags through
        // showSystemUi.
        rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLog.log("img_rotate click");
                if (ytVideoView.getVisibility() == View.VISIBLE) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) landLayout.getLayoutParams();
                    params.bottomMargin = 80;
                    landLayout.setLayoutParams(params);
                }
                PlayAppsAdapter.firstToggle = true;
                playAdapter.notifyDataChanged();
                if (isFullScreen) {
                    isFullScreen = false;
                    portLayout.setVisibility(View.VISIBLE);
                    landLayout.setVisibility(View.GONE);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    showSystemUi();
                } else {
                    isFullScreen = true;
                    portLayout.setVisibility(View.GONE);
                    // As in initVideoPlayer, the landscape overlay appears only if
                    // PlayerControlPanel's control container is visible.
                    if (PlayerControlPanel.videoControlContainer.getVisibility() == View.VISIBLE) {
                        landLayout.setVisibility(View.VISIBLE);
                    }
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    hideSystemUi();
                    ytVideoView.enterFullScreen();
                }
            }
        });

        // Landscape-side rotate: it leaves library full screen on both YouTube views first, then
        // runs the same portrait/landscape toggle as rotateButton.
        rotateButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLog.log("img_rotate click");
                ytPlayerView.exitFullScreen();
                ytVideoView.exitFullScreen();
                PlayAppsAdapter.firstToggle = true;
                playAdapter.notifyDataChanged();
                if (isFullScreen) {
                    isFullScreen = false;
                    portLayout.setVisibility(View.VISIBLE);
                    landLayout.setVisibility(View.GONE);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    showSystemUi();
                } else {
                    isFullScreen = true;
                    portLayout.setVisibility(View.GONE);
                    landLayout.setVisibility(View.VISIBLE);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    hideSystemUi();
                    ytVideoView.enterFullScreen();
                }
            }
        });

        // isFullScreen is cleared after onBackPressed, so a back press from full screen also
        // resets the flag.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                isFullScreen = false;
                DebugLog.log("img_back click");
            }
        });

        // Landscape-side back: exits library full screen on both views, then toggles the layouts
        // and orientation without calling enterFullScreen.
        backButton2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ytPlayerView.exitFullScreen();
                ytVideoView.exitFullScreen();
                PlayAppsAdapter.firstToggle = true;
                playAdapter.notifyDataChanged();
                if (isFullScreen) {
                    isFullScreen = false;
                    portLayout.setVisibility(View.VISIBLE);
                    landLayout.setVisibility(View.GONE);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    showSystemUi();
                } else {
                    isFullScreen = true;
                    portLayout.setVisibility(View.GONE);
                    landLayout.setVisibility(View.VISIBLE);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    hideSystemUi();
                }
            }
        });

        ImageView shareButton1 = findViewById(R.id.btn_share1);
        // Fills the static share text and package with defaults when MainActivity left them empty;
        // the package falls back to this app's own package name.
        if (MainActivity.shareTitle == null || MainActivity.shareTitle.equals("")) {
            MainActivity.shareTitle = "회원가입 없이 100여개의 고화질 실시간 TV 방송을 바로TV 앱에서 무료로 즐기세요.";
        }
        if (MainActivity.sharePackage == null || MainActivity.sharePackage.equals("")) {
            MainActivity.sharePackage = getApplicationContext().getPackageName();
        }

        // Shares plain text: the share title, a newline, and a store page address built from
        // sharePackage.
        shareButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, MainActivity.shareTitle + "\n"
                        + Uri.parse("https://play.google.com/store/apps/details?id=" + MainActivity.sharePackage));

                // A null chooser title lets the system use its default title.
                Intent shareIntent = Intent.createChooser(sendIntent, null);
                startActivity(shareIntent);
            }
        });

        ImageView shareButton2 = findViewById(R.id.btn_share2);

        // Same share action as the first share button, for the other layout.
        shareButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, MainActivity.shareTitle + "\n"
                        + Uri.parse("https://play.google.com/store/apps/details?id=" + MainActivity.sharePackage));

                Intent shareIntent = Intent.createChooser(sendIntent, null);
                startActivity(shareIntent);
            }
        });

    }

    /**
     * isFullScreen is static, so it is reset here; otherwise the next instance would start
     * believing it is in full screen.
     */
    @Override
    public void onDestroy() {
        DebugLog.log("zwebui onDestroy");
        super.onDestroy();
        isFullScreen = false;

    }

    /**
     * Replacing the stored intent lets onResume's getIntent read the new extras, so relaunching
     * with another "cName" makes onResume reload.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * Pauses whichever player is showing and unregisters both receivers. The try block catches a
     * null controller and the IllegalArgumentException that unregistering a receiver that is not
     * registered throws. lastChannelName and isPaused tell onResume what to compare.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (isYouTube) {
                if (ytPlayerView.getVisibility() == View.VISIBLE) {
                    ytPlayerController.pause();
                } else {
                    ytVideoController.pause();
                }
            } else {
                exoPlayerView.setPlayWhenReady(false);
            }
            unregisterReceiver(volumeReceiver);
            unregisterReceiver(ringerReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Set together with isPaused, so onResume's comparison always sees a value recorded by a
        // pause.
        lastChannelName = channelName;
        isPaused = true;

        DebugLog.log("zwebui onPause");
    }

    /**
     * Playback continues both when entering and when leaving picture-in-picture; only isInPip
     * differs. The immersive flags are reapplied if the activity was in full screen.
     */
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);

        DebugLog.log("onPictureInPictureModeChanged isInPictureInPictureMode : " + isInPictureInPictureMode);
        DebugLog.log("onPictureInPictureModeChanged newConfig : " + newConfig);
        if (isInPictureInPictureMode) {
            isInPip = true;
            if (isYouTube) {
                if (ytPlayerView.getVisibility() == View.VISIBLE) {
                    ytPlayerController.play();
                } else {
                    ytVideoController.play();
                }
            } else {
                exoPlayerView.setPlayWhenReady(true);
            }
            if (isFullScreen) {
                hideSystemUi();
            }
        } else {
            isInPip = false;
            if (isYouTube) {
                if (ytPlayerView.getVisibility() == View.VISIBLE) {
                    ytPlayerController.play();
                } else {
                    ytVideoController.play();
                }
            } else {
                exoPlayerView.setPlayWhenReady(true);
            }
            if (isFullScreen) {
                hideSystemUi();
            }
        }
    }

    /**
     * Sets the adapter flags and, after a pause, resumes the active player and re-reads the intent
     * extras. If the channel is unchanged, it refreshes volume, registers the receivers and
     * returns. Otherwise it shows the loading dialog, reloads both lists and recomputes favorite
     * state. On the first resume, isPaused is false, so only the volume block at the end runs.
     */
    @Override
    protected void onResume() {
        super.onResume();
        DebugLog.log("cNames : " + channelNames);
        DebugLog.log("zwebui onResume");

        PlayAppsAdapter.highlightFirstRow = true;
        PlayAppsAdapter.firstToggle = true;

        if (isPaused) {
            if (isYouTube) {
                DebugLog.log("onResume yTv");
                if (ytPlayerView.getVisibility() == View.VISIBLE) {
                    ytPlayerController.play();
                } else {
                    ytVideoController.play();
                }
            } else {
                exoPlayerView.setPlayWhenReady(true);
                DebugLog.log("onResume isFull" + isFullScreen);
            }
            if (isFullScreen) {
                hideSystemUi();
            }
            // Reads the intent replaced by onNewIntent, if any, so a different channel can arrive
            // while the activity stays alive.
            Intent intent = getIntent();
            channelName = intent.getStringExtra("cName");
            channelTitle = intent.getStringExtra("cTitle");
            channelImage = intent.getStringExtra("cImg");
            DebugLog.log("zwebui reLoad channelName : " + channelName);

            // Same channel: nothing to reload. The early return skips the registration block below
            // so the receivers are registered only once.
            if (lastChannelName.equals(channelName)) {
                isPaused = false;
                returnToMain = true;
                try {
                    refreshVolumeBars();
                    registerReceiver(volumeReceiver, volumeFilter);
                    registerReceiver(ringerReceiver, ringerFilter);
                    DebugLog.log("onResume yTv" + isYouTube);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }

            // another channel was requested: reload lists and favorite state
            showLoading();
            loadPlayList(channelName);
            loadTextList(channelName);

            // Same favorite check as onCreate, against fresh preferences, so both icons match the
            // new channel.
            isFavorite = false;
            channelNames = prefs.getString(DebugLog.keyNames, "");
            channelTitles = prefs.getString(DebugLog.keyTitles, "");
            channelImages = prefs.getString(DebugLog.keyImages, "");
            channelList = new ArrayList<>();
            DebugLog.log("zwebui reLoad cNames : " + channelNames);
            for (String title : channelNames.split(",")) {
                if (title.equals(channelName)) {
                    isFavorite = true;
                }
                channelList.add(title);
            }

            if (isFavorite) {
                favoriteButton.setImageResource(R.drawable.ic_favorite_on);
                favoriteButton2.setImageResource(R.drawable.ic_favorite_on);
            } else {
                favoriteButton.setImageResource(R.drawable.ic_favorite_off);
                favoriteButton2.setImageResource(R.drawable.ic_favorite_off);
            }


            returnToMain = true;
            isPaused = false;

        }
        // Runs on the first resume and after a reload; onPause unregisters these receivers again.
        try {
            refreshVolumeBars();
            registerReceiver(volumeReceiver, volumeFilter);
            registerReceiver(ringerReceiver, ringerFilter);
            DebugLog.log("onResume yTv" + isYouTube);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stopping while isInPip is set finishes the activity.
     */
    @Override
    public void onStop() {
        DebugLog.log("zwebui onStop");
        super.onStop();
        if (isInPip) {
            finish();
        }
    }

    /**
     * Posts the dismiss to this thread's looper. The post from showLoading is queued first on the
     * same looper, so the dialog exists when this runs.
     */
    public void hideLoading() {
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
            }
        }, 0);
    }

    /**
     * Re-reads the music volume into both bars. The change listener is detached first because
     * setProgress calls onProgressChanged, and seekBarListener would then write the same value
     * back through adjustVolume.
     */
    public void refreshVolumeBars() {
        if (audioManager != null) {
            setSeekBarListeners(null);
            initVolumeBar(AudioManager.STREAM_MUSIC, volumeSeekBar);
            initVolumeBar(AudioManager.STREAM_MUSIC, volumeSeekBar2);
            setSeekBarListeners(seekBarListener);
        } else {
            Toast.makeText(this, "App Initialization Failed !", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Refreshes the bars when the system volume changes, including changes from the hardware keys.
     */
    BroadcastReceiver volumeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshVolumeBars();
        }
    };

    /**
     * Refreshes the bars when the ringer mode changes; the null-action check comes after the
     * refresh.
     */
    BroadcastReceiver ringerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            refreshVolumeBars();
            if (intent.getAction() == null) {
                return;
            }
        }
    };


    /**
     * Gives a 40 ms buzz after each successful volume change.
     */
    private void vibrate() {
        if (vibrator == null) {
            return;
        }
        vibrator.vibrate(40);
    }

    //볼륨 조절 Seekbar 초기화 공통 적용
    private void initVolumeBar(int streamType, SeekBar seekbar) {
        // The bar's range is 0..max for the stream. Example: max 15 and volume 7 gives max 15 and
        // progress 7.
        final int volume = audioManager.getStreamVolume(streamType);
        final int maxVolume = audioManager.getStreamMaxVolume(streamType);
        seekbar.setMax(maxVolume);
        seekbar.setProgress(volume);
        // The mute listeners are the same in both branches; only the starting icon depends on
        // whether the volume is above 0.
        if (volume > 0) {
            muteButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    volumeLevel = 0;
                    // Flag 0 sets the volume with no system UI or sound. The volume broadcast that
                    // follows runs refreshVolumeBars.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeLevel, 0);
                    muteButton.setImageResource(R.drawable.ic_mute);
                }
            });
            muteButton2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    volumeLevel = 0;
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeLevel, 0);
                    muteButton2.setImageResource(R.drawable.ic_mute);
                }
            });
            muteButton.setImageResource(R.drawable.ic_volume);
            muteButton2.setImageResource(R.drawable.ic_volume);
        } else {
            muteButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    volumeLevel = 0;
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeLevel, 0);
                    muteButton.setImageResource(R.drawable.ic_mute);
                }
            });
            muteButton2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    volumeLevel = 0;
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeLevel, 0);
                    muteButton2.setImageResource(R.drawable.ic_mute);
                }
            });
            muteButton.setImageResource(R.drawable.ic_mute);
            muteButton2.setImageResource(R.drawable.ic_mute);
        }
    }


    //볼륨 변화 리스너 초기화
    private void setSeekBarListeners(SeekBar.OnSeekBarChangeListener listener) {
        // Passing null detaches both bars; refreshVolumeBars uses this around its setProgress
        // calls.
        volumeSeekBar.setOnSeekBarChangeListener(listener);
        volumeSeekBar2.setOnSeekBarChangeListener(listener);
    }

    //볼륨을 조절하는 메서드
    private void adjustVolume(int stream_type, int new_volume_level) {
        try {
            VolumeAdjustTask adjust_task = new VolumeAdjustTask(audioManager, stream_type, new_volume_level, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE, result -> {
                vibrate();
            }, error -> {
                runOnUiThread(() -> {
                    Toast.makeText(this, "Exception " + error.getMessage(), Toast.LENGTH_SHORT).show();
                });
            });

            adjust_task.execute();

        } catch (SecurityException se) {
        } catch (Exception e) {
            Toast.makeText(this, "Exception : " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    //seekbar 변경에 따른 볼륨통제
    SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar v, int progress, boolean fromUser) {
            switch (v.getId()) {
                //media volume -> speaker out
                case R.id.sb_music:
                    adjustVolume(AudioManager.STREAM_MUSIC, progress);
                    break;
                case R.id.sb_music2:
                    adjustVolume(AudioManager.STREAM_MUSIC, progress);
                    break;
            }

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {


        }

    };

    /**
     * Replaces the immersive flags set by hideSystemUi with LAYOUT_STABLE, which brings the status
     * and navigation bars back.
     */
    public void showSystemUi() {
        if (isYouTube) {
            ytPlayerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            ytVideoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            exoPlayerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

    }


}
