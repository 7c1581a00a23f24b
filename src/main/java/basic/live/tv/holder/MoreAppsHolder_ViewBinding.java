/*
 * Assigns the holder's more_apps_title field from the view with id more_apps_text, failing with an
 * error naming the field if that view is absent; unbind clears the field and drops the holder
 * reference.
 */
package basic.live.tv.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onair.live.tv.R;

public class MoreAppsHolder_ViewBinding implements Unbinder {

	private MoreAppsHolder target;

	public MoreAppsHolder_ViewBinding(MoreAppsHolder holder, View view) {
		this.target = holder;
		holder.more_apps_title = Utils.findRequiredViewAsType(view, R.id.more_apps_text, "field 'more_apps_title'", TextView.class);
	}

	@Override
	public void unbind() {
		target.more_apps_title = null;
		target = null;
	}
}
