/*
 * Sends pay actions through the web bridge of a UrlFragment and checks what the page's callback
 * receives for Alipay and WeChat Pay orders. The pay helper passes each call its action name and
 * JSON data, captures the object handed to getCallbackJsAction and waits for it by running the
 * main looper. PayTask's paid flag is static and outlives a test, so the After method resets it to
 * false each time.
 */
package net.dravator.pay;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;

import com.alipay.sdk.app.PayTask;
import com.dravator.basic.core.js.XhJsCallback2;
import com.dravator.basic.dao.model.others.WebBean;
import com.dravator.basic.main.fragment.UrlFragment;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import net.dravator.jssdk.JsCallback2;
import net.dravator.pay.ali.core.PayResult;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

/** A web page's Alipay and WeChat Pay orders go through the pay services to the unpaid stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    @After
    public void unpaid() {
        PayTask.setPaidForTest(false);
    }

    @Test
    public void ordersReachTheStandInsAndThePageHearsUnpaid() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        UrlFragment page = UrlFragment.newInstance(new WebBean(0, "Shop", "https://portal.example/shop.html"));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        XhJsCallback2 bridge = new XhJsCallback2(page);

        // While the flag is false, the Alipay call answers with a plain message string, and
        // PayTask records the order string it was given, with the latest one last.
        assertEquals("支付已取消", pay(bridge, "xhAppAliPay", new JSONObject().put("orderString", "order=1")));
        assertEquals("order=1", PayTask.getOrders().get(PayTask.getOrders().size() - 1));

        // With the flag on, the answer is a PayResult, so its status is checked in place of a
        // string.
        PayTask.setPaidForTest(true);
        assertEquals("9000", ((PayResult) pay(bridge, "xhAppAliPay", new JSONObject().put("orderString", "order=2"))).getResultStatus());

        // WeChat is not installed here: the request is not sent
        Object wx = pay(bridge, "xhAppWxPay", new JSONObject().put("data", new JSONObject().put("prepayid", "p1")));
        // The page is answered with a PayResp that carries the error code for a request that was
        // not sent.
        assertEquals(BaseResp.ErrCode.ERR_SENT_FAILED, ((PayResp) wx).errCode);
    }

    /**
     * Returns null if no answer arrives within 50 rounds of 100 ms; callers then fail on the cast
     * or the comparison.
     */
    private static Object pay(XhJsCallback2 bridge, String action, JSONObject data) throws InterruptedException {
        AtomicReference<Object> answer = new AtomicReference<>();
        bridge.handle(action, data, new JsCallback2() {
            @Override
            public String getCallbackActionName() {
                return "paid";
            }

            @Override
            public String getCallbackJsAction(Object result) {
                answer.set(result);
                return super.getCallbackJsAction(result);
            }
        });
        for (int i = 0; i < 50 && answer.get() == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        return answer.get();
    }
}
