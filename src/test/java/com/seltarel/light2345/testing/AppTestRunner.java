package com.seltarel.light2345.testing;

import com.seltarel.light2345.baseservice.common.CommonPaths;

import localserver.LocalServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Paths;

/**
 * Robolectric as this app's host. ARouter finds its generated route indexes by scanning the APK's dex
 * files, which only a device has; here the runner registers them (what the arouter-register plug-in
 * does on a device) before the Application's onCreate calls ARouter.init.
 * The app's server is the local replacement (stubs/localserver): unless the run names a base URL
 * (-Dlight2345.baseUrl), one is started in-process on a free port and the base URL points at it.
 */
public class AppTestRunner extends RobolectricTestRunner {
    private static final String ROUTES = "com.alibaba.android.arouter.routes";

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        startLocalServer();
    }

    private static synchronized void startLocalServer() throws InitializationError {
        if (System.getProperty(CommonPaths.BASE_URL_PROPERTY) != null) {
            return;
        }
        try {
            LocalServer server = LocalServer.start(0, Paths.get(LocalServer.DEFAULT_DATA));
            System.setProperty(CommonPaths.BASE_URL_PROPERTY, server.getBaseUrl());
        } catch (IOException e) {
            throw new InitializationError(e);
        }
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
