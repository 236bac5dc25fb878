package d.e.b.b.a;

import java.util.List;

/** Stand-in for the Google Mobile Ads RequestConfiguration (obfuscated name): carries nothing. */
public class p {

    public p(int tagForChildDirectedTreatment, int tagForUnderAgeOfConsent, String maxAdContentRating,
             List<String> testDeviceIds, Object unused) {
    }
}
