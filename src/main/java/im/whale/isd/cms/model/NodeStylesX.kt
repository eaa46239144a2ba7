/*
 * Empty class: no properties, and instances compare only by identity.
 */
package im.whale.isd.cms.model

class NodeStylesX
