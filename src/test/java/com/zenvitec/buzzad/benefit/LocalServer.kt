/*
 * Runs an in-process HTTP server on a free loopback port and points one ServerDomain of the SDK's
 * URL settings at it, so that SDK requests made during a test get canned JSON. Create it before
 * the code under test sends requests, and close it afterwards, for example with use, so the URL
 * from before is put back.
 */
package com.zenvitec.buzzad.benefit

import com.sun.net.httpserver.HttpServer
import com.zenvitec.lib.endpoint.ServerDomain
import com.zenvitec.lib.endpoint.ServerUrl
import com.zenvitec.lib.endpoint.ServerUrlSettings
import java.io.Closeable
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The SDK's server at [domain], on 127.0.0.1 until closed: each path of [answers] is answered with
 * its JSON, any other with 404. [requests] keeps each request's path, query and body.
 */
class LocalServer(private val answers: Map<String, String>, private val domain: ServerDomain = ServerDomain.BASE) : Closeable {
    /**
     * Written by the server thread and read by the test thread. Each entry is the request URI, a
     * space and the body, so an empty body leaves a trailing space.
     */
    val requests = CopyOnWriteArrayList<String>()
    /**
     * Captured before the redirect below, so that close can restore it.
     */
    private val before = ServerUrlSettings.get(domain)
    /**
     * Port 0 lets the system pick a free port, which is read back from address.port.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            requests += "${exchange.requestURI} ${exchange.requestBody.readBytes().decodeToString()}"
            // Only the path is matched, so query parameters never change which answer is chosen.
            val answer = answers[exchange.requestURI.path]?.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            // A length of -1 sends the 404 without a body.
            exchange.sendResponseHeaders(if (answer == null) 404 else 200, answer?.size?.toLong() ?: -1)
            answer?.let { exchange.responseBody.write(it) }
            exchange.close()
        }
        start()
        ServerUrlSettings.set(domain, ServerUrl("http://127.0.0.1:${address.port}"))
    }

    override fun close() {
        ServerUrlSettings.set(domain, before)
        server.stop(0)
    }
}
