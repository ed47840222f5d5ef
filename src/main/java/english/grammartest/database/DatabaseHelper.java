/*
 * Makes two bundled SQLite databases available to the app and opens them. On each open, the target
 * file in the app's databases directory is checked. If it is absent, the asset with the same name
 * under databases/ is streamed into a temporary file, which is then renamed into place. The file
 * is then opened read-write. Both open methods run the same steps on different names and share
 * only the context, which setContext can replace between calls.
 */
package english.grammartest.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.jetbrains.annotations.NotNull;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

public final class DatabaseHelper {

    /**
     * Serves both as the database file name and, after the databases/ prefix, as the asset path,
     * so the two names must stay identical.
     */
    @NotNull
    private final String primaryDbName = "max_english.db";

    @NotNull
    private final String secondaryDbName = "data.sqlite";

    /**
     * Read fresh on every open call, so a context swapped in through setContext applies to the
     * next open.
     */
    @NotNull
    private Context context;

    public final void setContext(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "<set-?>");
        this.context = context;
    }

    @NotNull
    public final String getPrimaryDbName() {
        return this.primaryDbName;
    }

    @NotNull
    public final String getSecondaryDbName() {
        return this.secondaryDbName;
    }

    @NotNull
    public final Context getContext() {
        return this.context;
    }

    public DatabaseHelper(@NotNull Context mContext) {
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        this.context = mContext;
    }

    /**
     * The asset is copied only when no file exists yet, so an existing database, even one written
     * to since, is never overwritten by a later call.
     */
    @NotNull
    public final SQLiteDatabase openPrimaryDatabase() {
        try {
            File dbFile = this.context.getDatabasePath(primaryDbName);
            Intrinsics.checkNotNullExpressionValue(dbFile, "mContext.getDatabasePath(DB_NAME_1)");
            // The asset is copied to a temporary file that takes the database's name only once
            // complete, so a copy that fails halfway leaves no database file and is redone later.
            if (!dbFile.exists()) {
                // On a first run the databases directory may not exist; without it, opening the
                // FileOutputStream for the temporary file fails with an IOException.
                File parentDir = dbFile.getParentFile();
                if (parentDir != null) {
                    parentDir.mkdirs();
                }
                File tmpFile = new File(dbFile.getPath() + ".tmp");
                // Throws IOException if the asset is missing, before any file has been created.
                InputStream is = this.context.getAssets().open("databases/" + primaryDbName);
                Throwable inputCause = null;
                try {
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(tmpFile), 8192);
                    Throwable outputCause = null;
                    try {
                        Intrinsics.checkNotNullExpressionValue(is, "input");
                        ByteStreamsKt.copyTo(is, bos, 10240);
                    } catch (Throwable t) {
                        outputCause = t;
                        throw t;
                    } finally {
                        // Closing the buffered stream flushes it, so this must finish before the
                        // rename; a failure while closing is thrown, or is attached as suppressed
                        // to the exception already in flight.
                        CloseableKt.closeFinally(bos, outputCause);
                    }
                } catch (Throwable t) {
                    inputCause = t;
                    throw t;
                } finally {
                    CloseableKt.closeFinally(is, inputCause);
                }
                tmpFile.renameTo(dbFile);
            }

            // Each call opens a new handle with the default cursor factory, and the class keeps no
            // reference to it, so closing it is up to the caller.
            return SQLiteDatabase.openDatabase(
                    dbFile.getPath(),
                    null,
                    SQLiteDatabase.OPEN_READWRITE
            );
        } catch (IOException e) {
            // The IOException leaves unchanged and undeclared, so a Java caller cannot name
            // IOException in a catch around this call and must catch Exception instead.
            throw sneakyThrow(e);
        }
    }

    /**
     * Runs the same absent-file check, copy into a .tmp file, rename and read-write open as
     * openPrimaryDatabase, only for the secondary name.
     */
    @NotNull
    public final SQLiteDatabase openSecondaryDatabase() {
        try {
            File dbFile = this.context.getDatabasePath(secondaryDbName);
            Intrinsics.checkNotNullExpressionValue(dbFile, "mContext.getDatabasePath(DB_NAME_2)");
            if (!dbFile.exists()) {
                File parentDir = dbFile.getParentFile();
                if (parentDir != null) {
                    parentDir.mkdirs();
                }
                File tmpFile = new File(dbFile.getPath() + ".tmp");
                InputStream is = this.context.getAssets().open("databases/" + secondaryDbName);
                Throwable inputCause = null;
                try {
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(tmpFile), 8192);
                    Throwable outputCause = null;
                    try {
                        Intrinsics.checkNotNullExpressionValue(is, "input");
                        ByteStreamsKt.copyTo(is, bos, 10240);
                    } catch (Throwable t) {
                        outputCause = t;
                        throw t;
                    } finally {
                        CloseableKt.closeFinally(bos, outputCause);
                    }
                } catch (Throwable t) {
                    inputCause = t;
                    throw t;
                } finally {
                    CloseableKt.closeFinally(is, inputCause);
                }
                tmpFile.renameTo(dbFile);
            }

            return SQLiteDatabase.openDatabase(
                    dbFile.getPath(),
                    null,
                    SQLiteDatabase.OPEN_READWRITE
            );
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T unchecked, so the original Throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(e) to end a code
        // path.
        throw (T) thrown;
    }
}
