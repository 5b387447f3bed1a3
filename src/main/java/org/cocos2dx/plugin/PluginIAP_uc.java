/*
 * Sends an order to UCGameSdk for payment. Price, order id, uid and sign come from the info map,
 * and the notify URL comes from the payurl entry of the superclass's sdk_info.
 */
package org.cocos2dx.plugin;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import java.util.HashMap;

public class PluginIAP_uc extends BaseIAP {
	private String  TAG = "PluginIAP_uc";
	public PluginIAP_uc(Context context) {
		
		super( context);
	}
	 @Override
	 public void pay(HashMap<String,String> info)
	 {
		  Log.i(TAG, TAG + " pay");
		  String payUrl  = sdk_info.get("payurl");
		  // 价格以分为单位，转换为元
		  String amount = String.format("%.2f", Double.parseDouble(info.get("price")) / 100.0);
		 SDKParams sdkParams = new SDKParams();
			sdkParams.put("callbackInfo", "");
			sdkParams.put("notifyUrl", payUrl);
			sdkParams.put("amount", amount);
			sdkParams.put("cpOrderId", info.get("order"));
			sdkParams.put("accountId", info.get("uid"));
			sdkParams.put("signType", "MD5");
			sdkParams.put("sign",info.get("sign"));
			// Bad parameters, an uninitialised SDK or a missing Activity each show a toast. Any
			// other exception is only printed, and the caller is not told of any failure.
			try {
				UCGameSdk.defaultSdk().pay(activity, sdkParams); 
			} catch (IllegalArgumentException e) {  
				e.printStackTrace();
				Toast.makeText(activity, "pay params error", Toast.LENGTH_LONG).show();
			} catch (AliNotInitException e) {  
				Toast.makeText(activity, "pay: not init", Toast.LENGTH_LONG).show();
				e.printStackTrace();
			} catch (AliLackActivityException e) {  
				e.printStackTrace();
				Toast.makeText(activity, "pay: activity null", Toast.LENGTH_LONG).show();
			} catch (Exception e) {  
				e.printStackTrace();
			}
		
	 }
}
