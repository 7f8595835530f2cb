// Stand-in for the outside services the app's settings reach (not the real ones): Google's Places
// address search, in the shape of its web service, and the main site's resource pages.
package com.syvevex.stubs

import kotlinx.serialization.json.JsonObject

/** The address a place stands for, as one line: "12 Lantern Quay, Port Alden, Northreach 10451, Valdoria". */
private fun JsonObject.description(): String =
    listOfNotNull(s("subpremise"), "${s("street_number")} ${s("route")}").joinToString(", ") +
        ", ${s("locality")}, ${s("state_name")} ${s("postal_code")}, ${s("country_name")}"

/** The parts of an address with their Places types; the state and country give a short name too. */
private fun JsonObject.addressComponents(): List<JsonObject> = listOfNotNull(
    s("subpremise")?.let { obj("long_name" to it, "short_name" to it, "types" to listOf("subpremise")) },
    obj("long_name" to s("street_number"), "short_name" to s("street_number"), "types" to listOf("street_number")),
    obj("long_name" to s("route"), "short_name" to s("route"), "types" to listOf("route")),
    obj("long_name" to s("locality"), "short_name" to s("locality"), "types" to listOf("locality", "political")),
    obj("long_name" to s("state_name"), "short_name" to s("state"), "types" to listOf("administrative_area_level_1", "political")),
    obj("long_name" to s("country_name"), "short_name" to s("country"), "types" to listOf("country", "political")),
    obj("long_name" to s("postal_code"), "short_name" to s("postal_code"), "types" to listOf("postal_code")),
)

fun settingsRoutes(store: Store): List<Route> = with(store) {
    val addresses = load("addresses.json").objects()
    listOf(
        // Autocomplete: the addresses whose line holds the input, ignoring case.
        Route("GET", "/maps/api/place/autocomplete/json", false) { c ->
            val input = c.q("input")?.trim()?.takeIf { it.isNotEmpty() } ?: fail(400, "input is required")
            val found = addresses.filter { it.description().contains(input, ignoreCase = true) }
            ok(obj("predictions" to found.map { obj("place_id" to it.s("place_id"), "description" to it.description()) },
                "status" to if (found.isEmpty()) "ZERO_RESULTS" else "OK"))
        },
        // Details: one place with its address components.
        Route("GET", "/maps/api/place/details/json", false) { c ->
            val id = c.q("place_id") ?: fail(400, "place_id is required")
            // Errors here are HTTP 400 or 404. Google answers HTTP 200 with status INVALID_REQUEST
            // or NOT_FOUND, and it denies requests that lack an API key, which this stub never
            // asks for.
            val place = addresses.firstOrNull { it.s("place_id") == id } ?: fail(404, "no place $id")
            ok(obj("result" to obj("place_id" to id, "formatted_address" to place.description(),
                "address_components" to place.addressComponents()), "status" to "OK"))
        },
        Route("GET", "/main/(help|contact|rulebook|drug-policy)", false) { c ->
            html(c.groups[0].replace('-', ' '), "Stand-in page for ${c.path}")
        },
        Route("GET", "/sso/account-settings", false) { c ->
            html("Account settings", "Stand-in page: linking ${c.q("link") ?: "a sign-in"} is not available here.")
        },
    )
}
