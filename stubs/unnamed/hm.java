// Stand-in for the Google Mobile Ads RewardedVideoAdListener (AdMob is not rebuilt).
package unnamed;

public interface hm {
    void L();         // loaded
    void E();         // closed
    void a(ui0 item); // rewarded
    void b(int code); // failed to load
    void i();         // opened
    void H();         // started
    void G();         // left application
    void h();         // completed
}
