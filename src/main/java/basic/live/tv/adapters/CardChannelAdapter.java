/*
 * Binds channel cards (a title plus a Picasso-loaded image) into a list adapter. On an image tap
 * it records the channel in static fields, builds an intent for WebUiActivity, and decides whether
 * an ad comes first. That decision reads and updates counters held as statics on MainActivity,
 * with the scheme chosen by MainActivity.interstitialType. Each counter change is written to
 * MainActivity.prefs at once. setItems must run before the list is counted or bound, since both
 * read items directly.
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
 * Channel-grid adapter whose tap logic is repeated almost line for line in FavoriteChannelAdapter,
 * so the two must be edited together to keep their behaviour alike.
 */
public class CardChannelAdapter extends AppAdapter {

    /**
     * Backing list, set only through setItems; it stays null until then, and getItemCount and
     * onBindViewHolder both dereference it.
     */
    private ArrayList<Object> items;

    /**
     * Last channel tapped, shared by every instance and also written by FavoriteChannelAdapter; it
     * starts empty and is set on each tap before any ad decision, so it changes even when the tap
     * ends in an ad instead of opening the channel.
     */
    public static String selectedName = "";
    public static String selectedTitle = "";
    public static String selectedImage = "";

    public CardChannelAdapter(Context context) {
        super(context);
    }

    /**
     * View type 1 gives a loading row and 2 a header spacer, neither with any binding of its own;
     * any other value inflates a channel card.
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
        return new ChannelHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_cardview, parent, false));
    }

    @Override
    public int getItemCount() {

        return items.size();

    }

    /**
     * Keeps the caller's list reference rather than a copy and fires no change notification
     * itself.
     */
    public void setItems(ArrayList<Object> items) {
        this.items = items;
    }

