/*
 * Stand-in for androidx.ads.identifier (not served): no advertising-id provider is here, as on a
 * device without Google Play services.
 */
package androidx.ads.identifier;

public class AdvertisingIdInfo {
    private final String id;

    public AdvertisingIdInfo(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
