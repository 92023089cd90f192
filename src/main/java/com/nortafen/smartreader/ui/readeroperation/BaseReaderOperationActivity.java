/*
 * Supplies the permission result for reader operations by calling PermissionHelper with this
 * activity's support fragment manager.
 */
package com.nortafen.smartreader.ui.readeroperation;

import com.nortafen.smartreader.ui.PermissionHelper;

import io.reactivex.Single;

public abstract class BaseReaderOperationActivity extends ReaderOperationActivity implements ReaderOperationView {

    @Override
    public Single<Boolean> permissionResult() {
        return PermissionHelper.request(getSupportFragmentManager());
    }
}
