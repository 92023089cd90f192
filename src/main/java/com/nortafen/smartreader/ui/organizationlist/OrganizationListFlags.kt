/*
 * Static flag check for the organization list; isEnabled always returns true.
 */
package com.nortafen.smartreader.ui.organizationlist

abstract class OrganizationListFlags {
    companion object{
        @JvmStatic
        fun isEnabled() = true
    }
}
