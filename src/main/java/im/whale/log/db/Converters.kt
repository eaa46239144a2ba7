/*
 * Declares a class with no members or behavior.
 */
package im.whale.log.db

class Converters
