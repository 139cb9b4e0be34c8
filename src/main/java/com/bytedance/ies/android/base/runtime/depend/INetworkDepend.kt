/*
 * Declares the transport RequestBuilder calls to send a request. One method returns the reply as
 * text and the other as a stream; each gets the HttpMethod and the builder that carries url, body
 * and headers.
 */
package com.bytedance.ies.android.base.runtime.depend

import com.bytedance.ies.android.base.runtime.request.HttpMethod
import com.bytedance.ies.android.base.runtime.request.RequestBuilder
import com.bytedance.ies.android.base.runtime.request.StreamResponse
import com.bytedance.ies.android.base.runtime.request.TextResponse

/**
 * Description: the caller's transport, handed in through RequestBuilder.setNetworkDepend
 */
interface INetworkDepend {
    fun requestForString(method: HttpMethod, request: RequestBuilder): TextResponse?

    fun requestForStream(method: HttpMethod, request: RequestBuilder): StreamResponse?
}
