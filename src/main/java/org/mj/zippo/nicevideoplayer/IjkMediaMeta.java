package org.mj.zippo.nicevideoplayer;

/**
 * The stream metadata of a media file; MediaInfo holds it as a field type only.
 */
public class IjkMediaMeta {
}
