/*
 * Stand-in for the dependency-injection library's members-injector type, which the app's code names
 * only by its shrunk name; the generated injectors implement it as a marker.
 */
package i;

public interface b<T> {
}
