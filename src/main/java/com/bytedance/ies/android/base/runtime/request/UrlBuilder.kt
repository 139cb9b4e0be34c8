/*
 * Parses a URL, appends query parameters to whatever query it already has, and renders it back to
 * a string.
 */
package com.bytedance.ies.android.base.runtime.request

import android.net.Uri

class UrlBuilder(url: String) {

    private val builder: Uri.Builder = Uri.parse(url).buildUpon()

    fun addParam(key: String, value: String) {
        // Uri.Builder encodes the value, so "x y" becomes x%20y, and a repeated key is appended
        // again rather than replaced.
        builder.appendQueryParameter(key, value)
    }

    fun build(): String = builder.build().toString()
}
