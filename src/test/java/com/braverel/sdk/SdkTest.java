/*
 * Base class for the SDK tests. Before each test it clears vivo's recorded state and the server's
 * forms, starts the order server once, and runs AsyncTask work inline. It then builds an Activity
 * and inits UxmwSDK with a recording listener. Subclasses call user(), read calls, inspect
 * SharedPreferences through prefs, cut the network with noNetwork and drain the main looper with
 * idle. UxmwSDK itself is not reset here; init replaces its plugins and listener each time.
 */
package com.braverel.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.braverel.server.UxmwServer;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

// The game's side: an Activity and a listener that records every call, on a fresh VivoSDK and vivo stand-in.
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTest {
    /**
     * Each recorded callback as text: "1 INIT_SUCCESS" first, then entries such as "login {...}",
     * "logout" or "id 20 ...".
     */
    protected final List<String> calls = new ArrayList<>();
    protected Activity activity;

    @Before
    public void startGame() throws Exception {
        Field instance = VivoSDK.class.getDeclaredField("instance"); // each test is a new process
        instance.setAccessible(true);
        instance.set(null, null);
        VivoUnionSDK.payPaid = false;
        VivoUnionSDK.realNameAge = null;
        VivoUnionSDK.roleInfo = null;
        VivoUnionSDK.orders.clear();
        UxmwServer.lastForms.clear();
        UxmwServer.start(UxmwSDK.getInstance().getUxmwServerURL());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UxmwSDK.getInstance().init(activity, new UxmwSDKListener() {
            public void onResult(int code, String msg) { calls.add(code + " " + msg); }
            public void onLoginResult(String result) { calls.add("login " + result); }
            public void onLogout() { calls.add("logout"); }
            public void onIDVerifyResult(int age, String birthday) { calls.add("id " + age + " " + birthday); }
        });
    }

    protected UxmwUserAdapter user() {
        return UxmwSDK.getInstance().getUser();
    }

    protected SharedPreferences prefs(String name) {
        return activity.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    protected void noNetwork() {
        // With no active network info, SDKTools.isNetworkAvailable reports offline.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
