/*
 * Stands in for Beeper of B4A's Audio library: plays a sine tone of the given length and pitch
 * (16-bit mono PCM through an AudioTrack in static mode).
 */
package anywheresoftware.b4a.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import anywheresoftware.b4a.BA;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Beeper {
    private static final int RATE = 44100;
    private int durationMs, frequencyHz;

    public void Initialize(int durationMs, int frequencyHz) {
        this.durationMs = durationMs;
        this.frequencyHz = frequencyHz;
    }

    public void Beep() {
        int samples = RATE * durationMs / 1000;
        ByteBuffer pcm = ByteBuffer.allocate(samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < samples; i++)
            pcm.putShort((short) (Math.sin(2 * Math.PI * frequencyHz * i / RATE) * Short.MAX_VALUE));
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, samples * 2, AudioTrack.MODE_STATIC);
        track.write(pcm.array(), 0, samples * 2);
        track.play();
        BA.handler.postDelayed(track::release, durationMs + 100);
    }
}
