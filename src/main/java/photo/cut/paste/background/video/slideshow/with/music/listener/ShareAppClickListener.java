/*
 * Opens the system share flow with a plain-text message: the app name, a blank line, then the web
 * store link built from the package name.
 */
package photo.cut.paste.background.video.slideshow.with.music.listener;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import photo.cut.paste.background.video.slideshow.with.music.R;
import photo.cut.paste.background.video.slideshow.with.music.activity.MainActivity;

/**
 * Shares the app's name and store link, as the home screen's share button does.
 */
public class ShareAppClickListener implements View.OnClickListener {
    public MainActivity mainActivity;

    public ShareAppClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // The new-task flag starts the chosen share target in its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, mainActivity.getResources().getString(R.string.app_name)
                    + "\n\nhttps://play.google.com/store/apps/details?id=" + mainActivity.getPackageName());
            mainActivity.startActivity(intent);
        } catch (Exception e) {
            // Any failure while building or starting the intent, such as no app accepting plain
            // text, ends in a short toast instead of a crash.
            Toast.makeText(mainActivity.getApplicationContext(), "Sorry", Toast.LENGTH_SHORT).show();
        }
    }
}
