/*
 * Forwards get to a delegate assigned after construction; calling get before the delegate is set
 * throws IllegalStateException.
 */
package app.update;

public final class DelegatingProvider implements ValueSupplier {
    public ValueSupplier delegate;

    @Override
    public final Object get() {
        ValueSupplier supplier = this.delegate;
        if (supplier != null) {
            return supplier.get();
        }
        throw new IllegalStateException();
    }
}
