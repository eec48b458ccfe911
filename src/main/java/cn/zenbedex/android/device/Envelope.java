package cn.zenbedex.android.device;

/** What a collection run is started with: the key its requests are signed with. */
public class Envelope {

    private final String signKey;

    public Envelope(String signKey) {
        this.signKey = signKey;
    }

    public String getSignKey() {
        return signKey;
    }
}
