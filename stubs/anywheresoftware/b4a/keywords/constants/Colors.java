// Replacement of the B4A runtime's Colors constants (ARGB).
package anywheresoftware.b4a.keywords.constants;

public class Colors {
	public static final int Black = 0xFF000000;
}
