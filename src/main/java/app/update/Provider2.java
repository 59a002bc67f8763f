package app.update;

/**
 * Single-method supplier of an untyped value.
 */
public interface Provider2 {
    Object get();
}
