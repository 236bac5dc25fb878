/*
 * Tests AudioSoundFile on MP3 files that ffmpeg encodes with libmp3lame from a generated sine
 * tone, and checks the results against ffprobe and against the files' raw bytes. The mp3, probe,
 * bytes and write helpers start external processes or touch files in the per-test temporary
 * folder. Each test builds its own inputs, so the tests share no state.
 */
package photo.cut.paste.background.video.slideshow.with.music;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import photo.cut.paste.background.video.slideshow.with.music.soundfile.AudioSoundFile;

public class AudioSoundFileTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The extra options go after the input and before the codec and the output path, so they apply
     * to the output; inheritIO shows ffmpeg's errors, and the exit code must be 0.
     */
    File mp3(String name, String source, String... options) throws Exception {
        File f = new File(tmp.getRoot(), name);
        List<String> cmd = new ArrayList<>(List.of("ffmpeg", "-nostdin", "-loglevel", "error", "-y", "-f", "lavfi", "-i", source));
        cmd.addAll(List.of(options));
        cmd.addAll(List.of("-c:a", "libmp3lame", f.getPath()));
        assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
        return f;
    }

    /** ffprobe's sample rate, channels and audio packet count. */
    static int[] probe(File f) throws Exception {
        // -count_packets is what fills nb_read_packets, and the csv line is read as sample rate,
        // channels, packets for the file's single audio stream.
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-count_packets", "-show_entries",
                "stream=sample_rate,channels,nb_read_packets", "-of", "csv=p=0", f.getPath()).start();
        String[] v = new String(p.getInputStream().readAllBytes()).trim().split(",");
        return new int[]{Integer.parseInt(v[0]), Integer.parseInt(v[1]), Integer.parseInt(v[2])};
    }

    static byte[] bytes(File f) throws IOException {
        return Files.readAllBytes(f.toPath());
    }

    File write(String name, byte[] data) throws IOException {
        File f = new File(tmp.getRoot(), name);
        Files.write(f.toPath(), data);
        return f;
    }

    @Test
    public void framesOfMpeg1AndMpeg2FilesMatchFfprobeAndTheFileSize() throws Exception {
        // v1 has 2 s of tone and 1 s of padded silence at 44100 Hz, which makes MPEG-1 frames; v2
        // at 22050 Hz stereo makes MPEG-2 frames of 576 samples.
        File v1 = mp3("v1.mp3", "sine=frequency=440:duration=2", "-af", "apad=pad_dur=1", "-b:a", "128k");
        File v2 = mp3("v2.mp3", "sine=frequency=440:duration=4", "-ar", "22050", "-ac", "2", "-b:a", "64k");
        Object[][] cases = {{v1, 1152, 128}, {v2, 576, 64}};
        for (Object[] c : cases) {
            File f = (File) c[0];
            AudioSoundFile s = AudioSoundFile.create(f, null);
            int[] probe = probe(f);
            byte[] data = bytes(f);
            assertEquals(probe[0], s.sampleRate);
            assertEquals(probe[1], s.channels);
            assertEquals(c[1], s.samplesPerFrame);
            // At a constant bitrate every frame carries the nominal rate, so the integer average
            // is exact.
            assertEquals(c[2], s.avgBitrateKbps);
            // ffprobe does not count the LAME Info frame that leads the audio.
            assertEquals(probe[2] + 1, s.numFrames);
            assertEquals("ID3", new String(data, 0, 3));
            // Every frame starts with the 0xff sync byte, and each one ends where the next begins,
            // the last one at the end of the file, so nothing between frames is skipped or
            // overlapped.
            for (int i = 0; i < s.numFrames; i++) {
                assertEquals(0xff, data[s.frameOffsets[i]] & 0xff);
                int next = i + 1 < s.numFrames ? s.frameOffsets[i + 1] : data.length;
                assertEquals(next, s.frameOffsets[i] + s.frameLens[i]);
            }
        }
        AudioSoundFile s = AudioSoundFile.create(v1, null);
        // 2.0 * 44100 / 1152 = 76.56, so 76 frames of tone; a margin of 3 frames on each side
        // leaves room for the encoder delay and the fade between tone and silence.
        int tone = (int) (2.0 * 44100 / 1152);
        for (int i = 3; i < tone - 3; i++) {
            assertTrue("frame " + i, s.frameGains[i] > 100);
        }
        for (int i = tone + 3; i < s.numFrames; i++) {
            assertEquals("frame " + i, 0, s.frameGains[i]);
        }
    }

    @Test
    public void id3TagIsSkippedEvenWhenItHoldsFrameHeaders() throws Exception {
        File f = mp3("a.mp3", "sine=frequency=440:duration=2", "-b:a", "128k");
        AudioSoundFile tagged = AudioSoundFile.create(f, null);
        byte[] data = bytes(f);
        // Cutting at the first frame's offset drops the ID3 tag, so the bare file must give the
        // same frames starting at offset 0.
        byte[] audio = Arrays.copyOfRange(data, tagged.frameOffsets[0], data.length);
        AudioSoundFile bare = AudioSoundFile.create(write("bare.mp3", audio), null);
        assertEquals(tagged.numFrames, bare.numFrames);
        assertEquals(0, bare.frameOffsets[0]);
        // A 1000-byte tag holding copies of real frames, with and without the footer flag.
        byte[] payload = Arrays.copyOfRange(audio, 0, 1000);
        for (int footer = 0; footer <= 10; footer += 10) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The size bytes are 1000 >> 7 = 7 and 1000 & 0x7f = 104, i.e. 7 * 128 + 104 = 1000;
            // flag 0x10 adds a 10-byte footer, filled with frame bytes that would be read as audio
            // if the footer were not skipped.
            out.write(new byte[]{'I', 'D', '3', 4, 0, (byte) (footer > 0 ? 0x10 : 0), 0, 0, 1000 >> 7, 1000 & 0x7f});
            out.write(payload);
            out.write(payload, 0, footer);
            out.write(audio);
            AudioSoundFile s = AudioSoundFile.create(write("t" + footer + ".mp3", out.toByteArray()), null);
            assertEquals(bare.numFrames, s.numFrames);
            assertEquals(1010 + footer, s.frameOffsets[0]);
            // The 10-byte header, the 1000-byte tag and any footer shift every frame by the same
            // amount.
            assertEquals(1010 + footer + bare.frameOffsets[bare.numFrames - 1], s.frameOffsets[s.numFrames - 1]);
        }
    }

    @Test
    public void writeFileCopiesTheFrameRangeAndKeepsToTheFile() throws Exception {
        File f = mp3("a.mp3", "sine=frequency=440:duration=3", "-b:a", "128k");
        AudioSoundFile s = AudioSoundFile.create(f, null);
        byte[] data = bytes(f);
        int n = s.numFrames;
        File out = new File(tmp.getRoot(), "cut.mp3");
        // Frames 10 to 59 span offsets[10] up to offsets[60]; 50 * 1152 / 44100 is about 1.31 s.
        s.writeFile(out, 10, 50);
        assertArrayEquals(Arrays.copyOfRange(data, s.frameOffsets[10], s.frameOffsets[60]), bytes(out));
        assertEquals(50 * 1152 / 44100.0, TestMedia.duration(out), 0.05);
        s.writeFile(out, n - 5, 100);
        assertArrayEquals(Arrays.copyOfRange(data, s.frameOffsets[n - 5], data.length), bytes(out));
        // The range -3 to 2 is clipped to frames 0 and 1; a negative count leaves the new file
        // empty.
        s.writeFile(out, -3, 5);
        assertArrayEquals(Arrays.copyOfRange(data, s.frameOffsets[0], s.frameOffsets[2]), bytes(out));
        s.writeFile(out, 20, -5);
        assertEquals(0, out.length());
        assertEquals(s.frameOffsets[n - 1], s.getByteOffset(n - 1));
        assertEquals(-1, s.getByteOffset(n));
        assertEquals(-1, s.getByteOffset(-1));
    }

    @Test
    public void truncatedLastFrameIsLeftOutAndFilesWithoutFramesFail() throws Exception {
        File f = mp3("a.mp3", "sine=frequency=440:duration=1", "-b:a", "128k");
        AudioSoundFile whole = AudioSoundFile.create(f, null);
        byte[] data = bytes(f);
        File cut = write("cut.mp3", Arrays.copyOf(data, data.length - 100));
        // A 128 kbps frame at 44100 Hz is 417 or 418 bytes, so cutting 100 bytes truncates only
        // the last frame. Text has no 0xff sync byte, and an empty file fails the first 4-byte
        // read.
        assertEquals(whole.numFrames - 1, AudioSoundFile.create(cut, null).numFrames);
        File text = write("text.mp3", "no frames here\n".repeat(100).getBytes());
        assertThrows(IOException.class, () -> AudioSoundFile.create(text, null));
        assertThrows(IOException.class, () -> AudioSoundFile.create(write("empty.mp3", new byte[0]), null));
    }
}
