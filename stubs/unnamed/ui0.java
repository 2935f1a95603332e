// Stand-in for the Google Mobile Ads RewardItem (AdMob is not rebuilt).
package unnamed;

public interface ui0 {
    String a(); // type
    int b();    // amount
}
