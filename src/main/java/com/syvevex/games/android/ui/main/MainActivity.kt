package com.syvevex.games.android.ui.main

import android.app.AlertDialog
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.syvevex.games.android.ui.dialog.DialogRouterListener
import com.syvevex.games.android.ui.dialog.RouterListenerType
import com.syvevex.games.android.ui.share.CaptureController
import com.syvevex.games.android.ui.share.EventTracker
import com.syvevex.games.android.ui.share.shareInstagramClick
import com.syvevex.games.android.ui.share.shareSystemClick
import com.syvevex.games.android.ui.shared.ScreenScaffold
import com.syvevex.games.android.ui.util.CommonScaffold
import com.syvevex.games.android.util.links.LinkHelper
import com.syvevex.mobile.consumer.common.data.models.UserImageType
import com.syvevex.mobile.consumer.common.data.repositories.CommonEnvironmentRepository
import com.syvevex.mobile.consumer.common.domain.GetAuthStateUseCase
import com.syvevex.mobile.consumer.common.manager.AuthManager
import com.syvevex.mobile.consumer.common.ui.dialog.DialogViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import com.syvevex.mobile.consumer.common.ui.routing.DeepLinkHandler
import com.syvevex.mobile.consumer.common.ui.routing.NavigateOptions
import com.syvevex.mobile.consumer.common.ui.routing.Route
import com.syvevex.mobile.consumer.common.ui.routing.RouterManager
import com.syvevex.mobile.consumer.common.ui.top_bar.TopBarViewModel
import org.koin.android.ext.android.inject

/**
 * The one activity: hosts the screens of the active router's current route, the dialog stack and
 * the full-screen video container, and gates the app on the auth state: splash, force update,
 * then home or the sign-in landing.
 */
class MainActivity : ComponentActivity(), AuthManager.Listener {

    /**
     * Told when the device turns, so a screen can switch its layout and hide the bars.
     */
    interface OrientationChangeListener {
        fun onOrientationChange(configuration: Configuration)
    }

    lateinit var binding: ActivityMainBinding

    val router: RouterManager by inject()
    val topBarViewModel: TopBarViewModel by inject()
    val dialogViewModel: DialogViewModel by inject()
    private val authManager: AuthManager by inject()
    private val deepLinkHandler: DeepLinkHandler by inject()
    private val linkHelper: LinkHelper by inject()
    private val environmentRepository: CommonEnvironmentRepository by inject()

    /**
     * Both flags are ANDed with the current route's own flags in TopBar, so setting one true never
     * shows a bar on a route without it.
     */
    val topBarVisible: MutableState<Boolean> = mutableStateOf(true)
    val navigationBarVisible: MutableState<Boolean> = mutableStateOf(true)
    val orientationChangeListeners = mutableListOf<OrientationChangeListener>()

    /**
     * Leaves full-screen video; a player that enters full screen stores its own exit here.
     */
    var onExitFullScreen: () -> Unit = {}

    // The splash shows its retry button once loading the auth state failed.
    private val splashHasError = mutableStateOf(false)

    /**
     * Null until onCreate registers them; launchCustomTab does nothing before then.
     */
    var customTabLauncher: ActivityResultLauncher<Intent>? = null
    var customTabClosedListener: (() -> Unit)? = null
    var createCustomLeaderboardLauncher: ActivityResultLauncher<Intent>? = null
    var createCustomLeaderboardClosedListener: (() -> Unit)? = null

