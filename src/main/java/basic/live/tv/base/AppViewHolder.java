/*
 * Common holder type of AppAdapter, through which every row view passes.
 */
package basic.live.tv.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base holder of every list row.
 */
public class AppViewHolder extends RecyclerView.ViewHolder {

    public AppViewHolder(View itemView) {
        super(itemView);
    }
}
