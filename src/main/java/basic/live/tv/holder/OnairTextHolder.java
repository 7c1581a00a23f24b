/*
 * Wraps a row that holds a single on-air text view, bound by id in the constructor and exposed
 * through getOnairText so callers can set its text.
 */
package basic.live.tv.holder;

import android.view.View;
import android.widget.TextView;

import basic.live.tv.base.AppViewHolder;

import butterknife.BindView;
import butterknife.ButterKnife;

import onair.live.tv.R;

public class OnairTextHolder extends AppViewHolder {

    @BindView(R.id.text_onair) protected TextView onairText;

    public OnairTextHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public TextView getOnairText() {
        return onairText;
    }

}
