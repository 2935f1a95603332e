// Stand-in for the Google Mobile Ads RewardedVideoAd interface (AdMob is not rebuilt); zi0 implements it.
package unnamed;

public interface gm {
}
