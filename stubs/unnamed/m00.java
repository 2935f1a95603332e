// Stand-in for Play Games' TurnBasedMatchConfig implementation, built from its builder.
package unnamed;

import java.util.ArrayList;

public class m00 extends h00 {
    public m00(h00.a builder) {
        a = new ArrayList<>(builder.b);
        b = builder.c;
    }
}
