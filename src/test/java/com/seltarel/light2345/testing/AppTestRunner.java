package com.seltarel.light2345.testing;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

import java.io.File;
import java.lang.reflect.Method;

/**
 * Robolectric as this app's host. ARouter finds its generated route indexes by scanning the APK's dex
 * files, which only a device has; here the runner registers them (what the arouter-register plug-in
 * does on a device) before the Application's onCreate calls ARouter.init.
 */
public class AppTestRunner extends RobolectricTestRunner {
    private static final String ROUTES = "com.alibaba.android.arouter.routes";

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        ClassLoader loader = sandbox.getRobolectricClassLoader();
        Method register = loader.loadClass("com.alibaba.android.arouter.core.LogisticsCenter")
                .getDeclaredMethod("register", String.class);
        register.setAccessible(true);
        for (java.net.URL url : java.util.Collections.list(loader.getResources(ROUTES.replace('.', '/')))) {
            String[] files = "file".equals(url.getProtocol()) ? new File(url.toURI()).list() : null;
            for (String file : files == null ? new String[0] : files) {
                if (file.matches("ARouter\\$\\$(Root|Providers|Interceptors)\\$\\$\\w+\\.class")) {
                    register.invoke(null, ROUTES + "." + file.substring(0, file.length() - ".class".length()));
                }
            }
        }
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
