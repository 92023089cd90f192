package com.nortafen.sdk.common.database

import net.sqlcipher.Cursor

/**
 * Returns the string value of [columnName] in the cursor's current row.
 */
fun Cursor.getStringByColumn(columnName: String): String? {
    // Null when the current row holds NULL in that column.
    return getString(getColumnIndex(columnName))
}
