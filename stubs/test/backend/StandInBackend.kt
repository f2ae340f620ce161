// Stand-in for the app's server (which can't be had here): a plain loopback HTTP server that answers the
// endpoints of api/ZeroApi.kt from a JSON data file given at start, pages its lists and applies POSTed actions.
//
// Data file: one JSON object keyed by endpoint path without the leading '/' (as ZeroApi names it; root-absolute
// and other-host paths too: "appapi/search/hotgame", "api/activity/applyDetail", "files/game1.apk").
// Request params are the query string merged with a POSTed JSON object body. An entry is one of:
//   {"answer": ANY}                       ANY is returned as is.
//   {"records": [..], "as": A, "filter": ["gameId", ..]}
//                                         the records, kept where each named field equals the request param of
//                                         the same name (when sent), answered as A:
//       "dataPage" {"code":0,"dataPage":PAGE}   "data" {"code":0,"data":PAGE}
//       "dataList" {"code":0,"dataList":[page's records]}   "list" {"code":0,"data":[all records]}
//       "one"      {"code":0,"data":first record}  (code -1 when none, with the entry's "none" message if it has one)
//     PAGE is {"pageNo","isFirst","isLast","totalPages","result"}, cut by the request's pageNo (from 1) and pageSize (all if absent).
//   {"update": ACT or [ACT..], "append": ACT or [ACT..], "answer": ANY}   a POSTed action, answering "answer"
//     (default {"code":0,"message":"ok"}). ACT is {"list": "<path of a records entry>", "match": "field=param"
//     (or "name" for both), "set": {field: value}}. update sets the fields on the matching records of that list;
//     append adds the request params plus "set" as a new record at its end (only when its "if": "param=value" holds,
//     if it has one). A string value "$name" in "set" stands for the request param "name".
//   {"upload": "PREFIX"}                an upload of a multipart form: answers {"code":0,"dataList":[..]}, PREFIX plus the
//     name of each file part, in order.
//   {"file": "relative/path"} or {"text": "..."}   a plain download: the bytes of that file (relative to the
//     data file's folder) or the text.
//   {"zip": {"name": SIZE, ..}}       a plain download: a zip archive (as an APK is one) built in memory, each named
//     entry holding SIZE bytes of seeded random data (so the archive is not smaller than their sum).
// Anything else answers {"code":-1,"message":"not in stand-in data: <path>"} with HTTP 200.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Random
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class StandInBackend private constructor(private val data: JsonObject, private val dir: File?) {

    constructor(dataFile: File) : this(JsonParser.parseString(dataFile.readText()).asJsonObject, dataFile.absoluteFile.parentFile)

    private var server: HttpServer? = null
    private val received = CopyOnWriteArrayList<String>()

    /** "METHOD path" of each request received, in order; path without the leading '/' and the query. */
    val requests: List<String> get() = received.toList()

    /** Starts on 127.0.0.1 at the port of the stand-in started before it in this JVM when that one has stopped (the
     *  app keeps its server object for the process, as one stand-in at a time serves it), else at a free port;
     *  returns the base URL, ending with '/'. */
    fun start(): String {
        val s = try {
            HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), lastPort), 0)
        } catch (e: java.net.BindException) {
            HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        }
        s.createContext("/") { handle(it) }
        s.start()
        server = s
        lastPort = s.address.port
        return "http://127.0.0.1:${s.address.port}/"
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(ex: HttpExchange) = try {
        val path = ex.requestURI.path.trimStart('/')
        received += "${ex.requestMethod} $path"
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8).trim()
        val params = params(ex, body)
        val entry = synchronized(data) { data.get(path)?.asJsonObject }
        val bytes: ByteArray
        var type = "application/json; charset=utf-8"
        when {
            entry == null -> bytes = fail("not in stand-in data: $path").toString().toByteArray()
            entry.has("file") -> { bytes = File(dir, entry.get("file").asString).readBytes(); type = "application/octet-stream" }
            entry.has("text") -> { bytes = entry.get("text").asString.toByteArray(); type = "application/octet-stream" }
            entry.has("upload") -> bytes = uploaded(entry.get("upload").asString, body)
            entry.has("zip") -> { bytes = zip(entry.getAsJsonObject("zip")); type = "application/octet-stream" }
            else -> bytes = synchronized(data) { runCatching { answer(entry, params) }.getOrElse { fail("stand-in: $it") } }
                .toString().toByteArray()
        }
        ex.responseHeaders.set("Content-Type", type)
        // No kept connections: the next stand-in in this JVM takes the same port, where a connection kept to a stopped
        // one would fail the app's next request.
        ex.responseHeaders.set("Connection", "close")
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.write(bytes)
    } finally {
        ex.close()
    }

    private fun params(ex: HttpExchange, body: String): Map<String, String> {
        val map = LinkedHashMap<String, String>()
        ex.requestURI.rawQuery?.split('&')?.filter { it.isNotEmpty() }?.forEach {
            val (k, v) = (it.split('=', limit = 2) + "").let { p -> p[0] to p[1] }
            map[URLDecoder.decode(k, "UTF-8")] = URLDecoder.decode(v, "UTF-8")
        }
        if (body.startsWith("{")) {
            runCatching { JsonParser.parseString(body).asJsonObject }.getOrNull()?.entrySet()?.forEach { (k, v) ->
                if (!v.isJsonNull) map[k] = if (v.isJsonPrimitive) v.asString else v.toString()
            }
        }
        return map
    }

    private fun answer(entry: JsonObject, params: Map<String, String>): JsonElement {
        if (entry.has("records")) return list(entry, params)
        acts(entry, "update").forEach { act ->
            val (field, param) = match(act)
            val value = params[param] ?: return@forEach
            records(act).filter { it.isJsonObject && text(it.asJsonObject.get(field)) == value }
                .forEach { set(it.asJsonObject, act, params) }
        }
        acts(entry, "append").forEach { act ->
            if (act.has("if") && act.get("if").asString.split('=', limit = 2).let { params[it[0]] != it.getOrNull(1) }) return@forEach
            val record = JsonObject()
            params.forEach { (k, v) -> record.add(k, JsonPrimitive(v)) }
            records(act).add(set(record, act, params))
        }
        return entry.get("answer") ?: JsonObject().apply { addProperty("code", 0); addProperty("message", "ok") }
    }

    private fun list(entry: JsonObject, params: Map<String, String>): JsonObject {
        val filters = entry.getAsJsonArray("filter")?.map { it.asString }.orEmpty()
        val all = entry.getAsJsonArray("records").filter { r ->
            filters.all { f -> params[f] == null || (r.isJsonObject && text(r.asJsonObject.get(f)) == params[f]) }
        }
        val pageNo = params["pageNo"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val pageSize = params["pageSize"]?.toIntOrNull()?.takeIf { it > 0 } ?: all.size.coerceAtLeast(1)
        val from = ((pageNo - 1) * pageSize).coerceAtMost(all.size)
        val result = JsonArray().apply { all.subList(from, (from + pageSize).coerceAtMost(all.size)).forEach(::add) }
        val page = JsonObject().apply {
            addProperty("pageNo", pageNo)
            addProperty("isFirst", pageNo == 1)
            addProperty("isLast", from + pageSize >= all.size)
            addProperty("totalPages", (all.size + pageSize - 1) / pageSize)
            add("result", result)
        }
        val out = JsonObject().apply { addProperty("code", 0); addProperty("message", "ok") }
        when (val shape = entry.get("as")?.asString ?: "dataPage") {
            "dataPage" -> out.add("dataPage", page)
            "data" -> out.add("data", page)
            "dataList" -> out.add("dataList", result)
            "list" -> out.add("data", JsonArray().apply { all.forEach(::add) })
            "one" -> if (all.isEmpty()) return fail(entry.get("none")?.asString ?: "no record") else out.add("data", all[0])
            else -> return fail("unknown \"as\": $shape")
        }
        return out
    }

    private fun acts(entry: JsonObject, key: String): List<JsonObject> = when (val e = entry.get(key)) {
        null -> emptyList()
        is JsonArray -> e.map { it.asJsonObject }
        else -> listOf(e.asJsonObject)
    }

    private fun match(act: JsonObject): Pair<String, String> {
        val m = act.get("match").asString.split('=', limit = 2)
        return m[0] to m.getOrElse(1) { m[0] }
    }

    private fun records(act: JsonObject): JsonArray {
        val name = act.get("list").asString
        return data.getAsJsonObject(name)?.getAsJsonArray("records") ?: error("no records entry: $name")
    }

    private fun set(record: JsonObject, act: JsonObject, params: Map<String, String>): JsonObject {
        act.getAsJsonObject("set")?.entrySet()?.forEach { (k, v) ->
            val s = if (v.isJsonPrimitive && v.asJsonPrimitive.isString) v.asString else null
            record.add(k, if (s != null && s.startsWith("$")) params[s.drop(1)]?.let(::JsonPrimitive) ?: v else v)
        }
        return record
    }

    private fun uploaded(prefix: String, body: String): ByteArray = JsonObject().apply {
        addProperty("code", 0); addProperty("message", "ok")
        add("dataList", JsonArray().apply { Regex("filename=\"([^\"]*)\"").findAll(body).forEach { add(prefix + it.groupValues[1]) } })
    }.toString().toByteArray()

    private fun zip(entries: JsonObject): ByteArray = ByteArrayOutputStream().also { out ->
        ZipOutputStream(out).use { zip ->
            entries.entrySet().forEach { (name, size) ->
                zip.putNextEntry(ZipEntry(name))
                zip.write(ByteArray(size.asInt).also { Random(name.hashCode().toLong()).nextBytes(it) })
            }
        }
    }.toByteArray()

    private fun text(e: JsonElement?): String? = if (e == null || e.isJsonNull) null else if (e.isJsonPrimitive) e.asString else e.toString()

    private fun fail(message: String) = JsonObject().apply { addProperty("code", -1); addProperty("message", message) }

    companion object {
        private var lastPort = 0

        /** A stand-in from inline JSON (for tests); "file" entries are read relative to the working folder. */
        fun fromJson(json: String) = StandInBackend(JsonParser.parseString(json).asJsonObject, null)
    }
}
