/*
 * Home screen of the app: on creation it asks the permission helper for permissions or loads
 * shared data, starts the mobile-ads library and a native ad when the network is up, and loads a
 * web page whose address is decrypted at runtime. Fifteen views, three per action, route taps
 * through onClick to start a new video, open saved creations, rate, browse more apps or share.
 * Most steps check network availability first and swallow exceptions, so a failure leaves the
 * screen as it was. The native ad field is shared between the load callback, which replaces it,
 * and onDestroy, which releases it.
 */
package photo.cut.paste.background.video.slideshow.with.music;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import photo.cut.paste.background.video.slideshow.with.music.activity.MainActivity;
import photo.cut.paste.background.video.slideshow.with.music.activity.VideoCreationActivity;
import photo.cut.paste.background.video.slideshow.with.music.ads.NativeVideoCallbacks;
import photo.cut.paste.background.video.slideshow.with.music.photo.gallery.pro.GlobalAppData;
import photo.cut.paste.background.video.slideshow.with.music.rating.dialog.RateDialog;

public class Slash_activty_minscren extends AppCompatActivity implements View.OnClickListener {

    public GlobalAppData appData;
    public LinearLayout startLayout, creationLayout, rateLayout, moreAppLayout, shareLayout;
    public TextView videoMakerText, myCreationText, rateText, moreAppText, shareAppText;
    public ImageView startButton, creationButton, rateButton, moreAppButton, shareButton;
    public WebView adWebView;
    public View viewLines;
    /**
     * Currently shown native ad; the load callback destroys and replaces it, and onDestroy
     * destroys it.
     */
    public UnifiedNativeAd nativeAd;
    /**
     * Permission helper created in onCreate and consulted before the start and creation actions
     * and again after each permission result.
     */
    public PermissionHelper interstitialAd;

    /**
     * Decrypts Base64 text with DES using a key built from a fixed string's UTF-8 bytes and
     * returns the plaintext decoded with the platform default charset. Each caught crypto or
     * encoding exception prints a trace and returns the input unchanged, so callers get the
     * encrypted text back rather than null; malformed Base64 makes Base64.decode throw
     * IllegalArgumentException, which is not among the caught types and reaches the caller.
     */
    public static String decrypt(String str) {
        try {
            // DESKeySpec uses only the first 8 key bytes and throws InvalidKeyException if fewer
            // are given.
            DESKeySpec keySpec = new DESKeySpec("DES_KEY_PLACEHOLDER".getBytes("UTF8"));
            SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
            // Flag 0 is Base64.DEFAULT; the decoded bytes must form whole 8-byte DES blocks or
            // doFinal throws IllegalBlockSizeException.
            byte[] encrypted = Base64.decode(str, 0);
            // A bare "DES" transformation leaves mode and padding to the provider's defaults,
            // which must match those used when the text was encrypted.
            Cipher instance = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE.
            instance.init(2, secretKey);
            return new String(instance.doFinal(encrypted));
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            return str;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return str;
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
            return str;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return str;
        } catch (BadPaddingException e) {
            e.printStackTrace();
            return str;
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
            return str;
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
            return str;
        }
    }

    /**
     * When online, back opens Xzplopldfvbr1 with the clearing flags and finishes this screen;
     * offline it only finishes. The superclass call is skipped on both paths, and an exception
     * leaves the activity open.
     */
    @Override
    @SuppressLint({"InlinedApi"})
    public void onBackPressed() {
        try {
            if (GlobalAppData.isNetworkAvailable(getApplicationContext())) {
                Intent intent = new Intent(this, Xzplopldfvbr1.class);
                // 32768 is FLAG_ACTIVITY_CLEAR_TASK and 67108864 FLAG_ACTIVITY_CLEAR_TOP.
                intent.setFlags(32768);
                intent.addFlags(67108864);
                startActivity(intent);
                finish();
                return;
            }
            finish();
        } catch (Exception ignored) {
        }
    }

