// Stand-in for the sign-in client's switch map over its implementation types.
package unnamed;

public class xn {
    public static int[] a = {1, 2, 3};
}
