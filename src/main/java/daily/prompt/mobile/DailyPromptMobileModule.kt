/*
 * An empty open module class whose companion object declares no members.
 */
package daily.prompt.mobile

@Suppress("MUST_BE_INITIALIZED")
public open class DailyPromptMobileModule {

    open class CompanionClass
    companion object: CompanionClass() {
    }
}
