/*
 * Wraps an input stream and adds the size of each successful read to one static total that every
 * instance shares; count is synchronized on the class, so reads on concurrent connections do not
 * lose updates.
 */
package com.gp.image.servlet;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Counts the bytes read through it, over all instances, in bytes_received.
 */
public class IcInputStream extends FilterInputStream {
    public static long bytes_received;

    public IcInputStream(InputStream in) {
        super(in);
    }

    public int read() throws IOException {
        int b = super.read();
        // A result of -1 marks the end of the stream and adds nothing.
        if (b >= 0) count(1);
        return b;
    }

    public int read(byte[] b, int off, int len) throws IOException {
        int n = super.read(b, off, len);
        if (n > 0) count(n);
        return n;
    }

    private static synchronized void count(int n) {
        bytes_received += n;
    }
}
