/*
 * Reads one 4-byte field at offset 28 inside the index-th entry of the table at
 * sectionHeaderOffset, with entries headerSize bytes apart, in the header's byte order.
 */
package app.guard;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElfSection32 extends ElfStructures.ElfIndexEntry {
    public ElfSection32(ByteSource source, ElfStructures.ElfHeader header, int index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        // For example, index 2 with headerSize 40 and sectionHeaderOffset 1000 reads bytes 1108
        // through 1111.
        source.read(buffer, 28L + (index * header.headerSize) + header.sectionHeaderOffset, 4);

        // Unsigned 32-bit integer
        this.value = (long) (buffer.getInt()) & 0xFFFFFFFFL;
    }
}
