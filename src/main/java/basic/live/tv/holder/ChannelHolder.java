/*
 * Holds the views of one channel card in a list row. The constructor binds the card, image and
 * title views from the row view by id, and the getters hand the image and title to whatever fills
 * the row.
 */
package basic.live.tv.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import basic.live.tv.base.AppViewHolder;

import butterknife.BindView;
import butterknife.ButterKnife;

import onair.live.tv.R;

public class ChannelHolder extends AppViewHolder {

	@BindView(R.id.cardview) protected CardView cardView;
	@BindView(R.id.image) protected ImageView imageView;
	@BindView(R.id.title) protected TextView textView;

	public ChannelHolder(View view) {
		super(view);
		ButterKnife.bind(this, view);
	}

	public ImageView getImageView() {
		return imageView;
	}

	public TextView getTextView() {
		return textView;
	}
}
