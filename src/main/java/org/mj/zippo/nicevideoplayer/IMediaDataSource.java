/*
 * Random-access byte source that reads a range at a given position, reports its total size and can
 * be closed.
 */
package org.mj.zippo.nicevideoplayer;

import java.io.IOException;

public interface IMediaDataSource {
    int readAt(long position, byte[] buffer, int offset, int size) throws IOException;

    long getSize() throws IOException;

    void close() throws IOException;
}
