package com.syvevex.mobile.consumer.common.data.models

import java.util.ArrayList
import java.util.HashMap

/**
 * Country and State describe entries, but the collections hold untyped values that callers must
 * cast.
 */
data class CountryAndState(
  val countries: ArrayList<Any?>,
  val states: HashMap<Any?, Any?>
){
  data class Country(val shortName:String,val longName:String)
  data class State(val shortName:String,val longName:String)
}
