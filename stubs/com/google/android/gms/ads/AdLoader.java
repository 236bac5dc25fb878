package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;

/** Stand-in for the Google Mobile Ads native ad loader: loadAd never loads and calls no listener. */
public class AdLoader {

    public void loadAd(AdRequest adRequest) {
    }

    public static class Builder {
        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(d.e.b.b.a.u.j_2.a_2 listener) {
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(d.e.b.b.a.c_2 listener) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader();
        }
    }
}
