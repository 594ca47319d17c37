package app.guard;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElfSection64 extends ElfStructures.ElfRecord {
    public ElfSection64(ByteSource source, ElfStructures.ElfHeader header, long index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        long base = header.programHeaderOffset;

        long offset = (index * header.headerSize + base);
        source.read(buffer, offset, 4);
        this.type = (long) (buffer.getInt()) & 0xFFFFFFFFL;

        source.read(buffer, offset + 8, 8);
        this.flags = buffer.getLong();

        source.read(buffer, 16L + offset, 8);
        this.address = buffer.getLong();

        source.read(buffer, offset + 40, 8);
        this.size = buffer.getLong();
    }
}
