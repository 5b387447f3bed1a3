/*
 * Default user plugin with no SDK behind it. Most operations are no-ops or return false, an empty
 * string or "unkown", and the lifecycle hooks do nothing, so a subclass overrides only what its
 * SDK needs. The Activity and the sdk_info map are static and shared by every instance. sdk_data
 * belongs to one instance and holds login values through getSDKData, setSDKData and clearSDKData.
 * sendJSMessage reports events back through a reflective call on the Activity.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONObject;

public class BaseUser {
	 protected  HashMap<String,String> sdk_data = null;
	  /**
	   * Static and set by init from the caller's cfg, so a later init on any instance replaces it
	   * for all of them.
	   */
	  protected  static HashMap<String,String> sdk_info = null;
	 /**
	  * Static, so setContext on any instance changes the Activity that every instance uses.
	  */
	 protected  static Activity activity = null;
	 /**
	  * Points at the most recently constructed instance.
	  */
	 protected  static BaseUser instence = null;
	 protected static final String MODULE_USER = "User";
	 
	 /**
	  * The context must be an Activity, or the cast throws ClassCastException.
	  */
	 public  void setContext(Context context)
	 {
		 activity = (Activity) context;
	 }
	 public  Context getContext()
	 {
		 return activity;
	 }
	 public BaseUser(){
		 instence = this;
		 sdk_data = new HashMap<String,String>(); 
	 }
	 public BaseUser(Context context) {
			
			activity  = (Activity) context;
			instence = this;
			sdk_data = new HashMap<String,String>();
		}
	 
	  /**
	   * Stores a reference to cfg itself, so later changes to that map show up through getSDKInfo.
	   */
	  public void init(HashMap<String,String> cfg)
	 {

		 sdk_info = cfg;

	 }
	  
	 public void login()
	 {
		
	 }
	 public boolean isLogined()
	 {
		 
		 return false;
	 }
	 public String getUin()
	 {
		 return "";
	 }
	 public String getToken()
	 {
		 return "";
	 }
	 public void logout()
	 {
	 }
	 public void enterGame( JSONObject json)
	 {
		 
	 }
	 public void createRole( JSONObject data)
	 {
		 
	 }
	 
	 public void gradeReport( JSONObject data)
	 {
		 
	 }
	 
	 public void showToolBar()
	 {
		 
	 }
	 
	 public void hideToolBar()
	 {
		 
	 }
	 
	 public void enterPlatform()
	 {
		 
	 }
	
	 public void switchAccount()
	 {
		 
	 }
	 
	 public void setDebugMode(boolean debug)
	 {
		 
	 }
	 
	 /**
	  * Builds the dialog on the UI thread. The confirm and cancel buttons call the matching
	  * listener method, and because the dialog is cancelable, the back key dismisses it without
	  * calling either one.
	  */
	 public void onBackPressed(OnExitCallbackListener listener) {

			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setCancelable(true);
					builder.setTitle("退出");
					builder.setMessage("确定要退出吗？");
					builder.setPositiveButton("确定", new AlertDialog.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							listener.onConfirm();
						}
					});
					builder.setNegativeButton("取消", new AlertDialog.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							listener.onCancel();
						}
					});
					builder.show();
				}
			});
		}
	 public String getSDKVersion()
	 {
		 return "unkown";
	 }
	 public String getPluginVersion() {
		 return "unkown";
	 }
	 
	 public void levelUp(HashMap<String,String> data)
	 {
		 
	 }
	 
	 public void vipLevelUp(HashMap<String,String> data)
	 {
		 
	 }
	 
	 public void antiAddictionQuery()
	 {
		 
	 }
	 
	 public void submitLoginGameRole(HashMap<String,String> data)
	 {
		 
	 }
	 
	 public void share(HashMap<String,String> data)
	 {
		 
	 }
	 
	 public void invite(HashMap<String,String> data)
	 {
		 
	 }
	 public void realNameRegister()
	 {
		 
	 }
	 /**
	  * A missing key gives an empty string instead of null.
	  */
	 protected  String getSDKData(String key)
	 {
		 if(!sdk_data.containsKey(key))
		 {
			 return "";
		 }
		 return sdk_data.get(key);
	 }
	 protected  void setSDKData(String key,String value)
	 {
		sdk_data.put(key, value);
	 }
	 protected  void clearSDKData()
	 {
		 sdk_data.clear();
	 }
	 

	 public HashMap<String,String> getSDKInfo()
	 {
		 return sdk_info;
	 }
	 /**
	  * Calls the Activity's public onAction with four String arguments: the module name "User",
	  * "nativeMessageCallback", msgId and msg. Any failure, including a missing method or a null
	  * argument, is printed and not rethrown.
	  */
	 public void sendJSMessage(String msgId, String msg)
	  {
	    
		    Object[] obj_param = new Object[]{MODULE_USER,"nativeMessageCallback",msgId,msg};
		  try
		  {
		    GameTools.invokeMethod(activity, "onAction", obj_param);
		  }
		  catch (Exception localException)
		  {
		    localException.printStackTrace();
		  }
	  }
	 /**
	  * Parameter types come from the arguments' runtime classes, so the target must declare
	  * exactly those types (a boxed Integer does not match int), and a null argument throws
	  * NullPointerException.
	  */
	 protected static Object invokeMethod(Object obj, String methodName, Object[] args)
				    throws Exception
	  {
	     Class cls = obj.getClass();
	     Class[] argclses = new Class[args.length];
	    for (int k = 0;k < args.length;k++)
	    	argclses[k] = args[k].getClass();
	
	      Method method = cls.getMethod(methodName, argclses);
	
	      return method.invoke(obj, args);
	  }
	 
	 public interface OnExitCallbackListener {
			void onConfirm();

			void onCancel();
		}
	 
	public void onAppCreate(Application app){};
	public void onNewIntent(Intent intent) {};
	public void onStart(){};
	public void onRestart(){};
	public void onResume() {};
	public void onPause() {};
	public void onStop() {};
	public void onDestroy(){};
	public void onConfigurationChanged(Configuration newConfig){};
	public void onRestoreInstanceState(Bundle savedInstanceState){};
	public void onSaveInstanceState(Bundle outState){};
	public void onActivityResult(int requestCode, int resultCode, Intent data){};
	public void onCreate(){};
	  
}
