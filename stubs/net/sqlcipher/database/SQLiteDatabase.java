// Stand-in for net.sqlcipher.database.SQLiteDatabase (SQLCipher for Android), whose native library does
// not load on the JVM. Only the passphrase helper the code calls.
package net.sqlcipher.database;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class SQLiteDatabase {
    private SQLiteDatabase() {}

    /** The passphrase chars as UTF-8 bytes. */
    public static byte[] getBytes(char[] data) {
        if (data == null || data.length == 0) {
            return new byte[0];
        }
        ByteBuffer encoded = StandardCharsets.UTF_8.encode(CharBuffer.wrap(data));
        return Arrays.copyOf(encoded.array(), encoded.limit());
    }
}
