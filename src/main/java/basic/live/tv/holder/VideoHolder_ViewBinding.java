/*
 * Sets a VideoHolder's url field from the channelUrl button inside a given view, raising an error
 * naming the field if it is absent; unbind nulls the field and the target.
 */
package basic.live.tv.holder;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onair.live.tv.R;

public class VideoHolder_ViewBinding implements Unbinder {

	private VideoHolder target;

	public VideoHolder_ViewBinding(VideoHolder holder, View view) {
		this.target = holder;
		holder.url = Utils.findRequiredViewAsType(view, R.id.channelUrl, "field 'url'", Button.class);
	}

	@Override
	public void unbind() {
		target.url = null;
		target = null;
	}
}
