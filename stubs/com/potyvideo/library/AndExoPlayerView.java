/*
 * Unlike AndExoPlayer, nothing is decoded or shown but text: setSource() only sets the address as
 * text and the play flag, and stopPlayer() and setPlayWhenReady() only change that flag.
 */
package com.potyvideo.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for AndExoPlayer's video view (a renderer, not served here): it shows the address it
 * plays as text and keeps the play state.
 */
public class AndExoPlayerView extends TextView {

    private boolean playWhenReady;

    public AndExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSource(String source) {
        setText(source);
        playWhenReady = true;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void stopPlayer() {
        playWhenReady = false;
    }
}
