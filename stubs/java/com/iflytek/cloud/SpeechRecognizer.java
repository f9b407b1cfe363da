// Stand-in for iFlytek MSC (com.iflytek.cloud): speech to text. There is no microphone or speech service here: the
// phrase "heard" is the one set with setRecognizedText, else the system property cms.speech.text. startListening begins
// a session; stopListening ends it and hands the phrase back as iFlytek's JSON result, or reports an error when no phrase
// is set; cancel drops the session. Callbacks run on the main thread.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    private static String recognizedText;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();
    private RecognizerListener listener;

    private SpeechRecognizer(InitListener initListener) {
        if (initListener != null) handler.post(() -> initListener.onInit(ErrorCode.SUCCESS));
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        return new SpeechRecognizer(listener);
    }

    /** Sets the phrase the next sessions recognise (null falls back to the system property cms.speech.text). */
    public static void setRecognizedText(String text) {
        recognizedText = text;
    }

    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) parameters.clear();
        else parameters.put(key, value);
        return true;
    }

    public int startListening(RecognizerListener listener) {
        this.listener = listener;
        handler.post(() -> {
            if (this.listener == listener) listener.onBeginOfSpeech();
        });
        return ErrorCode.SUCCESS;
    }

    public void stopListening() {
        RecognizerListener session = listener;
        listener = null;
        if (session == null) return;
        String text = recognizedText != null ? recognizedText : System.getProperty("cms.speech.text");
        handler.post(() -> {
            session.onEndOfSpeech();
            if (text == null || text.isEmpty()) {
                session.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA, "您好像没有说话哦"));
                return;
            }
            boolean punctuation = !"0".equals(parameters.get("asr_ptt"));
            session.onResult(new RecognizerResult(toJson(punctuation ? text : text.replaceAll("\\p{P}", ""))), true);
        });
    }

    private static String toJson(String text) {
        try {
            JSONObject word = new JSONObject().put("sc", 0).put("w", text);
            JSONObject segment = new JSONObject().put("bg", 0).put("cw", new JSONArray().put(word));
            return new JSONObject().put("sn", 1).put("ls", true).put("bg", 0).put("ed", 0)
                    .put("ws", new JSONArray().put(segment)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void cancel() {
        listener = null;
    }

    public boolean destroy() {
        listener = null;
        return true;
    }
}
