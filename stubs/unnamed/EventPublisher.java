// Stand-in for the ad-measurement SDK's event publisher (the SDK is not served): it holds the
// session's registered wrapper and records each event sent, with its payload, in order.
package unnamed;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public class EventPublisher {
    public final List<String> events = new ArrayList<>();
    private Object registered;

    public void register(Object wrapper) {
        registered = wrapper;
    }

    public Object getRegistered() {
        return registered;
    }

    void publish(String event, JSONObject payload) {
        events.add(payload == null ? event : event + " " + payload);
    }
}
