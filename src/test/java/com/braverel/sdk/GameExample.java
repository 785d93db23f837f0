/*
 * Runs one whole session as a game would, printing each listener callback instead of asserting
 * anything. It starts the order server and inits the SDK on an Activity. It then logs in, reports
 * the role, queries the age and pays, and finally switches account, logs out and exits.
 */
package com.braverel.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.braverel.server.UxmwServer;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

// The game's part, under Robolectric: mvn -B test -Dtest=GameExample
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    @Test
    public void play() throws Exception {
        // Reading the URL here works because Robolectric has already created UxmwApplication,
        // which loaded the settings.
        UxmwServer.start(UxmwSDK.getInstance().getUxmwServerURL());
        // Runs AsyncTask work on the calling thread, so the HTTP calls finish before the next
        // step.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        VivoUnionSDK.realNameAge = 20; // the vivo account on this phone is a real-name adult
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UxmwSDK.getInstance().init(activity, new UxmwSDKListener() {
            public void onResult(int code, String msg) { System.out.println("onResult " + code + " " + msg); }
            public void onLoginResult(String result) { System.out.println("onLoginResult " + result); }
            public void onLogout() { System.out.println("onLogout"); }
            public void onIDVerifyResult(int age, String birthday) { System.out.println("onIDVerifyResult " + age + " " + birthday); }
        });
        UxmwUserAdapter user = UxmwSDK.getInstance().getUser();
        user.login();
        user.submitExtraData(new UserExtraData("1001", "12", "Hero", 1, "Server 1"));
        user.queryAntiAddiction("1001");
        UxmwSDK.getInstance().getPay().pay(new PayParams("order-1", 6, "60 gems", "60 gems"));
        // Drains the main-looper tasks queued by the age query and the payment before switching
        // accounts.
        shadowOf(Looper.getMainLooper()).idle();
        user.switchLogin();
        user.logout();
        user.exit(() -> System.out.println("onExitFinish, activity finishing: " + activity.isFinishing()));
    }
}
