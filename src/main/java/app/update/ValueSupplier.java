/*
 * A single-method source of an untyped value; DelegatingProvider implements it by forwarding to a
 * delegate.
 */
package app.update;

public interface ValueSupplier {
    Object get();
}
