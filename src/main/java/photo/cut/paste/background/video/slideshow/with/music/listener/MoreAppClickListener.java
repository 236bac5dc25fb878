/*
 * Opens the store's list of apps for the publisher named by GlobalAppData.moreAppsUrl, but only
 * while a network connection is reported. Otherwise a short toast asks the user to check the
 * connection, and nothing is opened. The market search URI is tried first and the web developer
 * page second.
 */
package photo.cut.paste.background.video.slideshow.with.music.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import photo.cut.paste.background.video.slideshow.with.music.activity.MainActivity;
import photo.cut.paste.background.video.slideshow.with.music.photo.gallery.pro.GlobalAppData;

/**
 * Opens the publisher's apps in the store, as the home screen's "more apps" button does.
 */
public class MoreAppClickListener implements View.OnClickListener {
    public MainActivity mainActivity;

    public MoreAppClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        if (!GlobalAppData.isNetworkAvailable(mainActivity.getApplicationContext())) {
            Toast.makeText(mainActivity.getApplicationContext(), "Please Check Your Internet Connection....", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + GlobalAppData.moreAppsUrl)));
        } catch (Exception e) {
            // Any exception from the first start falls back to the web page with the same
            // publisher id, not only a missing store app.
            mainActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=" + GlobalAppData.moreAppsUrl)));
        }
    }
}
