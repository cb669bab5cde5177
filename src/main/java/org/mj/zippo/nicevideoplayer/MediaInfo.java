/*
 * Plain holder whose public mutable fields store a metadata object plus audio, video and player
 * name strings.
 */
package org.mj.zippo.nicevideoplayer;

public class MediaInfo {
    public IjkMediaMeta mMeta;
    public String mAudioDecoder;
    public String mVideoDecoder;
    public String mVideoDecoderImpl;
    public String mAudioDecoderImpl;
    public String mMediaPlayerName;

}
