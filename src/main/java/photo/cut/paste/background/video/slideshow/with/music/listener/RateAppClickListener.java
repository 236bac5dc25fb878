/*
 * Opens the star-rating dialog from the home screen while a network connection is reported, and
 * otherwise shows a toast and returns. The dialog's two buttons are tinted with the app's accent
 * color.
 */
package photo.cut.paste.background.video.slideshow.with.music.listener;

import android.view.View;
import android.widget.Toast;

import photo.cut.paste.background.video.slideshow.with.music.R;
import photo.cut.paste.background.video.slideshow.with.music.activity.MainActivity;
import photo.cut.paste.background.video.slideshow.with.music.photo.gallery.pro.GlobalAppData;
import photo.cut.paste.background.video.slideshow.with.music.rating.dialog.RateDialog;

/**
 * Shows the rating dialog, as the home screen's rate button does.
 */
public class RateAppClickListener implements View.OnClickListener {
    public MainActivity mainActivity;

    public RateAppClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        if (!GlobalAppData.isNetworkAvailable(mainActivity.getApplicationContext())) {
            Toast.makeText(mainActivity.getApplicationContext(), "Please Check Your Internet Connection....", Toast.LENGTH_SHORT).show();
            return;
        }
        // The threshold 4 means that a rating of 4 or 5 stars opens the store page on Submit,
        // while 1 to 3 stars only shows the thanks text.
        RateDialog.show(mainActivity, "Rate Us", "Tell others what you think about this app",
                "Submit", "Maybe next time", "Thanks for the feedback",
                mainActivity.getResources().getColor(R.color.colorAccent), 4);
    }
}
