/*
 * Plays a video in step with lifecycle events. start prepares the player and plays it at once.
 * After that, RESUME plays, PAUSE pauses and DESTROY releases. start also stores a callback in the
 * ReleaseCallbackHolder, so outside code can release the player and end the event subscription on
 * demand. Calling start a second time would add a second subscription and replace the stored
 * callback.
 */
package com.nortafen.smartreader.ui.readeroperation;

import app.events.Logger;

import com.nortafen.smartreader.ui.lifecycle.LifecycleSource;

import io.reactivex.Observable;

public class VideoController {

    private final ReleaseCallbackHolder releaseHolder;
    private final VideoPlayer player;
    private final Observable<LifecycleSource.LifecycleEvent> lifecycleEvents;

    public VideoController(
            final VideoPlayer player,
            final ReleaseCallbackHolder releaseHolder,
            final Observable<LifecycleSource.LifecycleEvent> lifecycleEvents
    ) {
        this.player = player;
        this.releaseHolder = releaseHolder;
        this.lifecycleEvents = lifecycleEvents;
    }

    public void start() {
        player.prepare();
        player.play();

        // Lifecycle events that the switch does not list are ignored.
        final io.reactivex.disposables.Disposable subscription = lifecycleEvents
                .subscribe(event -> {
                    switch (event) {
                        case RESUME:
                            Logger.info("starting video");
                            player.play();
                            break;
                        case PAUSE:
                            Logger.info("stopping video");
                            player.pause();
                            break;
                        // DESTROY releases the player but keeps this subscription; only the
                        // holder's callback disposes it.
                        case DESTROY:
                            Logger.info("releasing video");
                            player.release();
                            break;
                    }
                });

        releaseHolder.setCallback(new ReleaseCallback() {
            @Override
            public void onRelease() {
                Logger.info("releasing video");
                player.release();
                // Disposing after the release stops later PAUSE or RESUME events from reaching a
                // player that has been released.
                subscription.dispose();
            }
        });
    }

    private interface ReleaseCallback {

        void onRelease();

    }

    public interface VideoPlayer {

        void release();

        void prepare();

        void pause();

        void play();

    }

    /**
     * The setter is private, so only VideoController can install a callback. invokeRelease does
     * nothing until start has run.
     */
    public static final class ReleaseCallbackHolder {

        private ReleaseCallback callback;

        private void setCallback(ReleaseCallback callback) {
            this.callback = callback;
        }

        public void invokeRelease() {
            if (callback != null) {
                callback.onRelease();
            }
        }
    }
}
