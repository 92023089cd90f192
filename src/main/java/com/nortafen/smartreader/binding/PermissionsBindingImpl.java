package com.nortafen.smartreader.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nortafen.bluekey.R;

/**
 * Slot 0 is the tagged root, slot 1 the included swipe_refresh_list (bound through its own "_0"
 * tag), slots 2 and 3 the banners found by id.
 */
public class PermissionsBindingImpl extends PermissionsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sIncludes.setIncludes(0, new String[] {"swipe_refresh_list"}, new int[] {1}, new int[] {R.layout.swipe_refresh_list});
        sViewsWithIds.put(R.id.bluetoothPermissionWarning, 2);
        sViewsWithIds.put(R.id.batteryOptimizationWarning, 3);
    }

    /**
     * 0x1 is a full refresh. There are no variables, so nothing else sets a bit.
     */
    private long mDirtyFlags = -1L;

    public PermissionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private PermissionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[3], (TextView) bindings[2], (SwipeRefreshListBinding) bindings[1]);
        // Clears the tag that marked the root for mapping.
        ((View) bindings[0]).setTag(null);
        // The included binding then rebinds through this one.
        setContainedBinding(this.swipeRefreshList);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        swipeRefreshList.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return swipeRefreshList.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(swipeRefreshList);
    }
}
