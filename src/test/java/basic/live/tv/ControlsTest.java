/*
 * Drives WebUiActivity under Robolectric against play lists written into the storage bucket before
 * every test, then checks what its controls change: the three comma-joined favourite strings in
 * preferences, the music volume, layouts and orientation, picture-in-picture, the stub players'
 * play flag and the share chooser. Player views and several flags are statics of WebUiActivity,
 * MainActivity and PlayerControlPanel, so assertions read them there. Tests that pause, resume or
 * send a new intent keep the ActivityController, because those calls must reach the same activity.
 */
package basic.live.tv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import basic.live.tv.second.DebugLog;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import onair.live.tv.R;

/**
 * The channel screen's controls: favourites, volume, full screen, picture-in-picture, share,
 * pause and resume, and the player panels.
 */
public class ControlsTest extends AppTest {

    /**
     * Opened on the same preferences file WebUiActivity writes, so favourites() sees what the
     * buttons stored and store() seeds what the next opened screen reads.
     */
    private SharedPreferences prefs;

    @Before
    public void writeLists() throws Exception {
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences(DebugLog.prefsName("onair.live.tv"), 0);
        // Channel a has one record and channel b two, which lets the resume test check that
        // switching to b rebuilds the play list with both records.
        write("105/a.json", "[" + rec("A", "https://s.example/a.m3u8", "H", "") + "]");
        write("105/b.json", "[" + rec("B1", "https://s.example/b.m3u8", "H", "") + "," + rec("B2", "x", "Y", "") + "]");
    }

    /**
     * Joins names, titles and images with '|'; an emptied list reads "||" because the app stores
     * empty strings, while a key never written would read "null".
     */
    private String favourites() {
        return prefs.getString(DebugLog.keyNames, null) + "|" + prefs.getString(DebugLog.keyTitles, null)
                + "|" + prefs.getString(DebugLog.keyImages, null);
    }

    /**
     * commit() writes synchronously, so a screen opened right after sees the seeded lists; the
     * three strings keep the same order, position for position.
     */
    private void store(String names, String titles, String images) {
        prefs.edit().putString(DebugLog.keyNames, names).putString(DebugLog.keyTitles, titles)
                .putString(DebugLog.keyImages, images).commit();
    }

    private static int icon(WebUiActivity activity, int id) {
        return shadowOf(activity.<ImageView>findViewById(id).getDrawable()).getCreatedFromResId();
    }

    /**
     * Either favourite button toggles the same entry and the other icon follows. Adding appends to
     * the end of all three lists: with "b" stored, adding a gives "b,a"; removing a takes out only
     * its own position, so "b,c,a" goes back to "b,c".
     */
    @Test
    public void favouriteButtonsAddAndRemoveTheChannel() throws Exception {
        WebUiActivity activity = open("a").get();
        activity.findViewById(R.id.btn_favorite).performClick();
        assertEquals("a|a TV|img/a", favourites());
        assertTrue(MainActivity.reloadFavorites);
        assertEquals(R.drawable.ic_favorite_on, icon(activity, R.id.btn_favorite2));

        activity = open("a").get();
        assertEquals(R.drawable.ic_favorite_on, icon(activity, R.id.btn_favorite));
        activity.findViewById(R.id.btn_favorite2).performClick();
        assertEquals("||", favourites());
        assertEquals(R.drawable.ic_favorite_off, icon(activity, R.id.btn_favorite));

        store("b", "b TV", "img/b");
        activity = open("a").get();
        activity.findViewById(R.id.btn_favorite).performClick();
        assertEquals("b,a|b TV,a TV|img/b,img/a", favourites());
        activity.findViewById(R.id.btn_favorite2).performClick();
        assertEquals("b|b TV|img/b", favourites());
        store("b,c", "b TV,c TV", "img/b,img/c");
        open("a").get().findViewById(R.id.btn_favorite2).performClick();
        assertEquals("b,c,a|b TV,c TV,a TV|img/b,img/c,img/a", favourites());
        open("a").get().findViewById(R.id.btn_favorite).performClick();
        assertEquals("b,c|b TV,c TV|img/b,img/c", favourites());
    }

    @Test
    public void volumeBarsAndMuteSetTheMusicStream() throws Exception {
        WebUiActivity activity = open("a").get();
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // The volume is set asynchronously, so the test polls with waitFor; the same move also
        // gives a 40 ms vibration.
        activity.<SeekBar>findViewById(R.id.sb_music2).setProgress(5);
        assertTrue(waitFor(() -> audio.getStreamVolume(AudioManager.STREAM_MUSIC) == 5));
        assertTrue(waitFor(() -> shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds() == 40));

        activity.findViewById(R.id.mute_volume).performClick();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.ic_mute, icon(activity, R.id.mute_volume));

        // A change made outside the app reaches the screen through the VOLUME_CHANGED_ACTION
        // broadcast; idle() lets the receiver run so sb_music follows to 3.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        activity.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        idle();
        assertEquals(3, activity.<SeekBar>findViewById(R.id.sb_music).getProgress());

