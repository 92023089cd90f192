/*
 * Switches an action bar from showing a title to showing the app logo. It enables logo and home
 * display, sets the logo drawable as the icon and clears the title.
 */
package com.nortafen.smartreader.ui;

import androidx.appcompat.app.ActionBar;

import app.common.core.util.check.Assertions;

import com.nortafen.bluekey.R;

/**
 * Utility class for action bar styling.
 */
public class ActionBarStyler {
    /**
     * This constructor is package-private; ActionBarStylerFactory, in the same package, creates
     * instances through it.
     */
    ActionBarStyler() {
    }

    public void applyLogoStyle(ActionBar actionBar) {
        // Null is also guarded below, so a null bar is left unstyled rather than dereferenced.
        Assertions.checkArgument(actionBar != null);
        if (actionBar != null) {
            actionBar.setDisplayUseLogoEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setIcon(R.drawable.action_bar_logo);
            actionBar.setTitle(null);
        }
    }
}
