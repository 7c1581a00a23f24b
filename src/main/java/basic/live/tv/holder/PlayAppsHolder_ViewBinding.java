/*
 * Assigns the holder's channelUrl button from the view with id channelUrl, failing with an error
 * naming the field if that view is missing or is not a Button; unbind clears it.
 */
package basic.live.tv.holder;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onair.live.tv.R;

public class PlayAppsHolder_ViewBinding implements Unbinder {

	private PlayAppsHolder target;

	public PlayAppsHolder_ViewBinding(PlayAppsHolder holder, View view) {
		this.target = holder;
		holder.channelUrl = Utils.findRequiredViewAsType(view, R.id.channelUrl, "field 'channelUrl'", Button.class);
	}

	@Override
	public void unbind() {
		target.channelUrl = null;
		target = null;
	}
}
