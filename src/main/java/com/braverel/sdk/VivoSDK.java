/*
 * Wraps the vivo union SDK in a shared singleton. initSDK registers the account, missed-order and
 * activity callbacks, then reports init to UxmwSDK. login records privacy consent and opens the
 * vivo login, whose callback stores the open id and forwards the auth token. pay and
 * realNameRegister both run GetOrderTask, which posts to the backend off the main thread and then
 * either starts the vivo payment or records an adult flag. The SDKState field gates login and pay,
 * and static fields carry the current PayParams and the latest vivo order number between these
 * steps.
 */
package com.braverel.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.util.Log;

import com.braverel.sdk.platform.UxmwExitListener;
import com.braverel.sdk.utils.UxmwHttpUtils;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VivoSDK {
    private static VivoSDK instance = null;
    private String TAG = "Vivo";
    /**
     * Filled by parseSDKParams: appId goes into VivoPayInfo and cpId into the backend order
     * request, and both stay null until initSDK(SDKParams) runs.
     */
    private static String appId,cpId;
    /**
     * Static so the static preRxmwOrder can read it; each pay call replaces it, and doPay later
     * reads price and product text from it.
     */
    private static PayParams payParams;
    private static String orderAction = "getOrder";
    /**
     * Holds the transNo of the last missed order handed to the handler, and is sent as orderNumber
     * in verifyOrder requests.
     */
    private static String vivoOrderNumber;//vivo服务器返回
    private String cpOrderNoFromVivo;//CP服务器返回
    /**
     * Declaration order matters because states are compared by ordinal (StateDefault 0 through
     * StateLogined 4), so isInited is true for StateInited, StateLogin and StateLogined.
     */
    enum SDKState{
        StateDefault,
        StateIniting,
        StateInited,
        StateLogin,
        StateLogined,
    }

    private SDKState state = SDKState.StateDefault;

    private VivoSDK(){
    }

    /**
     * Creates the instance on the first call; every later caller shares the same fields and state.
     */
    public static VivoSDK getInstance(){
        if(instance == null){
            instance = new VivoSDK();
        }
        return instance;
    }
    private boolean loginAfterInit = false;
    private void parseSDKParams(SDKParams params){
        appId = params.getString("VivoAppId");
        cpId = params.getString("VivoCpId");
    }
    /**
     * Reads the vivo ids first, then initializes against the activity UxmwSDK currently holds.
     */
    public void initSDK(SDKParams params){
            parseSDKParams(params);
            initSDK(UxmwSDK.getInstance().getContext());
    }

    private SharedPreferences sharedPreferences;
    private SharedPreferences xySharedPreferences;
    private boolean isNotifyZone = false;
    public void initSDK(final Activity context){
        // Only a call made while state is StateIniting is skipped; this method sets StateInited
        // before it returns.
        if(state == SDKState.StateIniting){
            return;
        }
        state = SDKState.StateIniting;
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("config_Dialog", Context.MODE_PRIVATE);
        }

        // HAS_DIALOG is written true on every init; exitSDK later clears this whole preference
        // file.
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean("HAS_DIALOG", true);
        edit.commit();
        // Opened only here, so queryAntiAddiction always queries real-name info when init has not
        // run yet.
        if (authSharedPreferences == null) {
            authSharedPreferences = context.getSharedPreferences("auth_submit", Context.MODE_PRIVATE);
        }
        // 给状态赋值
        state = SDKState.StateInited;
        // 通知初始化成功
        UxmwSDK.getInstance().onResult(1, "INIT_SUCCESS");
        // Collects each missed order's transNo and confirms them together with
        // reportOrderComplete(..., true). Both order fields end up holding the last entry; an
        // empty list confirms an empty batch and leaves them unchanged.
        VivoUnionSDK.registerMissOrderEventHandler(context, new MissOrderEventHandler() {
            @Override
            public void process(List<OrderResultInfo> orderResultInfos) {
                    List<String> successNotifyOrderNumbers = new ArrayList<>();
                    for (int i=0;i<orderResultInfos.size();i++){
                        successNotifyOrderNumbers.add(orderResultInfos.get(i).getTransNo());
                        vivoOrderNumber = orderResultInfos.get(i).getTransNo();
                        cpOrderNoFromVivo = orderResultInfos.get(i).getCpOrderNumber();
                    }
                    VivoUnionSDK.reportOrderComplete(successNotifyOrderNumbers, true);
            }
        });
        // On login, the open id is kept for setExtUid in doPay and the token is forwarded as
        // {"authtoken": token}. queryMissOrderResult then runs, and its results arrive through the
        // missed-order handler above.
        VivoUnionSDK.registerAccountCallback(context, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String username, String openid, String authtoken) {
                vivoOpenId = openid;
                state = SDKState.StateLogined;
                // 给渠道登录传参  授权码
                String loginResultJson = encodeLoginResult(authtoken);
                UxmwSDK.getInstance().onLoginResult(loginResultJson);
                VivoUnionSDK.queryMissOrderResult(vivoOpenId);

            }

            // Reports code 8 and then onLogout, as logout() does, but leaves HAS_agree untouched.
            @Override
            public void onVivoAccountLogout(int result) {
                // 通知登出成功
                UxmwSDK.getInstance().onResult(8, "logout success");
                // 通知logout
                UxmwSDK.getInstance().onLogout();
            }

            @Override
            public void onVivoAccountLoginCancel() {
                // Moving back to StateInited keeps isInited true, so login can run again after
                // code 5 is reported.
                state = SDKState.StateInited;
                UxmwSDK.getInstance().onResult(5, " msg:登录失败");

            }
        });
        // Each override only calls super, so the activity lifecycle triggers no vivo work here.
        UxmwSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            public void onResume() {
                super.onResume();
            }

            public void onPause() {
                super.onPause();
            }

            public void onStop() {
                super.onStop();

            }

            public void onDestroy() {
                super.onDestroy();
            }
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
            }


        });
    }
    /**
     * Before init, this only starts initSDK and returns without opening the vivo login, so login
     * has to be called again afterwards. With no network it reports code 0 and stops.
     */
    public void login(Activity context){
        if(state.ordinal()<SDKState.StateInited.ordinal()){
            loginAfterInit = true;
            initSDK(context);
            return;
        }
        if(!SDKTools.isNetworkAvailable(context)) {
            UxmwSDK.getInstance().onResult(0,"The network now is unavailable");
            return;
        }
        state = SDKState.StateLogin;
        // xySharedPreferences is created here on first login. VivoApplication reads the HAS_agree
        // flag stored here on the next process start; the code then tells vivo that privacy was
        // agreed before it opens the login.
        if (xySharedPreferences == null) {
            xySharedPreferences = context.getSharedPreferences("xieyi_Dialog", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor edit = xySharedPreferences.edit();
        edit.putBoolean("HAS_agree", true);
        edit.commit();
        VivoUnionSDK.onPrivacyAgreed(context);
        VivoUnionSDK.login(context);
    }
    /**
     * logout only reports and resets HAS_agree locally without any vivo logout call, and login
     * then sets HAS_agree to true again.
     */
    public void switchLogin(Activity context){
        logout(context);
        login(context);
        Log.e(TAG, "触发switchLogin()");
    }
    /**
     * Before any login, xySharedPreferences is still null, so logout only reports code 8 and
     * onLogout.
     */
    public void logout(final Activity context) {
        UxmwSDK.getInstance().onResult(8, "logout success");
        // 通知登出
        UxmwSDK.getInstance().onLogout();
        if (xySharedPreferences != null) {
            SharedPreferences.Editor edit = xySharedPreferences.edit();
            edit.putBoolean("HAS_agree", false);
            edit.commit();
        }
    }
    /**
     * Cancel does nothing. Confirm clears every config_Dialog entry, finishes UxmwSDK's current
     * activity and then notifies exitListener if one was given.
     */
    public void exitSDK(final Activity context, final UxmwExitListener exitListener){
        VivoUnionSDK.exit(context, new VivoExitCallback() {
            @Override
            public void onExitCancel() {

            }

            @Override
            public void onExitConfirm() {
                // sharedPreferences is assigned in initSDK, and clear removes both HAS_DIALOG and
                // HAS_AGREE.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.clear(); //清除保存的一些用过记录等
                editor.commit();
                UxmwSDK.getInstance().getContext().finish();
                if (exitListener != null)
                    exitListener.onExitFinish();
            }
        });    }
    /**
     * Checks run in order: null data returns without any result, then no init reports code 2, then
     * no network reports code 0.
     */
    public void pay(Activity context,PayParams data){
        if(data == null) return;
        if(!isInited()){
            UxmwSDK.getInstance().onResult(2, "The sdk is not inited.");
            return;
        }
        if(!SDKTools.isNetworkAvailable(context)) {
            UxmwSDK.getInstance().onResult(0,"The network now is unavailable");
            return;
        }
        // payParams and orderAction are stored before the task starts because preRxmwOrder and
        // doPay read them later from other threads.
        payParams = data;
        orderAction = "getOrder";
        new GetOrderTask(context,orderAction,"").execute();
    }

     /**
      * One task type serves two flows: its action picks the backend endpoint in doInBackground and
      * the handling in onPostExecute on the main thread.
      */
     class GetOrderTask extends AsyncTask<Void,Void,String>{
        Activity context;
        String whichAction;
        String authResult;
        public GetOrderTask(Activity ctx,String action,String authResult){
            this.context = ctx;
            this.whichAction = action;
            this.authResult = authResult;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(Void... voids) {
            // "commitAuth" posts authResult to /certification; any other action, such as getOrder
            // or verifyOrder, goes to /order through preRxmwOrder.
            if(!TextUtils.isEmpty(whichAction) && whichAction.equals("commitAuth")){
                return commitAuth(authResult);
            }else {
                return preRxmwOrder(whichAction);
            }
        }

        @Override
        protected void onPostExecute(String preOrderJson) {
            // A null or empty response is ignored. A response with status "success" stores
            // xmwuserID + "_hasAdault" as true, so a later queryAntiAddiction skips that user. The
            // key uses whatever xmwuserID holds when the task finishes.
            if(!TextUtils.isEmpty(whichAction) && whichAction.equals("commitAuth")){
                if(preOrderJson == null || preOrderJson.equals("")) return;
                try {
                    JSONObject jsonObject = new JSONObject(preOrderJson);
                    String status = jsonObject.optString("status","");
                    if(!TextUtils.isEmpty(status) && status.equals("success")){
                        if (authSharedPreferences != null) {
                            SharedPreferences.Editor edit = authSharedPreferences.edit();
                            edit.putBoolean(xmwuserID + "_hasAdault", true);
                            edit.commit();
                        }
                        Log.e("zxy","上报success");
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            return;
        }
        // verifyOrder responses go to doQueryOrderState, and no pay result is reported for them.
        if(!TextUtils.isEmpty(whichAction) && whichAction.equals("verifyOrder")){
            doQueryOrderState(preOrderJson);
            return;
        }
            // Every remaining action is treated as a pre-order response and used to start payment.
            doPay(context,preOrderJson);

        }
    }
    /**
     * Expects JSON with signature, cpOrderNumber, extInfo and notifyUrl; absent keys become "". A
     * null or empty response reports code 11 without calling vivo.
     */
    private void doPay(Activity context, String preOrderJson){
        if(preOrderJson == null || preOrderJson.equals("")) {
            UxmwSDK.getInstance().onResult(11, "游戏客户端 支付失败");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(preOrderJson);
            String signature = jsonObject.optString("signature","");
            String orderNumber = jsonObject.optString("orderNumber","");
            String cpOrderNumber = jsonObject.optString("cpOrderNumber","");
            String extInfo = jsonObject.optString("extInfo","");
            String notifyUrl = jsonObject.optString("notifyUrl","");
            // The amount is price*100 as a string, so a price of 6 becomes 600; the exact text
            // depends on getPrice's numeric type. The ext uid is the open id from the login
            // callback and stays null before any login.
            VivoPayInfo vivoPayInfo = new VivoPayInfo.Builder().setAppId(appId).setCpOrderNo(cpOrderNumber)
                    .setExtInfo(extInfo).setNotifyUrl(notifyUrl).setOrderAmount(payParams.getPrice()*100+"").setProductDesc(payParams.getProductDesc())
                    .setProductName(payParams.getProductName()).setVivoSignature(signature).setExtUid(vivoOpenId).build();
            VivoUnionSDK.payV2(context, vivoPayInfo, new VivoPayCallback() {
                @Override
                public void onVivoPayResult(int code, OrderResultInfo orderResultInfo) {
                    // Code 0 confirms a non-empty transNo with reportOrderComplete(..., false) and
                    // then reports 10. Code -1 and any code other than -100 report 11, while -100
                    // reports nothing.
                    if (code == 0) {
                        if (!TextUtils.isEmpty(orderResultInfo.getTransNo())) {
                            List<String> successNotifyOrderNumbers = new ArrayList<>();
                            successNotifyOrderNumbers.add(orderResultInfo.getTransNo());
                            VivoUnionSDK.reportOrderComplete(successNotifyOrderNumbers, false);
                        }
                        UxmwSDK.getInstance().onResult(10, "游戏客户端 支付成功");
                    } else if (code == -1) {
                        UxmwSDK.getInstance().onResult(11, "游戏客户端 支付失败");
                    } else if (code != -100) {
                        UxmwSDK.getInstance().onResult(11, "游戏客户端 支付失败");

                    }
                }
            });


        }catch (JSONException e){
            e.printStackTrace();
            UxmwSDK.getInstance().onResult(11, "游戏客户端 支付失败");
        }


    }
    /**
     * Runs on the task's background thread. It returns null when there are no payParams or when
     * any exception occurs, and doPay turns that null into a failure report.
     */
    public static String preRxmwOrder(String whichAction) {
        if(payParams==null){
            return null;
        }
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("cpId",cpId);
            params.put("cpOrderNumber", payParams.getOrderID());
            // Computed the same way as the amount doPay passes to vivo.
            params.put("orderAmount",""+ payParams.getPrice()*100);
            params.put("orderTitle", payParams.getProductName());
            params.put("orderDesc", payParams.getProductDesc());
            // extInfo is a fixed notification address followed by "/" and the channel name.
            params.put("extInfo", "http://notify.example/notification" + "/"
                    + UxmwSDK.getInstance().getChannleName());
            params.put("rsdk", UxmwSDK.getInstance().getChannleName());
            // The game order ID is sent twice, as cpOrderNumber and as serial.
            params.put("serial", payParams.getOrderID());
            params.put("action",whichAction);
            // verifyOrder adds the last vivoOrderNumber from the missed-order handler, which is
            // null if none arrived, plus a version field.
            if(whichAction.equals("verifyOrder")){
                params.put("orderNumber",vivoOrderNumber);
                params.put("version","1.0.0");
            }
            return UxmwHttpUtils.httpPost(UxmwSDK.getInstance().getUxmwServerURL() + "/order", params);
        } catch (Exception e) {
            Log.e("UxmwSDK", "uxmwserver getSign exception.", e);
            e.printStackTrace();
        }
        return null;

    }
 public void doQueryOrderState(String orderResult){
 }
    /**
     * True once init has finished, including both login states.
     */
    public boolean isInited(){
        return state.ordinal() >= SDKState.StateInited.ordinal();
    }
    private String vivoOpenId;
    /**
     * Produces a one-key JSON string; if put throws, the exception is printed and "{}" is
     * returned.
     */
    private String encodeLoginResult(String authtoken){
        JSONObject obj = new JSONObject();
        try {
            obj.put("authtoken",authtoken);
        }catch (Exception e){
            e.printStackTrace();
        }
        return obj.toString();
    }
    /**
     * The field is stored even when null, but only a non-null value is reported to vivo. The
     * server ID is turned into text by concatenating it with "".
     */
    public void submitExtraData(UserExtraData extraData){
         this.extraData = extraData;
        if(extraData != null){
            String roleId  = extraData.getRoleID();
        String roleLevel = extraData.getRoleLevel();
        String roleName  = extraData.getRoleName();
            String serverId  = extraData.getServerID()+"";
        String serverName = extraData.getServerName();

            VivoRoleInfo vivoRoleInfo = new VivoRoleInfo(roleId,roleLevel,roleName,serverId,serverName);
            VivoUnionSDK.reportRoleInfo(vivoRoleInfo);

        }
    }

    private String xmwuserID;
    private SharedPreferences authSharedPreferences;
    /**
     * xmwuserID is also the key prefix that GetOrderTask uses when storing the adult flag later. A
     * stored true flag skips the vivo query; without authSharedPreferences the query always runs.
     */
    public void queryAntiAddiction(Activity context,String userid) {
        xmwuserID =userid;
        if (authSharedPreferences != null) {
            boolean hasUserId = authSharedPreferences.getBoolean(xmwuserID + "_hasAdault", false);
            if (!hasUserId) {
                Log.e("zxy","查询防沉迷");
                realNameRegister(context,userid);
            }
        } else {
            realNameRegister(context,userid);
        }
    }

    public void realNameRegister(final Activity context, final String userId) {
        VivoUnionSDK.getRealNameInfo(context, new VivoRealNameInfoCallback() {
            public void onGetRealNameInfoSucc(boolean isRealNameUser, int age) {
                if (isRealNameUser) {
                    // The birth string is the current year minus age followed by "0101", so age 20
                    // gives the year twenty years back plus 0101.
                    Calendar ca = Calendar.getInstance();
                    int tempYear = ca.get(Calendar.YEAR);
                    UxmwSDK.getInstance().onIDVerifyResult(age,  (tempYear-age) + "0101");
                    // Posts the result to /certification; only a "success" reply caches the flag
                    // that stops later queries for this user.
                    new GetOrderTask(context,"commitAuth",encodeAuthResult(userId,"",age+"","yes")).execute();
                    Log.e("zxy","上报");
                } else {
                    Log.e("zxy","没有实名制");

                }
            }

            public void onGetRealNameInfoFailed() {
                Log.e("zxy","查询失败");

            }
        });
    }
    /**
     * Returns "" on any exception, and onPostExecute ignores empty results.
     */
    public static String commitAuth(String authResult) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("appid", UxmwSDK.getInstance().getChannleAppID());
            params.put("rsdk", UxmwSDK.getInstance().getChannleName());
            params.put("data", authResult);
            return UxmwHttpUtils.httpPost(UxmwSDK.getInstance().getUxmwServerURL() + "/certification", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Builds a JSON object with userId, ids, age and hasAdault as strings; realNameRegister passes
     * "" for ids and "yes" for hasAdault.
     */
    private String encodeAuthResult(String userId,String id,String age,String hasAdault) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", userId);
            obj.put("ids", id);
            obj.put("age", age);
            obj.put("hasAdault", hasAdault);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj.toString();
    }


    private UserExtraData extraData;
    /**
     * The dialog cannot be dismissed by back or outside touch, and both buttons open the vivo
     * login. Only the positive button also writes HAS_AGREE into config_Dialog, which needs
     * initSDK to have run first.
     */
    public void showPermissionTip(final Activity context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        if (builder != null) {
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    if (sharedPreferences != null) {
                        SharedPreferences.Editor edit = sharedPreferences.edit();
                        edit.putBoolean("HAS_AGREE", true);
                        edit.commit();
                    }
                    VivoUnionSDK.login(context);
                    dialog.dismiss();
                }
            });
            builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    VivoUnionSDK.login(context);
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * Only checks permissions already held and requests nothing; the example is true at once on
     * devices below API 23.
     */
    public boolean selfPermissionGranted(Context context, String permission) {
        // For Android < Android M, self permissions are always granted.
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                // targetSdkVersion >= Android M, we can
                // use Context#checkSelfPermission
                result = ContextCompat.checkSelfPermission(context, permission)
                        == PackageManager.PERMISSION_GRANTED;
            } else {
                // targetSdkVersion < Android M, we have to use PermissionChecker
                result = PermissionChecker.checkSelfPermission(context, permission)
                        == PermissionChecker.PERMISSION_GRANTED;
            }
        }

        return result;
    }
}
