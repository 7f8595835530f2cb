/*
 * Draws a "partners" panel on a grey background. Partner logos are grouped into tiers that come
 * from a nullable HomePartner. Main partners are stacked one per row at full screen width.
 * Premier, global and event partners are laid out by MultipleGrid in rows of 2, 3 and 4, each tier
 * shorter in height than the one before. A null HomePartner or a null tier list skips that tier.
 * Every logo tap passes its Partner to the caller's callback, and the callback's return value is
 * ignored.
 */
package com.syvevex.games.android.ui.competitions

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
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage
import com.syvevex.games.android.ui.shared.VerticalSpacer

import com.syvevex.games.android.ui.shared.Typography
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.games.android.ui.util.LocalStrings
import com.syvevex.mobile.consumer.common.data.models.HomePartner
import com.syvevex.mobile.consumer.common.data.models.Partner
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey

import com.syvevex.games.android.ui.shared.CFText

val titleHeight = 65.dp
val premierHeight = 50.dp
val globalHeight = 40.dp
val eventHeight = 35.dp
/**
 * Horizontal inset on each side of the content column; it shares the 40.dp value with
 * globalHeight.
 */
val padding = globalHeight

@Composable
fun CompetitionsPartnerSection(partner: HomePartner?, screenWidth: Dp, onPartnerItemClicked: (Partner) -> Any) {
    val colors = LocalColors.current
    val strings = LocalStrings.current
    val mainPartners = partner?.mainPartners
    val premierPartners = partner?.premierPartners
    val globalPartners = partner?.globalPartners
    val eventPartners = partner?.eventPartners
    // Width left for grid tiers after both side insets. For example, a 400.dp screen gives 320.dp,
    // so premier items are 160.dp, global items are about 106.7.dp and event items are 80.dp.
    val partnerWidthOptionTwo = screenWidth - (padding * 2f)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.neutralGrey600, RectangleShape),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = padding)
                .padding(top = 30.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            CFText(
                text = strings[LocalizedStringKey.COMPETITIONS_OUR_PARTNERS],
                style = Typography.Overline.S(color = colors.white),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 10.dp),
                textAlign = TextAlign.Center
            )
            // Unlike the grid tiers, this tier has no emptiness check. A non-null empty list still
            // draws the leading spacer and the divider.
            mainPartners?.let { partners ->
                VerticalSpacer(5.dp)
                for (item in partners) {
                    // Each main partner gets its own row of titleHeight, sized to the full
                    // screenWidth rather than the inset width.
                    PartnerItemView(
                        partner = item,
                        itemWidth = screenWidth,
                        rowHeight = titleHeight,
                        onPartnerItemClicked = onPartnerItemClicked
                    )
                    VerticalSpacer(5.dp)
                }
                HorizontalDivider()
            }
            premierPartners?.let { partnerList ->
                if (partnerList.isNotEmpty()) {
                    MultipleGrid(
                        2,
                        premierHeight,
                        partnerWidthOptionTwo / 2f,
                        partnerList,
                        onPartnerItemClicked
                    )
                    HorizontalDivider()
                }
            }
            globalPartners?.let { partnerList ->
                if (partnerList.isNotEmpty()) {
                    MultipleGrid(
                        3,
                        globalHeight,
                        partnerWidthOptionTwo / 3f,
                        partnerList,
                        onPartnerItemClicked
                    )
                    HorizontalDivider()
                }
            }
            // This is the last tier, so no divider follows it; only the closing 35.dp spacer comes
            // after.
            eventPartners?.let { partnerList ->
                if (partnerList.isNotEmpty()) {
                    MultipleGrid(
                        4,
                        eventHeight,
                        partnerWidthOptionTwo / 4f,
                        partnerList,
                        onPartnerItemClicked
                    )
                }
            }
            VerticalSpacer(35.dp)
        }
    }
}

/**
 * Separates tiers with a faint line (white at 10% alpha), with 20.dp of space above and below it.
 */
@Composable
fun HorizontalDivider() {
    val colors = LocalColors.current
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        VerticalSpacer(20.dp)
        Divider(color = colors.white.copy(alpha = 0.1f))
        VerticalSpacer(20.dp)
    }
}

/**
 * Splits the list into consecutive chunks of `column` partners and draws each chunk as one
 * PartnerRow. Every item is visited, but only indices that are multiples of `column` start a row.
 */
@Composable
fun MultipleGrid(
    column: Int,
    rowHeight: Dp,
    itemWidth: Dp,
    list: List<Partner>,
    onPartnerItemClicked: (Partner) -> Any
) {
    val listCount = list.size
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        list.forEachIndexed { index, partner ->
            if (index % column == 0) {
                // The chunk end is clamped to the list size, so the last row can be short. For
                // example, 5 partners with column 2 give rows [0,2), [2,4) and [4,5). The single
                // leftover item is centred by PartnerRow's Arrangement.Center.
                var partnerCount = index + column
                if (partnerCount > listCount) {
                    partnerCount = listCount
                }
                // subList(index, partnerCount) shares the caller's list rather than copying it,
                // and its end index is exclusive.
                PartnerRow(
                    rowHeight = rowHeight,
                    itemWidth = itemWidth,
                    list = list.subList(index, partnerCount),
                    onPartnerItemClicked = onPartnerItemClicked
                )
            }
        }
    }
}

/**
 * Renders one logo at a fixed size. The 10.dp vertical padding is inside the fixed height, so the
 * image area is rowHeight minus 20.dp. For example, an eventHeight of 35.dp leaves 15.dp.
 */
@Composable
fun PartnerItemView(partner: Partner, itemWidth: Dp, rowHeight: Dp, onPartnerItemClicked: (Partner) -> Any) {
    Row(
        modifier = Modifier
            .width(itemWidth)
            .height(rowHeight)
            .padding(vertical = 10.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The clickable area fills the padded row, so a tap anywhere around the fitted logo still
        // reports this partner.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable { onPartnerItemClicked(partner) },
            contentAlignment = Alignment.Center
        ) {
            // The image loads asynchronously from logoUrl. Fit scales it to lie entirely inside
            // the box while keeping its aspect ratio. With a null contentDescription,
            // accessibility services get no label for it.
            AsyncImage(
                model = partner.logoUrl,
                contentDescription = null,
                contentScale = ContentScale.Fit,
                modifier = Modifier.fillMaxSize(),
            )
        }
    }
}

/**
 * Lays out one chunk of partners side by side at a fixed height. Each item keeps the itemWidth it
 * was given, so a short final chunk does not stretch to fill the row.
 */
@Composable
fun PartnerRow(rowHeight: Dp, itemWidth: Dp, list: List<Partner>, onPartnerItemClicked: (Partner) -> Any) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(rowHeight),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        list.forEach { partner ->
            PartnerItemView(
                partner = partner,
                itemWidth = itemWidth,
                rowHeight = rowHeight,
                onPartnerItemClicked = onPartnerItemClicked
            )
        }
    }
}
