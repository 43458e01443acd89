// The Robolectric runner that the start command and the tests run the program with: it starts the
// feed server (once per JVM) before any Application is created, since the Application loads its
// config from it, and installs the manifest's content providers before the Application is created,
// as Android does (Picasso, Facebook and lifecycle-process start from their providers). The hosts that
// the code names itself (resources.club-content.example, ...) are reached through the feed server as
// their proxy (requests to 127.0.0.1 stay direct, http.nonProxyHosts' default). Once the Application
// exists, it tells Robolectric's media player (the device here) what each raw audio resource holds.
package start;

import android.app.Application;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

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
        sandbox.bootstrappedClass(Device.class).getMethod("tellMediaPlayer").invoke(null);
    }

    /** Runs in the sandbox: each raw resource that holds audio becomes known media of its length. */
    public static class Device {
        public static void tellMediaPlayer() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            for (Field raw : Class.forName(app.getPackageName() + ".R$raw").getFields()) {
                int id = raw.getInt(null);
                try (InputStream in = new BufferedInputStream(app.getResources().openRawResource(id))) {
                    AudioInputStream clip = AudioSystem.getAudioInputStream(in);
                    int millis = (int) (clip.getFrameLength() * 1000 / clip.getFormat().getFrameRate());
                    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + id),
                            new ShadowMediaPlayer.MediaInfo(millis, 0));
                } catch (UnsupportedAudioFileException notAudio) {
                    // Not audio (XML, text): nothing to play.
                }
            }
        }
    }
}
