// Stand-in for Google's Places service, which can't be reached here: a client of the served Places
// SDK's PlacesClient interface whose address autocomplete and place details come from the stand-in
// server (stubs/, GET /maps/api/place/autocomplete/json and /maps/api/place/details/json, in the
// shape of the Places web service). Only the two calls the app makes answer; any other fails.
package com.syvevex.stubs.places

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.libraries.places.api.model.AddressComponent
import com.google.android.libraries.places.api.model.AddressComponents
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import org.json.JSONObject
import java.lang.reflect.Proxy
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.Executors

object StandInPlaces {

    private val executor = Executors.newSingleThreadExecutor { r -> Thread(r, "places-stand-in").apply { isDaemon = true } }

    /** A PlacesClient that asks the stand-in server at [baseUrl]. */
    fun createClient(baseUrl: String): PlacesClient =
        Proxy.newProxyInstance(PlacesClient::class.java.classLoader, arrayOf(PlacesClient::class.java)) { proxy, method, args ->
            when (method.name) {
                "findAutocompletePredictions" -> answer { predictions(baseUrl, args[0] as FindAutocompletePredictionsRequest) }
                "fetchPlace" -> answer { place(baseUrl, args[0] as FetchPlaceRequest) }
                "equals" -> proxy === args[0]
                "hashCode" -> System.identityHashCode(proxy)
                "toString" -> "StandInPlaces($baseUrl)"
                else -> throw UnsupportedOperationException("${method.name} is not served by the Places stand-in")
            }
        } as PlacesClient

    /** Runs [block] off the calling thread; the task completes with its result or its failure. */
    private fun <T> answer(block: () -> T): Task<T> {
        val source = TaskCompletionSource<T>()
        executor.execute {
            try {
                source.setResult(block())
            } catch (e: Exception) {
                source.setException(e)
            }
        }
        return source.task
    }

    private fun get(url: String): JSONObject {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            if (connection.responseCode != 200) throw IllegalStateException("Places stand-in answered ${connection.responseCode} for $url")
            return JSONObject(connection.inputStream.bufferedReader().readText())
        } finally {
            connection.disconnect()
        }
    }

    private fun predictions(baseUrl: String, request: FindAutocompletePredictionsRequest): FindAutocompletePredictionsResponse {
        // Only the query text is sent. Other request settings, such as country or type filters,
        // are ignored here, whereas the Places SDK applies them.
        val input = URLEncoder.encode(request.query ?: "", "UTF-8")
        val found = get("$baseUrl/maps/api/place/autocomplete/json?input=$input").getJSONArray("predictions")
        val predictions = (0 until found.length()).map { i ->
            val item = found.getJSONObject(i)
            val description = item.getString("description")
            // The primary and secondary texts are cut from the description at its first ", ",
            // whereas the SDK takes them from the service's structured formatting.
            AutocompletePrediction.builder(item.getString("place_id"))
                .setFullText(description)
                .setPrimaryText(description.substringBefore(", "))
                .setSecondaryText(description.substringAfter(", ", ""))
                .build()
        }
        return FindAutocompletePredictionsResponse.newInstance(predictions)
    }

    private fun place(baseUrl: String, request: FetchPlaceRequest): FetchPlaceResponse {
        val id = URLEncoder.encode(request.placeId, "UTF-8")
        // The request's place fields are ignored: only address components are asked for, and the
        // Place carries just an id, a formatted address and components, whereas the SDK returns
        // the fields the request names.
        val result = get("$baseUrl/maps/api/place/details/json?place_id=$id&fields=address_components").getJSONObject("result")
        val parts = result.getJSONArray("address_components")
        val components = (0 until parts.length()).map { i ->
            val part = parts.getJSONObject(i)
            val types = part.getJSONArray("types").let { t -> (0 until t.length()).map { t.getString(it) } }
            AddressComponent.builder(part.getString("long_name"), types).setShortName(part.optString("short_name", null)).build()
        }
        val place = Place.builder()
            .setId(result.getString("place_id"))
            .setFormattedAddress(result.optString("formatted_address", null))
            .setAddressComponents(AddressComponents.newInstance(components))
            .build()
        return FetchPlaceResponse.newInstance(place)
    }
}
