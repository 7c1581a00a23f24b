/*
 * Binds favourite channels with the item_favoriteview layout and handles image taps the same way
 * CardChannelAdapter does. A tap writes the shared selection statics on CardChannelAdapter, builds
 * a WebUiActivity intent, and runs the same MainActivity ad-counter logic before opening the
 * channel or in place of doing so. Each counter change is saved to MainActivity.prefs immediately.
 * Because those counters are static, taps here and in the card grid advance the same values. The
 * list must be supplied through setItems before the adapter is asked for its count or bindings.
 */
package basic.live.tv.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import basic.live.tv.MainActivity;
import basic.live.tv.WebUiActivity;
import basic.live.tv.holder.ChannelHolder;
import basic.live.tv.base.AppAdapter;
import basic.live.tv.base.AppViewHolder;
import basic.live.tv.model.ChannelItem;
import basic.live.tv.second.DebugLog;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import onair.live.tv.R;

/**
 * Differs from CardChannelAdapter only in its row layout and in keeping no selection fields of its
 * own.
 */
public class FavoriteChannelAdapter extends AppAdapter {

    /**
     * Null until setItems is called; counting and binding both read it directly.
     */
    private ArrayList<Object> items;

    public FavoriteChannelAdapter(Context context) {
        super(context);
    }

