// Stand-in for the Play services object wrapper that hands an object to the ads service.
package wrapper;

public class ObjectHolder<T> {
    public final T object;

    public ObjectHolder(T object) {
        this.object = object;
    }
}
