// Replacement of the B4A runtime's anywheresoftware.b4a.B4AActivity: what every activity module implements.
package anywheresoftware.b4a;

public interface B4AActivity {
	void addMenuItem(B4AMenuItem item);
}
