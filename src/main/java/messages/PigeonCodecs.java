/*
 * Extends the standard codec with the VAST player's three types. PlayerState goes under 129 as its
 * ordinal, and PlayerHandle and SessionSnapshot go under 130 and 131 as their toList lists.
 */
package messages;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.List;

import messaging.StandardMessageCodec;

/** The VAST player's message codec: the standard codec plus its state enum and its messages. */
public final class PigeonCodecs extends StandardMessageCodec {

    public static final PigeonCodecs standard = new PigeonCodecs();

    @Override
    public Object readValueOfType(byte type, ByteBuffer buffer) {
        // Codes above 127 arrive as negative bytes, so each case names them through a byte cast.
        switch (type) {
            case (byte) 129: {
                Object ordinal = readValue(buffer);
                // The ordinal indexes PlayerState.values(), so the Dart enum must list the same
                // states in the same order.
                return ordinal == null ? null : PlayerState.values()[((Number) ordinal).intValue()];
            }
            case (byte) 130:
                return PlayerHandle.fromList((List<?>) readValue(buffer));
            case (byte) 131:
                return SessionSnapshot.fromList((List<?>) readValue(buffer));
            default:
                return super.readValueOfType(type, buffer);
        }
    }

    @Override
    public void writeValue(ByteArrayOutputStream out, Object value) {
        if (value instanceof PlayerState) {
            out.write(129);
            writeValue(out, ((PlayerState) value).ordinal());
        } else if (value instanceof PlayerHandle) {
            out.write(130);
            writeValue(out, ((PlayerHandle) value).toList());
        } else if (value instanceof SessionSnapshot) {
            out.write(131);
            writeValue(out, ((SessionSnapshot) value).toList());
        } else {
            super.writeValue(out, value);
        }
    }
}
