package basic.live.tv;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import onair.live.tv.R;

/**
 * The app's start in its host (README): launches MainActivity on the bucket that the system
 * property storage.root names and prints the channel titles that the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView channels = activity.findViewById(R.id.rl_channels);
        channels.measure(0, 0);
        channels.layout(0, 0, 1080, 4000);
        System.out.println("Main screen of " + System.getProperty("storage.root") + ":");
        for (int i = 0; i < channels.getChildCount(); i++) {
            TextView title = channels.getChildAt(i).findViewById(R.id.title);
            System.out.println("  channel: " + title.getText());
        }
    }
}
