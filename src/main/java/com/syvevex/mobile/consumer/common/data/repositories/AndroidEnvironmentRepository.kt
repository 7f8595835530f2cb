/*
 * Supplies the environment list from the bundled environments.json asset, read as UTF-8 text and
 * decoded with the base class's shared json.
 */
package com.syvevex.mobile.consumer.common.data.repositories

import android.content.Context
import com.syvevex.mobile.consumer.common.data.models.Environment
import kotlinx.serialization.builtins.ListSerializer
import org.koin.core.component.inject

class AndroidEnvironmentRepository : CommonEnvironmentRepository() {
    private val context: Context by inject()

    override fun getEnvironments(): List<Environment> {
        return try {
            context.assets.open("environments.json").readBytes()
                .toString(Charsets.UTF_8).run {
                    json.decodeFromString(ListSerializer(Environment.serializer()), this)
                }
        } catch (e: Exception) {
            // Any read or parse failure is printed and gives an empty list instead of an
            // exception.
            e.printStackTrace()
            return listOf()
        }
    }
}
