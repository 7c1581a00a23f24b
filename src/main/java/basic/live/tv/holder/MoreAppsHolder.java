/*
 * Wraps one list row that shows only a text label; the constructor binds the label from the row
 * view by id, and getMoreAppsTitle returns it for the adapter to fill.
 */
package basic.live.tv.holder;

import android.view.View;
import android.widget.TextView;

import basic.live.tv.base.AppViewHolder;

import butterknife.BindView;
import butterknife.ButterKnife;

import onair.live.tv.R;

public class MoreAppsHolder extends AppViewHolder {

    @BindView(R.id.more_apps_text) protected TextView more_apps_title;

    public MoreAppsHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public TextView getMoreAppsTitle() {
        return more_apps_title;
    }
}
