/*
 * Wraps another list iterator and passes reads through unchanged. remove, set and add each throw
 * UnsupportedOperationException.
 */
package billingutil;

import java.util.ListIterator;

/** Stand-in for the Play Billing library's iterator over an immutable product list (not served): it reads only. */
public final class ProductListIterator implements ListIterator<Object> {
    private final ListIterator<Object> items;

    ProductListIterator(ListIterator<Object> items) {
        this.items = items;
    }

    @Override public boolean hasNext() { return items.hasNext(); }
    @Override public Object next() { return items.next(); }
    @Override public boolean hasPrevious() { return items.hasPrevious(); }
    @Override public Object previous() { return items.previous(); }
    @Override public int nextIndex() { return items.nextIndex(); }
    @Override public int previousIndex() { return items.previousIndex(); }
    @Override public void remove() { throw new UnsupportedOperationException(); }
    @Override public void set(Object item) { throw new UnsupportedOperationException(); }
    @Override public void add(Object item) { throw new UnsupportedOperationException(); }
}
