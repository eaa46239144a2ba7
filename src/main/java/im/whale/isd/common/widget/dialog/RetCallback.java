package im.whale.isd.common.widget.dialog;

/**
 * A dialog's answer: which button or link the user chose.
 */
public interface RetCallback {
    void callback(int tag);
}
