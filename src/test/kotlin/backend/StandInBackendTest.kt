package backend

import com.google.gson.JsonParser
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/** The stand-in server pages its lists, applies POSTed actions, and says what it does not know. */
class StandInBackendTest {
    private val backend = StandInBackend.fromJson(
        """{"gift/list": {"as": "dataPage", "filter": ["gameId"], "records": [
              {"id": 1, "gameId": 7, "isReceive": 0}, {"id": 2, "gameId": 7, "isReceive": 0},
              {"id": 3, "gameId": 7, "isReceive": 0}, {"id": 4, "gameId": 8, "isReceive": 0}]},
            "gift/getGift/new": {"update": {"list": "gift/list", "match": "id=giftId", "set": {"isReceive": 1}},
              "answer": {"code": 0, "message": "received"}}}"""
    )
    private val base = backend.start()

    @After
    fun stop() = backend.stop()

    private fun call(path: String, body: String? = null): JsonObject {
        val c = URL(base + path).openConnection() as HttpURLConnection
        if (body != null) {
            c.requestMethod = "POST"
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        return JsonParser.parseString(c.inputStream.bufferedReader().readText()).asJsonObject
    }

    @Test
    fun secondPageOfThreeIsTheLast() {
        val page = call("gift/list?gameId=7&pageNo=2&pageSize=2").getAsJsonObject("dataPage")
        assertEquals(2, page.get("pageNo").asInt)
        assertTrue(page.get("isLast").asBoolean)
        assertEquals(3, page.getAsJsonArray("result")[0].asJsonObject.get("id").asInt)
    }

    @Test
    fun receivingAGiftShowsInTheNextList() {
        assertEquals("received", call("gift/getGift/new", """{"giftId": 2}""").get("message").asString)
        val gifts = call("gift/list?gameId=7").getAsJsonObject("dataPage").getAsJsonArray("result")
        assertEquals(listOf(0, 1, 0), gifts.map { it.asJsonObject.get("isReceive").asInt })
        assertEquals(listOf("POST gift/getGift/new", "GET gift/list"), backend.requests)
    }

    @Test
    fun unknownPathsAnswerAFailure() {
        val answer = call("appapi/search/hotgame")
        assertEquals(-1, answer.get("code").asInt)
        assertEquals("not in stand-in data: appapi/search/hotgame", answer.get("message").asString)
    }

    @Test
    fun theShippedDataServesADownload() {
        val shipped = StandInBackend(File("stubs/backend/data.json"))
        val text = URL(shipped.start() + "files/star-knights.apk").readText()
        shipped.stop()
        assertTrue(text.startsWith("stand-in apk bytes"))
    }
}
