/*
 * Shows a list of channel buttons, and on a click moves the single highlighted button and starts
 * playback of that channel in WebUiActivity. setItems must supply ChannelBean items before the
 * list is laid out. onBindViewHolder sets each button's title and background from the static
 * selection fields, then attaches the click listener. A click records its position in those
 * fields, swaps the highlight through selectedHolder, then picks a path by the bean's player type
 * and link type: an embedded player, a task object, a web page or an HLS player.
 */
package basic.live.tv.holder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import basic.live.tv.ChannelBean;
import basic.live.tv.LinkTask;
import basic.live.tv.MediaTask;
import basic.live.tv.SourceTask;
import basic.live.tv.WebActivity;
import basic.live.tv.WebUiActivity;
import basic.live.tv.base.AppAdapter;
import basic.live.tv.base.AppViewHolder;
import basic.live.tv.second.DebugLog;

import java.util.ArrayList;

import onair.live.tv.R;

public class PlayAppsAdapter extends AppAdapter {
    /**
     * These are static, so every instance shares the selection state and it outlives the adapter.
     * highlightFirstRow stays true until the first click, and while it is true row 0 is drawn as
     * selected.
     */
    public static boolean highlightFirstRow = true;
    /**
     * The row drawn as selected once highlightFirstRow is false; each click sets it, and it starts
     * at 0 by Java's default.
     */
    public static int selectedPosition;
    /**
     * Flipped each time the selected row binds; both values draw the same background, so it
     * changes no visible state.
     */
    public static boolean firstToggle = true;

    private ArrayList<Object> items;
    /**
     * The holder last drawn with select_btn_corner, kept so a click can reset it to btn_corner
     * before highlighting the clicked row. It is per instance, unlike the static fields, so a new
     * adapter starts with none.
     */
    private PlayAppsHolder selectedHolder = null;

    public PlayAppsAdapter(Context context) {
        super(context);
    }

