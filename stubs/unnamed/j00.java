// Stand-in for Play Games' TurnBasedMatchUpdateCallback.
package unnamed;

public abstract class j00 {
}
