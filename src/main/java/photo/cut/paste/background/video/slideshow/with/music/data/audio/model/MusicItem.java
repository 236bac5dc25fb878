package photo.cut.paste.background.video.slideshow.with.music.data.audio.model;

/**
 * A music track: its file path, its length in milliseconds and the name shown in the list.
 */
public class MusicItem {
    public String path;
    public long duration;
    public String displayName;
}
