/*
 * Connects the BaseUser calls to UCGameSdk. init stores cfg, adds appurl and starts SDK
 * initialisation. The receiver registered in onCreate is the only place that sets bInit, replays a
 * login requested too early, stores the login token and forwards exit results. Login state lives
 * in sdk_data: isLogined is true once a token is stored, and logout only clears that data locally.
 * Role events from enterGame, createRole and gradeReport all go through uploadRoleInfo.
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

public class PluginUser extends BaseUser {

	private String TAG="PluginUser";

	/**
	 * Created in onCreate and unregistered in onDestroy, which needs the same object that was
	 * registered.
	 */
	private SDKEventReceiver eventReceiver = null;

    /**
     * Becomes true only in the init-success handler and is never reset; until then login() defers.
     */
    private boolean bInit = false;

    // 初始化完成前请求的登录，待初始化成功后再执行
    private boolean prelogin = false;

    /**
     * Listener from the last onBackPressed call; while it is null, the exit handlers ignore exit
     * events.
     */
    private OnExitCallbackListener exitCallback = null;

    /**
     * Used when the plugin is created by reflection without a Context; activity keeps whatever the
     * static field already holds.
     */
    public PluginUser(){}

	public PluginUser(Context context) {
		super(context);
	}

	/**
	 * gameId must be present as an integer string, or Integer.parseInt throws before the SDK is
	 * called. Orientation is fixed to portrait, and a missing Activity reported by initSdk is only
	 * printed.
	 */
	@Override
	public void init(HashMap<String, String> cfg) {

		super.init(cfg);
        initSDKInfo(activity);

        Log.i(TAG,TAG+" init");

        String  gameID = cfg.get("gameId");//游戏 ID，由 UC 分配
        ParamInfo gameParamInfo = new ParamInfo();
		gameParamInfo.setGameId(Integer.parseInt(gameID));
		gameParamInfo.setOrientation(UCOrientation.PORTRAIT); //竖屏
		SDKParams sdkParams = new SDKParams();
		sdkParams.put("gameParams", gameParamInfo);
		try {
			UCGameSdk.defaultSdk().initSdk(activity, sdkParams);
		} catch ( AliLackActivityException e) {

			e.printStackTrace();
		}

	}

	@Override
	public void login()
	{
		Log.i(TAG,TAG+" login");

        // Before initialisation finishes, the request is only remembered, and the init-success
        // handler calls login() again.
        if (!bInit){
            prelogin = true;
            Log.i(TAG, TAG + " prelogin");
            return;
        }
		try {
			UCGameSdk.defaultSdk().login (activity, null);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		}catch (AliNotInitException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears the stored token and uid locally; no SDK logout is requested.
	 */
	@Override
	public void logout()
	{
		Log.i(TAG,TAG+" logout");
		clearSDKData();
	}

	@Override
	public boolean isLogined()
	{
		// getSDKData returns "" for a missing token, so no stored token reads as not logged in.
		String token = getToken();
		if(token.equals(""))
			return false;
		return true;
	}

	@Override
	public String getUin()
	{
        return getSDKData("uid");
	}

	@Override
	public String getToken()
	{
		return getSDKData("token");
	}

	@Override
	public void enterGame( JSONObject json)
	{
		uploadRoleInfo(json);
	}

	@Override
	public void createRole( JSONObject json)
	{
		uploadRoleInfo(json);
	}

	@Override
	public void gradeReport( JSONObject json)
	{
		uploadRoleInfo(json);
	}

	/**
	 * A missing or wrongly typed field aborts the upload. The JSON keys differ from the SDK ones:
	 * level becomes roleLevel, serverId becomes zoneId, serverName becomes zoneName. roleCTime is
	 * the role's creation time in seconds; without it the current time is sent.
	 */
	private void uploadRoleInfo( JSONObject info)
	{
		Log.i(TAG,TAG+" uploadRoleInfo");

		try
		{
			//roleCTime  角色创建时间，10位整形时间戳
			//roleLevel  角色等级
			//zoneId  游戏区服
			//zoneName    区服名称
			//roleId  角色 id
			//roleName    角色名称
			SDKParams sdkParams = new SDKParams();
			sdkParams.put("roleId",  info.getString("roleId"));
			sdkParams.put("roleName",  info.getString("roleName"));
			sdkParams.put("roleLevel",  info.getInt("level"));
			// The fallback also applies when roleCTime is present but not a number. Milliseconds
			// are divided by 1000, so 1234567 ms gives 1234.
			sdkParams.put("roleCTime",  info.optLong("roleCTime", System.currentTimeMillis() / 1000));
			sdkParams.put("zoneId",  info.getString("serverId"));
			sdkParams.put("zoneName",  info.getString("serverName"));
			// Errors for an uninitialised SDK or a missing Activity are only printed, so callers
			// are not told that an upload failed.
			UCGameSdk.defaultSdk().submitRoleData(activity, sdkParams);

		}
		catch (JSONException e) {
			e.printStackTrace();
		} catch (AliNotInitException e){
			e.printStackTrace();
		}catch (AliLackActivityException e){
			e.printStackTrace();
		}



	}

	@Override
	public void onCreate() {
		// The SDK calls these private methods through the Subscribe annotation, and the event
		// number picks the handler.
		eventReceiver = new SDKEventReceiver() {
			@Subscribe(event = 1) // 初始化成功
			private void onInitSucc() {
				Log.i(TAG,"初始化成功");
				// bInit is set before the replay so the repeated login() passes its check instead
				// of deferring again. prelogin is cleared first so the replay happens only once.
				bInit = true;
                if (prelogin) {
                    prelogin = false;
                    login();
                }
			}

			@Subscribe(event = 2) // 初始化失败
			private void onInitFailed(String msg) {
				Log.i(TAG,TAG+" init fail:"+msg);
				Toast.makeText(activity, "init fail:"+msg, Toast.LENGTH_LONG).show();
			}

			@Subscribe(event = 4) // 登录成功
			private void onLoginSucc(String msg) {
				// The login result string is kept as the token, which makes isLogined return true.
				setSDKData("token", msg);
				Log.i(TAG,TAG+" login success:"+msg);
			}

			@Subscribe(event = 5) // 登录失败
			private void onLoginFailed(String msg) {
				Log.i(TAG,TAG+" login fail:"+msg);
				Toast.makeText(activity, "login fail:"+msg, Toast.LENGTH_LONG).show();
			}

			@Subscribe(event = 15) // 退出确认
			private void onExitSucc() {
				//统一交给游戏方处理 退出时处理关闭游戏的逻辑
				if(exitCallback != null){
					exitCallback.onConfirm();
				}
			}

			@Subscribe(event = 16) // 退出取消
			private void onExitCanceled() {
				if(exitCallback != null){
					exitCallback.onCancel();
				}
			}

		};
		UCGameSdk.defaultSdk().registerSDKEventReceiver(eventReceiver);
	}

	@Override
	public void onDestroy() {
		// Must follow onCreate, since it unregisters the receiver made there.
		UCGameSdk.defaultSdk().unregisterSDKEventReceiver (eventReceiver);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	public void onBackPressed(final OnExitCallbackListener listener) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
                    // Stored before exit() is called so that the exit-confirm and exit-cancel
                    // events find this listener.
                    exitCallback = listener;
					UCGameSdk.defaultSdk().exit(activity, null);
				} catch (AliLackActivityException e) {
					e.printStackTrace();
				} catch(AliNotInitException e){
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * An appurl entry already in cfg wins over the manifest value. If the app_url meta-data key is
	 * absent, null is stored.
	 */
	private void initSDKInfo(Context context)
	{
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			String app_url = appInfo.metaData.getString("app_url");
			if(sdk_info == null)
				sdk_info = new HashMap<String,String>();
			if(!sdk_info.containsKey("appurl"))
			{

				sdk_info.put("appurl", app_url);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lifecycle hooks left empty, as in BaseUser.
	 */
	public void onAppCreate(Application app){};
	public void onStart(){};
	public void onRestart(){};
	public void onResume() {};
	public void onPause() {};
	public void onStop() {};
	public void onConfigurationChanged(Configuration newConfig){};
	public void onRestoreInstanceState(Bundle savedInstanceState){};
	public void onSaveInstanceState(Bundle outState){};
	public void onActivityResult(int requestCode, int resultCode, Intent data){};
}
