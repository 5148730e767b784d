// Stand-in for the Material Design Icons webfont's name table: res/font/materialdesignicons.ttf is a
// placeholder font that draws no icon, so no name has a codepoint here and ProfileIcon shows its
// Identicon fallback.
package network.columba.app.ui.theme

object MaterialDesignIcons {
    /** The glyph string of the icon [name] in the MDI font, or null when the font has no such icon. */
    fun getCodepointOrNull(name: String): String? = null
}
