/*
 * Base screen for reader operations. init sets the layout, builds one shared lifecycle event
 * stream from the fragment manager and fills the view pager with the subclass's adapter. init has
 * to run before lifecycleEvents is read or a presenter is attached, because until then the stream
 * is null.
 */
package com.nortafen.smartreader.ui.readeroperation;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;

import com.nortafen.bluekey.R;
import com.nortafen.smartreader.binding.ViewPagerBinding;
import com.nortafen.smartreader.ui.lifecycle.LifecycleSource;
import com.nortafen.smartreader.ui.rx.LifecycleEmitter;

import dagger.android.support.DaggerAppCompatActivity;

import io.reactivex.Observable;

public abstract class ReaderOperationActivity extends DaggerAppCompatActivity
        implements ReaderOperationTarget {

    protected ViewPagerBinding binding;
    private Observable<LifecycleSource.LifecycleEvent> lifecycleEvents;

    protected <V extends ReaderOperationTarget> void attachPresenter(
            BaseReaderOperationPresenter<?, V> presenter,
            V target
    ) {
        // The shared type parameter V ties the presenter's view type to the target, so a
        // mismatched pair does not compile.
        presenter.bind(target);
    }

    @Override
    public Observable<LifecycleSource.LifecycleEvent> lifecycleEvents() {
        return lifecycleEvents;
    }

    protected void init() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_reader_operation);

        // share lets several subscribers use one LifecycleEmitter instead of each creating its
        // own.
        lifecycleEvents = Observable.create(
                new LifecycleEmitter(getSupportFragmentManager()))
                .share();

        binding.viewPager.setAdapter(createPagerAdapter());
    }

    protected abstract PagerAdapter createPagerAdapter();
}
