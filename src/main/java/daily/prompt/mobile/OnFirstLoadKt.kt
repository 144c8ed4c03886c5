/*
 * Extension that attaches an OnFirstLoad modifier, so perform runs only on first appearance.
 */
package daily.prompt.mobile

import skip.ui.View

fun View.onFirstLoad(perform: suspend () -> Unit): View = modifier(OnFirstLoad(perform))
