package com.xd.wyq;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Robolectric keeps one class loader, and so the app's static state, across tests, while a phone
 * starts each run in a new process. Before each test creates the Application this clears what the
 * app sets up once a process: Netroid's queue and the signed-in user.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        ClassLoader loader = sandbox.getRobolectricClassLoader();
        set(loader, "com.jaltero.yq.net.Netroid", "requestQueue", null);
        set(loader, "com.jaltero.yq.manager.UserManager", "currentUser",
                loader.loadClass("com.jaltero.yq.pojo.User").getConstructor().newInstance());
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    private static void set(ClassLoader loader, String className, String fieldName, Object value) throws Exception {
        Field field = loader.loadClass(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        field.set(null, value);
    }
}
