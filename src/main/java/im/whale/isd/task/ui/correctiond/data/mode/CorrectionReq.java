/*
 * Request type that declares no fields or methods.
 */
package im.whale.isd.task.ui.correctiond.data.mode;

public class CorrectionReq {
}
