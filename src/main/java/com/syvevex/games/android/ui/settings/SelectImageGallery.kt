package com.syvevex.games.android.ui.settings

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.syvevex.games.android.R
import com.syvevex.games.android.ui.main.MainActivity
import com.syvevex.games.android.ui.shared.ActionButton
import com.syvevex.games.android.ui.shared.ButtonSize
import com.syvevex.games.android.ui.shared.ButtonStyle
import com.syvevex.games.android.ui.shared.ButtonView
import com.syvevex.games.android.ui.shared.CFText
import com.syvevex.games.android.ui.shared.DialogScreenLayout
import com.syvevex.games.android.ui.shared.LoadingSpinner
import com.syvevex.games.android.ui.shared.OldTypography
import com.syvevex.games.android.ui.shared.VerticalSpacer
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.games.android.ui.util.LocalStrings
import com.syvevex.mobile.consumer.common.data.models.User
import com.syvevex.mobile.consumer.common.data.models.UserImageType
import com.syvevex.mobile.consumer.common.ui.dialog.DialogViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import com.syvevex.mobile.consumer.common.ui.setting.edit_athlete_profile.EditAthleteProfileViewModel
import org.koin.compose.koinInject

/**
 * Picks a new profile or cover image ([type]) from the device, shows it, and uploads it on save;
 * [onImageUploaded] gets the updated user and the dialog closes. A failed upload keeps the dialog
 * open with its message and a retry.
 */
@Composable
fun SelectImageGallery(
    model: EditAthleteProfileViewModel,
    type: UserImageType,
    onImageUploaded: (User) -> Unit,
) {
    val dialogViewModel = koinInject<DialogViewModel>()
    // The dialog must be hosted in MainActivity; the cast throws for any other activity, and when
    // there is none.
    val activity = LocalActivity.current as MainActivity

    // Remembered without keys, so they survive recomposition and reset only when the dialog
    // leaves composition.
    val pickedImage = remember { mutableStateOf<Uri?>(null) }
    val errorText = remember { mutableStateOf<String?>(null) }
    // Set only by an upload failure, not by a decode error, so it alone decides whether the action
    // button retries the save or picks a different image.
    val failed = remember { mutableStateOf(false) }
    val uploading = remember { mutableStateOf(false) }
    // Remembered so every recomposition stores the same lambda. A null uri clears the picked image
    // and leaves the image area empty.
    val uploadCallback = remember { { uri: Uri? -> pickedImage.value = uri } }
    // The picker result is routed back through a single shared key. The last composition to
    // register here receives the uri, replacing any earlier callback under that key.
    activity.imageUploadCallbackMap["GLOBAL_IMAGE_UPLOAD_KEY"] = uploadCallback

    // The picker opens once when the dialog enters composition. Dispose does nothing, so leaving
    // the dialog does not unregister the callback above.
    DisposableEffect(Unit) {
        activity.launchImagePicker(type)
        onDispose { }
    }

    // Success reports the user and closes the dialog; failure keeps the dialog open with the error
    // text.
    val onUploadResult: (Result<User>) -> Unit = { result ->
        uploading.value = false
        result.onSuccess { user ->
            onImageUploaded(user)
            // The caller gets the user before the dialog is dismissed.
            dialogViewModel.dismissDialog()
        }.onFailure { error ->
            failed.value = true
            // An exception without a message leaves this null, so the image and its save button
            // show again instead of the retry text.
            errorText.value = error.message
        }
    }

    DialogScreenLayout(null) {
        Content(
            failed = failed.value,
            loading = uploading.value,
            uri = pickedImage.value,
            message = errorText.value,
            onSelectDifferent = {
                // A retry clears the failure and the error before reopening the picker, so the
                // old message does not cover the new image.
                failed.value = false
                errorText.value = null
                activity.launchImagePicker(type)
            },
            onClose = { dialogViewModel.dismissDialog() },
            onSave = { uri, context ->
                // Cleared only by the result handler.
                uploading.value = true
                model.uploadImage(context, uri, type, onUploadResult)
            },
            onError = { error -> errorText.value = error.message },
        )
    }
}

/**
 * Shows a spinner while uploading; otherwise the picked image with its save button, the message
 * with an action button, or both when the message is empty.
 */
