package com.syvevex.mobile.consumer.common.domain

/**
 * The addresses the settings drawer rows open. Held by SettingViewModel, which call none of its
 * members, so it has none.
 */
class GetSettingURLUseCase : UseCase()