    /**
     * Dispatches on the clicked view's id; each action is wired to its layout, icon and label, so
     * all three ids lead into the same branch, and ids matching no branch do nothing.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.linyer1 || view.getId() == R.id.startbuttons || view.getId() == R.id.videomaker) {
            try {
                if (GlobalAppData.isNetworkAvailable(getApplicationContext())) {
                    // Navigation waits for permissions: if the helper still needs any, it requests
                    // them and the tap does nothing else, so the user must tap again after
                    // granting.
                    if (this.interstitialAd.needsPermissions()) {
                        this.interstitialAd.requestPermissions();
                        return;
                    }
                    // Resets the shared fromCreation flag and the selected item before
                    // MainActivity starts; the creation branch sets the flag to TRUE instead.
                    GlobalAppData.fromCreation = Boolean.FALSE;
                    GlobalAppData.instance.setSelectedItem(null);
                    startActivity(new Intent(this, MainActivity.class));
                    return;
                }
                // Toast duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(getApplicationContext(), "Please check your internet connection !!!", 0).show();
            } catch (Exception ignored) {
            }
        } else if (view.getId() == R.id.linyer5 || view.getId() == R.id.creationbuttons || view.getId() == R.id.mycreaion) {
            try {
                if (GlobalAppData.isNetworkAvailable(getApplicationContext())) {
                    if (this.interstitialAd.needsPermissions()) {
                        this.interstitialAd.requestPermissions();
                        return;
                    }
                    startActivity(new Intent(this, VideoCreationActivity.class));
                    // The flag is set after startActivity, but the new activity is created only
                    // after this handler returns on the main thread, so it already sees TRUE.
                    GlobalAppData.fromCreation = Boolean.TRUE;
                    return;
                }
                Toast.makeText(getApplicationContext(), "Please check your internet connection !!!", 0).show();
            } catch (Exception ignored) {
            }
        } else if (view.getId() == R.id.linyer3 || view.getId() == R.id.rateapp || view.getId() == R.id.ratetext) {
            try {
                if (GlobalAppData.isNetworkAvailable(getApplicationContext())) {
                    // Rating goes through RateDialog with the title, prompt, both button labels, a
                    // thank-you message and the accent colour.
                    RateDialog.show(this, "Rate Us", "Tell others what you think about this app",
                            "Submit", "Maybe next time", "Thanks for the feedback",
                            getResources().getColor(R.color.colorAccent), 4);
                    return;
                }
                Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection....", 0).show();
            } catch (Exception ignored) {
            }
        } else if (view.getId() == R.id.linyer4 || view.getId() == R.id.moreapp || view.getId() == R.id.moreapptext) {
            try {
                if (GlobalAppData.isNetworkAvailable(getApplicationContext())) {
                    try {
                        String moreAppsUrl = GlobalAppData.moreAppsUrl;
                        // Tries the store app's market: scheme first; if no activity handles it,
                        // startActivity throws and the catch opens the web store page instead.
                        Uri parse = Uri.parse("market://search?q=pub:Sample+Apps+Studio");
                        startActivity(new Intent("android.intent.action.VIEW", parse));
                    } catch (Exception e) {
                        StringBuilder sb = new StringBuilder();
                        // The fallback address ends with GlobalAppData.moreAppsUrl placed after
                        // the id parameter, so that field has to hold a developer id rather than a
                        // full address.
                        sb.append("https://play.google.com/store/apps/developer?id=");
                        String moreAppsUrl = GlobalAppData.moreAppsUrl;
                        sb.append(moreAppsUrl);
                        Uri parse = Uri.parse(sb.toString());
                        startActivity(new Intent("android.intent.action.VIEW", parse));
                    }
                    return;
                }
                Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection....", 0).show();
            } catch (Exception ignored) {
            }
        } else if (view.getId() == R.id.linyer2 || view.getId() == R.id.shareapp || view.getId() == R.id.shareappetxt) {
            try {
                // Unlike the other actions, sharing is not gated on network availability.
                Intent intent2 = new Intent("android.intent.action.SEND");
                // 268435456 is FLAG_ACTIVITY_NEW_TASK.
                intent2.setFlags(268435456);
                intent2.setType("text/plain");
                // Share text is the app name, a blank line, then the store details address for
                // this package name.
                StringBuilder sb2 = new StringBuilder();
                sb2.append(getResources().getString(R.string.app_name));
                sb2.append("\n\n");
                sb2.append("https://play.google.com/store/apps/details?id=");
                sb2.append(getPackageName());
                intent2.putExtra("android.intent.extra.TEXT", sb2.toString());
                startActivity(intent2);
            } catch (Exception e) {
                // Any failure, including no app able to receive the share, shows a short toast
                // instead.
                Toast.makeText(getApplicationContext(), "Sorry", 0).show();
            }
        }
    }

    /**
     * Sets up in a fixed order: permissions or data load, ads, web page, then click wiring; the
     * ads and web steps are each wrapped in try so a failure there does not stop the view binding
     * below.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.slshs_mainscren);
        this.appData = GlobalAppData.instance;
        getWindowManager().getDefaultDisplay().getSize(new Point());
        this.interstitialAd = new PermissionHelper(this);
        // Shared data loads now only if no permissions are missing; otherwise
        // onRequestPermissionsResult loads it after the user answers.
        if (this.interstitialAd.needsPermissions()) {
            this.interstitialAd.requestPermissions();
        } else {
            GlobalAppData.instance.loadData();
        }
        try {
            RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.relAds);
            // Ads start only when online, using the app_ids resource as the app id; offline the ad
            // container's height is set to 0 so it takes no space.
            if (GlobalAppData.isNetworkAvailable(getApplicationContext())) {
                String string = getResources().getString(R.string.app_ids);
                MobileAds.initialize(this, string);
                loadNativeAd();
            } else {
                relativeLayout.getLayoutParams().height = 0;
            }
        } catch (Exception ignored) {
        }
        try {
            this.adWebView = (WebView) findViewById(R.id.adswebviews);
            this.viewLines = findViewById(R.id.viewlines);
            // The web view and its divider are shown only when online; offline both are set to
            // GONE (8).
            if (GlobalAppData.isNetworkAvailable(getApplicationContext())) {
                // JavaScript, overview mode, wide viewport and DOM storage are set before loadUrl
                // so the first load already runs with them.
                this.adWebView.getSettings().setJavaScriptEnabled(true);
                this.adWebView.getSettings().setLoadWithOverviewMode(true);
                this.adWebView.getSettings().setUseWideViewPort(true);
                this.adWebView.getSettings().setDomStorageEnabled(true);
                WebView webView = this.adWebView;
                StringBuilder sb = new StringBuilder();
                String webBaseUrl = GlobalAppData.webBaseUrl;
                // The address is the decrypted prefix, then this app's package name, then .html;
                // if decrypt fails it returns its input, and that encrypted text becomes the
                // prefix.
                sb.append(String.valueOf(decrypt("QdNmjvoWhQ97o0TWIGKRdthkuAD65pZa0YE4oWNkwrR6S2MZF+Og4/QW3k4q23MBlu4Wz6a9UjwCP3MzQyFogd3K1D2GNyaD")));
                sb.append(getPackageName());
                sb.append(".html");
                webView.loadUrl(sb.toString());
                // Colour 0 is transparent, letting the layout behind show through; visibility 0 is
                // VISIBLE.
                this.adWebView.setBackgroundColor(0);
                this.adWebView.setVisibility(0);
                this.viewLines.setVisibility(0);
            } else {
                this.adWebView.setVisibility(8);
                this.viewLines.setVisibility(8);
            }
        } catch (Exception ignored) {
        }
        // These lookups run outside any try, so a missing id in slshs_mainscren gives null and the
        // setOnClickListener calls below throw out of onCreate.
        this.startLayout = (LinearLayout) findViewById(R.id.linyer1);
        this.creationLayout = (LinearLayout) findViewById(R.id.linyer5);
        this.rateLayout = (LinearLayout) findViewById(R.id.linyer3);
        this.moreAppLayout = (LinearLayout) findViewById(R.id.linyer4);
        this.shareLayout = (LinearLayout) findViewById(R.id.linyer2);
        this.startButton = (ImageView) findViewById(R.id.startbuttons);
        this.creationButton = (ImageView) findViewById(R.id.creationbuttons);
        this.rateButton = (ImageView) findViewById(R.id.rateapp);
        this.moreAppButton = (ImageView) findViewById(R.id.moreapp);
        this.shareButton = (ImageView) findViewById(R.id.shareapp);
        this.videoMakerText = (TextView) findViewById(R.id.videomaker);
        this.myCreationText = (TextView) findViewById(R.id.mycreaion);
        this.rateText = (TextView) findViewById(R.id.ratetext);
        this.moreAppText = (TextView) findViewById(R.id.moreapptext);
        this.shareAppText = (TextView) findViewById(R.id.shareappetxt);
        // All fifteen views share this activity as their listener; onClick tells them apart by id.
        this.startLayout.setOnClickListener(this);
        this.creationLayout.setOnClickListener(this);
        this.rateLayout.setOnClickListener(this);
        this.moreAppLayout.setOnClickListener(this);
        this.shareLayout.setOnClickListener(this);
        this.startButton.setOnClickListener(this);
        this.creationButton.setOnClickListener(this);
        this.rateButton.setOnClickListener(this);
        this.moreAppButton.setOnClickListener(this);
        this.shareButton.setOnClickListener(this);
        this.videoMakerText.setOnClickListener(this);
        this.myCreationText.setOnClickListener(this);
        this.rateText.setOnClickListener(this);
        this.moreAppText.setOnClickListener(this);
        this.shareAppText.setOnClickListener(this);
    }

    /**
     * Only delegates to the superclass, as does the overload below.
     */
    @Override
    public View onCreateView(View parent, String str, Context context, AttributeSet attributeSet) {
        return super.onCreateView(parent, str, context, attributeSet);
    }

