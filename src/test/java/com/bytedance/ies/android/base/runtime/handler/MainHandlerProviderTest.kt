/*
 * Checks that MainHandlerProvider is bound to the main looper and that each construction is a new
 * instance. It also checks that a posted runnable runs on the main thread once the shadow looper
 * is idled.
 */
package com.bytedance.ies.android.base.runtime.handler

import android.os.Looper
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainHandlerProviderTest {

    @Test
    fun givesNewHandlerThatRunsPostsOnMainThread() {
        val handler = MainHandlerProvider()
        assertSame(Looper.getMainLooper(), handler.looper)
        // Two constructions give distinct objects, so callers get a fresh handler rather than a
        // shared one.
        assertNotSame(handler, MainHandlerProvider())

        val ranOn = mutableListOf<Thread>()
        handler.post { ranOn.add(Thread.currentThread()) }
        // Without this idle() the runnable stays queued and ranOn stays empty.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(Looper.getMainLooper().thread), ranOn)
    }
}
