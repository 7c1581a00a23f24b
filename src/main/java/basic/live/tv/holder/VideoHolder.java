/*
 * Declares a button field tied to the channelUrl id; the constructor passes a null item view and
 * binds nothing.
 */
package basic.live.tv.holder;

import android.widget.Button;

import basic.live.tv.base.AppViewHolder;

import butterknife.BindView;

import onair.live.tv.R;

public class VideoHolder extends AppViewHolder {

    @BindView(R.id.channelUrl) protected Button url;

    protected VideoHolder() {
        super(null);
    }
}
