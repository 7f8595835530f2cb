package com.syvevex.mobile.consumer.common.ui.main_site.comment

import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.User
import com.syvevex.mobile.consumer.common.data.models.WorkoutComment
import com.syvevex.mobile.consumer.common.data.repositories.MainSiteRepository
import com.syvevex.mobile.consumer.common.domain.GetUserInfoUseCase
import com.syvevex.mobile.consumer.common.ui.base.CommonViewStateViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import korlibs.time.PatternDateFormat
import korlibs.time.parse
import org.koin.core.component.inject

class CommentViewModel :
  CommonViewStateViewModel<CommentViewModel.ViewState>(ViewState.empty()) {

  private val getUserInfoUseCase: GetUserInfoUseCase by inject()
  private val mainSiteRepository: MainSiteRepository by inject()
  private val strings: LocalizedString by inject()

  private var user: User? = null
  private var wod: String? = null

  private fun createWorkoutComment(body: String): WorkoutComment? {
    // Returns null until getUserInfoUseCase has emitted a user, so posting before then silently
    // fails.
    val user = this.user ?: return null
    // An empty first name would otherwise leave a leading space before the last name.
    val name = if (user.firstName.isEmpty()) user.lastName else "${user.firstName} ${user.lastName}"
    val comment = WorkoutComment(
      id = null,
      text = body,
      created = System.currentTimeMillis(),
      replyCount = 0,
      commenter = WorkoutComment.Commenter(
        userId = user.id.toIntOrNull(),
        name = name,
        profileImageUrl = user.profileImageUrl
      ),
      replies = emptyList<WorkoutComment>()
    )

    return comment
  }

  suspend fun initialize(wod: String) {
    this.wod = wod
    updateViewState {
      val convertedDateString = run {
        val yyyyMMddFormat = PatternDateFormat("yyyyMMdd")
        val yyMMddFormat = PatternDateFormat("yyMMdd")
        // wod must be in yyyyMMdd form; otherwise parse throws before loading starts. For example
        // 20240115 becomes title WOD240115.
        val date = yyyyMMddFormat.parse(wod)
        yyMMddFormat.format(date)
      }
      it.copy(title = "WOD$convertedDateString", loading = true, error = null)
    }
    loadData(initLoad = true)
    // collect keeps running for as long as the flow emits, so initialize may not return; loadData
    // is called first so comments load regardless.
    getUserInfoUseCase().collect {
      if (it is GetUserInfoUseCase.Result.Success) {
        user = it.user
      }
    }
  }

  suspend fun loadData(initLoad: Boolean) {
    val wod = wod ?: return
    // Either.Left carries the success value here and Right the failure.
    when (val result = mainSiteRepository.getComments("mainsite.$wod", initLoad)) {
      is Either.Left -> {
        updateViewState {
          it.copy(loading = false, error = null, success = ViewState.Success(result.value))
        }
      }
      is Either.Right -> {
        updateViewState {
          it.copy(
            loading = false,
            error = strings[LocalizedStringKey.GENERAL_TECHNICAL_DIFFICULT],
            success = null
          )
        }
      }
    }
  }

  /**
   * @return id of the comment if POST succeeds
   * @return null if fails
   */
  suspend fun postComment(body: String): Int? {
    // Newlines are sent as HTML line breaks.
    val sanitizedForClient = body.replace("\n", "<br />")
    val comment = createWorkoutComment(sanitizedForClient) ?: return null

    val topicId = "mainsite.$wod"
    // Posting with no loaded comments starts a new list holding just this comment.
    val oldComments = viewState.value.success?.comments
    val newComments = (oldComments?.toMutableList() ?: mutableListOf()).apply {
      add(0, comment)
    }
    // A copy is shown, so replacing the entry below changes the list against the shown one; a
    // state equal to the shown one is not sent again, and the screen would keep the id-less entry.
    updateViewState { it.copy(success = ViewState.Success(newComments.toList())) }
    return when (val result = mainSiteRepository.postComment(topicId, sanitizedForClient)) {
      is Either.Left -> {
        // Replaces the optimistic entry at index 0 with the server's copy so it carries the real
        // id; this assumes no other insert at the head happened during the request.
        newComments[0] = result.value
        updateViewState { it.copy(success = ViewState.Success(newComments)) }
        result.value.id
      }
      is Either.Right -> {
        // On failure the optimistic comment is dropped by reloading from the repository instead of
        // removing it locally.
        loadData(initLoad = false)
        null
      }
    }
  }

  /**
   * @return id of the comment if POST succeeds
   * @return null if fails
   */
  suspend fun replyComment(id: Int, body: String): Int? {
    val currentState = viewState.value
    val currentSuccess = currentState.success ?: return null
    val mutableData = currentSuccess.comments.toMutableList()
    val targetComment = mutableData.firstOrNull { it.id == id } ?: return null

    // Newlines are sent as HTML line breaks.
    val sanitizedForClient = body.replace("\n", "<br />")

    val reply = createWorkoutComment(sanitizedForClient) ?: return null
    // A copy of the target takes the reply: a state equal to the shown one is not sent again, so
    // the shown comment must not change in place.
    val targetIndex = mutableData.indexOf(targetComment)
    mutableData[targetIndex] = targetComment.copy(replies = targetComment.replies + reply, replyCount = targetComment.replyCount + 1)

    updateViewState { it.copy(success = ViewState.Success(mutableData)) }

    return when (
      val postResult = mainSiteRepository.postReplyToComment(id, body = sanitizedForClient)
    ) {
      is Either.Left -> {
        // Unlike postComment, the optimistic reply is kept as built locally, with a null id, and
        // is not swapped for the server's copy.
        postResult.value.id
      }
      is Either.Right -> {
        // Refetch discards the optimistic reply and the bumped replyCount.
        loadData(initLoad = false)
        null
      }
    }
  }

  /**
   * @return true if the call succeeds, and false otherwise. Without a signed-in user
   * onNotLoggedIn is called instead.
   */
  suspend fun reportComment(comment: WorkoutComment, onNotLoggedIn: () -> Unit = {}): Boolean {
    if (user == null) {
      onNotLoggedIn()
      return false
    }
    // A comment without an id has never been confirmed by the server and cannot be reported.
    val id = comment.id ?: return false
    return when (mainSiteRepository.reportComment(id)) {
      is Either.Left -> true
      is Either.Right -> false
    }
  }

  data class ViewState(
    val title: String,
    val loading: Boolean,
    val error: String?,
    val success: Success?
  ) {

    data class Success(
      val comments: List<WorkoutComment>
    )

    companion object {

      fun empty() = ViewState(
        title = "",
        loading = true,
        error = null,
        success = null
      )
    }
  }

  companion object
}
