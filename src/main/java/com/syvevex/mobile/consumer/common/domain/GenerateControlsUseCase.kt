/*
 * Builds a Control from one JSON control description and recurses into each option's nested
 * "controls" array with the same type string, so one call parses a whole control tree. Options
 * come from the "data" array. Which options are kept depends on the control's config_name and on
 * the type passed in. Entries with a "states" array add extra flat options after their own.
 * parseValue turns each raw "value" into the string stored on the option.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.CompetitionType
import com.syvevex.mobile.consumer.common.data.models.Control
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull

abstract class GenerateControlsUseCase {
    companion object {
        fun createControlUpdated(type: String, controlJson: JsonObject): Control? {
            // Without a string config_name there is no id, so the control is dropped; a nested one
            // is removed from its parent's option.
            val id = (controlJson["config_name"] as? JsonPrimitive)?.contentOrNull ?: return null

            val data = ((controlJson["data"] as? JsonArray)?.filterIsInstance<JsonObject>()) ?: listOf()

            // A "competition" control is only built when CompetitionType.isQuarterfinal accepts
            // the type; every other id passes this check whatever the type.
            if (!(CompetitionType.isQuarterfinal(type) || id != "competition")) return null

            val controlTypeName = (controlJson["type"] as? JsonPrimitive)?.contentOrNull ?: return null
            val label = (controlJson["label"] as? JsonPrimitive)?.contentOrNull ?: ""
            // A force_render primitive that is not a boolean literal defaults to false.
            val forceRender = (controlJson["force_render"] as? JsonPrimitive)?.booleanOrNull ?: false
            val placeholder = (controlJson["placeholder"] as? JsonPrimitive)?.contentOrNull ?: ""
            val default = (controlJson["default"] as? JsonPrimitive)?.contentOrNull
            // Each data entry yields a list of options, possibly empty, rather than a single one,
            // which is why the result is flattened at the end.
            val options = data.mapNotNull {
                val controls = (it["controls"] as? JsonArray)
                    ?.filterIsInstance<JsonObject>()
                    ?.mapNotNull { createControlUpdated(type, it) } ?: listOf()

                // "display" wins whenever that key exists, even if its value is not a string; the
                // entry is then skipped instead of falling back to "name".
                val name = when {
                    it.containsKey("display") -> {
                        (it["display"] as? JsonPrimitive)?.contentOrNull
                    }
                    it.containsKey("name") -> {
                        (it["name"] as? JsonPrimitive)?.contentOrNull
                    }
                    else -> return@mapNotNull null
                } ?: return@mapNotNull null

                when (id) {
                    "competition" -> {
                        // A missing "value" key leaves the whole entry, so its "states" are lost
                        // too; a value that parses to null only drops the main option.
                        val optionValue = it["value"]
                            ?: return@mapNotNull null

                        val parity = (it["parity"] as? JsonPrimitive)?.contentOrNull
                        val value = parseValue(optionValue)

                        // The option's label, not its value, decides whether it is kept.
                        if (value != null && CompetitionType.isQuarterfinal(CompetitionType.getCompetitionName(name))) {
                            Control.Option(value, parity, name, controls)
                        } else null
                    }

                    "year" -> {
                        val optionValue = it["value"]
                            ?: return@mapNotNull null

                        val parity = (it["parity"] as? JsonPrimitive)?.contentOrNull
                        val value = parseValue(optionValue)

                        // Years are compared as strings. Type "games" keeps every year,
                        // quarterfinal types keep "2014" onward and other types keep "2011"
                        // onward, so "2013" survives only for non-quarterfinal types.
                        if (value != null &&
                            (type == "games" || (type != "games" && !CompetitionType.isQuarterfinal(type) && value >= "2011") ||
                                    CompetitionType.isQuarterfinal(type) && value >= "2014")) {
                            Control.Option(value, parity, name, controls)
                        } else null
                    }

                    "region_search" -> {
                        // "code" is used only when "value" is absent, and region options never
                        // carry a parity.
                        if (!it.containsKey("value") && it.containsKey("code")) {
                            val simpleValue = (it["code"] as? JsonPrimitive)?.contentOrNull
                                ?: return@mapNotNull null
                            Control.Option(simpleValue, null, name, controls)
                        } else if (it.containsKey("value")) {
                            val optionValue = it["value"]
                                ?: return@mapNotNull null

                            val value = parseValue(optionValue)

                            if (value != null) {
                                Control.Option(value, null, name, controls)
                            } else null
                        } else return@mapNotNull null
                    }

                    else -> {
                        val optionValue = it["value"] ?: return@mapNotNull null
                        val parity = (it["parity"] as? JsonPrimitive)?.contentOrNull
                        val value = parseValue(optionValue)

                        if (value != null) {
                            Control.Option(value, parity, name, controls)
                        } else null
                    }
                }.run {
                    // Inside run, this is the option built above (possibly null), while it is
                    // still the data entry.
                    if (!it.containsKey("states")) listOfNotNull(this)
                    else {
                        // The main option leads, followed by one option per state; filterNotNull
                        // removes a null main option.
                        val newList = mutableListOf<Control.Option?>(this)
                        val states = (it["states"] as? JsonArray)?.filterIsInstance<JsonObject>() ?: listOf()
                        newList.addAll(states.mapNotNull {
                            val optionValue = it["value"]
                                ?: return@mapNotNull null

                            // States take their label only from "display" and get no parity or
                            // nested controls.
                            val stateName = (it["display"] as? JsonPrimitive)?.contentOrNull
                                ?: return@mapNotNull null

                            val value = parseValue(optionValue)

                            if (value != null) {
                                Control.Option(value, null, stateName, listOf())
                            } else null
                        })

                        newList.filterNotNull()
                    }
                }
            }.flatten()
            val contexts = (controlJson["contexts"] as? JsonArray)
                ?.filterIsInstance<JsonPrimitive>()
                ?.map { it.content }
                ?: listOf()

            // The id is passed as both of the first two constructor arguments.
            return Control(id, id, controlTypeName, label, forceRender, placeholder, default, options, contexts)
        }

        // Objects become a "key=value&..." string of their non-null primitive entries; primitives yield their content.
        fun parseValue(element: JsonElement): String? {
            return when (element) {
                is JsonObject -> {
                    // For example {"a":"1","b":2,"c":null,"d":[1]} gives "a=1&b=2"; an object with
                    // no such entries gives an empty string, not null.
                    element
                        .mapNotNull { (key, value) ->
                            if (value is JsonPrimitive && value.contentOrNull != null) {
                                key to value.content
                            } else null
                        }
                        .joinToString("&") { pair -> "${pair.first}=${pair.second}" }
                }
                is JsonPrimitive -> element.contentOrNull
                else -> null
            }
        }
    }
}
