/*
 * Checks startup: the application class, vivo init with the configured app ID and the stored
 * privacy state, and that init reports success and creates both plugins.
 */
package com.braverel.sdk;

import static org.junit.Assert.*;

import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends SdkTest {
    @Test
    public void appStartInitsVivoWithSettingsAndStoredPrivacy() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof UxmwApplication);
        assertEquals("105500001", VivoUnionSDK.appId);
        assertFalse(VivoUnionSDK.configInfo.isPassPrivacy());
        user().login();
        // Calling onCreate again re-inits vivo, which now sees the privacy agreement that the
        // login stored.
        RuntimeEnvironment.getApplication().onCreate(); // the next start
        assertTrue(VivoUnionSDK.configInfo.isPassPrivacy());
    }

    @Test
    public void initTellsTheGameAndCreatesBothPlugins() {
        assertEquals("[1 INIT_SUCCESS]", calls.toString());
        assertTrue(user() instanceof VivoUser);
        assertTrue(UxmwSDK.getInstance().getPay() instanceof VivoPay);
    }
}
