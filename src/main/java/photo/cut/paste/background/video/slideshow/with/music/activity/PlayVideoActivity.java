/*
 * Plays one video: the path comes from the launching intent's EXTRA_TEXT and is handed to the
 * VideoView, and playback starts from the prepared callback.
 */
package photo.cut.paste.background.video.slideshow.with.music.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import photo.cut.paste.background.video.slideshow.with.music.R;

/**
 * Plays one exported video, whose path arrives as Intent.EXTRA_TEXT.
 */
public class PlayVideoActivity extends AppCompatActivity {
    public String videoPath;
    public VideoView videoView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_play_video);
        this.videoPath = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        this.videoView = findViewById(R.id.play_video_view);
        // The prepared listener is registered before setVideoPath starts preparing, so the
        // callback that calls start is in place when preparation finishes.
        this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.start();
            }
        });
        this.videoView.setVideoPath(this.videoPath);
    }
}
