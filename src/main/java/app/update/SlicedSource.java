/*
 * Exposes a window of another range source, with both ends clamped into 0..source length at
 * construction. For example, for a source of length 100, offset 90 and length 20 give start 90,
 * end 100 and length 10. openStream shifts the requested position by the start and clamps again
 * before reading the wrapped source. close does nothing, so the wrapped source stays open.
 */
package app.update;

import java.io.IOException;
import java.io.InputStream;

import streams.RangeSource;

public final class SlicedSource extends RangeSource {
    public final RangeSource source;
    public final long startOffset;
    public final long endOffset;

    public SlicedSource(RangeSource byteSource, long offset, long length) {
        this.source = byteSource;
        long start = clamp(offset);
        this.startOffset = start;
        this.endOffset = clamp(start + length);
    }

    // Keeps an offset within the bounds of the wrapped source.
    public final long clamp(long offset) {
        return offset < 0 ? 0L : offset > this.source.length() ? this.source.length() : offset;
    }

    @Override
    public final void close() {
    }

    @Override
    public final long length() {
        return this.endOffset - this.startOffset;
    }

    @Override
    public final InputStream openStream(long position, long length) throws IOException {
        long start = clamp(this.startOffset + position);
        long end = clamp(length + start);
        return this.source.openStream(start, end - start);
    }
}
