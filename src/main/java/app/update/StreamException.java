/*
 * An IOException that carries a message and no cause.
 */
package app.update;

import java.io.IOException;

public final class StreamException extends IOException {
    public StreamException(String message) {
        super(message);
    }
}
