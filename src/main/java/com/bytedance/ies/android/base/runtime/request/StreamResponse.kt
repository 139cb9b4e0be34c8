/*
 * Carries a transport's status code and a nullable body stream, mirroring TextResponse for stream
 * replies.
 */
package com.bytedance.ies.android.base.runtime.request

import java.io.InputStream

class StreamResponse(val code: Int, val body: InputStream?)
