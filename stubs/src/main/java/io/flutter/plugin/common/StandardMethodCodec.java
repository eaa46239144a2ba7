// Stand-in for the Flutter engine's io.flutter.plugin.common.StandardMethodCodec: encodes method
// calls and reply envelopes in the engine's standard binary message format (a type byte per
// value; null, booleans, ints, longs, doubles, strings, byte/int/long/double arrays, lists, maps;
// little-endian, sizes in 1, 3 or 5 bytes, arrays and doubles aligned).
package io.flutter.plugin.common;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StandardMethodCodec {
    public static final StandardMethodCodec INSTANCE = new StandardMethodCodec();

    private static final byte NULL = 0, TRUE = 1, FALSE = 2, INT = 3, LONG = 4, DOUBLE = 6,
            STRING = 7, BYTE_ARRAY = 8, INT_ARRAY = 9, LONG_ARRAY = 10, DOUBLE_ARRAY = 11,
            LIST = 12, MAP = 13;

    private StandardMethodCodec() {
    }

    public ByteBuffer encodeMethodCall(MethodCall methodCall) {
        Out out = new Out();
        out.value(methodCall.method);
        out.value(methodCall.arguments);
        return out.buffer();
    }

    public MethodCall decodeMethodCall(ByteBuffer methodCall) {
        ByteBuffer in = methodCall.order(ByteOrder.LITTLE_ENDIAN);
        Object method = readValue(in);
        Object arguments = readValue(in);
        if (method instanceof String && !in.hasRemaining()) {
            return new MethodCall((String) method, arguments);
        }
        throw new IllegalArgumentException("Method call corrupted");
    }

    public ByteBuffer encodeSuccessEnvelope(Object result) {
        Out out = new Out();
        out.write(0);
        out.value(result);
        return out.buffer();
    }

    public ByteBuffer encodeErrorEnvelope(String errorCode, String errorMessage, Object errorDetails) {
        Out out = new Out();
        out.write(1);
        out.value(errorCode);
        out.value(errorMessage);
        out.value(errorDetails);
        return out.buffer();
    }

    /** The value of a success envelope; an error envelope throws FlutterException. */
    public Object decodeEnvelope(ByteBuffer envelope) {
        ByteBuffer in = envelope.order(ByteOrder.LITTLE_ENDIAN);
        byte flag = in.get();
        if (flag == 0) {
            return readValue(in);
        }
        Object code = readValue(in);
        Object message = readValue(in);
        Object details = readValue(in);
        throw new FlutterException((String) code, (String) message, details);
    }

    private static int readSize(ByteBuffer in) {
        int b = in.get() & 0xff;
        if (b < 254) {
            return b;
        }
        return b == 254 ? (in.getChar()) : in.getInt();
    }

    private static void align(ByteBuffer in, int alignment) {
        int mod = in.position() % alignment;
        if (mod != 0) {
            in.position(in.position() + alignment - mod);
        }
    }

    private static Object readValue(ByteBuffer in) {
        byte type = in.get();
        switch (type) {
            case NULL:
                return null;
            case TRUE:
                return true;
            case FALSE:
                return false;
            case INT:
                return in.getInt();
            case LONG:
                return in.getLong();
            case DOUBLE:
                align(in, 8);
                return in.getDouble();
            case STRING: {
                byte[] bytes = new byte[readSize(in)];
                in.get(bytes);
                return new String(bytes, StandardCharsets.UTF_8);
            }
            case BYTE_ARRAY: {
                byte[] bytes = new byte[readSize(in)];
                in.get(bytes);
                return bytes;
            }
            case INT_ARRAY: {
                int[] ints = new int[readSize(in)];
                align(in, 4);
                in.asIntBuffer().get(ints);
                in.position(in.position() + 4 * ints.length);
                return ints;
            }
            case LONG_ARRAY: {
                long[] longs = new long[readSize(in)];
                align(in, 8);
                in.asLongBuffer().get(longs);
                in.position(in.position() + 8 * longs.length);
                return longs;
            }
            case DOUBLE_ARRAY: {
                double[] doubles = new double[readSize(in)];
                align(in, 8);
                in.asDoubleBuffer().get(doubles);
                in.position(in.position() + 8 * doubles.length);
                return doubles;
            }
            case LIST: {
                int size = readSize(in);
                List<Object> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    list.add(readValue(in));
                }
                return list;
            }
            case MAP: {
                int size = readSize(in);
                Map<Object, Object> map = new HashMap<>();
                for (int i = 0; i < size; i++) {
                    map.put(readValue(in), readValue(in));
                }
                return map;
            }
            default:
                throw new IllegalArgumentException("Message corrupted");
        }
    }

    private static final class Out extends ByteArrayOutputStream {

        ByteBuffer buffer() {
            ByteBuffer buffer = ByteBuffer.allocateDirect(count).order(ByteOrder.LITTLE_ENDIAN);
            buffer.put(buf, 0, count);
            buffer.flip();
            return buffer;
        }

        private void number(long value, int bytes) {
            for (int i = 0; i < bytes; i++) {
                write((int) (value >>> (8 * i)));
            }
        }

        private void align(int alignment) {
            while (count % alignment != 0) {
                write(0);
            }
        }

        private void size(int size) {
            if (size < 254) {
                write(size);
            } else if (size <= 0xffff) {
                write(254);
                number(size, 2);
            } else {
                write(255);
                number(size, 4);
            }
        }

        void value(Object value) {
            if (value == null) {
                write(NULL);
            } else if (value instanceof Boolean) {
                write((Boolean) value ? TRUE : FALSE);
            } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
                write(INT);
                number(((Number) value).intValue(), 4);
            } else if (value instanceof Long) {
                write(LONG);
                number((Long) value, 8);
            } else if (value instanceof Float || value instanceof Double) {
                write(DOUBLE);
                align(8);
                number(Double.doubleToLongBits(((Number) value).doubleValue()), 8);
            } else if (value instanceof CharSequence) {
                byte[] bytes = value.toString().getBytes(StandardCharsets.UTF_8);
                write(STRING);
                size(bytes.length);
                write(bytes, 0, bytes.length);
            } else if (value instanceof byte[]) {
                byte[] bytes = (byte[]) value;
                write(BYTE_ARRAY);
                size(bytes.length);
                write(bytes, 0, bytes.length);
            } else if (value instanceof int[]) {
                int[] ints = (int[]) value;
                write(INT_ARRAY);
                size(ints.length);
                align(4);
                for (int i : ints) {
                    number(i, 4);
                }
            } else if (value instanceof long[]) {
                long[] longs = (long[]) value;
                write(LONG_ARRAY);
                size(longs.length);
                align(8);
                for (long l : longs) {
                    number(l, 8);
                }
            } else if (value instanceof double[]) {
                double[] doubles = (double[]) value;
                write(DOUBLE_ARRAY);
                size(doubles.length);
                align(8);
                for (double d : doubles) {
                    number(Double.doubleToLongBits(d), 8);
                }
            } else if (value instanceof List) {
                List<?> list = (List<?>) value;
                write(LIST);
                size(list.size());
                for (Object o : list) {
                    value(o);
                }
            } else if (value instanceof Map) {
                Map<?, ?> map = (Map<?, ?>) value;
                write(MAP);
                size(map.size());
                for (Map.Entry<?, ?> entry : map.entrySet()) {
                    value(entry.getKey());
                    value(entry.getValue());
                }
            } else {
                throw new IllegalArgumentException("Unsupported value: '" + value + "' of type '" + value.getClass() + "'");
            }
        }
    }
}
