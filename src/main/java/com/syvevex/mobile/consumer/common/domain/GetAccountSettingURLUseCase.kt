package com.syvevex.mobile.consumer.common.domain

/**
 * The address of the account settings page. Held by UserViewModel, which call none of its members,
 * so it has none.
 */
class GetAccountSettingURLUseCase : UseCase()
