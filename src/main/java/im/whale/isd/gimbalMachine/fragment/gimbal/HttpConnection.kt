/*
 * Sends JSON PUT requests to a camera and handles its login challenge. put first sends without
 * credentials. On a 401 it reads WWW-Authenticate, closes that connection and sends the same body
 * again with an Authorization header built by authorization, which picks Basic or Digest from the
 * challenge scheme. Only one retry is made, and a non-2xx status or any exception yields null.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import android.util.Log
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.util.UUID

/**
 * HTTP to the camera's LAPI with its admin account: the camera asks for Digest authentication
 * (RFC 7616, MD5, qop=auth) on the first call, or takes Basic.
 */
class HttpConnection(private val apiAuthUsername: String, private val apiAuthPassword: String) {

    /** PUTs body (JSON) to url; the camera's reply, or null when it can't be reached or refuses. */
    fun put(url: String, body: String): String? = try {
        var conn = open(url, body, null)
        if (conn.responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            // A missing header becomes empty. An empty challenge does not start with Digest, so
            // Basic is sent.
            val challenge = conn.getHeaderField("WWW-Authenticate").orEmpty()
            conn.disconnect()
            // URL.file is the path plus query, which is what Digest hashes and sends as the
            // request uri.
            conn = open(url, body, authorization(challenge, URL(url).file))
        }
        // A second 401 or any other non-2xx status returns null without reading the error body.
        if (conn.responseCode in 200..299) conn.inputStream.bufferedReader().use { it.readText() } else null
    } catch (e: Exception) {
        Log.e("HttpConnection", "put $url failed", e)
        null
    }

    private fun open(url: String, body: String, authorization: String?): HttpURLConnection {
        val conn = URL(url).openConnection() as HttpURLConnection
        conn.requestMethod = "PUT"
        conn.connectTimeout = 10_000
        conn.readTimeout = 10_000
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/json")
        authorization?.let { conn.setRequestProperty("Authorization", it) }
        // Writing the body sends the request; put reads responseCode only afterwards.
        conn.outputStream.use { it.write(body.toByteArray()) }
        return conn
    }

    private fun authorization(challenge: String, uri: String): String {
        if (!challenge.startsWith("Digest", ignoreCase = true)) {
            val token = android.util.Base64.encodeToString(
                "$apiAuthUsername:$apiAuthPassword".toByteArray(), android.util.Base64.NO_WRAP
            )
            return "Basic $token"
        }
        // substring(6) drops the word Digest. The regex takes key=value pairs, quoted or not,
        // stopping at a quote or comma, so qop="auth,auth-int" yields just auth, the only qop
        // sent.
        val params = Regex("(\\w+)=\"?([^\",]*)\"?").findAll(challenge.substring(6))
            .associate { it.groupValues[1] to it.groupValues[2] }
        val realm = params["realm"].orEmpty()
        val nonce = params["nonce"].orEmpty()
        // Each header answers a fresh challenge, so the nonce count stays 1.
        val nc = "00000001"
        // Sixteen hex characters of a random UUID serve as the client nonce.
        val cnonce = UUID.randomUUID().toString().replace("-", "").substring(0, 16)
        val ha1 = md5("$apiAuthUsername:$realm:$apiAuthPassword")
        val ha2 = md5("PUT:$uri")
        val qop = params["qop"]
        // With qop, the nonce, count, client nonce and qop are hashed in; without it, the simpler
        // ha1:nonce:ha2 form is used.
        val response = if (qop != null) md5("$ha1:$nonce:$nc:$cnonce:auth:$ha2") else md5("$ha1:$nonce:$ha2")
        val opaque = params["opaque"]?.let { ", opaque=\"$it\"" }.orEmpty()
        val qopPart = if (qop != null) ", qop=auth, nc=$nc, cnonce=\"$cnonce\"" else ""
        return "Digest username=\"$apiAuthUsername\", realm=\"$realm\", nonce=\"$nonce\", uri=\"$uri\", " +
            "response=\"$response\"$qopPart$opaque"
    }

    /**
     * Lowercase hex of the MD5 digest, two characters per byte, as Digest expects.
     */
    private fun md5(s: String): String =
        MessageDigest.getInstance("MD5").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }
}
