package d.e.b.b.e.a;

import android.os.RemoteException;

/**
 * Stand-in for the Google Mobile Ads internal ad loader builder (obfuscated name). It keeps what it
 * is given; nothing is ever loaded.
 */
public class am2 {
    public l5 adLoadedListener;
    public q2 nativeAdOptions;
    public ok2 adListener;

    /** forUnifiedNativeAd(listener) */
    public void g2(l5 listener) throws RemoteException {
        this.adLoadedListener = listener;
    }

    /** withNativeAdOptions(options) */
    public void x3(q2 options) throws RemoteException {
        this.nativeAdOptions = options;
    }

    /** withAdListener(listener) */
    public void d2(ok2 listener) throws RemoteException {
        this.adListener = listener;
    }

    /** build(): the internal ad loader */
    public Object o3() throws RemoteException {
        return this;
    }
}
