package com.tencent.wcdb.room.db;

import com.tencent.wcdb.database.SQLiteCipherSpec;

/**
 * Stand-in for WCDB's Room open-helper factory (com.tencent.wcdb:room), whose database is native.
 * Database.init configures one and never hands it to Room, so it only keeps its settings.
 */
public class WCDBOpenHelperFactory {
    private byte[] passphrase;
    private SQLiteCipherSpec cipherSpec;
    private boolean writeAheadLoggingEnabled;
    private boolean asyncCheckpointEnabled;

    public WCDBOpenHelperFactory passphrase(byte[] passphrase) {
        this.passphrase = passphrase;
        return this;
    }

    public WCDBOpenHelperFactory cipherSpec(SQLiteCipherSpec cipherSpec) {
        this.cipherSpec = cipherSpec;
        return this;
    }

    public WCDBOpenHelperFactory writeAheadLoggingEnabled(boolean enabled) {
        writeAheadLoggingEnabled = enabled;
        return this;
    }

    public WCDBOpenHelperFactory asyncCheckpointEnabled(boolean enabled) {
        asyncCheckpointEnabled = enabled;
        return this;
    }
}
