package com.gp.image.servlet;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Counts the bytes written through it, over all instances, in bytes_sent.
 */
public class IcOutputStream extends FilterOutputStream {
    public static long bytes_sent;

    public IcOutputStream(OutputStream out) {
        super(out);
    }

    public void write(int b) throws IOException {
        out.write(b);
        count(1);
    }

    public void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
        count(len);
    }

    private static synchronized void count(int n) {
        bytes_sent += n;
    }
}
