// Stand-in for the Google Mobile Ads AdSize (AdMob is not rebuilt): a width and height in dp.
package unnamed;

public class gi {
    public static gi d = new gi(320, 50); // banner

    public final int width, height;

    public gi(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
