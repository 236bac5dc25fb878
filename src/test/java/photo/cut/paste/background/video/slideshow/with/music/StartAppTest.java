/*
 * Runs the app from its launcher intent: the splash screen, then after 3.5 s of main-looper time
 * its start button, then the home screen the button opens. Each screen is drawn to a PNG with
 * TestMedia.screen and must show more than one colour, so a blank window fails the test.
 */
package photo.cut.paste.background.video.slideshow.with.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/** The README's start command: launcher splash -> start button -> home screen, a PNG of each. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest {

    /**
     * Follows the manifest's launcher rather than naming a class, so the test tracks whichever
     * activity the package manager reports.
     */
    @Test
    public void launcherSplashOpensHomeScreen() throws Exception {
        ShadowChoreographer.setPaused(true); // frames follow the clock: the splash's endless blink cannot spin idle()
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        // Storage is granted once the splash already exists, before its clock is run.
        TestMedia.grantStorage();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        View start = splash.findViewById(R.id.img_app_start);
        assertEquals(View.VISIBLE, start.getVisibility());
        assertTrue(colours(TestMedia.screen(splash, "splash")) > 1);

        // performClick returns true only if a click listener handled the tap. The started intent
        // must name the home screen, and the splash must finish.
        assertTrue(start.performClick());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Slash_activty_minscren.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        Activity home = Robolectric.buildActivity(Slash_activty_minscren.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, home.findViewById(R.id.linyer1).getVisibility());
        assertTrue(colours(TestMedia.screen(home, "home")) > 1);
    }

    /**
     * Counts distinct ARGB values on a grid of every fourth pixel in each direction; a window
     * painted in one colour gives 1.
     */
    private static int colours(Bitmap bitmap) {
        Set<Integer> seen = new HashSet<>();
        for (int y = 0; y < bitmap.getHeight(); y += 4) {
            for (int x = 0; x < bitmap.getWidth(); x += 4) {
                seen.add(bitmap.getPixel(x, y));
            }
        }
        return seen.size();
    }
}
