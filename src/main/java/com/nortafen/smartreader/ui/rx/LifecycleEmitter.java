/*
 * Bridges fragment lifecycle callbacks into an Observable. Subscribing finds or adds a retained
 * LifecycleFragment tagged "lifecycle" and points its single listener at the subscriber's emitter.
 * The fragment then forwards CREATE, START, RESUME, PAUSE, STOP and DESTROY as onNext. Nothing
 * here ever completes or fails the stream.
 */
package com.nortafen.smartreader.ui.rx;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.nortafen.smartreader.ui.lifecycle.LifecycleSource.LifecycleEvent;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Provides a bridge for Android lifecycle events into RxJava
 */
public class LifecycleEmitter implements ObservableOnSubscribe<LifecycleEvent> {
    private final FragmentManager fragmentManager;


    public LifecycleEmitter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void subscribe(ObservableEmitter<LifecycleEvent> emitter) throws Exception {
        // Any fragment under this tag must be a LifecycleFragment, or this cast throws
        // ClassCastException.
        LifecycleFragment fragment = (LifecycleFragment) fragmentManager.findFragmentByTag("lifecycle");
        if (fragment == null) {
            fragment = new LifecycleFragment();
            // commit() is asynchronous, so the fragment's callbacks run later, after setListener
            // below has set the listener.
            fragmentManager.beginTransaction().add(fragment, "lifecycle").commit();
        }
        // This replaces any earlier listener, so only the most recent subscriber receives events.
        fragment.setListener(new LifecycleFragment.LifecycleListener() {
            @Override
            public void onLifecycleEvent(LifecycleEvent event) {
                emitter.onNext(event);
            }
        });
    }

    public static class LifecycleFragment extends Fragment {
        private LifecycleListener listener;

        public LifecycleFragment() {

        }

        public void setListener(LifecycleListener listener) {
            this.listener = listener;
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // CREATE comes from onActivityCreated, not from onCreate, so it arrives after the host
            // activity's own onCreate.
            listener.onLifecycleEvent(LifecycleEvent.CREATE);
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The fragment is retained, so the same instance keeps its listener across a
            // configuration change of the host activity.
            setRetainInstance(true);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            listener.onLifecycleEvent(LifecycleEvent.DESTROY);
        }

        @Override
        public void onPause() {
            super.onPause();
            listener.onLifecycleEvent(LifecycleEvent.PAUSE);
        }

        @Override
        public void onResume() {
            super.onResume();
            listener.onLifecycleEvent(LifecycleEvent.RESUME);
        }

        @Override
        public void onStart() {
            super.onStart();
            listener.onLifecycleEvent(LifecycleEvent.START);
        }

        @Override
        public void onStop() {
            super.onStop();
            listener.onLifecycleEvent(LifecycleEvent.STOP);
        }

        interface LifecycleListener {
            void onLifecycleEvent(LifecycleEvent event);
        }
    }
}
