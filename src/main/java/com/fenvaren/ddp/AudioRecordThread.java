/*
 * Captures microphone audio on its own thread in 80-sample frames, packs four frames into one
 * 640-byte packet and sends each packet to a device through the SDK, optionally applying a gain.
 * AudioControlManager builds it with an initialized AudioRecord, calls setDevice, then startWork.
 * stopWork ends the loop and waits for it, and the thread releases the recorder itself when the
 * loop exits. Each raw 160-byte frame is also passed to an optional RecordCallback.
 */
package com.fenvaren.ddp;

import android.media.AudioRecord;
import android.os.Build;
import android.os.Process;

import com.velravik.player.content.RecordCallback;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.device.constant.DataType;
import com.velravik.sdk.device.service.request.SendMediaDataRequest;
import com.velravik.sdk.platform.entity.device.Device;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AudioRecordThread extends Thread {

    private AudioRecord mAudioRecord;
    private Device mDevice;
    private RecordCallback mRecordCallback;
    private volatile boolean mRunning;
    private DataCode mDataCode = DataCode.PCM;
    /**
     * Static, so setGainLevel changes the gain used by every recording thread, including one
     * already running.
     */
    private static boolean isAudioGain = true;
    public static double audioGainLevel = 1.25;

    /**
     * Packet counter, reset at the start of run and raised before each send, so the first packet
     * carries 1.
     */
    int timestamp = 0;


    public static void setGainLevel(double level){
        isAudioGain = true;
        audioGainLevel = level;
    }

    public AudioRecordThread(AudioRecord audioRecord) {
        mAudioRecord = audioRecord;
    }

    public void setRecordCallback(RecordCallback callback) {
        mRecordCallback = callback;
    }

    /**
     * mDataCode stays PCM unless the device's record extension data reports PCM_NOT_CONVERT_G711A.
     * Call this before run starts, because run copies the code into the packet only once.
     */
    public void setDevice(Device device) {
        mDevice = device;
        if (mDevice != null) {
            DataCode dataCode = mDevice.getAudioRecordExtendData().getDataCode();
            if (dataCode == DataCode.PCM_NOT_CONVERT_G711A) {
                mDataCode = DataCode.PCM_NOT_CONVERT_G711A;
            }
        }
    }

    public void startWork() {
        mRunning = true;
        this.start();
    }

    /**
     * Clearing the flag lets the loop exit after its current read; join then waits for the thread
     * to release the recorder, and an interrupt while waiting is swallowed.
     */
    public void stopWork() {
        mRunning = false;
        try {
            this.join();
        } catch (InterruptedException e) {
        }
    }

    @Override
    public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
            short[] recordBuffer = new short[80];

            AvData avData = new AvData();
            //for audio talk 发送自己音频数据
            byte[] bytes = new byte[160];

            //合并音频数据为640，
            byte[] sendData = new byte[640];
            int sendCount = 0;
            timestamp = 0;

            avData.setData_type(DataType.AUDIO_DATA);
            avData.setData_code(mDataCode);
            avData.setCh_no(1);
            SendMediaDataRequest dataRequest = new SendMediaDataRequest();
            while (mRunning) {
                int bufferReadResult = mAudioRecord.read(recordBuffer, 0, recordBuffer.length);
                // A short or failed read ends the loop: continue goes back to the while check,
                // which now sees false.
                if (bufferReadResult != recordBuffer.length) {
                    mRunning = false;
                    continue;
                }
                // Writes the 80 samples as 160 little-endian bytes into the reused bytes array.
                ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(recordBuffer);

                // Slot sendCount (0 to 3) fills bytes 160*sendCount through 160*sendCount+159 of
                // the packet; for example, the fourth read lands at offset 480.
                System.arraycopy(bytes, 0, sendData, sendCount*bytes.length, bytes.length);

                // Reads 1 to 3 only advance sendCount. The fourth read completes the 640 bytes,
                // which are then sent, and sendCount returns to 0. mDevice must be non-null by
                // then.
                if (sendCount < 3) {
                    sendCount++;
                } else {
                    timestamp++;
                    sendCount = 0;
                    avData.setData(isAudioGain ? audioGain(audioGainLevel, sendData) : sendData);
                    avData.setSize(sendData.length);
                    avData.setTime_stamp(timestamp);
                    dataRequest.setData(avData);
                    SdkManager.get().command().sendMediaDataDirect(mDevice.getCmdDeviceInfo(true), dataRequest);
                }
                // The callback gets every 160-byte frame before gain, in the same array that the
                // next read overwrites.
                if (mRecordCallback != null) {
                    mRecordCallback.onRead(bytes, bytes.length);
                }
            }
            mAudioRecord.release();
            mAudioRecord = null;
    }

    /**
     * Rebuilds each little-endian 16-bit sample, scales it and clamps it to the short range in a
     * new array. For example, bytes 0x00,0x70 give 28672; times 1.25 that is 35840, which is
     * clamped to 32767 and written as 0xFF,0x7F. The input array is not changed.
     */
    private byte[] audioGain(double audioGainLevel, byte[] pcmData){
        int len = pcmData.length;
        byte[] pcmConver = new byte[pcmData.length];
        for (int i = 0; i + 1 < len; i += 2) {
            short sample = (short) ((pcmData[i] & 0xff) | (pcmData[i + 1] << 8));
            int val = (int) (sample * audioGainLevel);
            if (val <= Short.MIN_VALUE) {
                val = Short.MIN_VALUE;
            } else if (val >= Short.MAX_VALUE) {
                val = Short.MAX_VALUE;
            }
            pcmConver[i] = ((byte) val);
            pcmConver[i + 1] = ((byte) (val >> 8));
        }
        return pcmConver;
    }

    private boolean matchPhone() {
        String phoneStr = getMobileType();
        boolean isMatch = phoneStr.equalsIgnoreCase("Xiaomi");
        return !isMatch;
    }

    private static String getMobileType() {
        return Build.MANUFACTURER;
    }
}
