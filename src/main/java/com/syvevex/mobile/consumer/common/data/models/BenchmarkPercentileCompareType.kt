package com.syvevex.mobile.consumer.common.data.models

data class BenchmarkPercentileCompareType (
    val type:BenchmarkPercentileCompareType.Type,
    val displayName:String) {
     /**
      * Adding or reordering constants shifts their ordinal values.
      */
     enum class Type {
        COMPARE_BODY_TYPE,COMPARE_GYM_TYPE,COMPARE_AGE_TYPE,COMPARE_DISTANCE_TYPE,COMPARE_ENGAGEMENT_TYPE, COMPARE_GENDER_TYPE, COMPARE_WEIGHT_TYPE,
        // The groups the users API gives percentiles against (its keys all, men and women).
        ALL, MEN, WOMEN
    }
 }
