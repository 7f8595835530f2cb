package com.syvevex.mobile.consumer.common.domain

/**
 * The address of the page where the user edits the athlete profile.
 * Its holders (AthleteDetailViewModel) call nothing on it yet, so it has no members.
 */
class GetEditProfileUrlUseCase : UseCase()
