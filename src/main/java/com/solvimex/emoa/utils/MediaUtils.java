/*
 * Wraps MediaRecorder for push-to-talk voice notes. The caller sets the type, folder, name and
 * listener, record() starts capture, and stopRecordSave or stopRecordUnSave ends it. While
 * recording, mLevelTask runs on the main looper every 100 ms, reads the peak amplitude and passes
 * a drawable id to the listener. The recorder, target file and pending level task are shared
 * state. setTargetDir and setTargetName must come before record(), and a stop call is needed to
 * release the microphone.
 */
package com.solvimex.emoa.utils;

import android.app.Activity;
import android.media.MediaRecorder;
import android.os.Handler;

import com.solvimex.emoa.R;

import java.io.File;
import java.io.IOException;

/**
 * 语音录制(聊天按住说话)。Records from the microphone, AAC audio in an MPEG-4 file (.mp4), into
 * targetDir/targetName and, while recording, reports the input level to the listener ten times a
 * second as one of the voice_level_* drawables.
 */
public class MediaUtils {
    private static final String TAG = MediaUtils.class.getSimpleName();
    /**
     * The time between level updates, in milliseconds.
     */
    private static final int LEVEL_INTERVAL = 100;
    private static final int[] LEVEL_IMAGES = {
            R.drawable.voice_level_1, R.drawable.voice_level_2, R.drawable.voice_level_3,
            R.drawable.voice_level_4, R.drawable.voice_level_5
    };

    private MediaRecorder mMediaRecorder;
    private File mTargetDir;
    private String mTargetName;
    /**
     * Set by record() and kept after stopping, so getTargetFilePath can still return it.
     */
    private File mTargetFile;
    private VoiceListenrer mListener;
    private Handler mHandler;
    private int mRecorderType;

    private Runnable mLevelTask = new Runnable() {
        @Override
        public void run() {
            // A run already queued when the recorder is released ends here without rescheduling
            // itself.
            if (mMediaRecorder == null) {
                return;
            }
            int amplitude = 0;
            try {
                // getMaxAmplitude returns the peak since the previous call, so each update
                // reflects only the last interval.
                amplitude = mMediaRecorder.getMaxAmplitude();
            } catch (IllegalStateException e) {
                Logger.e(TAG, e.getMessage());
            }
            if (mListener != null) {
                mListener.refreshVoice(levelImage(amplitude));
            }
            // Re-posting itself keeps the updates going until stopRecorder removes the callback.
            mHandler.postDelayed(this, LEVEL_INTERVAL);
        }
    };

    /**
     * Level updates are posted on the activity's main thread.
     */
    public MediaUtils(Activity activity) {
        mHandler = new Handler(activity.getMainLooper());
    }

    /**
     * 0: AAC in an MPEG-4 file (the chat's voice messages); any other type: AMR in a 3GP file.
     */
    public void setRecorderType(int recorderType) {
        mRecorderType = recorderType;
    }

    public void setTargetDir(File targetDir) {
        mTargetDir = targetDir;
    }

    public void setTargetName(String targetName) {
        mTargetName = targetName;
    }

    public void setmListener(VoiceListenrer listener) {
        mListener = listener;
    }

    /**
     * 本次录音的文件路径
     */
    public String getTargetFilePath() {
        return mTargetFile == null ? null : mTargetFile.getAbsolutePath();
    }

    /**
     * 开始录音；已在录音时先丢弃上一段。Returns false when the recorder cannot start (no
     * microphone or permission).
     */
    public boolean record() {
        if (mMediaRecorder != null) {
            // Any recording still running is stopped and its file deleted, so only one recorder
            // holds the microphone.
            stopRecordUnSave();
        }
        if (!mTargetDir.exists()) {
            mTargetDir.mkdirs();
        }
        mTargetFile = new File(mTargetDir, mTargetName);
        mMediaRecorder = new MediaRecorder();
        try {
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // The output format must be set before the encoder, and both before prepare.
            // MediaRecorder throws IllegalStateException for any other order.
            if (mRecorderType == 0) {
                mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            } else {
                mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            }
            mMediaRecorder.setOutputFile(mTargetFile.getAbsolutePath());
            mMediaRecorder.prepare();
            mMediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            Logger.e(TAG, "录音启动失败", e);
            // Releasing here frees the microphone, and the partly created file is removed so no
            // empty file remains.
            releaseRecorder();
            mTargetFile.delete();
            return false;
        }
        // The first level update runs as soon as the main thread is free, and then every
        // LEVEL_INTERVAL.
        mHandler.post(mLevelTask);
        return true;
    }

    /**
     * 停止录音并保留文件
     */
    public void stopRecordSave() {
        if (!stopRecorder() && mTargetFile != null) {
            // A recording stopped right after start holds no valid data.
            mTargetFile.delete();
        }
    }

    /**
     * 停止录音并删除文件(取消或太短)
     */
    public void stopRecordUnSave() {
        stopRecorder();
        if (mTargetFile != null && mTargetFile.exists()) {
            mTargetFile.delete();
        }
    }

    /**
     * Returns false when nothing was recording or the recorder failed to stop cleanly.
     */
    private boolean stopRecorder() {
        // Removed first, so no further level update is scheduled, even when nothing was recording.
        mHandler.removeCallbacks(mLevelTask);
        if (mMediaRecorder == null) {
            return false;
        }
        boolean ok = true;
        try {
            // stop() reports a failed recording by throwing a RuntimeException, which is logged
            // here and returned as false.
            mMediaRecorder.stop();
        } catch (RuntimeException e) {
            Logger.e(TAG, "录音停止失败", e);
            ok = false;
        }
        releaseRecorder();
        return ok;
    }

    private void releaseRecorder() {
        if (mMediaRecorder != null) {
            // reset before release returns the recorder to idle. Setting the field to null is what
            // tells every other method that nothing is recording.
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    /**
     * 振幅(0-32767)换算成音量图片，按分贝均分为5档
     */
    private static int levelImage(int amplitude) {
        int index = 0;
        // Amplitudes of 0 or 1 would give negative-infinite or 0 decibels, so they stay at the
        // lowest level.
        if (amplitude > 1) {
            // For example, amplitude 1000 gives 60 dB, and 60 / 90 * 5 = 3.33 gives index 3, the
            // fourth image. 32767 gives about 90.3 dB and index 5, which is clamped to 4.
            double db = 20 * Math.log10(amplitude);
            // about 0 dB for silence to 90 dB for the loudest input
            index = (int) (db / 90 * LEVEL_IMAGES.length);
        }
        index = Math.max(0, Math.min(LEVEL_IMAGES.length - 1, index));
        return LEVEL_IMAGES[index];
    }

    /**
     * 音量变化回调，参数是要显示的图片资源id
     */
    public interface VoiceListenrer {
        void refreshVoice(int res);
    }
}
