/*
 * A Robolectric runner that resets the app's process-wide static state through the sandbox before
 * each test, then lets normal setup run.
 */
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
 * app sets up once a process: Netroid's queue, stopped so that a late reply of the last test does
 * not reach this one, and the signed-in user.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        // The app's classes must be reached through the sandbox's loader; the runner's own loader
        // holds separate copies whose statics the app never sees.
        ClassLoader loader = sandbox.getRobolectricClassLoader();
        Field queue = loader.loadClass("com.jaltero.yq.net.Netroid").getDeclaredField("requestQueue");
        queue.setAccessible(true);
        // stop is called reflectively because the queue's type is only visible through the sandbox
        // loader.
        if (queue.get(null) != null) queue.get(null).getClass().getMethod("stop").invoke(queue.get(null));
        set(loader, "com.jaltero.yq.net.Netroid", "requestQueue", null);
        set(loader, "com.jaltero.yq.manager.UserManager", "currentUser",
                loader.loadClass("com.jaltero.yq.pojo.User").getConstructor().newInstance());
        // Runs last so the Application that super creates sees the cleared queue and the fresh
        // empty User.
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    /**
     * Sets a static field, hence the null target object, after opening it to reflection.
     */
    private static void set(ClassLoader loader, String className, String fieldName, Object value) throws Exception {
        Field field = loader.loadClass(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        field.set(null, value);
    }
}
