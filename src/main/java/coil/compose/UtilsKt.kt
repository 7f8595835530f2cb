/*
 * Compose image helpers: an empty constraint with zero width and height, a size resolver fixed at
 * the original size, and a composable that turns any model into an ImageRequest.
 */
package coil.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Constraints
import coil.request.ImageRequest
import coil.size.RealSizeResolver
import coil.size.Size

internal val ZeroConstraints = Constraints(maxWidth = 0, maxHeight = 0)

@JvmField val OriginalSizeResolver = RealSizeResolver(Size.ORIGINAL)

@Composable
internal fun requestOf(data: Any?): ImageRequest {
  if (data is ImageRequest) return data
  val context = LocalContext.current
  // The request is keyed on context and data, so recompositions reuse one built request for the
  // same model.
  return remember(context, data) {
    ImageRequest.Builder(context).data(data).build()
  }
}
