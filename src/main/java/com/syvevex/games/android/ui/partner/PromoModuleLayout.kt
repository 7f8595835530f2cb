/*
 * Renders a partner promo card from a view model's state and records analytics for views and
 * clicks. PromoModuleLayout collects viewState and draws nothing while partnerModule is null. Once
 * a module is present, it draws a fixed-height rounded box. ApplyBackground stretches an image
 * behind a row that holds Content (headline, description and button) and an optional side image.
 * Tapping the card or the button opens module.buttonUrl through MainActivity and sends an event
 * through viewModel.trackEvent, while a LaunchedEffect sends a view event.
 */
package com.syvevex.games.android.ui.partner

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.syvevex.games.android.R
import com.syvevex.games.android.ui.main.MainActivity
import com.syvevex.games.android.ui.shared.ButtonSize
import com.syvevex.games.android.ui.shared.ButtonStyle
import com.syvevex.games.android.ui.shared.ButtonView
import com.syvevex.games.android.ui.shared.CFText
import com.syvevex.games.android.ui.shared.HorizontalSpacer
import com.syvevex.games.android.ui.shared.Typography
import com.syvevex.games.android.ui.shared.VerticalSpacer
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.mobile.consumer.common.analytics.AnalyticsEvent
import com.syvevex.mobile.consumer.common.analytics.AnalyticsUtil
import com.syvevex.mobile.consumer.common.data.models.PromoModule
import com.syvevex.mobile.consumer.common.ui.partner.PartnerModuleViewModel
import java.util.LinkedHashMap

/**
 * Card height in dp, shared by the outer box and the background image so the image covers the
 * card.
 */
const val PARTNER_MODULE_HEIGHT = 268f

@Composable
fun ApplyBackground(imageUrl: String) {
    // FillBounds stretches the image to the card's bounds without keeping its aspect ratio, so
    // wide or tall images are distorted rather than cropped.
    Image(
        painter = rememberAsyncImagePainter(imageUrl),
        contentDescription = null,
        modifier = Modifier
            .fillMaxSize()
            .height(PARTNER_MODULE_HEIGHT.dp),
        contentScale = ContentScale.FillBounds,
        alignment = Alignment.TopCenter
    )
}

@Composable
fun Content(module: PromoModule, onButtonClick: (PromoModule) -> Unit) {
    val colors = LocalColors.current
    CFText(text = module.headline, style = Typography.Header.M(colors.white))
    VerticalSpacer(16.dp)
    CFText(text = module.description, style = Typography.Body.M(colors.white))
    VerticalSpacer(16.dp)
    ButtonView(
        text = module.buttonText,
        size = ButtonSize.Small,
        leadingIcon = painterResource(id = R.drawable.ic_arrow_right),
        style = ButtonStyle.Secondary.Black(),
        onClick = { onButtonClick(module) },
        iconWidth = 13.dp
    )
}

@Composable
fun PromoModuleLayout(viewModel: PartnerModuleViewModel) {
    val viewState by viewModel.viewState.collectAsState()
    // The cast requires this composable to be hosted in MainActivity; any other activity, or no
    // activity, throws ClassCastException here.
    val androidActivity = LocalActivity.current as MainActivity
    val colors = LocalColors.current

    // Whole-card tap: opens the URL first, then tracks "Module Clicked". The LinkedHashMap keeps
    // the order in which properties are added, and setTabInProps runs first with a null tab.
    val onModuleClicked: (PromoModule) -> Unit = { module ->
        androidActivity.launchUrl(module.buttonUrl)

        val moduleName = module.name
        val moduleId = module.id

        val properties = LinkedHashMap<String, String>()
        AnalyticsUtil.setTabInProps(null, properties)
        properties["module_name"] = moduleName
        properties["module_id"] = moduleId

        viewModel.trackEvent(AnalyticsEvent("Module Clicked", properties, false))
    }
    // Button tap: same URL and properties as a card tap, plus button_text, but sent as "Component
    // Clicked".
    val onButtonClicked: (PromoModule) -> Unit = { module ->
        androidActivity.launchUrl(module.buttonUrl)

        val moduleName = module.name
        val moduleId = module.id
        val buttonText = module.buttonText

        val properties = LinkedHashMap<String, String>()
        AnalyticsUtil.setTabInProps(null, properties)
        properties["module_name"] = moduleName
        properties["module_id"] = moduleId
        properties["button_text"] = buttonText

        viewModel.trackEvent(AnalyticsEvent("Component Clicked", properties, false))
    }
    // Keyed on the module, so this runs on entry into composition and again whenever the module
    // changes. If partnerModule is still null at first, "Module Viewed" is sent once it arrives.
    LaunchedEffect(key1 = viewState.partnerModule) {
        // Reads the same value the effect is keyed on, so a null module is skipped and no event is
        // sent until a real one arrives.
        val partnerModule = viewState.partnerModule
        if (partnerModule != null) {
            val moduleName = partnerModule.name
            val moduleId = partnerModule.id

            val properties = LinkedHashMap<String, String>()
            AnalyticsUtil.setTabInProps(null, properties)
            properties["module_name"] = moduleName
            properties["module_id"] = moduleId

            viewModel.trackEvent(AnalyticsEvent("Module Viewed", properties, false))
        }
    }

    // Modifier order matters here. The first grey background fills the padded area, and the 268dp
    // height applies to the card inside the padding. The clip comes after the height so that
    // children are cut to the 4dp rounded corners.
    viewState.partnerModule?.let { module ->
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(colors.grey100)
                .padding(vertical = 32.dp)
                .padding(horizontal = 16.dp)
                .background(colors.grey100)
                .height(PARTNER_MODULE_HEIGHT.dp)
                .clip(RoundedCornerShape(4.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            // Drawn before the Row, so the Box stacks it underneath the text and image.
            ApplyBackground(module.backgroundUrl)
            // clickable comes before padding, so the whole card area reacts. The button inside
            // Content takes its own taps, which go to onButtonClicked instead.
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable { onModuleClicked(module) }
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The text column takes 70% of the row's width. For example, a 360dp screen gives
                // a 328dp card, a 296dp row interior and a text column of about 207dp.
                Column(
                    modifier = Modifier.fillMaxWidth(0.7f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Content(module = module, onButtonClick = onButtonClicked)
                }
                HorizontalSpacer(width = 16.dp)
                // The side image appears only when imageUrl is non-null. It has a fixed 90dp
                // width, and Fit keeps its aspect ratio.
                module.imageUrl?.let {
                    Image(
                        painter = rememberAsyncImagePainter(it),
                        contentDescription = null,
                        modifier = Modifier
                            .width(90.dp)
                            .shadow(0.4f.dp)
                            .clip(RoundedCornerShape(8.dp)),
                        contentScale = ContentScale.Fit,
                        alignment = Alignment.TopCenter
                    )
                }
            }
        }
    }
}
