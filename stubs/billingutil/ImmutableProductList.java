/*
 * Copies the given collection once when it is built and only reads afterwards. Its list iterator
 * also refuses every change.
 */
package billingutil;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Stand-in for the Play Billing library's immutable list of products (not served). */
public final class ImmutableProductList extends AbstractList<Object> {
    private final List<Object> items;

    private ImmutableProductList(Collection<?> items) {
        this.items = new ArrayList<>(items);
    }

    public static ImmutableProductList copyOf(Collection<?> items) {
        return new ImmutableProductList(items);
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public ProductListIterator listIterator(int index) {
        return new ProductListIterator(super.listIterator(index));
    }
}
