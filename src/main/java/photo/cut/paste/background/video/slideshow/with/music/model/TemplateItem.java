package photo.cut.paste.background.video.slideshow.with.music.model;

/**
 * One template of a category asset (Data/&lt;Category&gt;.txt). The sizes stay primitive ints so that
 * they reach the editor through Intent.putExtra(String, int).
 */
public class TemplateItem {
    public int id;
    public boolean isPro;
    public String category;
    public String pictureId;
    public String videoTiny;
    public String videoMedium;
    public int videoWidthMedium;
    public int videoHeightMedium;
    public int videoSizeMedium;
}
