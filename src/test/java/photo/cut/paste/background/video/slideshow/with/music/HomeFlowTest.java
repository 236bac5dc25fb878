/*
 * Robolectric tests of the app's entry flow: the install-referrer receiver, the home screen's
 * buttons and rating dialog, offline behaviour, the splash screen's wait for storage permission,
 * and AppUtils.decrypt on text it cannot decode. Screens are checked through the intents
 * Robolectric records as started, and nextScreen skips those that are only permission dialogs.
 * GlobalAppData.fromCreation is set by the home screen's creation button, so reset clears it
 * before each test.
 */
package photo.cut.paste.background.video.slideshow.with.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.RatingBar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import photo.cut.paste.background.video.slideshow.with.music.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import photo.cut.paste.background.video.slideshow.with.music.activity.Activity_Splash;
import photo.cut.paste.background.video.slideshow.with.music.activity.MainActivity;
import photo.cut.paste.background.video.slideshow.with.music.activity.VideoCreationActivity;
import photo.cut.paste.background.video.slideshow.with.music.photo.gallery.pro.GlobalAppData;

@RunWith(RobolectricTestRunner.class)
public class HomeFlowTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final String pkg = app.getPackageName();

    @Before
    public void reset() {
        GlobalAppData.fromCreation = Boolean.FALSE;
    }

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** The next screen started, past the permission dialogs Robolectric records as started activities. */
    private static Intent nextScreen(ShadowActivity shadow) {
        Intent next = shadow.getNextStartedActivity();
        // Permission requests appear as started activities with ACTION_REQUEST_PERMISSIONS; they
        // are skipped so that only real screen changes are returned, or null when there are none.
        while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
            next = shadow.getNextStartedActivity();
        }
        return next;
    }

    private static void idle() {
        // Runs queued main-looper work, where broadcasts and dialog clicks are delivered.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void installReferrerStoresTimeKeepsFirstReferrerAndNotifies() {
        // An array, so the anonymous receiver can count the ACTION_UPDATE_DATA local broadcasts.
        int[] updates = {0};
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updates[0]++;
            }
        }, new IntentFilter("ACTION_UPDATE_DATA"));
        long before = System.currentTimeMillis();
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=first"));
        idle();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        long installed = prefs.getLong("INSTALL_TIME", 0);
        // The receiver stores the wall-clock time of delivery and the referrer extra.
        assertTrue(installed >= before && installed <= System.currentTimeMillis());
        assertEquals("utm_source=first", prefs.getString("REFERRER_DATA", null));
        assertEquals(1, updates[0]);

        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=second"));
        app.sendBroadcast(new Intent("com.example.OTHER").putExtra("referrer", "utm_source=other"));
        idle();
        // A second referrer leaves the first one stored but still sends an update; the broadcast
        // with another action is ignored, so the count is 2, not 3.
        assertEquals("utm_source=first", prefs.getString("REFERRER_DATA", null));
        assertEquals(2, updates[0]);
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        TestMedia.grantStorage();
        Slash_activty_minscren home = Robolectric.buildActivity(Slash_activty_minscren.class).setup().get();
        ShadowActivity shadow = shadowOf(home);

        // Each button is checked by the next intent it starts, so clicks and reads must stay in
        // this order.
        home.findViewById(R.id.linyer1).performClick();
        assertEquals(MainActivity.class.getName(), target(shadow.getNextStartedActivity()));

        home.findViewById(R.id.creationbuttons).performClick();
        assertEquals(VideoCreationActivity.class.getName(), target(shadow.getNextStartedActivity()));
        // The creation button also sets the shared fromCreation flag.
        assertTrue(GlobalAppData.fromCreation);

        home.findViewById(R.id.ratetext).performClick();
        AlertDialog rate = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rate.isShowing());
        ((RatingBar) rate.findViewById(R.id.rate_stars)).setRating(5);
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + pkg, store.getDataString());

        home.findViewById(R.id.moreapp).performClick();
        // The more-apps button searches the store by publisher.
        assertEquals("market://search?q=pub:" + GlobalAppData.moreAppsUrl, shadow.getNextStartedActivity().getDataString());

        home.findViewById(R.id.shareappetxt).performClick();
        Intent share = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + pkg));

        // Online, back starts the next screen and finishes the home screen.
        home.onBackPressed();
        assertEquals(Xzplopldfvbr1.class.getName(), target(shadow.getNextStartedActivity()));
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeOfflineOnlyWarnsAndLowRatingOnlyThanks() {
        TestMedia.grantStorage();
        Slash_activty_minscren home = Robolectric.buildActivity(Slash_activty_minscren.class).setup().get();
        // rateapp opens the same rating dialog as ratetext.
        home.findViewById(R.id.rateapp).performClick();
        AlertDialog rate = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((RatingBar) rate.findViewById(R.id.rate_stars)).setRating(2);
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Thanks for the feedback", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        // With no active network the start button only warns, the creations button starts nothing,
        // and back still finishes the home screen but starts no screen.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        home.findViewById(R.id.startbuttons).performClick();
        assertEquals("Please check your internet connection !!!", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.mycreaion).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        home.onBackPressed();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(home.isFinishing());
    }

    @Test
    public void splashWaitsForStoragePermissionBeforeLeaving() {
        ShadowChoreographer.setPaused(true); // frames follow the clock: the splash's endless blink cannot spin idle()
        Activity_Splash splash = Robolectric.buildActivity(Activity_Splash.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        // The splash asks for PermissionHelper's permissions as soon as it is set up.
        assertEquals(PermissionHelper.REQUEST_CODE, asked.requestCode);
        assertEquals(PermissionHelper.PERMISSIONS.length, asked.requestedPermissions.length);
        // Zero is PackageManager.PERMISSION_GRANTED.
        int[] granted = {0, 0};
        TestMedia.grantStorage();
        splash.onRequestPermissionsResult(PermissionHelper.REQUEST_CODE, PermissionHelper.PERMISSIONS, granted);
        // A grant before the start button is pressed does not leave the splash.
        assertNull(nextScreen(shadow));

        shadowOf(app).denyPermissions(PermissionHelper.PERMISSIONS);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        // With the permissions denied, pressing start after 3.5 s asks again and stays on the
        // splash.
        splash.startButton.performClick();
        assertNotSame(asked, shadow.getLastRequestedPermission());
        assertNull(nextScreen(shadow));
        assertFalse(splash.isFinishing());

        TestMedia.grantStorage();
        splash.onRequestPermissionsResult(PermissionHelper.REQUEST_CODE, PermissionHelper.PERMISSIONS, granted);
        // Only after this second grant does the splash open the home screen and finish.
        assertEquals(Slash_activty_minscren.class.getName(), target(nextScreen(shadow)));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void textDecoderPassesUndecodableTextThrough() {
        // Travel.txt is plain JSON text, as the "templates" key shows.
        String travel = GlobalAppData.loadAsset(app, "Data/Travel.txt");
        assertTrue(travel.contains("\"templates\""));
        // decrypt returns each of these inputs unchanged: this plain JSON, a short four-letter
        // string, and a string with '=' inside.
        assertEquals(travel, AppUtils.decrypt(travel));
        assertEquals("QUJD", AppUtils.decrypt("QUJD"));
        assertEquals("ab=c=d", AppUtils.decrypt("ab=c=d"));
    }
}
