/*
 * Wraps a row whose only view is a button. PlayAppsAdapter uses that button both as the channel
 * title and as the clickable, highlightable selection target.
 */
package basic.live.tv.holder;

import android.view.View;
import android.widget.Button;

import basic.live.tv.base.AppViewHolder;

import butterknife.BindView;
import butterknife.ButterKnife;

import onair.live.tv.R;

public class PlayAppsHolder extends AppViewHolder {

    @BindView(R.id.channelUrl) protected Button channelUrl;

    public PlayAppsHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public Button getChannelUrl() {
        return channelUrl;
    }
}
