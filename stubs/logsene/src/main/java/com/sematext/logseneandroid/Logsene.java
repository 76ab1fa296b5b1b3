// Stand-in for Sematext Logsene (com.sematext.logseneandroid.Logsene): keeps the events it is given in memory
// instead of shipping them.
package com.sematext.logseneandroid;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.json.JSONObject;

public class Logsene {
    private static final Logsene INSTANCE = new Logsene();
    private final List<JSONObject> events = Collections.synchronizedList(new ArrayList<>());

    public static Logsene getInstance() {
        return INSTANCE;
    }

    public void event(JSONObject event) {
        events.add(event);
    }

    public List<JSONObject> getEvents() {
        return events;
    }
}
