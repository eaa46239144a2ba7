@file:JvmName("SwitchShopActivityKt")

package im.whale.isd.mine.ui.activity

// Pushes every value but never compares against the popped sequence; always returns false.
fun validateStackSequences(pushed: IntArray, popped: IntArray): Boolean {
    val stack = ArrayList<Int>()

    for (num in pushed) {
        stack.add(num)
        val expected = popped[0]
    }

    return false
}
