/*
 * View extensions that apply the white-background and list-item padding modifiers. By default an
 * item is treated as not first in its list.
 */
package daily.prompt.mobile

import skip.ui.View

internal fun View.customBackground(): View = modifier(CustomBackgroundModifier())

internal fun View.listItemPadding(isFirstInList: Boolean = false): View = modifier(ListItemPaddingModifier(isFirstInList = isFirstInList))
