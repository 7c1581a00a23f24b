/*
 * Lists more-apps entries, binding only each MoreAppItem's title into a MoreAppsHolder, with view
 * types 1 and 2 giving loading and spacer rows. setItems must be called before the list is counted
 * or bound.
 */
package basic.live.tv.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import basic.live.tv.holder.MoreAppsHolder;
import basic.live.tv.base.AppAdapter;
import basic.live.tv.base.AppViewHolder;
import basic.live.tv.model.MoreAppItem;

import java.util.ArrayList;

import onair.live.tv.R;

public class MoreAppsAdapter extends AppAdapter {


    /**
     * Holds the caller's list once setItems runs; it is null before that.
     */
    private ArrayList<Object> items;

    public MoreAppsAdapter(Context context) {
        super(context);
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // loading row
        if (viewType == 1) {
            return new LoadingHolder(LayoutInflater.from(getContext()).inflate(R.layout.video_row_load, parent, false));
        }

        // header spacer row
        if (viewType == 2) {
            return new SpacerHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_pager_header_spacing, parent, false));
        }
        return new MoreAppsHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_more_apps, parent, false));
    }

    /**
     * The casts assume a MoreAppItem row at every bound position; no click handling is attached.
     */
    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {

        final MoreAppsHolder moreAppsHolder = (MoreAppsHolder) holder;

        final MoreAppItem app = (MoreAppItem) items.get(position);

        // A null title leaves the recycled row's old text in place.
        if(app.getTitle() != null ){
            moreAppsHolder.getMoreAppsTitle().setText(app.getTitle());
        }


    }

    @Override
    public int getItemCount() {

        return items.size();

    }

    public void setItems(ArrayList<Object> items) {
        this.items = items;
    }

    public class LoadingHolder extends AppViewHolder {

        public LoadingHolder(View itemView) {
            super(itemView);
        }
    }

    public class SpacerHolder extends AppViewHolder {

        public SpacerHolder(View itemView) {
            super(itemView);
        }
    }

}
