package basic.live.tv.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import onair.live.tv.R;

public class ChannelHolder_ViewBinding implements Unbinder {

	/**
	 * Writes the holder's protected fields directly, which works only because both classes share a
	 * package. Each string names the field being assigned.
	 */
	public ChannelHolder_ViewBinding(ChannelHolder holder, View view) {
		holder.cardView = butterknife.b.a_2.c(view, R.id.cardview, "field 'cardView'", CardView.class);
		holder.imageView = butterknife.b.a_2.c(view, R.id.image, "field 'imageView'", ImageView.class);
		holder.textView = butterknife.b.a_2.c(view, butterknife.R.id.title, "field 'textView'", TextView.class);
	}
}
