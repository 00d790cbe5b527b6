// Stand-in for the app's API host: answers POST /initialize from server-config.json and records POST /analysis.
package stubserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.lorlario.lamaiads.model.AnalysisParam
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

class StubServer(port: Int = 0, private val config: File = File("stubs/host/server-config.json")) {
    private val gson = Gson()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val paths = CopyOnWriteArrayList<String>()
    val analytics = CopyOnWriteArrayList<AnalysisParam>()
    val url get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { ex ->
            val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            paths += ex.requestURI.path
            val reply = when (ex.requestMethod to ex.requestURI.path) {
                "POST" to "/initialize" -> JsonObject().apply {
                    addProperty("status_code", 200)
                    addProperty("message", "")
                    add("data", gson.fromJson(config.readText(), JsonObject::class.java))
                }.toString()
                "POST" to "/analysis" -> {
                    analytics += gson.fromJson(body, AnalysisParam::class.java)
                    "{\"status_code\":200,\"message\":\"\"}"
                }
                else -> null
            }
            val bytes = (reply ?: "").toByteArray()
            ex.responseHeaders.add("Content-Type", "application/json; charset=UTF-8")
            ex.sendResponseHeaders(if (reply == null) 404 else 200, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)
}
