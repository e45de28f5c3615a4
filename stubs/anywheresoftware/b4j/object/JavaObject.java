// Replacement of the JavaObject library: calls a class's static methods by name.
package anywheresoftware.b4j.object;

import java.lang.reflect.Method;

public class JavaObject {
	private Class<?> target;

	public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
		target = Class.forName(className);
		return this;
	}

	public Object RunMethod(String method, Object[] args) throws Exception {
		int n = args == null ? 0 : args.length;
		// The first public method with this name and argument count is taken; the argument types
		// are not checked as JavaObject checks them.
		for (Method m : target.getMethods()) {
			if (m.getName().equals(method) && m.getParameterTypes().length == n)
				return m.invoke(null, args == null ? new Object[0] : args);
		}
		throw new NoSuchMethodException(method);
	}
}
