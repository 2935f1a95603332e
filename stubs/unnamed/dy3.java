// Stands in for Play Core's AppUpdateManager interface (obfuscated dy3).
package unnamed;

public interface dy3 {
}
