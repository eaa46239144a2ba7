/*
 * Receives a process id, rule id and int id, and passes them to the dialog's updateProcId unless
 * the process id is a placeholder.
 */
package im.whale.isd.aienable.ui.dialog

class CreateTaskProcIdCallback(
    private val dialog: CheckDetailDialog,
) : Function3<String, Long, Int, Unit> {
    override fun invoke(
        procId: String,
        procRuleId: Long,
        id: Int,
    ) {
        // Ignores empty, "0" and "T0" ids
        if (procId.isNotEmpty() && procId != "0" && !procId.equals("T0", true)) {
            // The "T0" check ignores case, so "t0" is skipped too; updateProcId takes the rule id
            // before the process id.
            dialog.updateProcId(procRuleId, procId, id)
        }
    }
}