    /**
     * Types 1 and 2 give placeholder rows; every other type gets a ChannelHolder over the
     * favourite-row layout.
     */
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
        return new ChannelHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_favoriteview, parent, false));
    }

    @Override
    public int getItemCount() {

        return items.size();

    }

    /**
     * Stores the given list itself, so the adapter reads the caller's list directly; no notify
     * call is made.
     */
    public void setItems(ArrayList<Object> items) {
        this.items = items;
    }

    /**
     * Both casts assume a channel row at every bound position; a placeholder holder or a
     * non-ChannelItem entry would throw ClassCastException.
     */
    @Override
    public void onBindViewHolder(AppViewHolder viewHolder, int position) {

        final ChannelHolder holder = (ChannelHolder) viewHolder;

        final ChannelItem channel = (ChannelItem) items.get(position);

        // With a null title the recycled row keeps its previous text.
        if (channel.getTitle() != null) {
            holder.getTextView().setText(channel.getTitle());
        }

        // Image loads are sized to the view once it is measured (fit) and cropped to fill it
        // (centerCrop).
        if (channel.getImage() != null) {
            RequestCreator requestCreator = Picasso.with(getContext()).load(channel.getImage());
            requestCreator.centerCrop();
            requestCreator.fit();
            requestCreator.into(holder.getImageView());
        } else {
            // Cancels any load still pending for this view so an old picture cannot arrive after
            // it is cleared.
            Picasso.with(getContext()).cancelRequest(holder.getImageView());
            holder.getImageView().setImageDrawable(null);
        }

        // A fresh listener is attached on every bind, capturing the channel for this position.
        holder.getImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Selection goes into CardChannelAdapter's statics, so both adapters share one
                // last-tapped record.
                CardChannelAdapter.selectedName = channel.getName();
                CardChannelAdapter.selectedTitle = channel.getTitle();
                CardChannelAdapter.selectedImage = channel.getImage();


                //go next activity
                Intent intent = new Intent(getContext(), WebUiActivity.class);
                // The channel's name, title and image travel as the cName, cTitle and cImg extras.
                intent.putExtra("cName", channel.getName());
                intent.putExtra("cTitle", channel.getTitle());
                intent.putExtra("cImg", channel.getImage());


                // A null interstitialType would throw here; unrecognised values fall to the final
                // else and open the channel directly.
                if (MainActivity.interstitialType.equals("admob")) {

                    DebugLog.log("Interstitial iaSCount : "+MainActivity.iaSearchCount  +" / iaSLimit : "+MainActivity.iaSearchLimit);

                    // When the count has reached iaSearchLimit the tap goes to the ad path and the
                    // count restarts at 1. For example, with a limit of 2 the taps alternate: a
                    // count of 1 opens the channel and becomes 2, then 2 <= 2 resets it to 1 and
                    // goes to the ad path.
                    if(MainActivity.iaSearchLimit <= MainActivity.iaSearchCount){
                        //Show ad once the click count reaches the limit
                        if (MainActivity.admobInterstitial != null && MainActivity.admobInterstitial.isLoaded()) {

                            //Set coun value to default
                            MainActivity.iaSearchCount=1;
                            // commit() writes synchronously and returns only after the value is
                            // stored.
                            MainActivity.prefsEditor = MainActivity.prefs.edit();
                            MainActivity.prefsEditor.putInt("tvon-ia-search-count", MainActivity.iaSearchCount);
                            MainActivity.prefsEditor.commit();

                            // No startActivity call follows show() on this path.
                            MainActivity.admobInterstitial.show();

                        } else {

                            //Set coun value to default
                            MainActivity.iaSearchCount=1;
                            MainActivity.prefsEditor = MainActivity.prefs.edit();
                            MainActivity.prefsEditor.putInt("tvon-ia-search-count", MainActivity.iaSearchCount);
                            MainActivity.prefsEditor.commit();

                            // With no ad loaded, showNextInterstitial() is invoked and the channel
                            // is opened straight away.
                            MainActivity.showNextInterstitial();
                            getContext().startActivity(intent);
                        }

                    }else{

                        // Under the limit the count is bumped, saved, and the channel opened.
                        MainActivity.iaSearchCount++;
                        MainActivity.prefsEditor = MainActivity.prefs.edit();
                        MainActivity.prefsEditor.putInt("tvon-ia-search-count", MainActivity.iaSearchCount);
                        MainActivity.prefsEditor.commit();
                        getContext().startActivity(intent);

                    }

                }
                else if (MainActivity.interstitialType.equals("facebook")) {

                    // Mirror of the admob flow for facebookInterstitial, whose readiness is
                    // checked with isAdLoaded().
                    DebugLog.log("Interstitial ifSCount : "+MainActivity.ifSearchCount  +" / ifSLimit : "+MainActivity.ifSearchLimit);

                    if(MainActivity.ifSearchLimit <= MainActivity.ifSearchCount){
                        //Show ad once the click count reaches the limit
                        if (MainActivity.facebookInterstitial != null &&  MainActivity.facebookInterstitial.isAdLoaded()) {

                            //Set coun value to default
                            MainActivity.ifSearchCount=1;
                            MainActivity.prefsEditor = MainActivity.prefs.edit();
                            MainActivity.prefsEditor.putInt("tvon-if-search-count", MainActivity.ifSearchCount);
                            MainActivity.prefsEditor.commit();

                            MainActivity.facebookInterstitial.show();

                        } else {

                            //Set coun value to default
                            MainActivity.ifSearchCount=1;
                            MainActivity.prefsEditor = MainActivity.prefs.edit();
                            MainActivity.prefsEditor.putInt("tvon-if-search-count", MainActivity.ifSearchCount);
                            MainActivity.prefsEditor.commit();

                            MainActivity.showNextInterstitial();
                            getContext().startActivity(intent);
                        }

                    }else{

                        MainActivity.ifSearchCount++;
                        MainActivity.prefsEditor = MainActivity.prefs.edit();
                        MainActivity.prefsEditor.putInt("tvon-if-search-count", MainActivity.ifSearchCount);
                        MainActivity.prefsEditor.commit();
                        getContext().startActivity(intent);

                    }

                }
                else if (MainActivity.interstitialType.equals("native")) {

                    // The native flow gates first on ifnSearchCount, then on ifnCount versus
                    // ifnVideoLimit, which bounds how often the native container may be shown.
                    DebugLog.log("Interstitial ifnSCount : "+MainActivity.ifnSearchCount  +" / ifnSLimit : "+MainActivity.ifnSearchLimit);
                    DebugLog.log("Interstitial ifnVCount : "+MainActivity.ifnCount  +" / ifnVLimit : "+MainActivity.ifnVideoLimit);

                    if(MainActivity.ifnSearchLimit <= MainActivity.ifnSearchCount){
                        //Show ad once the click count reaches the limit
                        if (MainActivity.facebookNativeAd != null &&  MainActivity.facebookNativeAd.isAdLoaded()) {

                            //Set coun value to default
                            MainActivity.ifnSearchCount=1;
                            MainActivity.prefsEditor = MainActivity.prefs.edit();
                            MainActivity.prefsEditor.putInt("tvon-ifn-search-count", MainActivity.ifnSearchCount);
                            MainActivity.prefsEditor.commit();

                            //show facebook native ad view on
                            if(MainActivity.ifnVideoLimit <= MainActivity.ifnCount){
                                // The native container has already been shown ifnVideoLimit times,
                                // so the tap goes to the channel.
                                getContext().startActivity(intent);
                            }else{
                                // prefsEditor still holds the editor created above, so no edit()
                                // is needed; the container is made visible and the channel is not
                                // opened on this path.
                                MainActivity.ifnCount++;
                                MainActivity.prefsEditor.putInt("tvon-ifn-count", MainActivity.ifnCount);
                                MainActivity.prefsEditor.commit();
                                MainActivity.nativeAdContainer.setVisibility(View.VISIBLE);
                            }


                        } else {

                            //Set coun value to default
                            MainActivity.ifnSearchCount=1;
                            MainActivity.prefsEditor = MainActivity.prefs.edit();
                            MainActivity.prefsEditor.putInt("tvon-ifn-search-count", MainActivity.ifnSearchCount);
                            MainActivity.prefsEditor.commit();

                            // The channel opens regardless; showNextInterstitial() is called only
                            // while ifnCount stays under ifnVideoLimit.
                            if((MainActivity.ifnVideoLimit > MainActivity.ifnCount) && (MainActivity.facebookNativeAd == null || !MainActivity.facebookNativeAd.isAdLoaded())){
                                MainActivity.showNextInterstitial();
                            }
                            getContext().startActivity(intent);
                        }

                    }else{

                        MainActivity.ifnSearchCount++;
                        MainActivity.prefsEditor = MainActivity.prefs.edit();
                        MainActivity.prefsEditor.putInt("tvon-ifn-search-count", MainActivity.ifnSearchCount);
                        MainActivity.prefsEditor.commit();
                        getContext().startActivity(intent);

                    }

                }
                else if (MainActivity.interstitialType.equals("web")) {

                    // For the web type, readiness means webPageLoaded is true, and taps are spaced
                    // with webSearchCount.
                    DebugLog.log("Interstitial webSCount : "+MainActivity.webSearchCount  +" / webSLimit : "+MainActivity.webSearchLimit+" / load : "+MainActivity.webPageLoaded);

                    if((MainActivity.webSearchLimit <= MainActivity.webSearchCount)){
                        //Show ad once the click count reaches the limit
                        if (MainActivity.webPageLoaded) {

                            //Set coun value to default
                            MainActivity.webSearchCount=1;
                            MainActivity.prefsEditor = MainActivity.prefs.edit();
                            MainActivity.prefsEditor.putInt("tvon-web-search-count", MainActivity.webSearchCount);
                            MainActivity.prefsEditor.commit();

                            // The reveal count webCount is compared with ifnVideoLimit, shared
                            // with the native branch; while it is below, the tap shows
                            // MainActivity.webView and does not open the channel.
                            if (MainActivity.ifnVideoLimit <= MainActivity.webCount){
                                getContext().startActivity(intent);
                            }else{
                                MainActivity.webCount++;
                                MainActivity.prefsEditor.putInt("tvon-web-count", MainActivity.webCount);
                                MainActivity.prefsEditor.commit();
                                MainActivity.webView.setVisibility(View.VISIBLE);
                            }


                        } else {

                            //Set coun value to default
                            MainActivity.webSearchCount=1;
                            MainActivity.prefsEditor = MainActivity.prefs.edit();
                            MainActivity.prefsEditor.putInt("tvon-web-search-count", MainActivity.webSearchCount);
                            MainActivity.prefsEditor.commit();

                            // If the page has not loaded yet, loadWebView(rootView, webUrl) is
                            // started and the channel opens immediately.
                            MainActivity.loadWebView(MainActivity.rootView,MainActivity.webUrl);
                            getContext().startActivity(intent);
                        }

                    }else{

                        MainActivity.webSearchCount++;
                        MainActivity.prefsEditor = MainActivity.prefs.edit();
                        MainActivity.prefsEditor.putInt("tvon-web-search-count", MainActivity.webSearchCount);
                        MainActivity.prefsEditor.commit();
                        getContext().startActivity(intent);

                    }

                }
                else{
                    getContext().startActivity(intent);
                }
            }
        });


    }

    /**
     * Holder for the loading row, with nothing to bind.
     */
    public class LoadingHolder extends AppViewHolder {

        public LoadingHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for the header spacer row.
     */
    public class SpacerHolder extends AppViewHolder {

        public SpacerHolder(View itemView) {
            super(itemView);
        }
    }

}
