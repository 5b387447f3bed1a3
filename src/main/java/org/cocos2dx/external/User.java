/*
 * Keeps one BaseUser in the static field user and exposes it through static methods that always
 * return strings. The object is made by reflection: PluginUser is tried first, and BaseUser is
 * used when PluginUser cannot be loaded or constructed. Most methods forward to instance() and map
 * the result to "ok", "1"/"0", or an empty or "unkown" string in place of null. Methods taking
 * JSON text parse it to a JSONObject before forwarding. recvJSMessage is a separate dispatcher
 * that answers device queries and performs small UI actions by numeric message id.
 */
package org.cocos2dx.external;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.bingfeng.sgby.GameScreenHelper;
import com.bingfeng.sgby.MainActivity;

import java.lang.reflect.Constructor;
import java.util.HashMap;

import org.cocos2dx.plugin.BaseUser;
import org.json.JSONException;
import org.json.JSONObject;

public class User {
	/**
	 * Shared by AppInstance and instance(); whichever runs first decides whether the object was
	 * built with or without a Context.
	 */
	public static BaseUser user = null;
	private static final String TAG = "User";
	/**
	 * Uses the no-argument constructors, so the object has no Activity until instance() finds
	 * getContext() null and supplies one. Each attempt logs and swallows its own exception, and if
	 * both fail the result is null.
	 */
	public   static BaseUser AppInstance()
	{
		try{
				if(user == null)
				{
					user = (BaseUser)newInstance("org.cocos2dx.plugin.PluginUser");
				}
				
			
		} 
		catch (Exception e) {  
    		Log.d(TAG,"e:" + e);
       }	
		try{
			
			if(user == null)
			user = (BaseUser)newInstance("org.cocos2dx.plugin.BaseUser");
			
		} 
		catch (Exception e) {  
    		Log.d(TAG,"e:" + e);
       }	
		return user;
	}
	 private static Object newInstance(String className) throws Exception{  
	        Class<?> clz = Class.forName(className);  
	        return clz.newInstance();
	 }
	/**
	 * Lazily builds the object with the Context constructor, trying PluginUser and then BaseUser.
	 * BaseUser casts the context to Activity, so MainActivity.getContext() must return an
	 * Activity.
	 */
	public   static BaseUser instance()
	{
		if(user == null)
		{
			Context cc  = MainActivity.getContext();
			try{
				user = (BaseUser)newInstanceWithContext("org.cocos2dx.plugin.PluginUser",cc);
			} 
			catch (Exception e) {  
	    		Log.d(TAG,"e:" + e);
	       }	
			
			
			if(user == null)
			{
				try{
					user = (BaseUser)newInstanceWithContext("org.cocos2dx.plugin.BaseUser",cc);
					
				} 
				catch (Exception e) {  
		    		Log.d(TAG,"e:" + e);
		       }
			}	
			
			
		
		}
		else
		{
			// An object made earlier by AppInstance has no context yet, so it gets one here on
			// first use.
			if(user.getContext() == null)
			{
				Context cc  = MainActivity.getContext();
				user.setContext( cc);
			}
		}
		return user;
	}
	
	static Object newInstanceWithContext(String className,Context cc) throws Exception{  
        Class<?> clz = Class.forName(className);  
        Constructor<?> ctr = clz.getConstructor(Context.class);
        return ctr.newInstance(cc);
    }
	
	/**
	 * init must run before getSDKInfo is read, because init stores cfg as the shared sdk_info and
	 * PluginUser adds appurl to it. The resulting map is then passed to the payment side.
	 */
	public static String init(HashMap<String,String> cfg)
	{
		instance().init( cfg);
		HashMap<String,String> sdk_info = instance().getSDKInfo();
		IAP.instance().developerInfo( sdk_info);
		return "ok";
	}
	public   static String login()
	{
		instance().login();
		return "ok";
	}
	public   static String logout()
	{
		instance().logout();
		return "ok";
	}
	public   static String isLogined()
	{
		if(instance().isLogined()){
			return "1";
		}
		else
		{
			return "0";
		}
		
		
	}
	/**
	 * A null uid from the plugin becomes an empty string, so callers never receive null.
	 */
	public   static String getUin()
	{
		String str = instance().getUin();
		if(str != null)
		{
			return str;
		}
		return "";
	}
	public   static String getToken()
	{
		String str = instance().getToken();
		if(str != null)
		{
			return str;
		}
		return "";
	}
	
