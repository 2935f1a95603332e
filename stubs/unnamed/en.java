// Stand-in for the sign-out call: forgets the saved account.
package unnamed;

import com.google.android.gms.common.api.Status;

public class en extends zo<Status> {
    private final qo client;

    public en(qo client) {
        super(client);
        this.client = client;
    }

    @Override
    protected Status b() {
        bn.a(client.context);
        return Status.f;
    }
}
