package com.syvevex.mobile.consumer.common.data.models

/**
 * Kind of a quick link; no caller names a kind yet.
 */
enum class QuickLinkType
