/*
 * Looks up media format values by key and defines key names for MIME type, width and height.
 */
package org.mj.zippo.nicevideoplayer;

public interface IMediaFormat {
    String KEY_MIME              = "mime";
    String KEY_WIDTH             = "width";
    String KEY_HEIGHT            = "height";

    String getString(String name);
    int getInteger(String name);
}
