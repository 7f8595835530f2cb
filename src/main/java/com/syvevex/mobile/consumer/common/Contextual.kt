package com.syvevex.mobile.consumer.common

import com.syvevex.mobile.consumer.common.data.models.Control
import java.util.Locale

/**
 * Keeps controls whose contexts include "workouts" in any letter case. A null contexts list counts
 * as empty, and input order is preserved.
 */
fun contextual(list: List<Control>): ArrayList<Control> {
    val arrayList = ArrayList<Control>()
    for (value in list) {
        val contexts = value.contexts ?: emptyList()
        val arrayList2 = ArrayList<String>(contexts.size)
        for (obj in contexts) {
            val lowercase = obj.lowercase(Locale.ROOT)
            arrayList2.add(lowercase)
        }
        if (arrayList2.contains("workouts")) {
            arrayList.add(value)
        }
    }
    return arrayList
}

