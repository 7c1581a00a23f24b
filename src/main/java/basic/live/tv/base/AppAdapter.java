/*
 * Subclasses supply the rows and view holders; this base only stores the context and two paging
 * flags and wraps the notify calls.
 */
package basic.live.tv.base;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base adapter of every list: keeps the context and the paging flags of its list.
 */
public abstract class AppAdapter extends RecyclerView.Adapter<AppViewHolder> {

    private final Context context;
    private boolean moreDataAvailable = true;
    private boolean loading = false;

    public AppAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        this.moreDataAvailable = moreDataAvailable;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * These wrappers forward to RecyclerView's notify methods, which must be called on the main
     * thread.
     */
    public void notifyItemAdded(int position) {
        notifyItemInserted(position);
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }
}
