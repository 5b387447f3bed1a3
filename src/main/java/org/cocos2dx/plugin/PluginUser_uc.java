/*
 * Connects the plugin's user interface to the UC game SDK. init reads app metadata and starts the
 * SDK with the "gameId" from the given map. The receiver registered in onCreate sets bInit, stores
 * the login sid as "token" through setSDKData, and passes exit results to the listener saved by
 * onBackPressed. A login request made before init succeeds sets prelogin, and the init-success
 * callback replays it. All three role calls go through uploadRoleInfo, and login state is read
 * back from the stored token.
 */
package org.cocos2dx.plugin;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginUser_uc extends BaseUser {
    private String TAG = "PluginUser_uc";
    private SDKEventReceiver eventReceiver = null;
    /**
     * Only the init-success event sets this. login checks it to decide whether to call the SDK now
     * or defer the request.
     */
    private boolean bInit = false;
    /**
     * Holds at most one pending login request, however many times login was called before init
     * finished.
     */
    private boolean prelogin = false;
    /**
     * Holds the listener from the most recent onBackPressed. Exit events do nothing while it is
     * null.
     */
    private OnExitCallbackListener exitCallback = null;

    public PluginUser_uc() {
    }

    public PluginUser_uc(Context context) {
        super(context);
    }

    @Override
    public void onAppCreate(Application application) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void init(HashMap<String, String> hashMap) {
        super.init(hashMap);
        // Fills sdk_info with the manifest's app_url before the SDK is started.
        initSDKInfo(activity);
        Log.i(TAG, TAG + " init");
        ParamInfo paramInfo = new ParamInfo();
        // If "gameId" is missing or not numeric, parseInt throws NumberFormatException. Nothing
        // here catches it, so initSdk is never called.
        paramInfo.setGameId(Integer.parseInt(hashMap.get("gameId")));
        paramInfo.setOrientation(UCOrientation.PORTRAIT);
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("gameParams", paramInfo);


        try {
            // The init result arrives later through the receiver from onCreate, which sets bInit.
            // An AliLackActivityException is only printed, so bInit stays false.
            UCGameSdk.defaultSdk().initSdk(activity, sdkParams);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void login() {
        Log.i(TAG, TAG + " login");

        // Defer login until the SDK reports a successful init
        if (!bInit) {
            prelogin = true;
            Log.i(TAG, TAG + " prelogin");
            return;
        }
        try {
            // The result comes back as a login event. Only on success is the sid stored, which
            // makes isLogined true.
            UCGameSdk.defaultSdk().login(activity, null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void logout() {
        Log.i(TAG, TAG + " logout");
        // Clears the stored SDK data that getToken and isLogined read the session from. No SDK
        // call is made.
        clearSDKData();
    }

    @Override
    public boolean isLogined() {
        // Login state depends only on the stored "token", which onLoginSucc sets from the SDK sid.
        return !getToken().equals("");
    }

    @Override
    public String getUin() {
        return getSDKData("uid");
    }

    @Override
    public String getToken() {
        return getSDKData("token");
    }

    @Override
    public void enterGame(JSONObject jsonObject) {
        uploadRoleInfo(jsonObject);
    }

    @Override
    public void createRole(JSONObject jsonObject) {
        uploadRoleInfo(jsonObject);
    }

    @Override
    public void gradeReport(JSONObject jsonObject) {
        uploadRoleInfo(jsonObject);
    }

    /**
     * Enter game, create role and level report all send the same fields. JSON "level" maps to
     * roleLevel and "serverId"/"serverName" to the zone. A missing key throws JSONException and
     * nothing is submitted. "roleCTime" is the role's creation time in seconds; without it the
     * current time is sent.
     */
    private void uploadRoleInfo(JSONObject jsonObject) {
        Log.i(TAG, TAG + " uploadRoleInfo");

        try {

            SDKParams sdkParams = new SDKParams();
            sdkParams.put("roleId", jsonObject.getString("roleId"));
            sdkParams.put("roleName", jsonObject.getString("roleName"));
            sdkParams.put("roleLevel", jsonObject.getInt("level"));
            // optLong falls back to the current epoch seconds. For example, 12345000 ms divided by
            // 1000 gives 12345.
            sdkParams.put("roleCTime", jsonObject.optLong("roleCTime", System.currentTimeMillis() / 1000));

            sdkParams.put("zoneId", jsonObject.getString("serverId"));
            sdkParams.put("zoneName", jsonObject.getString("serverName"));

            //提交数据
            UCGameSdk.defaultSdk().submitRoleData(activity, sdkParams);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        // Each callback is matched by the numeric event in its @Subscribe annotation.
        eventReceiver = new SDKEventReceiver() {
            @Subscribe(event = 1)
            private void onInitSucc() {
                Log.i(TAG, "初始化成功");
                bInit = true;

                // prelogin is cleared before the replay. Because bInit is now true, login calls
                // the SDK directly and does not defer again.
                if (prelogin) {
                    prelogin = false;
                    login();
                }
            }

            @Subscribe(event = 2)
            private void onInitFailed(String desc) {
                Log.i(TAG, TAG + " init fail:" + desc);
                Toast.makeText(activity, "init fail:" + desc, Toast.LENGTH_LONG).show();

            }

            @Subscribe(event = 4)
            private void onLoginSucc(String sid) {
                // The session id becomes the token, so isLogined returns true from here on.
                setSDKData("token", sid);
                Log.i(TAG, TAG + " login success:" + sid);
            }

            @Subscribe(event = 5)
            private void onLoginFailed(String desc) {
                Log.i(TAG, TAG + " login fail:" + desc);
                Toast.makeText(activity, "login fail:" + desc, Toast.LENGTH_LONG).show();
            }

            @Subscribe(event = 15)
            private void onExitSucc() {
                if (exitCallback != null) {
                    exitCallback.onConfirm();
                }
            }

            @Subscribe(event = 16)
            private void onExitCanceled() {
                if (exitCallback != null) {
                    exitCallback.onCancel();
                }
            }

        };
        // If init's events arrive before this registration, bInit stays false and login stays
        // deferred.
        UCGameSdk.defaultSdk().registerSDKEventReceiver(eventReceiver);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver instance created in onCreate. If onCreate never ran,
        // eventReceiver is still null here.
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(eventReceiver);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onBackPressed(final OnExitCallbackListener listener) {
        // The listener is stored inside the same runnable, just before exit is called, so the exit
        // events that follow can reach it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    exitCallback = listener;
                    //退出sdk，在主线程调用
                    UCGameSdk.defaultSdk().exit(activity, null);
                } catch (AliLackActivityException e) {
                    e.printStackTrace();
                } catch (AliNotInitException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {

    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {

    }


    @Override
    public void onConfigurationChanged(Configuration configuration) {

    }

    /**
     * Reads "app_url" from the application's manifest meta-data and stores it in sdk_info under
     * "appurl", creating the map if needed. An existing "appurl" entry is kept and never
     * overwritten. NameNotFoundException is only printed.
     */
    private void initSDKInfo(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);

            String app_url = ai.metaData.getString("app_url");

            if (sdk_info == null) {
                sdk_info = new HashMap<String, String>();
            }

            if (!sdk_info.containsKey("appurl")) {
                sdk_info.put("appurl", app_url);
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

}
