// Stand-in for the Alipay SDK's PayTask: no payment is made; pay() answers unpaid (user cancelled)
// unless a test sets another answer.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    static final String UNPAID = "resultStatus={6001};memo={用户中途取消};result={}";

    private static volatile String answer = UNPAID;

    public PayTask(Activity activity) {
    }

    /**
     * payInfo is ignored here, unlike the real SDK.
     */
    public String pay(String payInfo) {
        return answer;
    }

    /** For tests only: the answer every later pay() gives; null restores the unpaid answer. */
    public static void setTestAnswer(String testAnswer) {
        answer = testAnswer == null ? UNPAID : testAnswer;
    }
}
