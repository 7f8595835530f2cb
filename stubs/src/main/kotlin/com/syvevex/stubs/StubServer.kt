// Stand-in for the product's backend (not the real one): the HTTP server, its routing, sign-in tokens and main().
package com.syvevex.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** One request as the handlers see it; [userId] is set when a valid bearer token came with it. */
class Call(
    val method: String,
    val path: String,
    val query: Map<String, List<String>>,
    val headers: Map<String, String>,
    val body: ByteArray,
    val groups: List<String>,
    val userId: Int?,
    val token: String?,
) {
    fun q(name: String): String? = query[name]?.firstOrNull()
    fun qAll(name: String): List<String> = query[name].orEmpty()
    fun qInt(name: String): Int? = q(name)?.toIntOrNull()
    fun json(): JsonElement = try {
        Json.parseToJsonElement(body.toString(Charsets.UTF_8))
    } catch (e: Exception) {
        throw HttpError(400, "body is not JSON")
    }
    fun jsonObject(): JsonObject = json() as? JsonObject ?: throw HttpError(400, "body must be a JSON object")
    fun form(): Map<String, String> = parseQuery(body.toString(Charsets.UTF_8)).mapValues { it.value.first() }
    val me: Int get() = userId ?: throw HttpError(401, "sign-in required")
}

class Resp(val status: Int, val bytes: ByteArray = ByteArray(0), val type: String? = null, val headers: Map<String, String> = emptyMap())

class HttpError(val status: Int, message: String) : Exception(message)

fun ok(body: JsonElement, status: Int = 200) = Resp(status, body.toString().toByteArray(), "application/json; charset=utf-8")
fun noContent() = Resp(204)
fun redirect(location: String) = Resp(302, headers = mapOf("Location" to location))
fun html(title: String, text: String = "") =
    Resp(200, "<!doctype html><html><head><title>$title</title></head><body><h1>$title</h1><p>$text</p></body></html>".toByteArray(), "text/html; charset=utf-8")
fun fail(status: Int, message: String): Nothing = throw HttpError(status, message)

class Route(val method: String, pattern: String, val auth: Boolean, val handle: (Call) -> Resp) {
    val regex = Regex(pattern)
}

fun parseQuery(raw: String?): Map<String, List<String>> {
    if (raw.isNullOrEmpty()) return emptyMap()
    val out = LinkedHashMap<String, MutableList<String>>()
    for (part in raw.split('&')) {
        if (part.isEmpty()) continue
        val i = part.indexOf('=')
        val k = URLDecoder.decode(if (i < 0) part else part.substring(0, i), Charsets.UTF_8)
        val v = if (i < 0) "" else URLDecoder.decode(part.substring(i + 1), Charsets.UTF_8)
        out.getOrPut(k) { mutableListOf() }.add(v)
    }
    return out
}

/**
 * The stand-in server. `StubServer(0).start()` picks a free port; [baseUrl] is then the value for
 * every domain of the app's local environment (api, /cms, /games, /sso, /mobile, /main, /share).
 */
class StubServer(private val requestedPort: Int = 8089) {
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null
    lateinit var store: Store
        private set
    val port: Int get() = server?.address?.port ?: requestedPort
    val baseUrl: String get() = "http://127.0.0.1:$port"

    private val random = SecureRandom()
    private class Code(val userId: Int, val clientId: String, val redirectUri: String, val challenge: String?, val method: String?)
    private class Session(val userId: Int, val refresh: String, val expiresAt: Long)
    private val codes = HashMap<String, Code>()
    private val sessions = HashMap<String, Session>()
    private val refreshTokens = HashMap<String, Int>()
    private val handoffs = HashMap<String, String>()
    private val lock = Any()
    private val routes = ArrayList<Route>()

    fun start(): StubServer {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", requestedPort), 0)
        server = http
        store = Store(baseUrl)
        routes.clear()
        authRoutes()
        routes += accountRoutes(store)
        routes += gamesRoutes(store)
        routes += contentRoutes(store)
        routes += settingsRoutes(store)
        val pool = Executors.newFixedThreadPool(4) { r -> Thread(r, "stub-server").apply { isDaemon = true } }
        executor = pool
        http.executor = pool
        http.createContext("/") { exchange -> serve(exchange) }
        http.start()
        return this
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
    }

    private fun serve(ex: HttpExchange) {
        val resp = try {
            val headers = ex.requestHeaders.entries.associate { it.key.lowercase() to (it.value.firstOrNull() ?: "") }
            val body = ex.requestBody.readBytes()
            val path = ex.requestURI.rawPath.let { URLDecoder.decode(it.replace("+", "%2B"), Charsets.UTF_8) }
            val query = parseQuery(ex.requestURI.rawQuery)
            val method = ex.requestMethod.uppercase()
            synchronized(lock) { dispatch(method, path, query, headers, body) }
        } catch (e: HttpError) {
            ok(obj("error" to e.status, "message" to e.message), e.status)
        } catch (e: Exception) {
            e.printStackTrace()
            ok(obj("error" to 500, "message" to e.toString()), 500)
        }
        resp.headers.forEach { (k, v) -> ex.responseHeaders.add(k, v) }
        resp.type?.let { ex.responseHeaders.add("Content-Type", it) }
        val noBody = resp.bytes.isEmpty() || ex.requestMethod.equals("HEAD", true)
        ex.sendResponseHeaders(resp.status, if (noBody) -1 else resp.bytes.size.toLong())
        if (!noBody) ex.responseBody.use { it.write(resp.bytes) }
        ex.close()
    }

