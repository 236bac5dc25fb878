package ffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the FFmpeg binding: hands the command on to the system's ffmpeg program. It runs
 * on a background thread; onSuccess (exit 0) or onCancel (anything else) follows on the main
 * thread.
 */
public final class FFmpegRunner {

    /** command: ffmpeg's arguments separated by spaces, without the leading "ffmpeg". */
    public static void execute(final String command, int unused, final FFmpegCallback callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> args = new ArrayList<>();
                args.add("ffmpeg");
                args.add("-nostdin");
                args.add("-y");
                for (String part : command.split(" ")) {
                    if (!part.isEmpty()) {
                        args.add(part);
                    }
                }
                int exitCode;
                try {
                    Process process = new ProcessBuilder(args).redirectErrorStream(true).start();
                    // The output is read and dropped so the process can never block on a full pipe.
                    InputStream output = process.getInputStream();
                    byte[] buffer = new byte[8192];
                    while (output.read(buffer) != -1) {
                    }
                    exitCode = process.waitFor();
                } catch (Exception e) {
                    exitCode = -1;
                }
                final boolean success = exitCode == 0;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            callback.onSuccess();
                        } else {
                            callback.onCancel();
                        }
                    }
                });
            }
        }).start();
    }
}
