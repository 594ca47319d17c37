/*
 * Reads the 4-byte field at offset 44 inside the index-th entry, decoded in the header's byte
 * order and widened to an unsigned value.
 */
package app.guard;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElfSectionEntry32 extends ElfStructures.ElfIndexEntry {
    public ElfSectionEntry32(ByteSource source, ElfStructures.ElfHeader header, int index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        // For example, index 1 with headerSize 40 and sectionHeaderOffset 1000 reads bytes 1084
        // through 1087.
        source.read(buffer, 44L + (index * header.headerSize) + header.sectionHeaderOffset, 4);

        // Unsigned 32-bit integer
        this.value = (long) (buffer.getInt()) & 0xFFFFFFFFL;
    }
}
