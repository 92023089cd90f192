/*
 * Keeps the upgrade screen's views in step with an UpdateReaderViewModel. It records what changed
 * as bits in mDirtyFlags and, when a rebind runs, applies only the matching view updates.
 * setViewModel and the property callbacks that reach onFieldChange set bits under the object's
 * lock. executeBindings takes and clears those bits in one step, reads only the getters they cover
 * and pushes the values into the groups, texts, icon and progress bar. onItemClick, the
 * PositionClickCallback entry point, asks the model to post the device version.
 */
package com.nortafen.smartreader.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.nortafen.bluekey.R;
import com.nortafen.smartreader.click.PositionClickListener;
import com.nortafen.smartreader.credentials.BindingAdapters;
import com.nortafen.smartreader.ui.upgrade.UpdateReaderViewModel;

public class UpgradeReaderBindingImpl extends UpgradeReaderBinding implements com.nortafen.smartreader.click.PositionClickListener.PositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.upgradeProgressBar, 16);
        sViewsWithIds.put(R.id.upgradeFinishedCheckMark, 17);
        sViewsWithIds.put(R.id.upgradeFinishedMessage, 18);

    }

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    private final Group initialGroup;

    @NonNull
    private final Group updateDoneGroup;

    @NonNull
    private final Group notifiedServerGroup;

    @NonNull
    private final Group progressGroup;

    @NonNull
    private final Group rebootingGroup;

    @Nullable
    private final android.view.View.OnClickListener actionButtonClickListener;

    /**
     * Bit meanings: 0x1 means the model was replaced or field id 0 changed; 0x2, 0x4, 0x8 and 0x10
     * stand for field ids 2, 4, 1 and 3; 0x20 is a full invalidation. The field starts at -1 until
     * the constructor's invalidateAll sets it to 0x20.
     */
    private long mDirtyFlags = -1L;

    public UpgradeReaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private UpgradeReaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each bindings index is cast to the view type the superclass expects in that position, so
        // mismatched layout views throw ClassCastException here. The 1 means a single observed
        // field: the view model, at local field 0.
        super(bindingComponent, root, 1, (TextView) bindings[9], (Button) bindings[14], (ImageView) bindings[17], (TextView) bindings[18], (ProgressBar) bindings[6], (TextView) bindings[4], (ImageView) bindings[3], (ProgressBar) bindings[16], (TextView) bindings[1], (TextView) bindings[12], (TextView) bindings[11], (TextView) bindings[7], (TextView) bindings[8]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.initialGroup = (Group) bindings[10];
        this.initialGroup.setTag(null);
        this.updateDoneGroup = (Group) bindings[13];
        this.updateDoneGroup.setTag(null);
        this.notifiedServerGroup = (Group) bindings[15];
        this.notifiedServerGroup.setTag(null);
        this.progressGroup = (Group) bindings[2];
        this.progressGroup.setTag(null);
        this.rebootingGroup = (Group) bindings[5];
        this.rebootingGroup.setTag(null);
        this.persistentText3.setTag(null);
        this.actionButton.setTag(null);
        this.progressBar.setTag(null);
        this.persistentText2.setTag(null);
        this.failureIcon.setTag(null);
        this.persistentText1.setTag(null);
        this.errorText.setTag(null);
        this.progressText.setTag(null);
        this.actionText.setTag(null);
        this.actionText2.setTag(null);
        // Stores this binding on the root view so ViewDataBinding can find it again from that
        // view.
        setRootTag(root);
        // listeners
        actionButtonClickListener = new PositionClickListener(this, 1);
        // Schedules the first full bind, which attaches the click listener and applies either the
        // model's values or the defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. Every mask in executeBindings contains 0x20, so
                // 0x20 on its own refreshes all views.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the id of the viewModel variable
        if (5 == variableId) {
            setViewModel((com.nortafen.smartreader.ui.upgrade.UpdateReaderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.nortafen.smartreader.ui.upgrade.UpdateReaderViewModel ViewModel) {
        // Moves change observation from the old model to this one under local field 0, so later
        // property notifications reach onFieldChange with id 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Every mask in executeBindings except the listener's contains 0x1, so a new model
            // refreshes all bound values.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the view model, is ever registered, so any other id is ignored and
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onViewModelChanged((com.nortafen.smartreader.ui.upgrade.UpdateReaderViewModel) object, fieldId);
        }
        return false;
    }

    // Maps a changed property id of the view model to its dirty flag.
    private boolean onViewModelChanged(com.nortafen.smartreader.ui.upgrade.UpdateReaderViewModel ViewModel, int fieldId) {
        // Field id 0 means the whole model changed and sets the same bit as setViewModel.
        // Returning true lets the base class schedule a rebind. For example, field id 3 sets 0x10,
        // which only the 0x31 mask matches, so only errorText is refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A change that arrives while the
            // views are updating therefore sets fresh bits and triggers another pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UpdateReaderViewModel viewModel = mViewModel;
        boolean viewModelRebooting;
        boolean viewModelUpdateDone;
        java.lang.String viewModelProgressText;
        boolean viewModelShouldShowProgress;
        java.lang.String viewModelPersistentText3;
        java.lang.String viewModelPersistentText2;
        boolean viewModelNotifiedServer;
        Drawable viewModelAnimationFailedImage;
        java.lang.String viewModelPersistentText1;
        boolean viewModelInitial;
        java.lang.String viewModelActionText1;
        java.lang.String viewModelErrorText;
        java.lang.String viewModelActionText2;
        int viewModelBarProgress;

        // 0x3f covers all six bits, so this branch is skipped only when no flag is set. In that
        // case no setter below runs either.
        if ((dirtyFlags & 0x3fL) != 0) {
            // The ten getters are read only on a model swap or full invalidation (0x21). After a
            // single-property change such as 0x2, the else defaults are never applied, because the
            // setters that use them share the same 0x21 mask.
            if ((dirtyFlags & 0x21L) != 0 && viewModel != null) {
                // read viewModel.rebooting
                viewModelRebooting = viewModel.getRebooting();
                // read viewModel.firmwareDownloaded
                viewModelUpdateDone = viewModel.getFirmwareDownloaded();
                // read viewModel.statusText
                viewModelProgressText = viewModel.getStatusText();
                // read viewModel.updateStarted
                viewModelShouldShowProgress = viewModel.getUpdateStarted();
                // read viewModel.rebootMessage
                viewModelPersistentText3 = viewModel.getRebootMessage();
                // read viewModel.rebootInstructions
                viewModelPersistentText2 = viewModel.getRebootInstructions();
                // read viewModel.notifiedServer
                viewModelNotifiedServer = viewModel.getNotifiedServer();
                // read viewModel.icon
                viewModelAnimationFailedImage = viewModel.getIcon();
                // read viewModel.startInstructions
                viewModelPersistentText1 = viewModel.getStartInstructions();
                // read viewModel.initial
                viewModelInitial = viewModel.getInitial();
            } else {
                // The defaults reach the views only when 0x21 is set and no model is bound: every
                // boolean is false and every text and the icon are null.
                viewModelRebooting = false;
                viewModelUpdateDone = false;
                viewModelShouldShowProgress = false;
                viewModelNotifiedServer = false;
                viewModelInitial = false;
                viewModelProgressText = null;
                viewModelPersistentText3 = null;
                viewModelPersistentText2 = null;
                viewModelAnimationFailedImage = null;
                viewModelPersistentText1 = null;
            }
            // read viewModel.remainingTimeText
            viewModelActionText1 = (dirtyFlags & 0x25L) != 0 && viewModel != null ? viewModel.getRemainingTimeText() : null;
            // read viewModel.remainingLabel
            viewModelErrorText = (dirtyFlags & 0x31L) != 0 && viewModel != null ? viewModel.getRemainingLabel() : null;
            // read viewModel.percentText
            viewModelActionText2 = (dirtyFlags & 0x29L) != 0 && viewModel != null ? viewModel.getPercentText() : null;
            // read viewModel.progressPercent
            viewModelBarProgress = (dirtyFlags & 0x23L) != 0 && viewModel != null ? viewModel.getProgressPercent() : 0;
        } else {
            viewModelRebooting = false;
            viewModelUpdateDone = false;
            viewModelShouldShowProgress = false;
            viewModelNotifiedServer = false;
            viewModelInitial = false;
            // No setter runs when no bits are set, so these assignments only satisfy Java's
            // definite-assignment rule.
            viewModelBarProgress = 0;
            viewModelProgressText = null;
            viewModelPersistentText3 = null;
            viewModelPersistentText2 = null;
            viewModelAnimationFailedImage = null;
            viewModelPersistentText1 = null;
            viewModelActionText1 = null;
            viewModelErrorText = null;
            viewModelActionText2 = null;
        }
        // batch finished
        if ((dirtyFlags & 0x21L) != 0) {
            // The visibility of the five state groups follows the model's boolean flags. Each
            // group receives false when no model is bound.
            BindingAdapters.bindShouldShowElseGone(this.initialGroup, viewModelInitial);
            BindingAdapters.bindShouldShowElseGone(this.updateDoneGroup, viewModelUpdateDone);
            BindingAdapters.bindShouldShowElseGone(this.notifiedServerGroup, viewModelNotifiedServer);
            BindingAdapters.bindShouldShowElseGone(this.progressGroup, viewModelShouldShowProgress);
            BindingAdapters.bindShouldShowElseGone(this.rebootingGroup, viewModelRebooting);
            TextViewBindingAdapter.setText(this.persistentText3, viewModelPersistentText3);
            TextViewBindingAdapter.setText(this.persistentText2, viewModelPersistentText2);
            BindingAdapters.bindLoadAnimationImage(this.failureIcon, viewModelAnimationFailedImage);
            TextViewBindingAdapter.setText(this.persistentText1, viewModelPersistentText1);
            TextViewBindingAdapter.setText(this.progressText, viewModelProgressText);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // The listener never changes, so it is set only on a full invalidation, not on model
            // or property changes.
            this.actionButton.setOnClickListener(actionButtonClickListener);
        }
        // Example: field id 2 alone gives 0x2. Because 0x2 & 0x23 is nonzero while 0x2 & 0x21,
        // 0x31, 0x25 and 0x29 are all zero, only getProgressPercent is reread and only this setter
        // runs.
        if ((dirtyFlags & 0x23L) != 0) {
            this.progressBar.setProgress(viewModelBarProgress);
        }
        // errorText shows the model's remaining label and follows field id 3 (0x10). actionText
        // and actionText2 follow field ids 4 (0x4) and 1 (0x8) in the same way.
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.errorText, viewModelErrorText);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            TextViewBindingAdapter.setText(this.actionText, viewModelActionText1);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            TextViewBindingAdapter.setText(this.actionText2, viewModelActionText2);
        }
    }

    // callback impls
    @Override
    public final void onItemClick(int position, android.view.View view) {
        // Reading mViewModel once into a local keeps the null check and the call on the same
        // object. When no model is bound, the click does nothing.
        com.nortafen.smartreader.ui.upgrade.UpdateReaderViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.postDeviceVersion();
        }
    }
}
