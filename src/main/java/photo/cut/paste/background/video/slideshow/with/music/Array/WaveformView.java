package photo.cut.paste.background.video.slideshow.with.music.Array;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import photo.cut.paste.background.video.slideshow.with.music.soundfile.AudioSoundFile;

/**
 * The waveform of a sound file: one pixel column per frame, as high as the frame's gain. It is
 * drawn from {@link #offset}, with the columns between {@link #selectionStart} and
 * {@link #selectionEnd} highlighted and a line at the playback position.
 */
public class WaveformView extends View {
    /** The activity's hook on the waveform. It has nothing to be told. */
    public interface WaveformListener {
    }

    public boolean initialized;
    public int selectionStart;
    public int selectionEnd;
    public int offset;
    public int playbackPos = -1;
    public float density = 1.0f;
    public WaveformListener listener;
    public AudioSoundFile soundFile;
    // The gain of each frame scaled to 0..1.
    public double[] heights;
    public Paint selectedLinePaint;
    public Paint unselectedLinePaint;
    public Paint selectedBackgroundPaint;
    public Paint playbackLinePaint;

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedLinePaint = new Paint();
        selectedLinePaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        unselectedLinePaint = new Paint();
        unselectedLinePaint.setColor(Color.rgb(0x9E, 0x9E, 0x9E));
        selectedBackgroundPaint = new Paint();
        selectedBackgroundPaint.setColor(Color.rgb(0xE3, 0xF2, 0xFD));
        playbackLinePaint = new Paint();
        playbackLinePaint.setColor(Color.rgb(0xFF, 0x6F, 0x00));
    }

    public void setListener(WaveformListener listener) {
        this.listener = listener;
    }

    /**
     * Takes the frame gains, smoothed over three frames and scaled between the quietest and the
     * loudest frame.
     */
    public void setSoundFile(AudioSoundFile soundFile) {
        this.soundFile = soundFile;
        int count = soundFile.numFrames;
        int[] gains = soundFile.frameGains;
        double[] smoothed = new double[count];
        double min = Double.MAX_VALUE;
        double max = 0;
        for (int i = 0; i < count; i++) {
            int first = Math.max(i - 1, 0);
            int last = Math.min(i + 1, count - 1);
            double sum = 0;
            for (int j = first; j <= last; j++) {
                sum += gains[j];
            }
            smoothed[i] = sum / (last - first + 1);
            min = Math.min(min, smoothed[i]);
            max = Math.max(max, smoothed[i]);
        }
        heights = new double[count];
        for (int i = 0; i < count; i++) {
            heights[i] = max > min ? (smoothed[i] - min) / (max - min) : 0.5;
        }
        initialized = true;
    }

    public void setDensity(float density) {
        this.density = density;
    }

    /** The last position: one past the last frame. */
    public int maxPos() {
        return heights.length;
    }

    /** The position of the playback line, or -1 for none. */
    public void setPlayback(int pos) {
        playbackPos = pos;
    }

    public double pixelsToSeconds(int pixels) {
        return (double) pixels * soundFile.samplesPerFrame / soundFile.sampleRate;
    }

    public int secondsToFrames(double seconds) {
        return (int) (seconds * soundFile.sampleRate / soundFile.samplesPerFrame + 0.5);
    }

    public int secondsToPixels(double seconds) {
        return (int) (seconds * soundFile.sampleRate / soundFile.samplesPerFrame + 0.5);
    }

    public int pixelsToMillisecs(int pixels) {
        return (int) (pixels * 1000.0 * soundFile.samplesPerFrame / soundFile.sampleRate + 0.5);
    }

    public int millisecsToPixels(int msecs) {
        return (int) (msecs * (double) soundFile.sampleRate / (1000.0 * soundFile.samplesPerFrame) + 0.5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (heights == null) {
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int center = height / 2;
        for (int x = 0; x < width; x++) {
            int pos = offset + x;
            if (pos >= heights.length) {
                break;
            }
            boolean selected = pos >= selectionStart && pos < selectionEnd;
            if (selected) {
                canvas.drawLine(x, 0, x, height, selectedBackgroundPaint);
            }
            float half = (float) (heights[pos] * (center - 1));
            canvas.drawLine(x, center - half, x, center + half + 1,
                    selected ? selectedLinePaint : unselectedLinePaint);
        }
        if (playbackPos >= offset && playbackPos - offset < width) {
            playbackLinePaint.setStrokeWidth(density);
            canvas.drawLine(playbackPos - offset, 0, playbackPos - offset, height, playbackLinePaint);
        }
    }
}