    private fun dispatch(method: String, path: String, query: Map<String, List<String>>, headers: Map<String, String>, body: ByteArray): Resp {
        val matching = routes.mapNotNull { r -> r.regex.matchEntire(path)?.let { r to it } }
        if (matching.isEmpty()) fail(404, "no such path: $path")
        val (route, match) = matching.firstOrNull { it.first.method == method } ?: fail(405, "$method not allowed on $path")
        val token = headers["authorization"]?.takeIf { it.startsWith("Bearer ", ignoreCase = true) }?.substring(7)?.trim()
        val session = token?.let { sessions[it] }?.takeIf { it.expiresAt > System.currentTimeMillis() }
        if (route.auth && session == null) fail(401, if (token == null) "missing bearer token" else "invalid or expired token")
        return route.handle(Call(method, path, query, headers, body, match.groupValues.drop(1), session?.userId, token))
    }

    private fun newToken(bytes: Int = 24): String =
        ByteArray(bytes).also { random.nextBytes(it) }.let { Base64.getUrlEncoder().withoutPadding().encodeToString(it) }

    /** Access tokens look like JWTs (header.payload.signature) so the app can read the user id from them. */
    private fun issueTokens(userId: Int): JsonObject {
        val exp = System.currentTimeMillis() / 1000 + TOKEN_SECONDS
        val enc = Base64.getUrlEncoder().withoutPadding()
        val header = enc.encodeToString("""{"alg":"none","typ":"JWT"}""".toByteArray())
        val payload = enc.encodeToString(obj("sub" to userId.toString(), "user_id" to userId, "exp" to exp, "iss" to "$baseUrl/sso").toString().toByteArray())
        val access = "$header.$payload.${newToken(16)}"
        val refresh = newToken()
        sessions[access] = Session(userId, refresh, exp * 1000)
        refreshTokens[refresh] = userId
        return obj("access_token" to access, "refresh_token" to refresh, "expires_in" to TOKEN_SECONDS, "token_type" to "Bearer",
            "scope" to "openid profile", "user_id" to userId)
    }

    private fun authRoutes() {
        val auth = "/api/users/v2/auth"
        routes += Route("GET", "/sso/authorize", false) { c ->
            val redirectUri = c.q("redirect_uri")?.takeIf { it.isNotBlank() } ?: fail(400, "redirect_uri is required")
            val clientId = c.q("client_id")?.takeIf { it.isNotBlank() } ?: fail(400, "client_id is required")
            val hint = c.q("login_hint")
            // Unlike a real sign-in server, which would first have the user sign in, this stub
            // asks for no credentials: the code goes at once to the user whose id or email matches
            // login_hint, or else to the first user in the store.
            val user = store.users.values.firstOrNull { hint != null && (it.s("id") == hint || it.s("email").equals(hint, true)) }
                ?: store.users.values.first()
            val code = newToken(12)
            codes[code] = Code(user.s("id")!!.toInt(), clientId, redirectUri, c.q("code_challenge"), c.q("code_challenge_method"))
            val sep = if ('?' in redirectUri) "&" else "?"
            val state = c.q("state")?.let { "&state=" + java.net.URLEncoder.encode(it, Charsets.UTF_8) } ?: ""
            redirect("$redirectUri${sep}code=$code$state")
        }
        routes += Route("POST", "$auth/token", false) { c ->
            val form = c.form()
            when (form["grant_type"]) {
                "authorization_code" -> {
                    val code = codes.remove(form["code"] ?: "") ?: fail(400, "invalid_grant: unknown or used code")
                    if (form["client_id"] != code.clientId) fail(400, "invalid_client")
                    if (form["redirect_uri"] != null && form["redirect_uri"] != code.redirectUri) fail(400, "invalid_grant: redirect_uri mismatch")
                    if (code.challenge != null) {
                        val verifier = form["code_verifier"] ?: fail(400, "invalid_grant: code_verifier missing")
                        val expected = if (code.method.equals("plain", true)) verifier else Base64.getUrlEncoder().withoutPadding()
                            .encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()))
                        if (expected != code.challenge) fail(400, "invalid_grant: code_verifier does not match")
                    }
                    ok(issueTokens(code.userId))
                }
                "refresh_token" -> {
                    val userId = refreshTokens.remove(form["refresh_token"] ?: "") ?: fail(400, "invalid_grant: unknown refresh token")
                    ok(issueTokens(userId))
                }
                else -> fail(400, "unsupported_grant_type")
            }
        }
        routes += Route("GET", "$auth/logout", true) { c ->
            sessions.remove(c.token)?.let { refreshTokens.remove(it.refresh) }
            noContent()
        }
        routes += Route("GET", "$auth/me", true) { c -> ok(store.meJson(c.me)) }
        routes += Route("POST", "$auth/handoff", true) { c ->
            val destination = c.jsonObject().s("destination_url")?.takeIf { it.isNotBlank() } ?: fail(400, "destination_url is required")
            val key = newToken(12)
            handoffs[key] = destination
            ok(obj("handoff_url" to "$baseUrl/sso/handoff?token=$key"))
        }
        routes += Route("GET", "/sso/handoff", false) { c ->
            redirect(handoffs.remove(c.q("token") ?: "") ?: fail(404, "unknown or used handoff token"))
        }
        routes += Route("GET", "/sso/delete-account", false) { html("Delete account", "Stand-in page: account deletion is not available here.") }
    }

    companion object {
        const val TOKEN_SECONDS = 3600L
    }
}

/** `main [port]`: starts the stand-in (default port 8089) and runs until stopped (Ctrl-C). */
fun main(args: Array<String>) {
    val server = StubServer(args.firstOrNull()?.toInt() ?: 8089).start()
    val done = CountDownLatch(1)
    Runtime.getRuntime().addShutdownHook(Thread { server.stop(); done.countDown() })
    println(server.baseUrl)
    done.await()
}
