package com.syvevex.mobile.consumer.common.network

/**
 * The companion object is empty, so the class exposes no shared members.
 */
class GamesApi() {

    companion object {

    }
}
