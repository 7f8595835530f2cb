package com.syvevex.mobile.consumer.common.domain

/**
 * The schedule reminders the user has set.
 * Its holders (StageScheduleViewModel, StageScheduleDetailViewModel) call nothing on it yet, so it has no members.
 */
class GetRemindersUseCase : UseCase()
