/*
 * h clones the array it is given, so later writes to that array don't show in the list.
 */
package collect;

import java.util.AbstractList;

/** Stand-in for the Play Billing library's immutable list (not served). */
public final class ImmutableList<E> extends AbstractList<E> {
    private final Object[] items;

    private ImmutableList(Object[] items) {
        this.items = items.clone();
    }

    @SafeVarargs
    public static <E> ImmutableList<E> h(E... items) {
        return new ImmutableList<>(items);
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        return (E) items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
