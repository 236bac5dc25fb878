package photo.cut.paste.background.video.slideshow.with.music.soundfile;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import photo.cut.paste.background.video.slideshow.with.music.selection.LoadProgressListener;

/**
 * An MP3 file (MPEG-1, MPEG-2 or MPEG-2.5 Layer III) read frame by frame without decoding: for
 * each frame its byte offset, its size and a gain taken from the side info (the largest
 * global_gain of its granules that hold coded data; a silent frame has gain 0). A range of frames can be copied byte for byte to a new file.
 */
public class AudioSoundFile {
    // Layer III bitrates in kbps by bitrate index, for MPEG-1 and for MPEG-2/2.5.
    public static final int[] BITRATES_V1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 0};
    public static final int[] BITRATES_V2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160, 0};
    // Sample rates by sample rate index, for MPEG-1; MPEG-2 halves and MPEG-2.5 quarters them.
    public static final int[] SAMPLE_RATES_V1 = {44100, 48000, 32000, 0};

    public File inputFile;
    public int sampleRate;
    public int channels;
    public int samplesPerFrame;
    public int numFrames;
    public int avgBitrateKbps;
    public int[] frameOffsets = new int[256];
    public int[] frameLens = new int[256];
    public int[] frameGains = new int[256];

    /**
     * Reads the frames of the file. The listener gets the fraction of the file read so far;
     * reading stops early once it returns false.
     */
    public static AudioSoundFile create(File file, LoadProgressListener listener) throws IOException {
        AudioSoundFile soundFile = new AudioSoundFile();
        soundFile.inputFile = file;
        soundFile.readFile(listener);
        return soundFile;
    }

    public void readFile(LoadProgressListener listener) throws IOException {
        long fileSize = inputFile.length();
        BufferedInputStream stream = new BufferedInputStream(new FileInputStream(inputFile), 16384);
        try {
            byte[] header = new byte[10];
            byte[] frame = new byte[2048];
            long bitrateSum = 0;
            int pos = 0;
            // An ID3v2 tag: "ID3", version, flags, then a size of four 7-bit bytes, plus a
            // 10-byte footer when flag 0x10 is set.
            stream.mark(10);
            if (readFully(stream, header, 0, 10) == 10 && header[0] == 'I' && header[1] == 'D' && header[2] == '3') {
                int tagSize = ((header[6] & 0x7f) << 21) | ((header[7] & 0x7f) << 14)
                        | ((header[8] & 0x7f) << 7) | (header[9] & 0x7f);
                if ((header[5] & 0x10) != 0) {
                    tagSize += 10;
                }
                skipFully(stream, tagSize);
                pos = 10 + tagSize;
            } else {
                stream.reset();
            }
            if (readFully(stream, header, 0, 4) < 4) {
                throw new IOException("No MP3 frames found");
            }
            while (true) {
                int frameSize = frameSize(header);
                if (frameSize == 0) {
                    // Not a frame header: look for the sync one byte further on.
                    int next = stream.read();
                    if (next < 0) {
                        break;
                    }
                    header[0] = header[1];
                    header[1] = header[2];
                    header[2] = header[3];
                    header[3] = (byte) next;
                    pos++;
                    continue;
                }
                if (frame.length < frameSize) {
                    frame = new byte[frameSize];
                }
                System.arraycopy(header, 0, frame, 0, 4);
                if (readFully(stream, frame, 4, frameSize - 4) < frameSize - 4) {
                    // A truncated last frame is left out.
                    break;
                }
                addFrame(frame, pos, frameSize);
                bitrateSum += bitrate(frame);
                pos += frameSize;
                if (listener != null && !listener.reportProgress((double) pos / fileSize)) {
                    break;
                }
                if (readFully(stream, header, 0, 4) < 4) {
                    break;
                }
            }
            if (numFrames == 0) {
                throw new IOException("No MP3 frames found");
            }
            avgBitrateKbps = (int) (bitrateSum / numFrames);
        } finally {
            stream.close();
        }
    }

    /** The frame's size in bytes, or 0 when the four bytes are not a Layer III frame header. */
    public static int frameSize(byte[] h) {
        if ((h[0] & 0xff) != 0xff || (h[1] & 0xe0) != 0xe0) {
            return 0;
        }
        int version = (h[1] >> 3) & 3;
        int layer = (h[1] >> 1) & 3;
        int bitrateIndex = (h[2] >> 4) & 15;
        int rateIndex = (h[2] >> 2) & 3;
        if (version == 1 || layer != 1 || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
            return 0;
        }
        int padding = (h[2] >> 1) & 1;
        int rate = sampleRate(h);
        // MPEG-1 frames hold 1152 samples (144 bytes per kbps), MPEG-2/2.5 frames 576 (72).
        int factor = version == 3 ? 144 : 72;
        return factor * bitrate(h) * 1000 / rate + padding;
    }

    public static int bitrate(byte[] h) {
        int version = (h[1] >> 3) & 3;
        int bitrateIndex = (h[2] >> 4) & 15;
        return version == 3 ? BITRATES_V1[bitrateIndex] : BITRATES_V2[bitrateIndex];
    }

    public static int sampleRate(byte[] h) {
        int version = (h[1] >> 3) & 3;
        int rate = SAMPLE_RATES_V1[(h[2] >> 2) & 3];
        if (version == 2) {
            return rate / 2;
        }
        if (version == 0) {
            return rate / 4;
        }
        return rate;
    }

    public void addFrame(byte[] frame, int offset, int size) {
        int version = (frame[1] >> 3) & 3;
        boolean mono = ((frame[3] >> 6) & 3) == 3;
        if (numFrames == 0) {
            sampleRate = sampleRate(frame);
            channels = mono ? 1 : 2;
            samplesPerFrame = version == 3 ? 1152 : 576;
        }
        // The side info follows the header and the 16-bit CRC when the protection bit is 0.
        int sideInfo = ((frame[1] & 1) == 0 ? 6 : 4) * 8;
        int chans = mono ? 1 : 2;
        int gain = 0;
        if (version == 3) {
            // MPEG-1: main_data_begin (9), private bits (5 or 3), scfsi (4 per channel), then
            // 2 granules of 59 bits per channel, each starting with part2_3_length (12 bits);
            // global_gain starts 21 bits into each.
            int start = sideInfo + 9 + (mono ? 5 : 3) + 4 * chans;
            for (int i = 0; i < 2 * chans; i++) {
                gain = Math.max(gain, granuleGain(frame, start + i * 59));
            }
        } else {
            // MPEG-2/2.5: main_data_begin (8), private bits (1 or 2), then 1 granule of 63 bits
            // per channel.
            int start = sideInfo + 8 + (mono ? 1 : 2);
            for (int i = 0; i < chans; i++) {
                gain = Math.max(gain, granuleGain(frame, start + i * 63));
            }
        }
        if (numFrames == frameOffsets.length) {
            int[] offsets = new int[numFrames * 2];
            int[] lens = new int[numFrames * 2];
            int[] gains = new int[numFrames * 2];
            System.arraycopy(frameOffsets, 0, offsets, 0, numFrames);
            System.arraycopy(frameLens, 0, lens, 0, numFrames);
            System.arraycopy(frameGains, 0, gains, 0, numFrames);
            frameOffsets = offsets;
            frameLens = lens;
            frameGains = gains;
        }
        frameOffsets[numFrames] = offset;
        frameLens[numFrames] = size;
        frameGains[numFrames] = gain;
        numFrames++;
    }

    /** A granule's global_gain, or 0 when it holds no coded data (its gain is then a filler). */
    public static int granuleGain(byte[] frame, int bitOffset) {
        if (readBits(frame, bitOffset, 12) == 0) {
            return 0;
        }
        return readBits(frame, bitOffset + 21, 8);
    }

    public static int readBits(byte[] data, int bitOffset, int count) {
        int value = 0;
        for (int i = 0; i < count; i++) {
            int bit = bitOffset + i;
            value = (value << 1) | ((data[bit >> 3] >> (7 - (bit & 7))) & 1);
        }
        return value;
    }

    public static int readFully(InputStream stream, byte[] buffer, int offset, int length) throws IOException {
        int total = 0;
        while (total < length) {
            int count = stream.read(buffer, offset + total, length - total);
            if (count < 0) {
                break;
            }
            total += count;
        }
        return total;
    }

    public static void skipFully(InputStream stream, long count) throws IOException {
        while (count > 0) {
            long skipped = stream.skip(count);
            if (skipped <= 0) {
                if (stream.read() < 0) {
                    return;
                }
                skipped = 1;
            }
            count -= skipped;
        }
    }

    /** The byte offset of a frame in the file, or -1 for a frame outside the file. */
    public int getByteOffset(int frame) {
        if (frame < 0 || frame >= numFrames) {
            return -1;
        }
        return frameOffsets[frame];
    }

    /** Copies the bytes of frames [startFrame, startFrame + count) to outputFile. */
    public void writeFile(File outputFile, int startFrame, int count) throws IOException {
        RandomAccessFile in = new RandomAccessFile(inputFile, "r");
        FileOutputStream out = new FileOutputStream(outputFile);
        try {
            byte[] buffer = new byte[2048];
            for (int i = Math.max(startFrame, 0); i < startFrame + count && i < numFrames; i++) {
                if (buffer.length < frameLens[i]) {
                    buffer = new byte[frameLens[i]];
                }
                in.seek(frameOffsets[i]);
                in.readFully(buffer, 0, frameLens[i]);
                out.write(buffer, 0, frameLens[i]);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
