/*
 * Callback for deleting the draft at a list position, with a tag and a type code.
 */
package im.whale.isd.task.utils;

public interface TaskDraftListener {

    void DraftDelete(int position, String TAG, int type);

}
