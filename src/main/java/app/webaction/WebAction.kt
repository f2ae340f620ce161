/*
 * Contract for an action run with JSON parameters and a string callback.
 */
package app.webaction

import org.json.JSONException
import org.json.JSONObject

interface WebAction {
    @Throws(JSONException::class)
    fun execute(json: JSONObject, callback: (String) -> Unit): Any?
}
