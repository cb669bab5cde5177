/** Stand-in for AndroidAudioRecorder's AudioSampleRate: the sampling rate in Hz. */
package cafe.adriel.androidaudiorecorder.model;

public enum AudioSampleRate {
    HZ_48000(48000);

    public final int rate;

    AudioSampleRate(int rate) {
        this.rate = rate;
    }
}