    /**
     * Stores the list as given, without copying it. It must be set before getItemCount is called,
     * and every element must be a ChannelBean for binding to work.
     */
    public void setItems(ArrayList<Object> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, final int position) {
        // Both casts assume this row came from the default branch of onCreateViewHolder and holds
        // a ChannelBean; a LoadHolder or HeaderHolder here would throw ClassCastException.
        final PlayAppsHolder playHolder = (PlayAppsHolder) holder;
        final ChannelBean bean = (ChannelBean) items.get(position);

        DebugLog.log("bean.position() : " + getItemCount());
        final String videoUrl = bean.getVideoUrl();

        // Only a bean with a url gets its title written on the button.
        if (bean.getVideoUrl() != null) {
            DebugLog.log("bean.getVideoUrl(position) : " + getItemCount());
            playHolder.getChannelUrl().setText(bean.getTitle());
        }

        // Before any click, binding row 0 gives select_btn_corner and binding row 3 gives
        // btn_corner. After row 3 is clicked, rebinding gives the reverse, because
        // selectedPosition is then 3.
        if(highlightFirstRow) {
            DebugLog.log("test");
            if (position == 0) {
                // Both branches draw and record the same thing and differ only in how they flip
                // firstToggle: the first bind of row 0 sets it false, and the next bind sets it
                // back to true.
                if (firstToggle) {
                    DebugLog.log("test2");
                    playHolder.getChannelUrl().setBackgroundResource(R.drawable.select_btn_corner);
                    // Remembering this holder lets a later click reset this button's background
                    // without rebinding the row.
                    selectedHolder = playHolder;
                    firstToggle = false;
                } else {
                    playHolder.getChannelUrl().setBackgroundResource(R.drawable.select_btn_corner);
                    selectedHolder = playHolder;
                    firstToggle = true;
                }
            } else if (position != 0) {
                playHolder.getChannelUrl().setBackgroundResource(R.drawable.btn_corner);
            }
        } else {
            DebugLog.log("not test");
            // Same drawing as the branch above, but keyed on the last clicked position instead of
            // row 0.
            if(selectedPosition == position) {
                if (firstToggle) {
                    DebugLog.log("test2");
                    playHolder.getChannelUrl().setBackgroundResource(R.drawable.select_btn_corner);
                    selectedHolder = playHolder;
                    firstToggle = false;
                } else {
                    playHolder.getChannelUrl().setBackgroundResource(R.drawable.select_btn_corner);
                    selectedHolder = playHolder;
                    firstToggle = true;
                }
            } else {
                playHolder.getChannelUrl().setBackgroundResource(R.drawable.btn_corner);
            }

        }

        playHolder.getChannelUrl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From now on, binds highlight selectedPosition instead of row 0.
                highlightFirstRow = false;
                // position is the value captured when this row was bound; it is not read again at
                // click time.
                selectedPosition = position;

                // For row 0 the highlight swap happens here and again in the player branch below.
                // The second swap finds selectedHolder already equal to this holder, so row 0 ends
                // up selected either way.
                if(position == 0) {
                    if(selectedHolder == null) {
                        DebugLog.log("oldHolder null");
                        selectedHolder = playHolder;
                    } else {
                        DebugLog.log("oldHolder : " + selectedHolder.channelUrl);
                        selectedHolder.getChannelUrl().setBackgroundResource(R.drawable.btn_corner);
                        selectedHolder = playHolder;
                    }
                    playHolder.getChannelUrl().setBackgroundResource(R.drawable.select_btn_corner);
                    selectedHolder = playHolder;

                    DebugLog.log("bean.position : " +position);
                }

                // The player type picks an embedded player; otherwise the link type decides how the url is opened.
                if (bean.getPlayerType().equals("Y")) {
                    WebUiActivity.isYouTube = true;
                    WebUiActivity.exoPlayerView.stopPlayer();
                    WebUiActivity.ytVideoController.pause();
                    ((WebUiActivity) WebUiActivity.appContext).initYouTubePlayer(bean.getVideoUrl());
                    // Highlight swap: clear the previous holder's background, mark this button,
                    // and remember it; each branch below repeats this step.
                    if(selectedHolder == null) {
                        DebugLog.log("oldHolder null");
                        selectedHolder = playHolder;
                    } else {
                        DebugLog.log("oldHolder : " + selectedHolder.channelUrl);
                        selectedHolder.getChannelUrl().setBackgroundResource(R.drawable.btn_corner);
                        selectedHolder = playHolder;
                    }
                    playHolder.getChannelUrl().setBackgroundResource(R.drawable.select_btn_corner);
                } else if (bean.getPlayerType().equals("V")) {
                    WebUiActivity.isYouTube = true;
                    WebUiActivity.exoPlayerView.stopPlayer();
                    WebUiActivity.ytPlayerController.pause();
                    ((WebUiActivity) WebUiActivity.appContext).initVideoPlayer(bean.getVideoUrl());
                    if(selectedHolder == null) {
                        DebugLog.log("oldHolder null");
                        selectedHolder = playHolder;
                    } else {
                        DebugLog.log("oldHolder : " + selectedHolder.channelUrl);
                        selectedHolder.getChannelUrl().setBackgroundResource(R.drawable.btn_corner);
                        selectedHolder = playHolder;
                    }
                    playHolder.getChannelUrl().setBackgroundResource(R.drawable.select_btn_corner);
                } else {
                    // Every path that is not Y or V records isYouTube as false before choosing by
                    // link type, and getLinkType must not be null.
                    WebUiActivity.isYouTube = false;

                    if(bean.getLinkType().equals("S")) {
                        // S, K and M each hand the url to a new object of the matching task class;
                        // the highlight then swaps as in the Y branch.
                        new SourceTask().execute(bean.getVideoUrl());

                        if(selectedHolder == null) {
                            DebugLog.log("oldHolder null");
                            selectedHolder = playHolder;
                        } else {
                            DebugLog.log("oldHolder : " + selectedHolder.channelUrl);
                            selectedHolder.getChannelUrl().setBackgroundResource(R.drawable.btn_corner);
                            selectedHolder = playHolder;
                        }
                        playHolder.getChannelUrl().setBackgroundResource(R.drawable.select_btn_corner);

                    } else if(bean.getLinkType().equals("K")) {
                        new LinkTask().execute(bean.getVideoUrl());

                        if(selectedHolder == null) {
                            DebugLog.log("oldHolder null");
                            selectedHolder = playHolder;
                        } else {
                            DebugLog.log("oldHolder : " + selectedHolder.channelUrl);
                            selectedHolder.getChannelUrl().setBackgroundResource(R.drawable.btn_corner);
                            selectedHolder = playHolder;
                        }
                        playHolder.getChannelUrl().setBackgroundResource(R.drawable.select_btn_corner);

                    } else if(bean.getLinkType().equals("M")) {
                        new MediaTask().execute(bean.getVideoUrl());

                        if(selectedHolder == null) {
                            DebugLog.log("oldHolder null");
                            selectedHolder = playHolder;
                        } else {
                            DebugLog.log("oldHolder : " + selectedHolder.channelUrl);
                            selectedHolder.getChannelUrl().setBackgroundResource(R.drawable.btn_corner);
                            selectedHolder = playHolder;
                        }
                        playHolder.getChannelUrl().setBackgroundResource(R.drawable.select_btn_corner);

                    } else if(bean.getLinkType().equals("W")) {
                        // A web link stops the ExoPlayer view and pauses both controllers, so
                        // nothing keeps playing behind the WebActivity opened below.
                        WebUiActivity.exoPlayerView.stopPlayer();
                        WebUiActivity.ytVideoController.pause();
                        WebUiActivity.ytPlayerController.pause();

                        if(selectedHolder == null) {
                            DebugLog.log("oldHolder null");
                            selectedHolder = playHolder;
                        } else {
                            DebugLog.log("oldHolder : " + selectedHolder.channelUrl);
                            selectedHolder.getChannelUrl().setBackgroundResource(R.drawable.btn_corner);
                            selectedHolder = playHolder;
                        }
                        playHolder.getChannelUrl().setBackgroundResource(R.drawable.select_btn_corner);

                        // The url travels under the extra key load_web; the activity is started
                        // from the adapter's context, not from the clicked view's context.
                        Intent intentWeb = new Intent(view.getContext(), WebActivity.class);
                        intentWeb.putExtra("load_web", videoUrl);
                        getContext().startActivity(intentWeb);
                    } else {
                        // Any other link type falls back to the HLS player on WebUiActivity, after
                        // the same highlight swap.
                        if(selectedHolder == null) {
                            DebugLog.log("oldHolder null");
                            selectedHolder = playHolder;
                        } else {
                            DebugLog.log("oldHolder : " + selectedHolder.channelUrl);
                            selectedHolder.getChannelUrl().setBackgroundResource(R.drawable.btn_corner);
                            selectedHolder = playHolder;
                        }
                        playHolder.getChannelUrl().setBackgroundResource(R.drawable.select_btn_corner);

                        ((WebUiActivity) WebUiActivity.appContext).initHlsPlayer(bean.getVideoUrl());
                    }
                }
            }
        });
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DebugLog.log("MoreAppAdapter : " + viewType);
        // Types 1 and 2 get holders with no bound views, inflated from video_row_load and
        // item_pager_header_spacing. Every other type gets the button row that onBindViewHolder
        // expects.
        if ( viewType == 1){
            View view = LayoutInflater.from(getContext()).inflate(R.layout.video_row_load, parent, false);
            return new LoadHolder(view);
        } else if ( viewType == 2){
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_pager_header_spacing, parent, false);
            return new HeaderHolder(view);
        } else {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_btn_list, parent, false);
            return new PlayAppsHolder(view);
        }
    }


    /**
     * Inner holders that only wrap the inflated view; they carry no fields, and onBindViewHolder's
     * cast does not accept them.
     */
    public class LoadHolder extends AppViewHolder{
        public LoadHolder(View itemView) {
            super(itemView);
        }
    }

    public class HeaderHolder extends AppViewHolder{

        public HeaderHolder(View itemView) {
            super(itemView);

        }
    }

}
