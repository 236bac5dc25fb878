package d.e.b.b.a;

import java.util.List;

/** Stand-in for the Google Mobile Ads RequestConfiguration (obfuscated name): keeps its values. */
public class p {
    public final int tagForChildDirectedTreatment;
    public final int tagForUnderAgeOfConsent;
    public final String maxAdContentRating;
    public final List<String> testDeviceIds;

    public p(int tagForChildDirectedTreatment, int tagForUnderAgeOfConsent, String maxAdContentRating,
             List<String> testDeviceIds, Object unused) {
        this.tagForChildDirectedTreatment = tagForChildDirectedTreatment;
        this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
        this.maxAdContentRating = maxAdContentRating;
        this.testDeviceIds = testDeviceIds;
    }
}
