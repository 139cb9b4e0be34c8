/*
 * Names the request kinds RequestBuilder hands to INetworkDepend, including DOWNLOAD for stream
 * fetches.
 */
package com.bytedance.ies.android.base.runtime.request

enum class HttpMethod {
    GET, POST, HEAD, DOWNLOAD
}
