package unnamed;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.concurrent.atomic.AtomicBoolean;

/** Holds a lazily initialized DataSource. */
public abstract class LazySourceHolder {
    /** Repository that creates DataSource instances. */
    public final RoomDatabase source;
    /** Used to avoid creating multiple source instances. */
    public volatile SupportSQLiteStatement cached;
    /** True while the cached DataSource is handed out. */
    public final AtomicBoolean inUse = new AtomicBoolean(false);

    /** Constructor with a DataSource repository. */
    public LazySourceHolder(RoomDatabase source) {
        this.source = source;
    }

    /**
     * Acquires the cached DataSource, or a new one if the cached one is in use.
     */
    public SupportSQLiteStatement acquire() {
        initSource();
        return resolve(inUse.compareAndSet(false, true));
    }

    /** Creates a new instance of DataSource to build from. */
    public final SupportSQLiteStatement createInstance() {
        String str = getKey();
        return source.compileStatement(str);
    }

    /** Returns the key used to create a DataSource from. */
    public abstract String getKey();

    /** Returns the cached DataSource, creating it if necessary, or a fresh one when flag is false. */
    public final SupportSQLiteStatement resolve(boolean flag) {
        SupportSQLiteStatement ds = null;
        if (flag) {
            if (cached == null) {
                cached = createInstance();
            }
            ds = cached;
        } else {
            ds = createInstance();
        }
        return ds;
    }

    /**
     * Releases a DataSource.
     */
    public void release(SupportSQLiteStatement dataSource) {
        boolean flag = dataSource == this.cached;
        if (flag) this.inUse.set(false);
    }

    /** Lets the repository prepare before a DataSource is acquired. */
    public void initSource() {
        this.source.assertNotMainThread();
    }
}
