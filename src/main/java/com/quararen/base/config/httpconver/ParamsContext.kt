/*
 * Builds a new OkHttp request from the given one and a parameter map, leaving the original
 * untouched; an empty map returns the same request object.
 */
package com.quararen.base.config.httpconver

import okhttp3.FormBody
import okhttp3.Request

/**
 * Puts the given parameters into a request: as fields of a form body, else into the query.
 */
class ParamsContext(private val request: Request, private val params: Map<String, String>) {

    fun getInRequest(): Request {
        if (params.isEmpty()) return request
        val body = request.body()
        // A null body, as for GET, or a body with content or unknown length (-1) falls through to
        // query parameters; an empty non-form body is replaced by a form.
        if (body is FormBody || (body != null && body.contentLength() == 0L)) {
            val form = FormBody.Builder()
            if (body is FormBody) {
                // Existing fields are copied already encoded so they are not encoded twice; the
                // new ones go through add, which encodes them.
                for (i in 0 until body.size()) form.addEncoded(body.encodedName(i), body.encodedValue(i))
            }
            params.forEach { (key, value) -> form.add(key, value) }
            return request.newBuilder().method(request.method(), form.build()).build()
        }
        val url = request.url().newBuilder()
        params.forEach { (key, value) -> url.addQueryParameter(key, value) }
        return request.newBuilder().url(url.build()).build()
    }
}
