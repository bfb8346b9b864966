package com.fenrevik.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Starts the stand-in server and the manifest's providers, as the device would, before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;

    static {
        // Retrofit takes the platform from java.vm.name: on "Dalvik", as on a device, it delivers
        // callbacks on the main looper; otherwise on OkHttp's own threads.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Before
    public void startHost() {
        // Every test uses the server that StubServer.shared returns.
        server = StubServer.shared();
        // On a device these providers start the libraries before the application. Here they are
        // set up by hand so that ProcessLifecycleOwner and Picasso work.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * Runs the main looper until the condition holds, for up to 20 seconds.
     */
    public static void waitFor(BooleanSupplier condition) {
        // The 20 seconds are real time, not the looper's clock.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // idle runs only what is already due. The sleep below gives OkHttp's threads time to
            // post their results.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
