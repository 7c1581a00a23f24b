package basic.live.tv.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import onair.live.tv.R;

public class OnairTextHolder_ViewBinding implements Unbinder {

	/**
	 * Assigns onairText from R.id.text_onair, relying on same-package access to the field.
	 */
	public OnairTextHolder_ViewBinding(OnairTextHolder holder, View view) {
		holder.onairText = butterknife.b.a_2.c(view, R.id.text_onair, "field 'onairText'", TextView.class);
	}
}
