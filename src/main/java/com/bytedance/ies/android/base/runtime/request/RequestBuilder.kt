/*
 * Collects HTTP request settings through chained setters, then passes the builder with an
 * HttpMethod to one INetworkDepend shared by all builders. The GET calls first merge the params
 * into the url as query parameters. The POST, HEAD and DOWNLOAD calls leave the url as it is.
 * setNetworkDepend must run before any request call; until then every request call returns null.
 */
package com.bytedance.ies.android.base.runtime.request

import android.text.TextUtils
import com.bytedance.ies.android.base.runtime.depend.INetworkDepend
import java.io.File

/**
 * Description: external access request
 */
class RequestBuilder(
    url: String
) {

    /**
     * The setter is private because only applyParams rewrites the url, after merging in the
     * params.
     */
    var url: String = url
        private set

    /**
     * Every setter stores its argument and returns this, so calls can be chained.
     */
    var body: ByteArray? = null
        private set

    var params: Map<String, String>? = null
        private set

    var headers: LinkedHashMap<String, String>? = null
        private set

    var contentEncoding: String? = null
        private set

    var contentType: String? = null
        private set

    var cacheEnabled: Boolean = false
        private set

    var connectTimeout: Long = 0L
        private set

    var readTimeout: Long = 0L
        private set

    var writeTimeout: Long = 0L
        private set

    var maxRetries: Int = 0
        private set

    var postFiles: LinkedHashMap<String, File>? = null
        private set

    fun setMaxRetries(maxRetries: Int): RequestBuilder {
        this.maxRetries = maxRetries
        return this
    }

    fun setHeaders(headers: LinkedHashMap<String, String>): RequestBuilder {
        this.headers = headers
        return this
    }

    fun setCacheEnabled(cacheEnabled: Boolean): RequestBuilder {
        this.cacheEnabled = cacheEnabled
        return this
    }

    fun setParams(params: Map<String, String>): RequestBuilder {
        this.params = params
        return this
    }

    fun setPostFiles(files: LinkedHashMap<String, File>): RequestBuilder {
        this.postFiles = files
        return this
    }

    fun setBody(body: ByteArray?): RequestBuilder {
        this.body = body
        return this
    }

    fun setContentEncoding(encoding: String): RequestBuilder {
        this.contentEncoding = encoding
        return this
    }

    fun setContentType(contentType: String): RequestBuilder {
        this.contentType = contentType
        return this
    }

    fun setConnectTimeout(connectTimeout: Long): RequestBuilder {
        this.connectTimeout = connectTimeout
        return this
    }

    fun setReadTimeout(readTimeout: Long): RequestBuilder {
        this.readTimeout = readTimeout
        return this
    }

    fun setWriteTimeout(writeTimeout: Long): RequestBuilder {
        this.writeTimeout = writeTimeout
        return this
    }

    /**
     * After this call the stored url holds the merged query, since applyParams replaces url in
     * place.
     */
    fun getForString(): TextResponse? {
        applyParams()
        return dispatchForString(HttpMethod.GET, this)
    }

    fun getForStream(): StreamResponse? {
        applyParams()
        return dispatchForStream(HttpMethod.GET, this)
    }

    /**
     * Unlike the GET calls, this does not merge params into the url.
     */
    fun postForString(): TextResponse? {
        return dispatchForString(HttpMethod.POST, this)
    }

    fun postForStream(): StreamResponse? {
        return dispatchForStream(HttpMethod.POST, this)
    }

    fun headForString(): TextResponse? {
        return dispatchForString(HttpMethod.HEAD, this)
    }

    fun downloadForStream(): StreamResponse? {
        return dispatchForStream(HttpMethod.DOWNLOAD, this)
    }

    companion object RequestCompanion {
        /**
         * This is held in the companion object, so every RequestBuilder dispatches through the
         * last value set, or through none while it is null.
         */
        private var networkDepend: INetworkDepend? = null

        fun setNetworkDepend(depend: INetworkDepend?) {
            networkDepend = depend
        }

        fun dispatchForString(method: HttpMethod, request: RequestBuilder): TextResponse? {
            // The safe call yields null when no network dependency has been set.
            return networkDepend?.requestForString(method, request)
        }

        fun dispatchForStream(method: HttpMethod, request: RequestBuilder): StreamResponse? {
            return networkDepend?.requestForStream(method, request)
        }
    }

    // Appends the non-empty params as query parameters to the url
    private fun applyParams() {
        // A null or empty map skips the whole block, so the url stays as it is.
        params?.takeIf { it.isNotEmpty() }?.let { p ->
            val ub = UrlBuilder(url)
            for (k in p.keys) {
                // Empty keys are dropped, so params of a=1 plus an empty key with value 2 add only
                // a=1.
                if (!TextUtils.isEmpty(k)) {
                    p[k]?.let { v ->
                        ub.addParam(k, v)
                    }
                }
            }
            // The url is replaced only when the map had entries, even if every key was empty.
            url = ub.build()
        }
    }
}
