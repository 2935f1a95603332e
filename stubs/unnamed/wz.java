// Stand-in for Play Games' InvitationCallback.
package unnamed;

public abstract class wz {
}
