/*
 * Checks payment against the local order server. The tests cover the order form sent, vivo's
 * unpaid and paid answers, a failed order request, and the early exits for null params and no
 * network.
 */
package com.braverel.sdk;

import static org.junit.Assert.*;

import com.braverel.server.UxmwServer;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Properties;

import org.junit.Test;

public class PayTest extends SdkTest {
    private void pay(PayParams params) {
        UxmwSDK.getInstance().getPay().pay(params);
        idle();
    }

    @Test
    public void payOrdersFromTheServerAndVivoAnswersUnpaid() {
        pay(new PayParams("cp1", 6, "60 gems", "gems"));
        Map<String, String> order = UxmwServer.lastForms.get("/order");
        // A price of 6 yuan is posted as "600", i.e. in hundredths.
        assertEquals("600", order.get("orderAmount"));
        assertEquals("60 gems", order.get("orderTitle"));
        assertEquals("cp1", order.get("cpOrderNumber"));
        // Vivo reports unpaid unless payPaid is set, so the result is failure code 11.
        assertEquals("11 游戏客户端 支付失败", calls.get(1));
    }

    @Test
    public void paidOrderIsReportedComplete() {
        VivoUnionSDK.payPaid = true;
        pay(new PayParams("cp2", 1, "gem", "gem"));
        assertEquals("10 游戏客户端 支付成功", calls.get(1));
        assertTrue(VivoUnionSDK.orders.isEmpty());
    }

    @Test
    public void noOrderFromTheServerFailsThePay() throws Exception {
        // Points the server URL at port 1, where nothing listens, by reaching into SDKParams'
        // private Properties.
        Field properties = SDKParams.class.getDeclaredField("properties");
        properties.setAccessible(true);
        ((Properties) properties.get(UxmwSDK.getInstance().getSDKParams())).setProperty("UxmwServerURL", "http://localhost:1");
        pay(new PayParams("cp4", 1, "gem", "gem"));
        assertEquals("11 游戏客户端 支付失败", calls.get(1));
    }

    @Test
    public void noParamsOrNoNetworkPostsNothing() {
        pay(null);
        noNetwork();
        pay(new PayParams("cp3", 1, "gem", "gem"));
        // pay(null) gives no callback at all, so only the init result and the offline message are
        // recorded.
        assertEquals("[1 INIT_SUCCESS, 0 The network now is unavailable]", calls.toString());
        assertTrue(UxmwServer.lastForms.isEmpty());
    }
}