    @Override
    public View onCreateView(String str, Context context, AttributeSet attributeSet) {
        return super.onCreateView(str, context, attributeSet);
    }

    /**
     * Releases the held native ad before super.onDestroy; an exception from destroy is swallowed
     * so the superclass call still runs.
     */
    @Override
    public void onDestroy() {
        try {
            UnifiedNativeAd ad = this.nativeAd;
            if (ad != null) {
                ad.destroy();
            }
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Ignores grantResults and re-asks the helper, so shared data loads once nothing is still
     * needed; if any permission is still missing, nothing loads until a later result.
     */
    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (!this.interstitialAd.needsPermissions()) {
            GlobalAppData.instance.loadData();
        }
    }

    /**
     * Resumes and then refreshes the GlobalAppData session on every return to this screen, before
     * the superclass resume runs.
     */
    @Override
    public void onResume() {
        getApplicationContext();
        GlobalAppData.resumeSession();
        GlobalAppData.refreshSession();
        super.onResume();
    }

    /**
     * Builds an AdLoader for the ads_native unit with a callback that renders each loaded ad,
     * muted video start and an empty failure listener, then issues one default request; onCreate
     * calls it right after MobileAds.initialize.
     */
    public final void loadNativeAd() {
        String string = getResources().getString(R.string.ads_native);
        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(this, string);
        // Shows each loaded native ad in the placeholder, replacing the previous one.
        UnifiedNativeAd.OnUnifiedNativeAdLoadedListener adLoadedListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            @SuppressLint("InflateParams")
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                // Destroys the previous ad before keeping the new one, so at most one ad is held
                // at a time.
                UnifiedNativeAd previousAd = Slash_activty_minscren.this.nativeAd;
                if (previousAd != null) {
                    previousAd.destroy();
                }
                Slash_activty_minscren activity = Slash_activty_minscren.this;
                activity.nativeAd = ad;
                FrameLayout adFrame = (FrameLayout) activity.findViewById(R.id.fl_adplaceholder);
                // Inflated with a null parent, hence the InflateParams suppression; the frame
                // receives the view at the end.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                        .inflate(R.layout.ad_unified_275, null);
                // Registers each asset view with the ad view; all are set before setNativeAd below
                // binds the ad.
                adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                adView.setPriceView(adView.findViewById(R.id.ad_price));
                adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                adView.setStoreView(adView.findViewById(R.id.ad_store));
                adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
                ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
                // Optional assets missing from the ad are set INVISIBLE (4), keeping their space
                // so the layout does not shift; only the icon uses GONE (8) and collapses.
                if (ad.getBody() == null) {
                    adView.getBodyView().setVisibility(4);
                } else {
                    adView.getBodyView().setVisibility(0);
                    ((TextView) adView.getBodyView()).setText(ad.getBody());
                }
                if (ad.getCallToAction() == null) {
                    adView.getCallToActionView().setVisibility(4);
                } else {
                    adView.getCallToActionView().setVisibility(0);
                    ((Button) adView.getCallToActionView()).setText(ad.getCallToAction());
                }
                if (ad.getIcon() == null) {
                    adView.getIconView().setVisibility(8);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
                    adView.getIconView().setVisibility(0);
                }
                if (ad.getPrice() == null) {
                    adView.getPriceView().setVisibility(4);
                } else {
                    adView.getPriceView().setVisibility(0);
                    ((TextView) adView.getPriceView()).setText(ad.getPrice());
                }
                if (ad.getStore() == null) {
                    adView.getStoreView().setVisibility(4);
                } else {
                    adView.getStoreView().setVisibility(0);
                    ((TextView) adView.getStoreView()).setText(ad.getStore());
                }
                // The rating arrives as a Double and is converted with floatValue for the
                // RatingBar.
                if (ad.getStarRating() == null) {
                    adView.getStarRatingView().setVisibility(4);
                } else {
                    ((RatingBar) adView.getStarRatingView()).setRating(ad.getStarRating().floatValue());
                    adView.getStarRatingView().setVisibility(0);
                }
                if (ad.getAdvertiser() == null) {
                    adView.getAdvertiserView().setVisibility(4);
                } else {
                    ((TextView) adView.getAdvertiserView()).setText(ad.getAdvertiser());
                    adView.getAdvertiserView().setVisibility(0);
                }
                // setNativeAd comes after every asset view is filled, binding the ad to the
                // populated view.
                adView.setNativeAd(ad);
                VideoController videoController = ad.getVideoController();
                // Video callbacks are attached only when the ad carries video; image ads skip
                // them.
                if (videoController.hasVideoContent()) {
                    videoController.setVideoLifecycleCallbacks(new NativeVideoCallbacks(activity));
                }
                // Clearing the frame first leaves exactly one ad view in the placeholder when a
                // later ad replaces an earlier one.
                adFrame.removeAllViews();
                adFrame.addView(adView);
            }
        };
        adLoaderBuilder.forUnifiedNativeAd(adLoadedListener);
        // Video ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions nativeOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        adLoaderBuilder.withNativeAdOptions(nativeOptions);
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {}
        };
        adLoaderBuilder.withAdListener(adListener);
        AdLoader adLoader = adLoaderBuilder.build();
        // One request per call; a successful load reaches the listener above.
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