    /**
     * Told of the picked image (null when the picker was cancelled), under the key of whoever
     * opened the picker.
     */
    val imageUploadCallbackMap = mutableMapOf<String, (Uri?) -> Unit>()
    private lateinit var imagePickerLauncher: ActivityResultLauncher<PickVisualMediaRequest>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Result launchers must be registered before the activity starts, which is why all three
        // are made here in onCreate. The closed listener is read only when the result comes back,
        // so it can be set just before launching.
        customTabLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { customTabClosedListener?.invoke() }
        createCustomLeaderboardLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { createCustomLeaderboardClosedListener?.invoke() }
        // Every callback in the map gets the result, not only the opener's. The values are copied
        // first so a callback can remove its own entry while this loops.
        imagePickerLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            imageUploadCallbackMap.values.toList().forEach { it(uri) }
        }

        // The screens and dialogs register their own back handling over this one; it only acts
        // when none of them is there, and leaves the app when there is no history to go back in.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // goBack returns false when there is nothing to go back to.
                if (!router.goBack()) finish()
            }
        })

        // Every history change of any router redraws the screens for its new top route, and sets
        // the status bar, the top-bar title and the browser and video routes.
        router.registerListenerForAllRouters("MainActivity", DialogRouterListener(this, RouterListenerType.ROUTER))
        binding.composeView.setContent { TopBar(router.currentRoute()) }

        // The listener goes on before any load starts, so the first auth state is not missed.
        authManager.addListener(this)
        // The splash shows at once, before the auth state is known.
        router.navigateToSplash(true)
        // The same plain load as the splash retry. The sign-in redirect passes its code, state and
        // true instead.
        authManager.loadAuthState("", "", false)
        // Handles the link that started the activity; later links arrive through onNewIntent.
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onDestroy() {
        // Removes exactly what onCreate added. The "MainActivity" key must match the one used to
        // register.
        authManager.removeListener(this)
        router.removeListenerForAllRouters("MainActivity")
        super.onDestroy()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Copied so a listener can remove itself during the callback.
        orientationChangeListeners.toList().forEach { it.onOrientationChange(newConfig) }
    }

    /**
     * The sign-in redirect carries the code and state to exchange for tokens; any other link is a
     * deep link, routed now when signed in and kept until then otherwise.
     */
    private fun handleIntent(intent: Intent?) {
        val uri = intent?.data ?: return
        // A prefix match on the environment's authorize callback. A redirect without both code and
        // state is dropped: it is neither exchanged nor handled as a deep link.
        if (uri.toString().startsWith(environmentRepository.getCurrentEnvironment().authorizeCallback)) {
            val code = uri.getQueryParameter("code")
            val state = uri.getQueryParameter("state")
            if (code != null && state != null) {
                authManager.loadAuthState(code, state, true)
            }
        } else {
            linkHelper.handleDeepLink(uri.toString())
        }
    }

    override fun onAuthStateChanged(authState: GetAuthStateUseCase.Result) {
        // Loading changes nothing on screen. Error leaves the current route in place and only
        // turns on the splash retry button.
        when (authState) {
            is GetAuthStateUseCase.Result.Loading -> Unit
            is GetAuthStateUseCase.Result.Splash -> {
                // Clears an earlier error so the retry button hides when the splash comes back.
                splashHasError.value = false
                router.navigateToSplash(true)
            }
            // Replaces the splash; the gateway router has no tab, so the update can't be left.
            is GetAuthStateUseCase.Result.Update -> router.navigate(Route.ForceUpdate(authState.item), NavigateOptions(2))
            is GetAuthStateUseCase.Result.Authenticated -> {
                router.navigateToHomeFromNotAuthed()
                // A link that came in before sign-in is routed now.
                deepLinkHandler._pendingDeepLink?.let { link ->
                    deepLinkHandler._pendingDeepLink = null
                    // The link was cleared just above, before routing, so it is handled only once.
                    linkHelper.handleDeepLink(link)
                }
            }
            // The landing becomes the gateway's whole history: after a sign-in from it, the history
            // still ends with the landing, and navigate(route) ignores the route it ends with.
            is GetAuthStateUseCase.Result.NotAuthenticated -> router.navigate(listOf(Route.AuthLanding))
            is GetAuthStateUseCase.Result.Error -> splashHasError.value = true
        }
    }

    /**
     * Opens the sign-in page in the browser; it redirects back to the authorize callback.
     */
    fun signIn(createAccount: Boolean) {
        launchCustomTab(authManager.initAuthFlow(createAccount))
    }

    /**
     * The screen for [route] under the top bar and above the navigation bar, with the settings
     * drawer and the modal layout of ScreenScaffold. Set again on every history change.
     */
    @Composable
    fun TopBar(route: Route?) {
        // Throws ClassCastException if the competitions router's base route is not
        // Competitions.Landing. Its view state feeds the scaffold on every route.
        val stageLanding = router.competitionsRouter.baseRoute as Route.Competitions.Landing
        val stageViewState = stageLanding.viewModel.viewState.collectAsState()
        // The bars show for the routes that have them, unless a landscape screen hid them.
        val topBarVisibleState: State<Boolean> = remember(route) {
            // remember(route) rebuilds this when the route changes. derivedStateOf follows
            // topBarVisible on its own, so hiding the bar takes effect without a new route.
            derivedStateOf { topBarVisible.value && route?.topBarVisible == true }
        }
        val navigationBarVisibleState: State<Boolean> = remember(route) {
            derivedStateOf { navigationBarVisible.value && route?.bottomNavTab != null }
        }
        val authenticated = authManager.currentAuthState is GetAuthStateUseCase.Result.Authenticated
        CommonScaffold {
            ScreenScaffold(false, stageViewState, topBarVisibleState, navigationBarVisibleState, authenticated) {
                // The retry below hides the error before reloading, so the button is gone while
                // the load runs.
                RouteScreen(
                    route = route,
                    splashHasError = splashHasError.value,
                    onRetry = {
                        splashHasError.value = false
                        authManager.loadAuthState("", "", false)
                    },
                    onSignIn = ::signIn,
                )
            }
        }
    }

    fun launchUrl(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * Opens [url] in the browser through the custom-tab launcher, whose closed listener is told when
     * the user comes back.
     */
    fun launchCustomTab(url: String) {
        customTabLauncher?.let { launchCustomTab(it, url) }
    }

    fun launchCustomTab(launcher: ActivityResultLauncher<Intent>, url: String) {
        launcher.launch(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * Opens the image picker for the user's profile or cover picture; the result goes to
     * [imageUploadCallbackMap].
     */
    fun launchImagePicker(type: UserImageType) {
        // The picker offers images only.
        imagePickerLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }

    /**
     * Shares the captured share card: to Instagram stories, or through the system share sheet.
     */
    fun shareWithUri(eventTracker: EventTracker, controller: CaptureController, toInstagramStories: Boolean) {
        if (toInstagramStories) {
            // Both helpers return a click handler, which is called at once here.
            shareInstagramClick(eventTracker, this, controller)()
        } else {
            shareSystemClick(eventTracker, this, controller)()
        }
    }

    /**
     * Asks a signed-out user to sign in before an action that needs an account.
     */
    fun showLoginPrompt(strings: LocalizedString) {
        AlertDialog.Builder(this)
            .setTitle(strings[LocalizedStringKey.AUTH_HEADER])
            .setPositiveButton(strings[LocalizedStringKey.AUTH_LOGIN_BUTTON]) { _, _ -> signIn(false) }
            .setNegativeButton(strings[LocalizedStringKey.GENERAL_CANCEL], null)
            .show()
    }

    /**
     * A link in an article: the app's own routes open in place, a video in the YouTube dialog and
     * any other page in the browser.
     */
    fun onOpenUrl(url: String) {
        deepLinkHandler.routeFromLink(deepLinkHandler.fromLink(url), this, router, dialogViewModel)
    }

    fun onShare(url: String) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url)
        // The chooser appears every time, even when one app is the default, and it has no title.
        startActivity(Intent.createChooser(send, null))
    }

    fun onOpenImage(image: String) {
        launchUrl(image)
    }

    /**
     * Returns false when there is nothing to go back to. Unlike the back press, it does not finish
     * the activity.
     */
    fun navigateUp(): Boolean = router.goBack()
}
