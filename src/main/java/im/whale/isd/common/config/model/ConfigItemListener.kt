package im.whale.isd.common.config.model

/**
 * Receives a config item's value each time it changes.
 */
fun interface ConfigItemListener<T> {
    fun invoke(value: T)
}
