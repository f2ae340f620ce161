/*
 * Pairs an XML namespace URI with an attribute name to identify one skinnable attribute.
 */
package app.skin.attr

data class SkinAttribute(
    val nameSpace: String,
    val name: String
)
