/*
 * Prints a report of MainActivity on the bucket that storage.root names: each channel card's
 * title, then, after tapping the first card, the opened channel's play buttons and the address the
 * stub HLS player holds. It asserts nothing, so it fails only if a step throws.
 */
package basic.live.tv;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import onair.live.tv.R;

/**
 * The app's start in its host (README): launches MainActivity on the bucket that the system
 * property storage.root names, prints the channel titles of the main screen, then opens the first
 * channel and prints its play list and what the player plays.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        AppTest.idle();
        RecyclerView channels = main.findViewById(R.id.rl_channels);
        System.out.println("Main screen of " + System.getProperty("storage.root") + ":");
        for (int i = 0; i < channels.getAdapter().getItemCount(); i++) {
            System.out.println("  channel: " + ((TextView) AppTest.row(channels, i).findViewById(R.id.title)).getText());
        }
        // The click only records the started intent under Robolectric, so that intent is passed to
        // AppTest.open to create the channel screen with the tap's extras.
        AppTest.row(channels, 0).findViewById(R.id.image).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        WebUiActivity channel = AppTest.open(intent).get();
        RecyclerView plays = channel.findViewById(R.id.rl_playView);
        System.out.println("Channel " + intent.getStringExtra("cTitle") + ":");
        for (int i = 0; i < plays.getAdapter().getItemCount(); i++) {
            System.out.println("  play button: " + ((TextView) AppTest.row(plays, i)).getText());
        }
        System.out.println("  HLS player plays: " + WebUiActivity.exoPlayerView.getText());
    }
}
