// Stand-in for the app's date utilities module; checklinks only holds a field of this type.
package b4a.example;

public class dateutils {
}
