/*
 * Stand-in for the dependency-injection library's lazy provider, which the app's code names only by
 * its shrunk name: get() hands out the provided instance.
 */
package i;

public interface a<T> {
    T get();
}
