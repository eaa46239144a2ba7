package com.tencent.wcdb.database;

/**
 * Stand-in for WCDB's cipher settings (com.tencent.wcdb:wcdb-android). WCDB's classes load its
 * native library, which a JVM can't. This one keeps the settings that Database.init makes.
 */
public class SQLiteCipherSpec {
    public int pageSize;
    public int kdfIteration;

    public SQLiteCipherSpec setPageSize(int size) {
        pageSize = size;
        return this;
    }

    public SQLiteCipherSpec setKDFIteration(int iteration) {
        kdfIteration = iteration;
        return this;
    }
}
