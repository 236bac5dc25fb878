package photo.cut.paste.background.video.slideshow.with.music.utils;

import android.app.Activity;
import android.media.MediaMetadataRetriever;

import java.io.File;

/**
 * The title and artist of a music file. Without a title tag the title is the file name without
 * its extension; without an artist tag the artist is null.
 */
public class MusicMetadataReader {
    public String title;
    public String artist;

    public MusicMetadataReader(Activity activity, String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        title = dot > 0 ? name.substring(0, dot) : name;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String tagTitle = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            if (tagTitle != null && tagTitle.length() > 0) {
                title = tagTitle;
            }
            artist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
        } catch (Exception e) {
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
            }
        }
    }
}
