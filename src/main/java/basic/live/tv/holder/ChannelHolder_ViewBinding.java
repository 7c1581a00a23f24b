/*
 * Fills a ChannelHolder's three view fields by id and clears them again. The constructor looks up
 * each view and fails with an error naming the field if one is missing or of the wrong type.
 * unbind nulls all three fields and then the holder reference.
 */
package basic.live.tv.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onair.live.tv.R;

public class ChannelHolder_ViewBinding implements Unbinder {

	private ChannelHolder target;

	public ChannelHolder_ViewBinding(ChannelHolder holder, View view) {
		this.target = holder;
		holder.cardView = Utils.findRequiredViewAsType(view, R.id.cardview, "field 'cardView'", CardView.class);
		holder.imageView = Utils.findRequiredViewAsType(view, R.id.image, "field 'imageView'", ImageView.class);
		holder.textView = Utils.findRequiredViewAsType(view, R.id.title, "field 'textView'", TextView.class);
	}

	@Override
	public void unbind() {
		target.cardView = null;
		target.imageView = null;
		target.textView = null;
		target = null;
	}
}
