/*
 * Declares an empty singleton object that holds no members or state.
 */
package com.syvevex.mobile.consumer.common.network.api

object GamesApiCompanion
