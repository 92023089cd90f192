/*
 * Thrown when the view's permission check returns false; it carries no message.
 */
package com.nortafen.smartreader.ui.readeroperation

class PermissionDeniedException : Exception()
