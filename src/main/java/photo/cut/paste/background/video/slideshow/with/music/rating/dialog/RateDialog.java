/*
 * Builds and shows an AlertDialog around an inflated star bar and message text. The positive
 * button compares the chosen stars with the threshold: it either opens the app's store listing
 * (market URI first, then web) or shows the thanks toast. The negative button only dismisses.
 */
package photo.cut.paste.background.video.slideshow.with.music.rating.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import photo.cut.paste.background.video.slideshow.with.music.R;

/**
 * A star-rating dialog. A rating at or above the threshold opens the app's store page; a lower one
 * only thanks the user.
 */
public class RateDialog {

    /**
     * The dialog is inflated from ctx and shown at once, so this must be called on the UI thread
     * while the activity is alive. accentColor is a resolved color value, not a resource id.
     */
    public static void show(final Activity ctx, String title, String message, String positive, String negative,
                            final String thanks, int accentColor, final int threshold) {
        View view = ctx.getLayoutInflater().inflate(R.layout.dialog_rate_stars, null);
        ((TextView) view.findViewById(R.id.rate_message)).setText(message);
        final RatingBar ratingBar = view.findViewById(R.id.rate_stars);
        AlertDialog dialog = new AlertDialog.Builder(ctx)
                .setTitle(title)
                .setView(view)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // getRating returns a float. With threshold 4, a rating of 3.5 shows the
                        // toast and 4.0 opens the store; a rating of 0 shows the toast for any
                        // positive threshold.
                        if (ratingBar.getRating() >= threshold) {
                            openStorePage(ctx);
                        } else {
                            Toast.makeText(ctx, thanks, Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                })
                .create();
        dialog.show();
        // The buttons are looked up only after show(), once the dialog has created its views.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(accentColor);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(accentColor);
    }

    private static void openStorePage(Activity ctx) {
        try {
            ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ctx.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // Reached when no activity handles the market URI; the web listing uses the same
            // package id.
            ctx.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + ctx.getPackageName())));
        }
    }
}