	/**
	 * Malformed JSON only prints a stack trace and skips the plugin call, and the caller still
	 * gets "ok".
	 */
	public   static String enterGame(String info)
	{
		JSONObject json= null;
		try {
			json = new JSONObject(info);
			instance().enterGame(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return "ok";
	}
	public   static String createRole(String info)
	{
		JSONObject json= null;
		try {
			json = new JSONObject(info);
			instance().createRole(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "ok";
	}
	
	public   static String gradeReport(String info)
	{
		JSONObject json= null;
		try {
			json = new JSONObject(info);
			instance().gradeReport(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "ok";
	}
	
	public   static String showToolBar()
	{
		instance().showToolBar();
		return "ok";
	}
	public   static String hideToolBar()
	{
		instance().hideToolBar();
		return "ok";
	}
	public   static String enterPlatform()
	{
		instance().enterPlatform();
		return "ok";
	}
	public   static String switchAccount()
	{
		instance().switchAccount();
		return "ok";
	}
	/**
	 * Zero disables debug mode, and any other value, including a negative one, enables it.
	 */
	public   static String setDebugMode(int mode)
	{
		if( mode == 0)
		{
			instance().setDebugMode(false);
		}
		else
		{
			instance().setDebugMode(true);
		}
		return "ok";
	}
	
	public   static String getSDKVersion()
	{
		String  v =instance().getSDKVersion();
		if(v!=null)
		{
			return v;
		}
		return "unkown";
	}
	public   static String getPluginVersion()
	{
		String  version =instance().getPluginVersion();
		if (version != null) {
			return version;
		}
		return "unkown";
	}
	public   static String levelUp(HashMap<String,String> data)
	{
		 instance().levelUp(data);
		 return "ok";
	}
	public   static String vipLevelUp(HashMap<String,String> data)
	{
		 instance().vipLevelUp(data);
		 return "ok";
	}
	public   static String antiAddictionQuery()
	{
		 instance().antiAddictionQuery();
		 return "ok";
	}
	public   static String submitLoginGameRole(HashMap<String,String> data)
	{
		instance().submitLoginGameRole(data);
		return "ok";
	}
	public   static String share(HashMap<String,String> data)
	{
		instance().share(data);
		return "ok";
	}
	public   static String invite(HashMap<String,String> data)
	{
		instance().invite(data);
		return "ok";
	}
	public   static String realNameRegister()
	{
		return "ok";
	}

		/**
		 * Expects JSON such as {"msgId":"2001","msg":""}. msgId is read as a string and parsed to
		 * an int, and msg carries the text for the toast case. An id with no matching case returns
		 * an empty string.
		 */
		public   static String recvJSMessage(String info)
		{
			String ret = "";
			JSONObject json = null;
			try {
				json = new JSONObject(info);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			final Activity activity = (Activity) MainActivity.getContext();
			int msgId = Integer.parseInt(json.optString("msgId"));
			final String param = json.optString("msg");
			switch(msgId){
				case 2001: //手机型号
					ret = GameScreenHelper.getSystemModel();
					break;
				case 2002: //系统版本
					ret = GameScreenHelper.getSystemVersion();
					break;
				case 2003: //手机品牌
					ret = GameScreenHelper.getDeviceBrand();
					break;
				case 2004: //手机类型
					ret = GameScreenHelper.getDeviceType();
					break;
				case 1001: //吐司提示
				{
					// A Toast has to be created on the UI thread, so the message is posted there
					// and this method returns "" at once without waiting.
					activity.runOnUiThread(new Runnable(){
						public void run(){
							Toast.makeText(activity, param,Toast.LENGTH_LONG).show();
						}
					});
				}
				break;
				// Assumes the Activity is a MainActivity; clearCache(true) also removes the
				// WebView's cached files on disk.
				case 1010:	//清空H5 web缓存
				{
					((MainActivity) activity).getWebView().clearCache(true);
					ret = "";
				}
				break;
				case 3001:	//查询华为手机是否有刘海屏
				{
					ret = GameScreenHelper.hasNotchAtHuawei(activity) ? "1" : "0";
				}
				break;
				case 3002:	//获取华为刘海屏的大小
				{
					// The two values are joined with a bar, so [100, 80] gives "100|80". A null
					// array or one of any other length leaves the empty string.
					int[] notchSize = GameScreenHelper.getNotchSizeAtHuawei(activity);
					if(notchSize != null && notchSize.length == 2){
						ret = notchSize[0] + "|" + notchSize[1];
					}
				}
				break;
				case 3011:	//查询VIVO手机是否有刘海屏
				{
					ret = GameScreenHelper.hasNotchAtVivo(activity) ? "1" : "0";
				}
				break;
				case 3021:	//查询OPPO手机是否有刘海屏
				{
					ret = GameScreenHelper.hasNotchAtOPPO(activity) ? "1" : "0";
				}
				break;
			}
			
			return ret;
		}
	
}
