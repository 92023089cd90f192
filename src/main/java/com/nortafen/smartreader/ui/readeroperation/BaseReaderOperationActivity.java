package com.nortafen.smartreader.ui.readeroperation;

import com.nortafen.smartreader.ui.PermissionHelper;

import e.a.x;

public abstract class BaseReaderOperationActivity extends ReaderOperationActivity implements ReaderOperationView {

    @Override
    public x<Boolean> permissionResult() {
        return PermissionHelper.request(getSupportFragmentManager());
    }
}
