package com.syvevex.mobile.consumer.common.domain

/**
 * The addresses the settings drawer rows open.
 * Its holders (SettingViewModel) call nothing on it yet, so it has no members.
 */
class GetSettingURLUseCase : UseCase()
