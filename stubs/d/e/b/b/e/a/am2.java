package d.e.b.b.e.a;

import android.os.RemoteException;

/**
 * Stand-in for the Google Mobile Ads internal ad loader builder (obfuscated name). It ignores what
 * it is given; nothing is ever loaded.
 */
public class am2 {

    /** forUnifiedNativeAd(listener) */
    public void g2(l5 listener) throws RemoteException {
    }

    /** withNativeAdOptions(options) */
    public void x3(q2 options) throws RemoteException {
    }

    /** withAdListener(listener) */
    public void d2(ok2 listener) throws RemoteException {
    }

    /** build(): the internal ad loader */
    public Object o3() throws RemoteException {
        return this;
    }
}
