/*
 * Shows a full-screen animated splash screen, prepares an interstitial ad and checks permissions
 * through PermissionHelper. onCreate sets up ads and permissions, then shows a start button after
 * 3.5 seconds. A tap either asks for missing permissions or opens Slash_activty_minscren, shows
 * the ad if it is loaded, and finishes. onRequestPermissionsResult completes that same navigation
 * later, but only when a tap is pending and needsPermissions reports false. A local broadcast
 * receiver is registered in onResume and removed in onPause.
 */
package photo.cut.paste.background.video.slideshow.with.music.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.List;

import photo.cut.paste.background.video.slideshow.with.music.PermissionHelper;
import photo.cut.paste.background.video.slideshow.with.music.R;
import photo.cut.paste.background.video.slideshow.with.music.Slash_activty_minscren;
import photo.cut.paste.background.video.slideshow.with.music.photo.gallery.pro.GlobalAppData;

@SuppressLint("SetJavaScriptEnabled")
public class Activity_Splash extends Activity{
    public Button startButton;
    public ImageView splashImage;
    public TextView titleText;
    public InterstitialAd interstitialAd;
    public PermissionHelper startupChecker;
    /**
     * Set only by a start tap, so the permission result from the startup request in onCreate does
     * not navigate by itself; as a boxed Boolean it is unboxed in conditions.
     */
    public Boolean pendingStart = false;

    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.cut_splash);


        // Any exception during ad setup is swallowed here, which can leave interstitialAd null;
        // both show calls check it for null first.
        try {

            List<String> testDeviceIds = new ArrayList<>();
            // The test device list is empty, and requests are tagged as child-directed both
            // globally and on the AdRequest below.
            RequestConfiguration configuration = new RequestConfiguration.Builder()
                    .setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
                    .setTestDeviceIds(testDeviceIds).build();
            MobileAds.setRequestConfiguration(configuration);


            MobileAds.initialize(this, new OnInitializationCompleteListener()
            {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {}
            });

            interstitialAd = new InterstitialAd(Activity_Splash.this);
            interstitialAd.setAdUnitId(getString(R.string.ads_interstial));

            interstitialAd.setAdListener(new AdListener() {
                public void onAdClosed() {
                }
            });

            // Loading runs asynchronously, so the ad may not be ready when the button is tapped;
            // each show call checks isLoaded first.
            if (!interstitialAd.isLoaded()) {
                AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
                interstitialAd.loadAd(adRequest);
            }
        }
        catch (Exception e)
        {
        }

        /**Fetch Permissions If Not Provided**/
        startupChecker = new PermissionHelper(Activity_Splash.this);
        // Asks early, while pendingStart is still false, so granting here does not leave the
        // splash screen.
        if (startupChecker.needsPermissions()) {
            startupChecker.requestPermissions();
        }

        Animation blinkAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animas);
        this.splashImage = (ImageView)findViewById(R.id.imgvieslsh);
        this.titleText = (TextView)findViewById(R.id.textanimas);
        this.splashImage.startAnimation(blinkAnimation);
        this.startButton = (Button)findViewById(R.id.img_app_start);
        this.titleText.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fad_in));
        // The runnable runs on the main thread after 3500 ms; this is the only place the start
        // button is made visible.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Activity_Splash.this.titleText.clearAnimation();
                Activity_Splash.this.startButton.setVisibility(View.VISIBLE);
            }
        }, 3500);
        this.startButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

                pendingStart = true;
                // Checks again because the startup request may have been denied; pendingStart
                // stays true so a later grant can finish the navigation.
                if (startupChecker.needsPermissions()) {
                    startupChecker.requestPermissions();
                }
                else {
                    Intent menupage = new Intent(Activity_Splash.this, Slash_activty_minscren.class);
                    startActivity(menupage);
                    // The next screen is started first, so interstitialAd.show() runs on top of it
                    // before this activity finishes.
                    if (interstitialAd != null && interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                    finish();
                }
            }
        });
    }

    @Override
    public void onPause()
    {
        // Removes the receiver that onResume registers, so the two calls stay paired across pause
        // and resume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.updateReceiver);
        super.onPause();
    }

    public final BroadcastReceiver updateReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
        }
    };

    @Override
    public void onResume()
    {
        LocalBroadcastManager.getInstance(this).registerReceiver(this.updateReceiver,
                new IntentFilter("ACTION_UPDATE_DATA"));
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For example, with the button tapped and all grants given, pendingStart is true and
        // needsPermissions is false, so navigation runs once and the flag is cleared.
        if (!startupChecker.needsPermissions() && pendingStart) {
            pendingStart = false;
            // Unlike the click path, this path also needs a network connection; pendingStart is
            // already false, so without a network the user has to tap again.
            Boolean bStatus = GlobalAppData.isNetworkAvailable(getApplicationContext());
            if (bStatus) {
                Intent menupage = new Intent(Activity_Splash.this, Slash_activty_minscren.class);
                startActivity(menupage);
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                finish();
            } else {
                // A duration of 1 is the value of Toast.LENGTH_LONG.
                Toast.makeText(Activity_Splash.this, getResources().getString(R.string.internet_warning1), 1).show();
            }
        }
    }
}
