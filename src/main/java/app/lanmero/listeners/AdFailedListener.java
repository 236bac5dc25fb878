package app.lanmero.listeners;

/**
 * Takes a NativeAdManager in the constructor but keeps no reference to it.
 */
public class AdFailedListener extends d.e.b.b.a.c_2 {

    public AdFailedListener(NativeAdManager holder) {

    }

    @Override
    public void s(int errorCode) {
    }

}
