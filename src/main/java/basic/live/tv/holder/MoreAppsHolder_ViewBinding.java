package basic.live.tv.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import onair.live.tv.R;

public class MoreAppsHolder_ViewBinding implements Unbinder {

	/**
	 * Fills more_apps_title from R.id.more_apps_text. The field must stay non-private for this to
	 * compile.
	 */
	public MoreAppsHolder_ViewBinding(MoreAppsHolder holder, View view) {
		holder.more_apps_title = butterknife.b.a_2.c(view, R.id.more_apps_text, "field 'more_apps_title'", TextView.class);
	}
}
