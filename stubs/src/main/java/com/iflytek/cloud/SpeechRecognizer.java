// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), which no registry here serves.
// Dictation runs in iFlytek's cloud, which is not rebuilt: the recognizer keeps its parameters,
// and a session begins and then ends with a network error, giving no text.
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    private final Map<String, String> parameters = new HashMap<>();
    private boolean listening;

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            listener.onInit(ErrorCode.SUCCESS);
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    public int startListening(RecognizerListener listener) {
        listening = true;
        listener.onBeginOfSpeech();
        listening = false;
        listener.onEndOfSpeech();
        listener.onError(new SpeechError(ErrorCode.ERROR_NETWORK_TIMEOUT, "speech service unavailable"));
        return ErrorCode.ERROR_NETWORK_TIMEOUT;
    }

    public void stopListening() {
        listening = false;
    }

    public boolean isListening() {
        return listening;
    }
}
