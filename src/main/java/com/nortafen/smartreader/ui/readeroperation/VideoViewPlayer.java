/*
 * Adapts a VideoView to VideoPlayer so that it plays one of the app's raw resources on a loop.
 * prepare points the view at an android.resource URI and turns on looping once the media is
 * prepared. release stops playback and removes the view from its parent.
 */
package com.nortafen.smartreader.ui.readeroperation;

import android.content.ContentResolver;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.annotation.RawRes;

public class VideoViewPlayer implements VideoController.VideoPlayer {

    private final VideoView videoView;
    @RawRes
    private final int rawResId;
    /**
     * Guards release so that only the first call acts. After it, the view is already detached from
     * its parent.
     */
    private boolean released = false;

    public VideoViewPlayer(final VideoView videoView, final int rawResId) {
        this.videoView = videoView;
        this.rawResId = rawResId;
    }

    private Uri buildVideoUri(Context context) {
        // Builds a URI with the android.resource scheme, the package name as authority, and the
        // numeric resource id as the only path segment.
        return new Uri.Builder().scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(context.getPackageName())
                .appendPath(String.valueOf(rawResId))
                .build();
    }

    @Override
    public void release() {
        if (!released) {
            released = true;
            videoView.stopPlayback();
            ((ViewGroup) videoView.getParent()).removeView(videoView);
            videoView.setOnPreparedListener(null);
        }
    }

    @Override
    public void prepare() {
        // Puts the video surface above the window.
        videoView.setZOrderOnTop(true);
        videoView.setVideoURI(buildVideoUri(videoView.getContext()));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Looping is set on the MediaPlayer inside onPrepared, since VideoView hands the
                // MediaPlayer to this listener only then.
                mediaPlayer.setLooping(true);
            }
        });
    }

    @Override
    public void pause() {
        videoView.pause();
    }

    @Override
    public void play() {
        videoView.start();
    }
}
