package ffmpeg;

/** Stand-in for the FFmpeg binding's callback; FFmpegRunner calls it on the main thread. */
public interface FFmpegCallback {
    void onSuccess();

    void onCancel();

    void onProgress(float progress);
}
