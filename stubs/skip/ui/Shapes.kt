// Stand-in for skip.ui (SwiftUI on Jetpack Compose): the shapes and Button. A shape fills the room it is
// offered with its fill colour (else the foreground colour); Button makes its label clickable.
package skip.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import skip.lib.CGSize

abstract class Shape internal constructor(internal val composeShape: androidx.compose.ui.graphics.Shape, private val fillColor: Color? = null) : View {
    internal abstract fun filled(color: Color): Shape

    fun fill(color: Color): View = filled(color)

    @Composable
    override fun ComposeContent(composectx: ComposeContext) {
        val color = fillColor ?: LocalEnv.current.color ?: Color.black
        Box(composectx.modifier.fillMaxSize().background(color.compose, composeShape))
    }
}

/**
 * Corners take only the width of the size, so a width of 12 and height of 6 still gives circular
 * 12-point corners, where SwiftUI draws elliptical ones.
 */
class RoundedRectangle private constructor(private val size: CGSize, fillColor: Color?) :
    Shape(RoundedCornerShape(size.width.dp), fillColor) {
    constructor(cornerSize: CGSize) : this(cornerSize, null)
    constructor(cornerRadius: Double) : this(CGSize(cornerRadius, cornerRadius), null)

    override fun filled(color: Color): Shape = RoundedRectangle(size, color)
}

class Circle private constructor(fillColor: Color?) : Shape(CircleShape, fillColor) {
    constructor() : this(null)

    override fun filled(color: Color): Shape = Circle(color)
}

class Button(private val action: () -> Unit, private val label: () -> View) : View {
    @Composable
    override fun ComposeContent(composectx: ComposeContext) {
        label().Compose(composectx.adding(androidx.compose.ui.Modifier.buttonClick(action)))
    }
}
