/*
 * Asset addresses that a WebView resolves from the app's assets folder.
 */
package config

/** The two policy pages, shipped as assets. */
object PolicyUrls {
    const val userUrl = "file:///android_asset/user_agreement.html"
    const val policyUrl = "file:///android_asset/privacy_policy.html"
}
