package com.syvevex.mobile.consumer.common.domain

/**
 * The schedule reminders the user has set. Held by StageScheduleViewModel and
 * StageScheduleDetailViewModel, which call none of its members, so it has none.
 */
class GetRemindersUseCase : UseCase()