    /**
     * Assumes every bound position holds a ChannelItem in a ChannelHolder; both casts throw
     * ClassCastException otherwise, so loading or spacer rows must not reach this method.
     */
    @Override
    public void onBindViewHolder(AppViewHolder viewHolder, int position) {

        final ChannelHolder holder = (ChannelHolder) viewHolder;

        final ChannelItem channel = (ChannelItem) items.get(position);

        // A null title leaves whatever text the recycled card last showed.
        if (channel.getTitle() != null) {
            holder.getTextView().setText(channel.getTitle());
        }

        // fit() waits until the ImageView is measured and sizes the image to its bounds, and
        // centerCrop() fills those bounds by cropping the overflow; centerCrop() needs a target
        // size, which fit() supplies.
        if (channel.getImage() != null) {
            RequestCreator requestCreator = Picasso.with(getContext()).load(channel.getImage());
            requestCreator.centerCrop();
            requestCreator.fit();
            requestCreator.into(holder.getImageView());
        } else {
            // Cancelling first stops a load started for this view's earlier item from landing
            // after the image is cleared.
            Picasso.with(getContext()).cancelRequest(holder.getImageView());
            holder.getImageView().setImageDrawable(null);
        }

        // Only the image is clickable; each bind replaces the listener, whose anonymous class
        // captures this position's channel.
        holder.getImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectedName = channel.getName();
                selectedTitle = channel.getTitle();
                selectedImage = channel.getImage();


                //go next activity
                Intent intent = new Intent(getContext(), WebUiActivity.class);
                // Keys cName, cTitle and cImg carry the channel to WebUiActivity; the intent is
                // built up front but started only on the paths below that call startActivity.
                intent.putExtra("cName", channel.getName());
                intent.putExtra("cTitle", channel.getTitle());
                intent.putExtra("cImg", channel.getImage());


                // interstitialType selects one of four counter schemes; it must not be null, and
                // any other value opens the channel with no ad check.
                if (MainActivity.interstitialType.equals("admob")) {

                    DebugLog.log("Interstitial iaSCount : "+MainActivity.iaSearchCount  +" / iaSLimit : "+MainActivity.iaSearchLimit);

                    // Worked example with iaSearchLimit 3 and a count of 1: the first two taps
                    // raise the count to 2 and then 3 and open the channel, and the third finds 3
                    // <= 3, resets the count to 1 and takes the ad path, so one tap in three is
                    // intercepted.
                    if(MainActivity.iaSearchLimit <= MainActivity.iaSearchCount){
                        //Show ad once the click count reaches the limit
                        if (MainActivity.admobInterstitial != null && MainActivity.admobInterstitial.isLoaded()) {

                            //Set coun value to default
                            MainActivity.iaSearchCount=1;
                            // The count is persisted under its own key with commit(), which writes
                            // synchronously, so the saved value is current before the next tap.
                            MainActivity.prefsEditor = MainActivity.prefs.edit();
                            MainActivity.prefsEditor.putInt("tvon-ia-search-count", MainActivity.iaSearchCount);
                            MainActivity.prefsEditor.commit();

                            // On this path the tap shows the ad and makes no startActivity call
                            // here.
                            MainActivity.admobInterstitial.show();

                        } else {

                            //Set coun value to default
                            MainActivity.iaSearchCount=1;
                            MainActivity.prefsEditor = MainActivity.prefs.edit();
                            MainActivity.prefsEditor.putInt("tvon-ia-search-count", MainActivity.iaSearchCount);
                            MainActivity.prefsEditor.commit();

                            // When the limit is reached but no ad is loaded, the count is still
                            // reset, MainActivity.showNextInterstitial() is called, and the
                            // channel opens at once.
                            MainActivity.showNextInterstitial();
                            getContext().startActivity(intent);
                        }

                    }else{

                        // Below the limit the tap only advances and saves the count before opening
                        // the channel.
                        MainActivity.iaSearchCount++;
                        MainActivity.prefsEditor = MainActivity.prefs.edit();
                        MainActivity.prefsEditor.putInt("tvon-ia-search-count", MainActivity.iaSearchCount);
                        MainActivity.prefsEditor.commit();
                        getContext().startActivity(intent);

                    }

                }
                else if (MainActivity.interstitialType.equals("facebook")) {

                    // Same scheme as the admob branch, using the if-prefixed counter, limit and
                    // preference key with the facebookInterstitial object.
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

                    // Two counters apply here: ifnSearchCount spaces out taps as in the other
                    // branches, and ifnCount, checked against ifnVideoLimit, caps how many times
                    // the native ad container is revealed.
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
                                // Once ifnCount has reached ifnVideoLimit the native view is no
                                // longer revealed and the tap just opens the channel.
                                getContext().startActivity(intent);
                            }else{
                                // Reuses the editor obtained just above without a new edit() call;
                                // with ifnVideoLimit 2 and ifnCount 0, two qualifying taps reveal
                                // the container (count 1, then 2) and the third opens the channel.
                                // The channel is not opened on this path.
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

                            // showNextInterstitial() runs only while ifnCount is still below
                            // ifnVideoLimit; the channel opens either way.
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

                    // The web branch treats a loaded page (webPageLoaded) as the ready ad and
                    // keeps its own webSearchCount.
                    DebugLog.log("Interstitial webSCount : "+MainActivity.webSearchCount  +" / webSLimit : "+MainActivity.webSearchLimit+" / load : "+MainActivity.webPageLoaded);

                    if((MainActivity.webSearchLimit <= MainActivity.webSearchCount)){
                        //Show ad once the click count reaches the limit
                        if (MainActivity.webPageLoaded) {

                            //Set coun value to default
                            MainActivity.webSearchCount=1;
                            MainActivity.prefsEditor = MainActivity.prefs.edit();
                            MainActivity.prefsEditor.putInt("tvon-web-search-count", MainActivity.webSearchCount);
                            MainActivity.prefsEditor.commit();

                            // webCount is capped by ifnVideoLimit, the same limit the native
                            // branch uses; below it the tap reveals MainActivity.webView instead
                            // of opening the channel.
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

                            // With no loaded page, MainActivity.loadWebView is called with
                            // rootView and webUrl, and the channel opens without waiting for the
                            // load.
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
     * Holder for the loading row; it carries nothing beyond the inflated view.
     */
    public class LoadingHolder extends AppViewHolder {

        public LoadingHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for the header spacer row, likewise holding only the inflated view.
     */
    public class SpacerHolder extends AppViewHolder {

        public SpacerHolder(View itemView) {
            super(itemView);
        }
    }

}
