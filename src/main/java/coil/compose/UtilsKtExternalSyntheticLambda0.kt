/*
 * One function object whose behaviour is chosen by classId; it forwards its argument to up to two
 * captured nullable callbacks.
 */
package coil.compose

internal class UtilsKtExternalSyntheticLambda0(
    val first: ((Any?) -> Any?)?,
    val second: ((Any?) -> Any?)?,
    val classId: Int
) : (Any?) -> Any? {

    override fun invoke(p0: Any?): Any? {
        when (classId) {
            0 -> {
                val state = p0 as AsyncImagePainter.State
                // Loading states are ignored. Success goes to first, Error goes to second, Empty
                // does nothing, and any other state type throws.
                if (state !is AsyncImagePainter.State.Loading) {
                    if (state is AsyncImagePainter.State.Success) {
                        first?.invoke(state)
                    } else if (state is AsyncImagePainter.State.Error) {
                        second?.invoke(state)
                    } else if (state !is AsyncImagePainter.State.Empty) {
                        throw NoWhenBranchMatchedException()
                    }
                }
                return Unit
            }
            // Cases 1 and 2 call first and then second, and fail with a null-pointer error if
            // either is null. The else case lets first be null but still requires second.
            1 -> {
                first!!.invoke(p0)
                second!!.invoke(p0)
                return Unit
            }
            2 -> {
                first!!.invoke(p0)
                second!!.invoke(p0)
                return Unit
            }
            else -> {
                first?.invoke(p0)
                second!!.invoke(p0)
                return Unit
            }
        }
    }
}
