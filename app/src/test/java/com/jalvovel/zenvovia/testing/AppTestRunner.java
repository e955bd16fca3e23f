package com.jalvovel.zenvovia.testing;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

import server.StubServer;

/**
 * Robolectric with the backend stand-in: starts stubs/server once per JVM (HTTPS on this machine;
 * the JVM's hosts file and trust store, set in the surefire and run arguments, point the app's
 * hosts at it) and loads it outside the sandbox, so tests and the app see one server state. Like the
 * system, it installs the manifest's content providers (Firebase's init among them) before the
 * Application's onCreate.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        try {
            // The runner is built once per test class; a port of 0 or less means the server has
            // not started yet in this JVM.
            if (StubServer.port() <= 0) {
                // Defaults to 443, the HTTPS port, so the app's URLs need no port of their own.
                StubServer.start(Integer.getInteger("stub.port", 443));
            }
        } catch (Exception e) {
            throw new InitializationError(e);
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Classes in the server package load from the JVM's class loader instead of the sandbox's,
        // so tests and app share one static server state.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("server")
                .build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        // Called by reflection since the environment comes from the sandbox's class loader; it
        // must be set before super.beforeTest, which creates the Application.
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
