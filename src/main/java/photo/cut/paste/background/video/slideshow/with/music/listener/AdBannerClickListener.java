/*
 * Sends a click to the app's own store listing. The store app's market URI is tried first, and the
 * web listing is the fallback when no activity can open it. The package name is read from the
 * hosting MainActivity at click time.
 */
package photo.cut.paste.background.video.slideshow.with.music.listener;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import photo.cut.paste.background.video.slideshow.with.music.activity.MainActivity;

/**
 * The banner at the bottom of the template screen: opens the app's store page.
 */
public class AdBannerClickListener implements View.OnClickListener {
    public MainActivity mainActivity;

    public AdBannerClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        try {
            mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mainActivity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // Reached only when no activity resolves the market URI; the web URL carries the same
            // package id, so it shows the same listing.
            mainActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + mainActivity.getPackageName())));
        }
    }
}
