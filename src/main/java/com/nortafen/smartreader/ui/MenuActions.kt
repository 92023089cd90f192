/*
 * Host callbacks for credential menu items; onLocalCredential defaults to a no-op.
 */
package com.nortafen.smartreader.ui

interface MenuActions{
    fun onImportCredential()
    fun onLocalCredential(){}
}
