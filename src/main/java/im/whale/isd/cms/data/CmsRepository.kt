/*
 * Declares CmsRepository as an empty class with no members.
 */
package im.whale.isd.cms.data

class CmsRepository
