/*
 * Looks up the text_onair view and stores it in the holder's onairText field, failing with an
 * error naming that field when it is absent; unbind nulls the field and the holder reference.
 */
package basic.live.tv.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onair.live.tv.R;

public class OnairTextHolder_ViewBinding implements Unbinder {

	private OnairTextHolder target;

	public OnairTextHolder_ViewBinding(OnairTextHolder holder, View view) {
		this.target = holder;
		holder.onairText = Utils.findRequiredViewAsType(view, R.id.text_onair, "field 'onairText'", TextView.class);
	}

	@Override
	public void unbind() {
		target.onairText = null;
		target = null;
	}
}
