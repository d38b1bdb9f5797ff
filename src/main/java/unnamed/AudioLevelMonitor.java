package unnamed;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder.AudioSource;

public class AudioLevelMonitor {
    /**
     * Computed once at class load for 8000 Hz mono 16-bit PCM. The same number is used as the
     * short-array length and the read size.
     */
    private static final int minBufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
    private boolean recording;

    private AudioRecord recorder;
    private Object lock = new Object();

    private LevelListener listener;

    public AudioLevelMonitor(LevelListener levelListener) {
        this.listener = levelListener;
    }

    public void stop() {
        this.recording = false;
    }

    public void start() {
        // Ignored while the flag is set. The flag is set before the worker thread starts.
        if(this.recording) return;

        final AudioRecord recorder = new AudioRecord(AudioSource.VOICE_COMMUNICATION, 8000, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, minBufferSize);
        synchronized(this.lock) {
            this.recorder = recorder;
        }
        this.recording = true;

        (new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    recorder.startRecording();
                    int bufferSize = AudioLevelMonitor.minBufferSize;
                    short[] buffer = new short[bufferSize];

                    // The flag is rechecked once per pass, so stop() takes effect only after the
                    // current read and wait. A later start gives the field a new recorder, which
                    // also ends this worker.
                    while(AudioLevelMonitor.this.recording && AudioLevelMonitor.this.recorder == recorder) {
                        int read = recorder.read(buffer, 0, AudioLevelMonitor.minBufferSize);

                        // Each 16-bit square fits in an int. If every sample is 100 and read
                        // covers the buffer, sum / read is 10000, giving 40 dB.
                        long sum = 0L;
                        for(int i = 0; i < bufferSize; ++i) {
                            sum += buffer[i] * buffer[i];
                        }

                        // Level in decibels from the mean energy of the samples read
                        final double level = 10.0D * Math.log10((double) sum / read);
                        if(AudioLevelMonitor.this.listener != null) {
                            // The callback runs on the main thread; level is final so the posted
                            // runnable can capture it.
                            AppConstants.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onLevelChanged(level);
                                }
                            });
                        }

                        synchronized(AudioLevelMonitor.this.lock) {
                            try {
                                // Nothing in this class notifies the lock, so each pause lasts the
                                // full 100 ms.
                                AudioLevelMonitor.this.lock.wait(100L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Stop and release run only when the loop ends normally. The reference is
                    // cleared in the finally either way, unless a later start has replaced it.
                    recorder.stop();
                    recorder.release();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    synchronized(AudioLevelMonitor.this.lock) {
                        if(AudioLevelMonitor.this.recorder == recorder) {
                            AudioLevelMonitor.this.recorder = null;
                        }
                    }
                }

            }
        })).start();
    }

    public interface LevelListener {
        void onLevelChanged(double level);
    }
}