@Composable
private fun Content(
    failed: Boolean,
    loading: Boolean,
    uri: Uri?,
    message: String?,
    onSelectDifferent: () -> Unit,
    onClose: () -> Unit,
    onSave: (Uri?, Context) -> Unit,
    onError: (Exception) -> Unit,
) {
    val strings = LocalStrings.current
    val context = LocalContext.current
    val colors = LocalColors.current
    val interactionSource = remember { MutableInteractionSource() }
    val configuration = LocalConfiguration.current
    // In dp, like gridHeight; ImageGrid turns it into pixels.
    val screenWidth = configuration.screenWidthDp.toFloat()
    // 44 and 128 are subtracted from the screen height to size the image area; for example, 800dp
    // gives 628dp.
    val gridHeight = configuration.screenHeightDp.toFloat() - 44 - 128
    val actionText = if (failed) {
        strings.get(LocalizedStringKey.GENERAL_TRY_AGAIN)
    } else {
        strings.get(LocalizedStringKey.IMAGE_UPLOAD_SELECT_DIFFERENT_CTA)
    }
    // Passes the uri as it stands at the click, which is null if nothing has been picked.
    val onSaveClick = { onSave(uri, context) }
    Column(modifier = Modifier.fillMaxSize().background(colors.black)) {
        Header(onClose)
        // Swallows clicks so they do not reach the content below.
        Box(modifier = Modifier.clickable(interactionSource = interactionSource, indication = null) {}) {
            if (loading) {
                // While an upload runs, the spinner replaces both the image and the message.
                Loader()
            } else {
                // A null or empty message shows the picked image; a message shows below it.
                if (message.isNullOrEmpty()) {
                    VerticalSpacer(30.dp)
                    if (uri != null) {
                        ImageGrid(uri, screenWidth, gridHeight, onSaveClick, onError)
                    }
                }
                // Tested for null, not emptiness, so an empty message still shows the action
                // button under the image.
                if (message != null) {
                    Column(
                        modifier = Modifier.fillMaxSize().padding(horizontal = 20.dp),
                        verticalArrangement = Arrangement.Center,
                    ) {
                        CFText(
                            message,
                            OldTypography.Body.MBold(colors.white),
                            Modifier.align(Alignment.CenterHorizontally),
                            textAlign = TextAlign.Center,
                        )
                        VerticalSpacer(30.dp)
                        // After a failure the button retries the save with the same image;
                        // otherwise it picks a different one.
                        ActionButton(actionText) { if (failed) onSaveClick() else onSelectDifferent() }
                    }
                }
            }
        }
    }
}

/** The white close icon at the end of a full-width strip; the whole strip is the click target. */
@Composable
private fun Header(onClose: () -> Unit) {
    val colors = LocalColors.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClose() }
            .padding(top = 12.dp, end = 28.dp),
        horizontalAlignment = Alignment.End,
    ) {
        Icon(painterResource(R.drawable.ic_close), contentDescription = null, tint = colors.white)
    }
}

@Composable
private fun Loader() {
    Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center) {
        LoadingSpinner(true, Modifier.align(Alignment.CenterHorizontally))
    }
}

/**
 * The picked image at 80% of [width], keeping its aspect ratio, in an area [height] high, with the
 * save button below. An image that can't be read goes to [onError].
 */
@Composable
private fun ImageGrid(uri: Uri, width: Float, height: Float, onSave: () -> Unit, onError: (Exception) -> Unit) {
    val context = LocalContext.current
    val density = LocalDensity.current.density
    // Decodes once per uri, during composition. A failure is kept as a Result rather than thrown,
    // so composition carries on. ImageDecoder needs API 28 or later.
    val decoded = remember(uri) {
        try {
            Result.success(ImageDecoder.decodeBitmap(ImageDecoder.createSource(context.contentResolver, uri)))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    // The effect reports the error once per uri, after composition rather than during it. The cast
    // holds because only Exceptions are caught above.
    decoded.exceptionOrNull()?.let { error -> LaunchedEffect(uri) { onError(error as Exception) } }
    // An unreadable image shows nothing here, not even the save button.
    val bitmap = decoded.getOrNull() ?: return
    // In pixels: density × dp × 0.8. For example, 2.75 × 400dp × 0.8 = 880px.
    val targetWidth = density * width * 0.8
    val scaled = remember(bitmap, targetWidth) {
        // The height keeps the aspect ratio: a 1000 × 1500 bitmap at 880px wide becomes 880 ×
        // 1320. Both sizes are truncated to whole pixels. Filtering is off, so scaling samples the
        // nearest pixel.
        Bitmap.createScaledBitmap(bitmap, targetWidth.toInt(), (targetWidth / bitmap.width * bitmap.height).toInt(), false)
    }
    Column(modifier = Modifier.fillMaxSize()) {
        // The image area is exactly `height` tall and clipped, so a taller image is cut off rather
        // than pushing the save button down.
        Column(
            modifier = Modifier.fillMaxWidth().height(height.dp).clipToBounds(),
            verticalArrangement = Arrangement.Center,
        ) {
            Image(scaled.asImageBitmap(), contentDescription = null, modifier = Modifier.fillMaxWidth(), contentScale = ContentScale.Fit)
        }
        SaveImageButton(onSave)
    }
}

@Composable
private fun SaveImageButton(onClick: () -> Unit) {
    val strings = LocalStrings.current
    Column(modifier = Modifier.padding(top = 30.dp), verticalArrangement = Arrangement.Bottom) {
        Box(modifier = Modifier.fillMaxWidth().height(48.dp)) {
            ButtonView(
                text = strings.get(LocalizedStringKey.GENERAL_SAVE),
                style = ButtonStyle.Primary.Blue(),
                size = ButtonSize.Large,
                onClick = onClick,
            )
        }
    }
}
