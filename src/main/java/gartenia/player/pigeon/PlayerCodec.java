/*
 * Carries the gartenia player's enums and messages over the standard codec's byte stream and reads
 * them back. An enum is written as its type byte followed by its ordinal. A message is written as
 * its type byte followed by its toList list. readValueOfType reverses both, and anything else
 * falls through to the standard codec.
 */
package gartenia.player.pigeon;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.List;

import messaging.StandardMessageCodec;

/**
 * The gartenia player's message codec: the standard codec plus its enums (by ordinal) and its
 * messages (as their toList lists), each under its own type from 129 up. The host API and the
 * Flutter API share it.
 */
public final class PlayerCodec extends StandardMessageCodec {

    public static final PlayerCodec INSTANCE = new PlayerCodec();

    /**
     * The type code is 129 plus the position in this array, so reordering or inserting classes
     * changes every code after it. With seven entries the enum codes end at 135, just below the
     * first message code 136.
     */
    private static final Class[] ENUMS = {PlayerStatus.class, PlaybackStateValue.class, SourceType.class,
            FallbackPolicy.class, PerformanceMode.class, PlaybackErrorType.class, MediaSessionCommand.class};

    @Override
    public Object readValueOfType(byte type, ByteBuffer buffer) {
        // The byte is signed: type (byte) 129 arrives as -127, and & 0xff turns it back into 129,
        // which is index 0, PlayerStatus.
        int index = (type & 0xff) - 129;
        if (index >= 0 && index < ENUMS.length) {
            Object ordinal = readValue(buffer);
            // A null ordinal stays null. Otherwise the ordinal picks the constant, so Dart and
            // Java must list the constants in the same order.
            return ordinal == null ? null : ENUMS[index].getEnumConstants()[((Number) ordinal).intValue()];
        }
        switch (type & 0xff) {
            case 136:
                return PlayerSourceMessage.fromList((List) readValue(buffer));
            case 137:
                return PlayerSessionMessage.fromList((List) readValue(buffer));
            case 138:
                return PlayerSnapshotMessage.fromList((List) readValue(buffer));
            case 139:
                return SourceSwitchedMessage.fromList((List) readValue(buffer));
            case 140:
                return MediaSessionMessage.fromList((List) readValue(buffer));
            default:
                return super.readValueOfType(type, buffer);
        }
    }

    @Override
    public void writeValue(ByteArrayOutputStream out, Object value) {
        // Enums are checked before the message classes, and the first matching entry of ENUMS
        // decides the code.
        for (int index = 0; index < ENUMS.length; index++) {
            if (ENUMS[index].isInstance(value)) {
                out.write(129 + index);
                writeValue(out, ((Enum) value).ordinal());
                return;
            }
        }
        if (value instanceof PlayerSourceMessage) {
            out.write(136);
            writeValue(out, ((PlayerSourceMessage) value).toList());
        } else if (value instanceof PlayerSessionMessage) {
            out.write(137);
            writeValue(out, ((PlayerSessionMessage) value).toList());
        } else if (value instanceof PlayerSnapshotMessage) {
            out.write(138);
            writeValue(out, ((PlayerSnapshotMessage) value).toList());
        } else if (value instanceof SourceSwitchedMessage) {
            out.write(139);
            writeValue(out, ((SourceSwitchedMessage) value).toList());
        } else if (value instanceof MediaSessionMessage) {
            out.write(140);
            writeValue(out, ((MediaSessionMessage) value).toList());
        } else {
            super.writeValue(out, value);
        }
    }
}
