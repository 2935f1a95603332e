// Stands in for Play Core's AppUpdateInfo (obfuscated cy3): a snapshot of the update service state.
package unnamed;

public class cy3 {
    public int a;              // updateAvailability: 1 not available, 2 available
    public int b;              // installStatus: 0 unknown, 2 downloading, 11 downloaded, 4 installed
    public final int versionCode;
    public final String packageName;

    public cy3(String packageName, int availability, int installStatus, int versionCode) {
        this.packageName = packageName;
        this.a = availability;
        this.b = installStatus;
        this.versionCode = versionCode;
    }

    // isUpdateTypeAllowed: only FLEXIBLE (0) is supported, and only while an update is available.
    public boolean a(int updateType) {
        return updateType == 0 && a == 2;
    }
}
