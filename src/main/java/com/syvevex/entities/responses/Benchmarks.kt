/*
 * Gathers twelve named lifts and workouts, each as an Exercise, from JSON keys whose capitals,
 * underscores and hyphen differ from the Kotlin names.
 */
package com.syvevex.entities.responses

import com.google.gson.annotations.SerializedName

/**
 * No parameter has a default, so there is no no-argument constructor; each field is nullable, so
 * any benchmark absent from the response reads as null.
 */
data class Benchmarks(
    @SerializedName("Squat")
    val squat: Exercise?,
    @SerializedName("Clean")
    val clean: Exercise?,
    @SerializedName("Snatch")
    val snatch: Exercise?,
    @SerializedName("Deadlift")
    val deadlift: Exercise?,
    @SerializedName("Fran")
    val fran: Exercise?,
    @SerializedName("Grace")
    val grace: Exercise?,
    @SerializedName("Helen")
    val helen: Exercise?,
    @SerializedName("Filthy_50")
    val filthy50: Exercise?,
    @SerializedName("Sprint_400m")
    val sprint400m: Exercise?,
    @SerializedName("Run_5k")
    val run5k: Exercise?,
    @SerializedName("Fight_Gone_Bad")
    val fightGoneBad: Exercise?,
    @SerializedName("Max_Pull-ups")
    val maxPullUps: Exercise?
)
