package im.whale.isd.push;

/**
 * Receives what PushManager hears from the push service.
 */
public interface PushListener {
    void onRegisterSuccess(String token);

    void onRegisterFailed(int errorCode, String error);

    void onClickNotify(PushMessage message);

    void onTextMessage(PushMessage message);

    void onNotifyMessage(PushMessage message);

    void addTag(String tag);

    void onCleanNotify(PushMessage message);
}
