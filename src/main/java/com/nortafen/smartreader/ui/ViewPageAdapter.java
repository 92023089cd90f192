package com.nortafen.smartreader.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * View page adapter which handles the boiler plate of removing items and checking
 * if a view is from a page
 */
public abstract class ViewPageAdapter extends PagerAdapter {

    /**
     * Create and return a page view for given index
     *
     * @param container parent viewgroup
     * @param position  index
     * @return newly created view
     */
    protected abstract View createPageView(ViewGroup container, int position);

    /**
     * Provides a hook for configuring a page. Noop by default.
     *
     * @param view  view
     * @param index index
     */
    protected void configurePage(View view, int index) {
    }

    /**
     * Overrides must call super, or the page view stays in the container.
     */
    @CallSuper
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public final Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Nothing here adds the view to container, yet destroyItem removes it, so createPageView
        // is expected to add it.
        View view = createPageView(container, position);
        configurePage(view, position);
        return view;
    }

    @Override
    public final boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // A page's key object is its own view, so identity is the whole check.
        return view == object;
    }

}
