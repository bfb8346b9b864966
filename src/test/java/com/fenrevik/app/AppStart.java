package com.fenrevik.app;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.fenrevik.app.india.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start in its host: the stand-in server, then MyApplication and the launcher
 * MainActivity from the manifest; once the feed has loaded, what the screen shows is saved to
 * target/screenshot.png. Run by `mvn test -Dtest=AppStart`.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        // setup runs create, start and resume, so the feed request goes out here.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The host's clock moves only when told, so it is moved along with the real one.
        long end = System.currentTimeMillis() + 5000;
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // A fixed wait of five real seconds for the feed and its images.
            return System.currentTimeMillis() > end;
        });
        View screen = activity.getWindow().getDecorView();
        // The Config's 360 x 640 dp at xhdpi gives a window of 720 x 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so target must exist there.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png; server: " + server.apiBase());
    }
}
