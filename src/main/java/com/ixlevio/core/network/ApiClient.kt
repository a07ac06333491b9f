/*
 * Runs each request as one HttpURLConnection on a cached thread pool and converts bodies and
 * answers with one Gson. get and post capture the full generic type and hand it to enqueue.
 * enqueue keeps no state between calls, so requests run in parallel and their callbacks arrive in
 * the order they finish, not the order they were made.
 */
package com.ixlevio.core.network

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixlevio.common.model.MessageSuccessErrorModel
import java.lang.reflect.Type
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * The app's calls to its backend: JSON over HTTP on a background thread. Each answer reaches its
 * callback on the main thread, either parsed or as the error the backend (or the connection) gave.
 */
class ApiClient(private val baseUrl: String) {
    private val gson = Gson()
    /**
     * The cached pool makes threads as needed and reuses idle ones.
     */
    private val executor = Executors.newCachedThreadPool()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * reified T with a TypeToken keeps a full type such as List<Vehicle>, which a plain class
     * token would lose. An inline public function may call only public members, so enqueue must
     * stay public.
     */
    inline fun <reified T> get(path: String, noinline callback: (T?, MessageSuccessErrorModel?) -> Unit) =
        enqueue("GET", path, null, object : TypeToken<T>() {}.type, callback)

    inline fun <reified T> post(path: String, body: Any, noinline callback: (T?, MessageSuccessErrorModel?) -> Unit) =
        enqueue("POST", path, body, object : TypeToken<T>() {}.type, callback)

    fun <T> enqueue(method: String, path: String, body: Any?, type: Type, callback: (T?, MessageSuccessErrorModel?) -> Unit) {
        executor.execute {
            val answer: Pair<T?, MessageSuccessErrorModel?> = try {
                // No separator is added, so "cards" after a base ending in "/" forms the path.
                val connection = URL(baseUrl + path).openConnection() as HttpURLConnection
                connection.requestMethod = method
                // Only requests with a body send one, as JSON.
                if (body != null) {
                    connection.doOutput = true
                    connection.setRequestProperty("Content-Type", "application/json")
                    connection.outputStream.use { it.write(gson.toJson(body).toByteArray()) }
                }
                // Only 2xx answers are parsed as T; for example a 404 gives (null, the parsed
                // error body).
                if (connection.responseCode in 200..299) {
                    Pair(connection.inputStream.reader().use { gson.fromJson<T>(it, type) }, null)
                } else {
                    Pair(null, connection.errorStream.reader().use { gson.fromJson(it, MessageSuccessErrorModel::class.java) })
                }
            } catch (e: Exception) {
                // Any thrown exception, such as a failed connection or a parse error, becomes a
                // failed model holding the exception's message.
                Pair(null, MessageSuccessErrorModel(false, e.message))
            }
            // Posting to the main looper lets callbacks touch views and LiveData.value.
            mainHandler.post { callback(answer.first, answer.second) }
        }
    }
}
