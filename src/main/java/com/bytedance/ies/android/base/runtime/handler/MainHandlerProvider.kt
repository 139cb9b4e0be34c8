/*
 * Supplies a Handler bound to the main looper; each call builds a new one.
 */
package com.bytedance.ies.android.base.runtime.handler

import android.os.Handler
import android.os.Looper

object MainHandlerProvider : () -> Handler {
    override fun invoke(): Handler {
        return createMainHandler()
    }

    private fun createMainHandler(): Handler = Handler(Looper.getMainLooper())
}
