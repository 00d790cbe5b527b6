/*
 * Turns a request object into a JSON request body for Retrofit: the TypeAdapter writes the value
 * through a Gson JsonWriter over a UTF-8 writer into an okio Buffer, and the bytes are logged and
 * wrapped in a RequestBody with the JSON media type.
 */
package com.fennodor.wanyouwifi.model.api

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonWriter
import com.lorlario.lamaiads.utils.log.logi
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.Buffer
import retrofit2.Converter
import java.io.OutputStreamWriter
import java.nio.charset.Charset

class GsonRequestBodyConverter<T> constructor(
    private val gson: Gson,
    private val adapter: TypeAdapter<T>
) :
    Converter<T, RequestBody> {

    companion object {
        private val MEDIA_TYPE: MediaType? = "application/json; charset=UTF-8".toMediaTypeOrNull()
        private val UTF_8 = Charset.forName("UTF-8")
    }

    override fun convert(value: T): RequestBody? {
        val buffer = Buffer()
        val writer = OutputStreamWriter(buffer.outputStream(), UTF_8)
        val jsonWriter: JsonWriter = gson.newJsonWriter(writer)
        adapter.write(jsonWriter, value)
        // Closing flushes the writer; without it, buffered characters would be missing from the
        // bytes read on the next line.
        jsonWriter.close()
        val body = buffer.readByteString()
        logi("GsonRequestBodyConverter-convert:29 $body")
        return RequestBody.create(MEDIA_TYPE, body)
    }
}
