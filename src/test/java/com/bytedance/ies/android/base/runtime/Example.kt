/*
 * Runs the library end to end under Robolectric. It installs an echoing transport, sends GET, POST
 * and HEAD for text and a DOWNLOAD for a stream, then posts a task to the main looper.
 * setNetworkDepend must come first, because with no transport set every request returns null and
 * only "null null" would print.
 */
package com.bytedance.ies.android.base.runtime

import android.os.Looper
import com.bytedance.ies.android.base.runtime.depend.INetworkDepend
import com.bytedance.ies.android.base.runtime.handler.MainHandlerProvider
import com.bytedance.ies.android.base.runtime.request.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The library's example. Its INetworkDepend is a stand-in for the app's own HTTP stack: it answers
 * 200 with the method, url and request body that it got (streams likewise, as an InputStream).
 */
@RunWith(RobolectricTestRunner::class)
class Example {

    private val transport = object : INetworkDepend {
        override fun requestForString(method: HttpMethod, request: RequestBuilder) =
            TextResponse(200, answer(method, request))

        override fun requestForStream(method: HttpMethod, request: RequestBuilder) =
            StreamResponse(200, answer(method, request).byteInputStream())

        fun answer(method: HttpMethod, request: RequestBuilder) =
            "$method ${request.url} ${request.body?.let { String(it) }.orEmpty()}"
    }

    @Test
    fun run() {
        RequestBuilder.setNetworkDepend(transport)
        // linkedMapOf keeps q before page in the folded GET url, and the empty key shows that
        // params with an empty name are dropped.
        val params = linkedMapOf("q" to "red cup", "page" to "2", "" to "dropped")
        val url = "https://example.com/s"
        for (r in listOf(
            RequestBuilder(url).setParams(params).getForString(),
            RequestBuilder(url).setBody("name=cup".toByteArray()).postForString(),
            RequestBuilder(url).headForString()
        )) println("${r?.code} ${r?.body}")
        // The stream body is read back fully as text, so it prints the same echo line as a text
        // request would.
        val file = RequestBuilder(url).downloadForStream()
        println("${file?.code} ${file?.body?.reader()?.readText()}")

        MainHandlerProvider().post { println("posted, on main thread: ${Looper.myLooper() == Looper.getMainLooper()}") }
        // The posted task runs here, when idle() drains the main looper's queue, and it prints
        // true.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
