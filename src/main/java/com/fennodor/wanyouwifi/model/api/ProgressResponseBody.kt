/*
 * Wraps an OkHttp response body so that each read from its source reports progress to a listener;
 * the content type and length pass through unchanged.
 */
package com.fennodor.wanyouwifi.model.api

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer

/**
 * Reports the percentage read so far; with an unknown length (-1) progress stays 0.
 */
class ProgressResponseBody(
    private val body: ResponseBody,
    private val listener: ProgressListener
) : ResponseBody() {
    /**
     * Built once, on the first source() call, so every caller reads the same counting stream and
     * the running count is never reset.
     */
    private val source: BufferedSource by lazy {
        object : ForwardingSource(body.source()) {
            private var read = 0L
            override fun read(sink: Buffer, byteCount: Long): Long {
                val count = super.read(sink, byteCount)
                if (count != -1L) read += count
                val length = contentLength()
                // Example: 250 of 1000 bytes read gives 25. The final read returns -1, adds
                // nothing, and reports the last total again.
                listener.onProgress(if (length > 0) (read * 100 / length).toInt() else 0, length)
                return count
            }
        }.buffer()
    }

    override fun contentType(): MediaType? = body.contentType()

    override fun contentLength(): Long = body.contentLength()

    override fun source(): BufferedSource = source
}
