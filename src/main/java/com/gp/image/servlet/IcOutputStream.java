package com.gp.image.servlet;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Counts the bytes written through it, over all instances, in bytes_sent: each write is counted
 * before it goes out, so a reader that has received it finds it counted.
 */
public class IcOutputStream extends FilterOutputStream {
    public static long bytes_sent;

    public IcOutputStream(OutputStream out) {
        super(out);
    }

    public void write(int b) throws IOException {
        count(1);
        out.write(b);
    }

    public void write(byte[] b, int off, int len) throws IOException {
        count(len);
        out.write(b, off, len);
    }

    private static synchronized void count(int n) {
        bytes_sent += n;
    }
}
