package im.whale.isd.task.widget.calendar

import kotlinx.coroutines.flow.FlowCollector
import org.joda.time.DateTime

// Collects date values and ignores them
internal object NoOpDateCollector : FlowCollector<DateTime> {
    /**
     * Each value is discarded; this collector never ends collection itself.
     */
    override suspend fun emit(value: DateTime) {}
}
