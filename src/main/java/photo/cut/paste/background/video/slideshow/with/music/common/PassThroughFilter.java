package photo.cut.paste.background.video.slideshow.with.music.common;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * A filter that leaves the image as it is: the base filter's default shaders copy each pixel.
 */
public class PassThroughFilter extends GPUImageFilter {
}
