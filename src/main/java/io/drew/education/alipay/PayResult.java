package io.drew.education.alipay;

import java.util.Map;

/**
 * The map PayTask.payV2 returns: resultStatus ("9000" paid, "6001" cancelled, ...), result (the
 * signed result string to check on the server) and memo (a message for the user).
 */
public class PayResult {
    public static final String KEY_RESULT_STATUS = "resultStatus";
    public static final String KEY_RESULT = "result";
    public static final String KEY_MEMO = "memo";

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get(KEY_RESULT_STATUS);
        result = rawResult.get(KEY_RESULT);
        memo = rawResult.get(KEY_MEMO);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
