package com.syvevex.mobile.consumer.common.domain

/**
 * The address of the page where the user edits the athlete profile. Held by
 * AthleteDetailViewModel, which call none of its members, so it has none.
 */
class GetEditProfileUrlUseCase : UseCase()
