package photo.cut.paste.background.video.slideshow.with.music.sticker;

/**
 * A callback from a sticker to its screen. The editor registers one with an empty body, so it has
 * no method to implement.
 */
public interface StickerCallback {
}
