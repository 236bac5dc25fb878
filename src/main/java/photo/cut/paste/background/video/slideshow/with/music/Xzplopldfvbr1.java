package photo.cut.paste.background.video.slideshow.with.music;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The exit screen the home screen's back opens: leave the app, or stay. The home screen finished
 * itself when it opened this one, so staying opens it again.
 */
public class Xzplopldfvbr1 extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_exit_screen);
        findViewById(R.id.exit_yes).setOnClickListener(this);
        findViewById(R.id.exit_no).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.exit_yes) {
            finishAffinity();
        } else {
            startActivity(new Intent(this, Slash_activty_minscren.class));
            finish();
        }
    }
}
