// Stand-in for the Fabric Answers LevelEndEvent (Fabric is not rebuilt).
package unnamed;

public class ke {
    public td c = new td();

    public ke() { }
}
