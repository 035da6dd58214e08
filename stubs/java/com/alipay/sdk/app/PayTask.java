package com.alipay.sdk.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Billing stand-in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk-android 15.8.12 is on Maven
 * Central, but its payV2 hands the order to the Alipay app or to Alipay's servers, which can't be had
 * here; it takes the SDK's place in this build). It takes no payment: payV2 answers resultStatus
 * 6001 (not paid, the payment was cancelled) and records the order. Only a test's own call to
 * setPaidForTest makes it answer 9000 (paid).
 */
public class PayTask {
    private static volatile boolean paidForTest;
    private static final List<String> orders = Collections.synchronizedList(new ArrayList<>());

    public PayTask(Activity activity) {
    }

    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /** The orders handed to payV2, oldest first. */
    public static List<String> getOrders() {
        return orders;
    }

    public String getVersion() {
        return "15.8.12";
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean showLoading) {
        orders.add(orderInfo);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paidForTest ? "9000" : "6001");
        result.put("result", "");
        result.put("memo", paidForTest ? "" : "用户取消");
        return result;
    }
}
