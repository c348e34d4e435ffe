// Stand-in for the app runtime's list, written from how checklinks and Phone.Email use it.
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;

public class List {
    private java.util.List<Object> items;

    public void Initialize() {
        items = new ArrayList<>();
    }

    public void Add(Object item) {
        items.add(item);
    }

    public java.util.List<Object> getObject() {
        return items;
    }
}
