package com.syvevex.mobile.consumer.common.domain

/**
 * The address of the account settings page.
 * Its holders (UserViewModel) call nothing on it yet, so it has no members.
 */
class GetAccountSettingURLUseCase : UseCase()
