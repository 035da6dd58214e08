package app.util2;

import android.content.Context;

import app.util.ToastUtils2;

/**
 * E-card (wallet) payment authorisation. The wallet service is a billing service that can't be had
 * here: the check always answers "not authorised", so neither the e-card page (type 2) nor a
 * scanned pay code (type 1) is opened; the user is told to open the e-card first.
 */
public class ECardRepository {

    public static boolean isPayAuthorized(String userId) {
        return false;
    }

    public static void checkPayAuth(Context context, int type, String userId) {
        checkPayAuth(context, type, userId, null);
    }

    public static void checkPayAuth(Context context, int type, String userId, String scanResult) {
        if (!isPayAuthorized(userId)) {
            ToastUtils2.show("请先开通电子卡支付");
        }
    }
}
