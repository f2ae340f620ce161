// Stand-in for the GrowingIO analytics SDK (not served): keeps the events, visitor attributes and page variables
// it is given in memory, in the order given, instead of uploading them.
package com.growingio.android.sdk.collection;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AbstractGrowingIO {

    /** One tracked event: its name and its attributes (null when sent without any). */
    public static final class Event {
        public final String name;
        public final JSONObject attributes;

        Event(String name, JSONObject attributes) {
            this.name = name;
            this.attributes = attributes;
        }
    }

    private static final GrowingIO INSTANCE = new GrowingIO();

    private final List<Event> events = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, JSONObject> pageVariables = Collections.synchronizedMap(new HashMap<>());
    private volatile JSONObject visitor;

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    public AbstractGrowingIO track(String eventName) {
        events.add(new Event(eventName, null));
        return this;
    }

    public AbstractGrowingIO track(String eventName, JSONObject attributes) {
        events.add(new Event(eventName, attributes));
        return this;
    }

    public AbstractGrowingIO setVisitor(JSONObject attributes) {
        visitor = attributes;
        return this;
    }

    public AbstractGrowingIO setPageVariable(String page, JSONObject variables) {
        pageVariables.put(page, variables);
        return this;
    }

    /** The events tracked so far. */
    public List<Event> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    public JSONObject getVisitor() {
        return visitor;
    }
}
