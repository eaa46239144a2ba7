/*
 * Turns a bare host or protocol-relative address into an https URL; strings starting with http are
 * returned unchanged.
 */
package im.whale.isd.common.ext

val String.asUrl: String
    get() {
        return if (this.startsWith("http")) {
            this
        } else if (this.startsWith("//")) {
            "https:${this}"
        } else {
            "https://${this}"
        }
    }
