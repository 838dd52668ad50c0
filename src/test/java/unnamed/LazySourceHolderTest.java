/*
 * Checks LazySourceHolder's statement sharing against a real in-memory SQLite database. A minimal
 * RoomDatabase subclass creates a one-table schema, and an anonymous holder supplies the INSERT it
 * compiles. The first acquire takes the shared statement; while it is out, each further acquire
 * compiles a new one. Releasing a new statement does not make it shared, while releasing the
 * shared one lets the next acquire return it again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LazySourceHolderTest {
    @Test
    public void sharesOneStatementWhileFree() {
        RoomDatabase db = new RoomDatabase() {
            @Override
            protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
                // The open helper creates table t on first open; at version 1 there is nothing to
                // upgrade.
                return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                        .callback(new SupportSQLiteOpenHelper.Callback(1) {
                            @Override
                            public void onCreate(SupportSQLiteDatabase d) {
                                d.execSQL("CREATE TABLE t (x)");
                            }

                            @Override
                            public void onUpgrade(SupportSQLiteDatabase d, int from, int to) {
                            }
                        }).build());
            }

            @Override
            protected InvalidationTracker createInvalidationTracker() {
                return new InvalidationTracker(this);
            }

            @Override
            public void clearAllTables() {
            }
        };
        // A null name gives an in-memory database; true allows queries on the main thread, and
        // Runnable::run makes the query executor run work on the calling thread.
        db.init(new DatabaseConfiguration(RuntimeEnvironment.getApplication(), null,
                new FrameworkSQLiteOpenHelperFactory(), new RoomDatabase.MigrationContainer(), null, true,
                RoomDatabase.JournalMode.TRUNCATE, Runnable::run, false, null));
        LazySourceHolder holder = new LazySourceHolder(db) {
            @Override
            public String createQuery() {
                return "INSERT INTO t VALUES (7)";
            }
        };

        SupportSQLiteStatement shared = holder.acquire();
        SupportSQLiteStatement fresh = holder.acquire();
        assertNotSame(shared, fresh);
        holder.release(fresh);
        assertNotSame(shared, holder.acquire());
        holder.release(shared);
        assertSame(shared, holder.acquire());
        // executeInsert returns the new rowid, 1 for the first row of an empty table, so the
        // shared statement still works after its release and reacquire.
        assertEquals(1, shared.executeInsert());
        db.close();
    }
}
