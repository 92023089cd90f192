package com.nortafen.smartreader.ui.rx.loader;

import androidx.annotation.IdRes;
import androidx.loader.app.LoaderManager;

/**
 * This is a facade over a loader manager that provides restart / start loader functionality.
 */
public class LoaderInitializer {

    private final LoaderManager loaderManager;

    public LoaderInitializer(LoaderManager loaderManager) {
        this.loaderManager = loaderManager;
    }

    /**
     * Starts a loader requesting either a restart  or init depending on
     * objects request
     *
     * @param loaderRequest information on the request
     * @param callbacks     callbacks used with loaderManager. This type is presumed to match the data type that this loader will fetch.
     */
    void startLoader(LoaderRequest loaderRequest, LoaderManager.LoaderCallbacks<?> callbacks) {
        int loaderId = loaderRequest.getLoaderId();
        if (loaderRequest.shouldRestart()) {
            // restartLoader drops any loader already under this id and starts a new one, so
            // earlier results are discarded.
            loaderManager.restartLoader(loaderId, null, callbacks);
        } else {
            // initLoader reuses an existing loader with this id, keeping its source and last
            // result, and only swaps in the new callbacks.
            loaderManager.initLoader(loaderId, null, callbacks);
        }
    }

    /**
     * Holds the loader id and whether the loader should be restarted.
     */
    public static class LoaderRequest {
        /**
         * Ids come from resource ids, so each caller needs its own to avoid sharing a loader.
         */
        private final int loaderId;
        private final boolean restart;

        public LoaderRequest(@IdRes int loaderId, boolean restart) {
            this.loaderId = loaderId;
            this.restart = restart;
        }

        @IdRes
        public int getLoaderId() {
            return loaderId;
        }

        boolean shouldRestart() {
            return restart;
        }
    }
}
