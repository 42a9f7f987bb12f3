/*
 * Stand-in for the B4A runtime's AbsObjectWrapper: the base of the wrappers, holding the wrapped
 * Android or Java object.
 */
package anywheresoftware.b4a;

public class AbsObjectWrapper<T> {
	private T object;

	public T getObject() {
		return object;
	}

	public void setObject(T object) {
		this.object = object;
	}
}
