package unnamed;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.concurrent.atomic.AtomicBoolean;

/** Holds a lazily initialized SupportSQLiteStatement. */
public abstract class LazySourceHolder {
    /** Database that creates SupportSQLiteStatement instances. */
    public final RoomDatabase database;
    /** Used to avoid creating multiple statement instances. */
    public volatile SupportSQLiteStatement cached;
    /** True while the cached SupportSQLiteStatement is handed out. */
    public final AtomicBoolean inUse = new AtomicBoolean(false);

    /** Constructor with a RoomDatabase. */
    public LazySourceHolder(RoomDatabase database) {
        this.database = database;
    }

    /**
     * Acquires the cached SupportSQLiteStatement, or a new one if the cached one is in use.
     */
    public SupportSQLiteStatement acquire() {
        assertNotMainThread();
        return getStmt(inUse.compareAndSet(false, true));
    }

    /** Creates a new instance of SupportSQLiteStatement to build from. */
    public final SupportSQLiteStatement createInstance() {
        return database.compileStatement(createQuery());
    }

    /** Returns the query used to create a SupportSQLiteStatement from. */
    public abstract String createQuery();

    /** Returns the cached SupportSQLiteStatement, creating it if necessary, or a fresh one when canUseCached is false. */
    public final SupportSQLiteStatement getStmt(boolean canUseCached) {
        SupportSQLiteStatement stmt = null;
        if (canUseCached) {
            if (cached == null) {
                cached = createInstance();
            }
            stmt = cached;
        } else {
            stmt = createInstance();
        }
        return stmt;
    }

    /**
     * Releases a SupportSQLiteStatement.
     */
    public void release(SupportSQLiteStatement statement) {
        if (statement == this.cached) this.inUse.set(false);
    }

    /** Lets the database prepare before a SupportSQLiteStatement is acquired. */
    public void assertNotMainThread() {
        this.database.assertNotMainThread();
    }
}
