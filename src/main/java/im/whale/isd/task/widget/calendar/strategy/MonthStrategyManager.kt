/*
 * Keeps a process-wide registry of month click rules, keyed by name, and picks one rule per call.
 * Callers use checkLast, which tests the view model's flags in a fixed order and delegates to the
 * first rule that matches. The registry is filled in init, and registerStrategy can add or replace
 * entries later.
 */
package im.whale.isd.task.widget.calendar.strategy

import im.whale.isd.task.widget.calendar.WhaleCalendarViewModel
import org.joda.time.LocalDateTime

object MonthStrategyManager {
    private val strategyList = mutableMapOf<String, IMonthCanClickStrategy>()

    init {
        registerStrategy("Trend",TrendStrategy())
        registerStrategy("SelectedByMonth",SelectedByMonthStrategy())
        registerStrategy("SelectBeforeMonthStrategy", SelectBeforeMonthStrategy())
    }

    fun registerStrategy(method: String,strategy: IMonthCanClickStrategy) {
        strategyList[method] = strategy
    }

    /**
     * The first condition that holds wins, so a trend card never reaches the month-selection or
     * end-time rules. A missing registry entry, or no matching flag, yields true.
     */
    fun checkLast(viewModel: WhaleCalendarViewModel, monthOfLastDay: LocalDateTime): Boolean{
        if(viewModel.isTrendCard() == 1){
            return  strategyList["Trend"]?.canClick(viewModel,monthOfLastDay) ?: true
        }else if(viewModel.selectedModel== 2){
            return strategyList["SelectedByMonth"]?.canClick(viewModel,monthOfLastDay) ?: true
        }else if(viewModel.clickableEndTime!=null){
            return  strategyList["SelectBeforeMonthStrategy"]?.canClick(viewModel,monthOfLastDay) ?: true
        }else{
            return true
        }
    }
}
