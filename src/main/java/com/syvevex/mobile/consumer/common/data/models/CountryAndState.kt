package com.syvevex.mobile.consumer.common.data.models

import java.util.HashMap

/**
 * Countries in list order, and each country's states keyed by the country's short name.
 */
data class CountryAndState(
  val countries: List<Country>,
  val states: HashMap<String, List<State>>
){
  data class Country(val shortName:String,val longName:String)
  data class State(val shortName:String,val longName:String)
}
