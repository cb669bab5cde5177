package org.mj.zippo.exception;

import java.io.IOException;

/**
 * Raised when there is no network connection; an IOException so OkHttp reports it as a failure.
 */
public class NoNetException extends IOException {
}