        // VolumeAdjustTask hands failures to its error callback rather than throwing to the
        // caller: with a null first argument it delivers a NullPointerException asynchronously.
        AtomicReference<Exception> error = new AtomicReference<>();
        new VolumeAdjustTask(null, AudioManager.STREAM_MUSIC, 1, 0, level -> { }, error::set).execute();
        assertTrue(waitFor(() -> error.get() instanceof NullPointerException));
    }

    @Test
    public void fullScreenControlsSwitchLayoutsAndOrientation() throws Exception {
        WebUiActivity activity = open("a").get();
        View port = activity.findViewById(R.id.port_layout);
        View land = activity.findViewById(R.id.land_layout);
        // Full screen swaps port_layout for land_layout, asks for sensor landscape and sets
        // SYSTEM_UI_FLAG_FULLSCREEN on the stub player; img_back2 undoes all three.
        activity.findViewById(R.id.exo_fullScreen).performClick();
        assertEquals(View.VISIBLE, land.getVisibility());
        assertEquals(View.GONE, port.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        assertNotEquals(0, WebUiActivity.exoPlayerView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
        activity.findViewById(R.id.container_play).performClick();
        assertEquals(View.GONE, land.getVisibility());
        activity.findViewById(R.id.container_play).performClick();
        activity.findViewById(R.id.img_back2).performClick();
        assertEquals(View.VISIBLE, port.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(0, WebUiActivity.exoPlayerView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
        activity.findViewById(R.id.img_rotate).performClick();
        assertEquals(View.VISIBLE, land.getVisibility());
        activity.findViewById(R.id.img_rotate2).performClick();
        assertEquals(View.VISIBLE, port.getVisibility());

        // While the YouTube view is full screen, img_back only leaves full screen and the activity
        // stays; a back press after that finishes it.
        WebUiActivity.ytPlayerView.enterFullScreen();
        activity.findViewById(R.id.img_back).performClick();
        assertFalse(WebUiActivity.ytPlayerView.isFullScreen());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * After a pause and resume, back starts MainActivity, seen as the next started activity.
     */
    @Test
    public void backAfterAResumeReturnsToTheMainScreen() throws Exception {
        ActivityController<WebUiActivity> controller = open("a");
        controller.pause().resume();
        controller.get().onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void floatingButtonEntersPictureInPictureAndLeavingResumesPlay() throws Exception {
        ActivityController<WebUiActivity> controller = open("a");
        WebUiActivity activity = controller.get();
        // The system feature is switched on before the click, and the floating button then puts
        // the activity into picture-in-picture.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        activity.findViewById(R.id.btn_floating).performClick();
        assertTrue(activity.isInPictureInPictureMode());
        // Pausing clears the play flag even in picture-in-picture; leaving the mode sets it again.
        controller.pause();
        assertFalse(WebUiActivity.exoPlayerView.getPlayWhenReady());
        activity.onPictureInPictureModeChanged(false, new Configuration());
        assertTrue(WebUiActivity.exoPlayerView.getPlayWhenReady());
    }

    @Test
    public void shareButtonsSendTheTitleAndStoreLink() throws Exception {
        // The statics are reset first: opening a channel sets sharePackage to the app's package,
        // and the shared text is shareTitle, a newline, then the Play Store link built from that
        // package.
        MainActivity.shareTitle = "";
        MainActivity.sharePackage = null;
        WebUiActivity activity = open("a").get();
        assertEquals("onair.live.tv", MainActivity.sharePackage);
        MainActivity.shareTitle = "Watch TV";
        activity.findViewById(R.id.btn_share2).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Watch TV\nhttps://play.google.com/store/apps/details?id=onair.live.tv", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void resumeGoesOnPlayingOrLoadsTheNewChannel() throws Exception {
        ActivityController<WebUiActivity> controller = open("a");
        controller.pause();
        assertFalse(WebUiActivity.exoPlayerView.getPlayWhenReady());
        controller.resume();
        assertTrue(WebUiActivity.exoPlayerView.getPlayWhenReady());

        store("b", "b TV", "img/b");
        // A new intent between pause and resume switches the same screen to channel b; after
        // idle() the adapter holds b's two records, the player holds b's first address and the
        // favourite icon shows b as stored.
        controller.pause().newIntent(channel("b")).resume();
        idle();
        WebUiActivity activity = controller.get();
        assertEquals(2, activity.<RecyclerView>findViewById(R.id.rl_playView).getAdapter().getItemCount());
        assertEquals("https://s.example/b.m3u8", WebUiActivity.exoPlayerView.getText().toString());
        assertEquals(R.drawable.ic_favorite_on, icon(activity, R.id.btn_favorite));

        // For a YouTube video the calls go through JavaScript in the view's WebView, so pause and
        // resume are checked as pauseVideo and playVideo in the last loaded URL.
        write("105/v.json", "[" + rec("Video", "vid456", "V", "") + "]");
        controller = open("v");
        android.webkit.WebView video = findWebView(WebUiActivity.ytVideoView);
        controller.pause();
        idle();
        assertTrue(shadowOf(video).getLastLoadedUrl().contains("pauseVideo"));
        controller.resume();
        idle();
        assertTrue(shadowOf(video).getLastLoadedUrl().contains("playVideo"));
    }

    @Test
    public void playerPanelsDrivePlayAndToggleTheControls() throws Exception {
        write("105/y.json", "[" + rec("Tube", "abc123", "Y", "") + "]");
        open("y");
        android.webkit.WebView web = findWebView(WebUiActivity.ytPlayerView);
        View playPause = WebUiActivity.ytPlayerView.findViewById(R.id.play_pause);
        // The first click sends playVideo; once PLAYING is reported through the
        // YouTubePlayerBridge JavaScript interface, the same button sends pauseVideo, so it
        // follows the reported player state.
        playPause.performClick();
        idle();
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("playVideo"));
        ((YouTubePlayerBridge) shadowOf(web).getJavascriptInterface("YouTubePlayerBridge")).sendStateChange("PLAYING");
        idle();
        playPause.performClick();
        idle();
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("pauseVideo"));

        // videoControlContainer starts visible and a tap on video_panel hides it.
        assertEquals(View.VISIBLE, PlayerControlPanel.videoControlContainer.getVisibility());
        WebUiActivity.ytVideoView.findViewById(R.id.video_panel).performClick();
        assertEquals(View.GONE, PlayerControlPanel.videoControlContainer.getVisibility());
    }
}
