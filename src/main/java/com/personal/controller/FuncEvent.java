/*
 * Calls a public no-argument method, chosen by name, on a target object through reflection, and
 * can log every public method name that the target's class exposes.
 */
package com.personal.controller;

import android.util.Log;

import com.personal.util.Logger;

import java.lang.reflect.Method;

public class FuncEvent 
{
    public Object target;
    public String methodName;
    
    public FuncEvent(Object target, String methodName)
    {
        this.methodName = methodName;
        this.target = target;
    }
    
    public void execute()
    {
        Logger.log("FuncEvent", "execute");
        try
        {
            // Null parameter types match only a public method with no parameters; a missing method
            // or a null target throws into the catch below.
            Method method = target.getClass().getMethod(methodName, (Class<?>[])null);
            method.invoke(target, (Object[])null);
        }
        catch (Exception e)
        {
            Log.e("FuncEvent", "e" + e);
            e.printStackTrace();
        }
    }
    public void logMethodNames()
    {
        Method[] methods = target.getClass().getMethods();
        for(Method m: methods)
        {
            Logger.log("FuncEvent", "method="+m.getName());
        }
    }
}
