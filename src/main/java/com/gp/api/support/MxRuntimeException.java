package com.gp.api.support;

/**
 * Wraps a checked cause as unchecked and takes over its message.
 */
public class MxRuntimeException extends RuntimeException {
    public MxRuntimeException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
