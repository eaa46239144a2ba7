package im.whale.isd.manager

fun <T> List<T>.chunkedToSize(size: Int): List<List<T>> {
    // Example: five items with size 2 are indexed 0 to 4, giving groups [0,1], [2,3], [4].
    return withIndex().groupBy { it.index / size }
        .map { (_, groupedValues) -> groupedValues.map { it.value } }
}

fun <T> List<T>.divideIntoGroups(groupCount: Int, minSize: Int): List<List<T>> {
    val halfSize = this.size / minSize
    val totalGroups = minOf(halfSize, groupCount)

    // Example: 10 items, groupCount 4, minSize 3 gives 3 groups sized 4,3,3.
    val baseSize = this.size / totalGroups
    val remainder = this.size % totalGroups

    var start = 0
    return (1..totalGroups).map { index ->
        val end = start + if (index <= remainder) baseSize + 1 else baseSize
        subList(start, end).also { start = end }
    }
}
