package basic.live.tv.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import basic.live.tv.holder.ChannelHolder;
import basic.live.tv.base.AppAdapter;
import basic.live.tv.base.AppViewHolder;
import basic.live.tv.model.ChannelItem;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import onair.live.tv.R;

public class MarketAppAdapter extends AppAdapter {

    /**
     * Null until setItems runs; counting and binding both read it.
     */
    private ArrayList<Object> items;

    public MarketAppAdapter(Context context) {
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
        // Rows other than the placeholders reuse the channel card layout and holder.
        return new ChannelHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_cardview, parent, false));
    }

    @Override
    public int getItemCount() {

        return items.size();

    }

    public void setItems(ArrayList<Object> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(AppViewHolder viewHolder, int position) {

        // Every bound position is taken to be a ChannelItem in a ChannelHolder; the casts throw
        // otherwise.
        final ChannelHolder holder = (ChannelHolder) viewHolder;

        final ChannelItem channel = (ChannelItem) items.get(position);

        if (channel.getTitle() != null) {
            holder.getTextView().setText(channel.getTitle());
        }

        // A null image clears the recycled card's previous picture and any pending load.
        if (channel.getImage() != null) {
            RequestCreator requestCreator = Picasso.with(getContext()).load(channel.getImage());
            requestCreator.centerCrop();
            requestCreator.fit();
            requestCreator.into(holder.getImageView());
        } else {
            Picasso.with(getContext()).cancelRequest(holder.getImageView());
            holder.getImageView().setImageDrawable(null);
        }

        // The item's name serves as the store package id; copying it to a final local lets the
        // listener capture it.
        final String packageName = channel.getName();

        // Only the image responds to taps, and each bind replaces the listener.
        holder.getImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //handle click event
                try {
                    //Open the Google Play app with intent
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));

                } catch (ActivityNotFoundException error) {
                    //Open Play Store in browser
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
        });


    }

    /**
     * Loading-row holder with no bound data.
     */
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
