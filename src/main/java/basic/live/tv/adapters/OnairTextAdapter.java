/*
 * Shows a list of text lines, binding each OnairTextItem's text into an OnairTextHolder and
 * logging the view type and bound text through DebugLog. View types 1 and 2 give loading and
 * spacer rows, and any other type gets a text row. Items come from setItems, which must be called
 * before counting or binding.
 */
package basic.live.tv.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import basic.live.tv.holder.OnairTextHolder;
import basic.live.tv.base.AppAdapter;
import basic.live.tv.base.AppViewHolder;
import basic.live.tv.model.OnairTextItem;
import basic.live.tv.second.DebugLog;

import java.util.ArrayList;

import onair.live.tv.R;

public class OnairTextAdapter extends AppAdapter {

    private ArrayList<Object> items;

    public OnairTextAdapter(Context context) {
        super(context);
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Logs every requested view type.
        DebugLog.log("MoreAppAdapter : "+viewType);

        // loading row
        if (viewType == 1) {
            return new LoadingHolder(LayoutInflater.from(getContext()).inflate(R.layout.video_row_load, parent, false));
        }

        // header spacer row
        if (viewType == 2) {
            return new SpacerHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_pager_header_spacing, parent, false));
        }
        return new OnairTextHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_text_list, parent, false));
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {

        final OnairTextHolder textHolder = (OnairTextHolder) holder;

        // Each bound position must hold an OnairTextItem in an OnairTextHolder, or the casts
        // throw.
        final OnairTextItem item = (OnairTextItem) items.get(position);

        // A null text skips both the update and the logs, so the recycled row keeps its previous
        // text.
        if(item.getText() != null ){

            textHolder.getOnairText().setText(item.getText());
            DebugLog.log("ONAIRTEXT : "+item.getText());
            DebugLog.log("Onair Holder : "+textHolder.getOnairText());


        }



    }

    @Override
    public int getItemCount() {


        return items.size();

    }

    /**
     * Keeps the caller's list reference; no notify call is made here.
     */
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
