/*
 * Calls a public method by name, matching its parameter types exactly to the arguments' runtime
 * classes; a null argument throws NullPointerException, and every reflection failure reaches the
 * caller.
 */
package org.cocos2dx.plugin;

import java.lang.reflect.Method;

public class GameTools {
	public GameTools() {
	}
	   public static Object invokeMethod(Object obj, String methodName, Object[] args)
			    throws Exception
	      {
	     Class cls = obj.getClass();
	     Class[] argclses = new Class[args.length];
	     for (int k = 0;k < args.length;k++)
	     {
	    	 argclses[k] = args[k].getClass();
	    	 
	     }
	     Method method = cls.getMethod(methodName, argclses);
	
	     return method.invoke(obj, args);
	       }
}
