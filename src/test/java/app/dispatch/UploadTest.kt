package app.dispatch

import com.sun.net.httpserver.HttpServer

import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.URL
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UploadTest {
    private val config = D3.d_2(mapOf(t2.i_2::class.java to D3.a_2 { mapOf("logRequest" to (it as t2.i_2).a) }), emptyMap(), null, true)
    private val backend = TaskDispatcher(0, s2.b_2(s2.a_2(config), 5_000))
    private var status = 200
    private var headers = emptyMap<String, String>()
    private var response = "{}".toByteArray()
    private var body = ""
    private var apiKey: String? = null
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            body = GZIPInputStream(exchange.requestBody).readBytes().decodeToString()
            apiKey = exchange.requestHeaders.getFirst("X-Goog-Api-Key")
            headers.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
            exchange.sendResponseHeaders(status, if (response.isEmpty()) -1 else response.size.toLong())
            exchange.responseBody.use { it.write(response) }
        }
        start()
    }
    private val url = URL("http://127.0.0.1:${server.address.port}/upload")

    private fun upload(batch: List<Any?>, key: String? = null) = backend.c(o.m0_2(url, t2.i_2(batch), key))

    @After
    fun stop() = server.stop(0)

    @Test
    fun gzippedBatchIsPostedAndTheWaitTimeRead() {
        val gzipped = ByteArrayOutputStream().also { GZIPOutputStream(it).use { gzip -> gzip.write("{\"nextRequestWaitMillis\":\"42\"}".toByteArray()) } }
        headers = mapOf("Content-Encoding" to "gzip")
        response = gzipped.toByteArray()
        assertEquals(D0.g_2(200, null, 42), upload(listOf(mapOf("source" to "app", "count" to 2, "empty" to null), true), "key"))
        assertEquals("{\"logRequest\":[{\"source\":\"app\",\"count\":2},true]}", body)
        assertEquals("key", apiKey)
    }

    @Test
    fun plainBodyWithoutWaitTimeGivesZero() {
        assertEquals(D0.g_2(200, null, 0), upload(emptyList()))
        assertEquals(null, apiKey)
    }

    @Test
    fun redirectGivesItsLocationAndOtherStatusesPassBack() {
        status = 307
        headers = mapOf("Location" to "http://127.0.0.1:1/next")
        assertEquals(D0.g_2(307, URL("http://127.0.0.1:1/next"), 0), upload(emptyList()))
        status = 503
        headers = emptyMap()
        assertEquals(D0.g_2(503, null, 0), upload(emptyList()))
    }

    @Test
    fun noConnectionGives500() {
        server.stop(0)
        assertEquals(D0.g_2(500, null, 0), upload(emptyList()))
    }

    @Test
    fun batchThatCannotBeEncodedGives400() {
        assertEquals(D0.g_2(400, null, 0), upload(listOf(Any())))
    }
}
