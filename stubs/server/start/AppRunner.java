// The Robolectric runner that the start command and the tests run the program with: it starts the
// feed server (once per JVM) before any Application is created, since the Application loads its
// config from it, and installs the manifest's content providers before the Application is created,
// as Android does (Picasso, Facebook and lifecycle-process start from their providers). The hosts that
// the code names itself (resources.club-content.example, ...) are reached through the feed server as
// their proxy (requests to 127.0.0.1 stay direct, http.nonProxyHosts' default).
package start;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

import java.io.IOException;
import java.net.BindException;
import java.lang.reflect.Method;

import feedserver.FeedServer;

public class AppRunner extends RobolectricTestRunner {

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(FeedServer.PORT));
        try {
            FeedServer.start();
        } catch (BindException e) {
            // A feed server already runs on the port (started alone): the app is served by it.
        } catch (IOException e) {
            throw new InitializationError(e);
        }
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
