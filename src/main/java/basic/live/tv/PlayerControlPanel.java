/*
 * Adds a show/hide toggle for the video controls to the play/pause and full-screen behaviour of
 * PlayerUiPanel, wired in the constructor.
 */
package basic.live.tv;

import android.app.Activity;
import android.view.View;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import onair.live.tv.R;

/**
 * The same control over video_ui, whose controls stand in videoControlContainer; a tap on the
 * video shows or hides them.
 */
public class PlayerControlPanel extends PlayerUiPanel {

    /**
     * Static and reassigned by every constructor; the tap handler reads this field at tap time
     * rather than a captured local.
     */
    public static View videoControlContainer;

    public PlayerControlPanel(Activity activity, View videoUi, YouTubePlayer youTubePlayer, YouTubePlayerView youTubePlayerView) {
        super(activity, videoUi, youTubePlayer, youTubePlayerView);
        videoControlContainer = videoUi.findViewById(R.id.video_control_container);
        videoUi.findViewById(R.id.video_panel).setOnClickListener(v ->
                videoControlContainer.setVisibility(videoControlContainer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
    }
}
