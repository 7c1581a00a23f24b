package basic.live.tv.holder;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import onair.live.tv.R;

public class PlayAppsHolder_ViewBinding implements Unbinder {

	/**
	 * Binds channelUrl to the view whose id is R.id.channelUrl.
	 */
	public PlayAppsHolder_ViewBinding(PlayAppsHolder holder, View view) {
		holder.channelUrl = butterknife.b.a_2.c(view, R.id.channelUrl, "field 'channelUrl'", Button.class);
	}
}
