// Stand-in for SQLCipher for Android's Cursor (its native code cannot run on this JVM): the plain
// android.database.Cursor, WITHOUT encryption. Only what greenDAO's encrypted path uses.
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
