/*
 * Produces random strings of a fixed length by drawing each character uniformly from a symbol set
 * with the supplied Random; the shorter constructors default to lowercase alphanumerics and a
 * SecureRandom.
 */
package com.tellalor.base.utils;

import java.security.SecureRandom;
import java.util.Objects;
import java.util.Random;

/**
 * Generate a random string.
 */
public class RandomString {

    public static final String ALPHA_NUM = "0123456789abcdefghijklmnopqrstuvwxyz";

    private final Random random;

    private final char[] symbols;

    /**
     * Reused by every nextString call, so concurrent calls on one instance can mix characters;
     * each returned String is a copy.
     */
    private final char[] buf;

    public RandomString(int length, Random random, String symbols) {
        // Length must be at least 1 and the symbol set at least two characters.
        if (length < 1) throw new IllegalArgumentException();
        if (symbols.length() < 2) throw new IllegalArgumentException();
        this.random = Objects.requireNonNull(random);
        this.symbols = symbols.toCharArray();
        this.buf = new char[length];
    }

    /**
     * Create an alphanumeric string generator.
     */
    public RandomString(int length, Random random) {
        this(length, random, ALPHA_NUM);
    }

    /**
     * Create an alphanumeric strings from a secure generator.
     */
    public RandomString(int length) {
        this(length, new SecureRandom());
    }

    /**
     * Generate a random string.
     */
    public String nextString() {
        // Example: length 8 over the 36 default symbols yields one of 36^8 strings.
        for (int idx = 0; idx < buf.length; ++idx)
            buf[idx] = symbols[random.nextInt(symbols.length)];
        return new String(buf);
    }
}
