// Stand-in for Play Games' GamesClient.
package unnamed;

import android.content.Context;

public class kx extends po<jx.GamesOptions> {
    public kx(Context context, jx.GamesOptions options) {
        super(context, options);
    }
}
