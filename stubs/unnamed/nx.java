// Stand-in for Play Games' Player.
package unnamed;

public interface nx {
    String getDisplayName();

    String i0();
}
