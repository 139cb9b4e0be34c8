/*
 * Tests RequestBuilder against a recording transport. Every call's method and builder go into
 * calls, and fixed text or stream objects come back by identity, so assertSame proves the builder
 * returns exactly what the transport gave. The transport is static shared state, so detach clears
 * it after each test and keeps tests from leaking into one another.
 */
package com.bytedance.ies.android.base.runtime.request

import com.bytedance.ies.android.base.runtime.depend.INetworkDepend
import com.bytedance.ies.android.base.runtime.request.HttpMethod.*
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RequestBuilderTest {

    /**
     * Filled in call order; assertions compare its methods and urls as ordered lists.
     */
    private val calls = mutableListOf<Pair<HttpMethod, RequestBuilder>>()
    private val text = TextResponse(200, "ok")
    private val stream = StreamResponse(200, null)

    private val transport = object : INetworkDepend {
        override fun requestForString(method: HttpMethod, request: RequestBuilder) =
            text.also { calls.add(method to request) }

        override fun requestForStream(method: HttpMethod, request: RequestBuilder) =
            stream.also { calls.add(method to request) }
    }

    @After
    fun detach() = RequestBuilder.setNetworkDepend(null)

    @Test
    fun getFoldsNonEmptyParamsIntoUrl() {
        RequestBuilder.setNetworkDepend(transport)
        // The empty key must vanish from the url, while q and n keep their map order.
        val params = linkedMapOf("q" to "x y", "" to "dropped", "n" to "1")
        assertSame(text, RequestBuilder("https://h/p?a=1").setParams(params).getForString())
        assertSame(stream, RequestBuilder("https://h/p?a=1").setParams(params).getForStream())
        RequestBuilder("https://h/p").getForString()

        assertEquals(listOf(GET, GET, GET), calls.map { it.first })
        // Worked case: the existing a=1 stays, q's space encodes as %20, the empty key is dropped,
        // and n follows. With no params the url is left as given.
        val folded = "https://h/p?a=1&q=x%20y&n=1"
        assertEquals(listOf(folded, folded, "https://h/p"), calls.map { it.second.url })
    }

    @Test
    fun otherMethodsPassBuilderUnchanged() {
        RequestBuilder.setNetworkDepend(transport)
        val body = "b".toByteArray()
        val headers = linkedMapOf("h" to "v")
        // Each call gets a fresh builder carrying params, so the checks below show params are
        // folded into the url only for GET.
        fun builder() = RequestBuilder("https://h/p").setParams(mapOf("q" to "1")).setBody(body).setHeaders(headers)
        assertSame(text, builder().postForString())
        assertSame(stream, builder().postForStream())
        assertSame(text, builder().headForString())
        assertSame(stream, builder().downloadForStream())

        assertEquals(listOf(POST, POST, HEAD, DOWNLOAD), calls.map { it.first })
        // POST, HEAD and DOWNLOAD keep the bare url and pass the same body and headers objects
        // through.
        for ((_, request) in calls) {
            assertEquals("https://h/p", request.url)
            assertSame(body, request.body)
            assertSame(headers, request.headers)
        }
    }

    @Test
    fun withoutTransportEveryCallReturnsNull() {
        // One builder is reused across calls, showing that the missing transport, not the
        // builder's state, is what yields null.
        val builder = RequestBuilder("https://h/p")
        assertNull(builder.getForString())
        RequestBuilder.setNetworkDepend(transport)
        // Setting null after a transport detaches it again, so none of the later calls may reach
        // the recorder.
        RequestBuilder.setNetworkDepend(null)
        assertNull(builder.postForString())
        assertNull(builder.getForStream())
        assertTrue(calls.isEmpty())
    }
}
