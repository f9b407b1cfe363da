// Stand-in for iFlytek MSC (com.iflytek.cloud): one chunk of recognition result, as iFlytek's JSON text.
package com.iflytek.cloud;

public class RecognizerResult {
    private final String json;

    RecognizerResult(String json) {
        this.json = json;
    }

    public String getResultString() {
        return json;
    }
}
