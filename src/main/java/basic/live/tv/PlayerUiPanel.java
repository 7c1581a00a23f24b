/*
 * The constructor only wires the button, so the caller must register the instance as the player's
 * listener and the view's full-screen listener for the other methods to run. The button's action
 * depends on the playing flag, which only onStateChange updates, so before the first state report
 * a tap always calls play. Icon and flag change only when the player reports its new state, never
 * on the tap itself.
 */
package basic.live.tv;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ImageView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import onair.live.tv.R;

/**
 * Custom UI of a YouTube player view: a play/pause control that drives the player and follows its
 * state, and the screen orientation that follows the view's full screen.
 */
public class PlayerUiPanel extends AbstractYouTubePlayerListener implements YouTubePlayerFullScreenListener {

    private final Activity activity;
    private final ImageView playPauseButton;
    /**
     * Mirrors the last reported state; buffering counts as playing, so a tap while buffering
     * pauses.
     */
    private boolean playing = false;

    public PlayerUiPanel(Activity activity, View playerUi, YouTubePlayer youTubePlayer, YouTubePlayerView youTubePlayerView) {
        this.activity = activity;
        playPauseButton = playerUi.findViewById(R.id.play_pause);
        playPauseButton.setOnClickListener(v -> {
            if (playing) {
                youTubePlayer.pause();
            } else {
                youTubePlayer.play();
            }
        });
    }

    @Override
    public void onStateChange(YouTubePlayer player, PlayerConstants.PlayerState state) {
        // Any other state, such as paused, ended, cued or unstarted, shows the play icon.
        playing = state == PlayerConstants.PlayerState.PLAYING || state == PlayerConstants.PlayerState.BUFFERING;
        playPauseButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    @Override
    public void onYouTubePlayerEnterFullScreen() {
        // Sensor landscape follows either landscape side of the device; leaving full screen always
        // requests sensor portrait, not whatever orientation was requested before.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    @Override
    public void onYouTubePlayerExitFullScreen() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }
}
