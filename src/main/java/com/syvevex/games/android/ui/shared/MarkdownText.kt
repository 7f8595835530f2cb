package com.syvevex.games.android.ui.shared

import androidx.compose.foundation.clickable
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import com.syvevex.games.android.R

/**
 * Text written in Markdown, such as a workout's description: `**bold**`, `*italic*` or
 * `_italic_`, `#` headings (bold), `-`, `*` or `+` list items (shown with a bullet) and
 * `[text](url)` links (shown as their text), in black. Other characters are shown as they are. Text past
 * [maxLines] ends with an ellipsis. [fontResource] is the font to draw it in; [onClick], when
 * given, is called with the markdown on a tap anywhere on the text.
 */
@Composable
fun MarkdownText(
    markdown: String,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    fontResource: Int? = null,
    onClick: ((String) -> Unit)? = null,
) {
    // Parsed again only when the markdown changes, not on every recomposition.
    val text = remember(markdown) { parseMarkdown(markdown) }
    // A null resource gives a null family, which keeps the default font.
    val fontFamily = remember(fontResource) { fontResource?.let { FontFamily(Font(it)) } }
    Text(
        text,
        if (onClick != null) modifier.clickable { onClick(markdown) } else modifier,
        color = colorResource(R.color.black),
        fontFamily = fontFamily,
        maxLines = maxLines,
        overflow = TextOverflow.Ellipsis,
    )
}

private val bold = SpanStyle(fontWeight = FontWeight.Bold)
private val italic = SpanStyle(fontStyle = FontStyle.Italic)
/**
 * One to six #s followed by whitespace, so "#tag" stays plain text.
 */
private val heading = Regex("^#{1,6}\\s+")
/**
 * The marker may be indented and must be followed by whitespace, so a line starting "*word*" is
 * italic text, not a list item.
 */
private val listItem = Regex("^\\s*[-*+]\\s+")

/** Turns the Markdown of [markdown] into styled text, one source line to one line of text. */
internal fun parseMarkdown(markdown: String): AnnotatedString = buildAnnotatedString {
    // A newline goes between lines and none after the last, so the text has exactly as many lines
    // as the source.
    markdown.lines().forEachIndexed { index, rawLine ->
        if (index > 0) append('\n')
        val headingMatch = heading.find(rawLine)
        // A heading takes precedence; a heading line is never also treated as a list item.
        val listMatch = if (headingMatch == null) listItem.find(rawLine) else null
        when {
            // Heading text is still parsed for emphasis and links, inside the bold.
            headingMatch != null -> withStyle(bold) { appendInline(rawLine.substring(headingMatch.range.last + 1)) }
            listMatch != null -> {
                append("\u2022 ")
                appendInline(rawLine.substring(listMatch.range.last + 1))
            }
            else -> appendInline(rawLine)
        }
    }
}

/** Appends one line, styling its emphasis and keeping only the text of its links. */
private fun AnnotatedString.Builder.appendInline(line: String) {
    var i = 0
    while (i < line.length) {
        val rest = line.substring(i)
        when {
            rest.startsWith("**") || rest.startsWith("__") -> {
                val marker = rest.substring(0, 2)
                val end = line.indexOf(marker, i + 2)
                // A marker opens only when its closing marker comes later and the span between
                // them is not empty. Otherwise this branch ends the when, and only the first
                // marker character is written literally.
                if (end > i + 2) {
                    // The inner text is parsed again, so emphasis nests: "**a_b_**" gives a bold
                    // "a" and a bold, italic "b".
                    withStyle(bold) { appendInline(line.substring(i + 2, end)) }
                    i = end + 2
                    continue
                }
            }
            rest.startsWith("*") || rest.startsWith("_") -> {
                // The first later occurrence of the same character closes the span, even inside a
                // word: "a_b_c" shows b in italics.
                val end = line.indexOf(rest[0], i + 1)
                if (end > i + 1) {
                    withStyle(italic) { appendInline(line.substring(i + 1, end)) }
                    i = end + 1
                    continue
                }
            }
            rest.startsWith("[") -> {
                // close > 0 just means "](" was found, since the search starts after the bracket.
                val close = line.indexOf("](", i + 1)
                // The first ")" after "](" ends the link, so a URL containing ")" ends early and
                // its remainder shows as text.
                val end = if (close > 0) line.indexOf(')', close + 2) else -1
                if (close > 0 && end > 0) {
                    // Only the link text is kept, parsed for emphasis; the URL is dropped.
                    appendInline(line.substring(i + 1, close))
                    i = end + 1
                    continue
                }
            }
        }
        // Any character that opens no span is written as it is.
        append(line[i])
        i++
    }
}
