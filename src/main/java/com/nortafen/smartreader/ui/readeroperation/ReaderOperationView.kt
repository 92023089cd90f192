/*
 * View contract that supplies the permission answer and shows the denial.
 */
package com.nortafen.smartreader.ui.readeroperation

import io.reactivex.Single

interface ReaderOperationView : ReaderOperationTarget {

    fun permissionResult(): Single<Boolean>

    fun onPermissionDenied()
}
