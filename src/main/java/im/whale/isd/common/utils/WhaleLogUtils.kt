package im.whale.isd.common.utils

fun String.concatenateWithSpaces(): String {
    val targetLength = 30
    val currentLength = this.length

    // Pads to 30 characters, so "abc" gets 27 spaces; longer strings come back unchanged.
    return if (currentLength <= targetLength) {
        val spaces = " ".repeat(targetLength - currentLength)
        "$this$spaces"
    } else {
        this
    }
}
