// Stand-in for the billing helper's result (IabResult): a response code and a message that names it.
package unnamed;

public class eg4 {
    public int a;
    public String b;

    public eg4(int response, String message) {
        a = response;
        b = message == null || message.trim().isEmpty()
                ? dg4.a(response) : message + " (response: " + dg4.a(response) + ")";
    }

    // isFailure
    public boolean a() {
        return a != 0;
    }

    @Override
    public String toString() {
        return "IabResult: " + b;
    }
}
