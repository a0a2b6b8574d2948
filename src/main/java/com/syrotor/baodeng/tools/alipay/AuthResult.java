/*
 * Parses the raw map that the Alipay authorisation call returns. A null map or a missing "result"
 * leaves the fields null, and result_code and auth_code stay null when their keys are absent.
 */
package com.syrotor.baodeng.tools.alipay;

import java.util.Map;

/**
 * The answer of an Alipay authorisation: resultStatus, and result_code and auth_code read from the
 * "key=value&…" result; removeBrackets strips the quotes or braces around each value.
 */
public class AuthResult {

    private String resultStatus;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) {
            return;
        }
        // The value is whatever follows the first '='. Example: "result_code=200&auth_code=ab"
        // gives resultCode "200" and authCode "ab"; pieces without '=' are skipped.
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String value = pair.substring(eq + 1);
            if (removeBrackets) {
                // Strips leading runs of '"' and '{' and trailing runs of '"' and '}': "\"{ab}\""
                // becomes "ab".
                value = value.replaceAll("^[\"{]+|[\"}]+$", "");
            }
            // If a key repeats, the last occurrence wins.
            if (pair.startsWith("result_code=")) {
                resultCode = value;
            } else if (pair.startsWith("auth_code=")) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
