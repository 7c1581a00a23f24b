package basic.live.tv.holder;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import onair.live.tv.R;

public class VideoHolder_ViewBinding implements Unbinder {

	/**
	 * Uses the same R.id.channelUrl id as PlayAppsHolder_ViewBinding.
	 */
	public VideoHolder_ViewBinding(VideoHolder holder, View view) {
		holder.url = butterknife.b.a_2.c(view, R.id.channelUrl, "field 'url'", Button.class);
	}
}
