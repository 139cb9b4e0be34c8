package com.bytedance.ies.android.base.runtime.request

/**
 * Description: a transport's answer as text; body is null where there is none, as for HEAD
 */
class TextResponse(val code: Int, val body: String?)
