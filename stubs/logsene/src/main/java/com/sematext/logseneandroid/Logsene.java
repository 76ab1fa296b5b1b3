// Stand-in for Sematext Logsene (com.sematext.logseneandroid.Logsene): drops the events it is given instead of
// shipping them.
package com.sematext.logseneandroid;

import org.json.JSONObject;

public class Logsene {
    private static final Logsene INSTANCE = new Logsene();

    public static Logsene getInstance() {
        return INSTANCE;
    }

    public void event(JSONObject event) {
    }
}
