/*
 * Builds the app's root screen as a TabView with two tabs: PromptNavigationView labelled "Prompts"
 * and WritingNavigationView labelled "Read", each with a localized title and a system image. The
 * whole tab view is forced to the light color scheme. On first load it records a screen-viewed
 * analytics event, running that call on the main actor.
 */
package daily.prompt.mobile

import skip.lib.MainActor
import skip.ui.ColorScheme
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Label
import skip.ui.LocalizedStringKey
import skip.ui.TabView
import skip.ui.View

internal class ContentView: View {
    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            TabView { ->
                ComposeBuilder { composectx: ComposeContext ->
                    PromptNavigationView().tabItem { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            Label(LocalizedStringKey("Prompts"), systemImage = "p.square").Compose(composectx)
                            // Each ComposeBuilder closure composes its children in order and then
                            // reports success with ComposeResult.ok.
                            ComposeResult.ok
                        }
                    }.Compose(composectx)
                    // The tabs are composed in sequence, so the reading tab comes after the
                    // prompts tab.
                    WritingNavigationView().tabItem { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            Label(LocalizedStringKey("Read"), systemImage = "book").Compose(composectx)
                            ComposeResult.ok
                        }
                    }.Compose(composectx)
                    ComposeResult.ok
                }
            }
            .preferredColorScheme(ColorScheme.light)
            .onFirstLoad { ->
                MainActor.run { ->
                    MobileAnalytics.trigger(MobileAnalytics.AnalyticName.screenViewed)
                }
            }
            .Compose(composectx)
        }
    }
}
