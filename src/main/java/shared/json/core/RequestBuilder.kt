package shared.json.core

import com.google.gson.Gson

/**
 * Turns request parameters into the JSON body of a request.
 */
class RequestBuilder {
    private val gson = Gson()

    fun toJson(params: Map<String, Any>): String = gson.toJson(params)
}
