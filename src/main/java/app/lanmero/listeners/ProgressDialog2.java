/*
 * A progress dialog that shows one message in a transparent, untitled window that back and outside
 * taps cannot close; the caller closes it with dismiss.
 */
package app.lanmero.listeners;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import photo.cut.paste.background.video.slideshow.with.music.R;

/**
 * Non-cancelable progress dialog showing one message, on the cutcut_progressview layout.
 */
public class ProgressDialog2 extends Dialog {

    public ProgressDialog2(Context context, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.cutcut_progressview);
        TextView title = findViewById(R.id.title);
        title.setText(message);
    }

    @Override
    public void dismiss() {
        // The super call is skipped when the dialog is not on screen, so a second dismiss does
        // nothing.
        if (isShowing()) {
            super.dismiss();
        }
    }
}
