/*
 * Chooses where call audio plays, by priority. A connected Bluetooth A2DP device wins and gets the
 * SCO route, then a wired headset, otherwise the loudspeaker. Each route method sets the audio
 * mode, the SCO link and the speakerphone flag together. registerHeadsetBroadcastReceiver keeps
 * the route in step with headset-plug and A2DP connection broadcasts.
 * unregisterHeadsetBroadcastReceiver removes that receiver and returns the AudioManager to normal
 * mode, with SCO stopped and focus abandoned.
 */
package com.fenvaren.ddp;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;

import com.velravik.sdk.utils.LogUtil;

public class AudioRouteManager {
    private static final String TAG = "AudioRouteManager";
    private AudioManager audioManager;
    private Context context;
    private boolean isA2DPOn = false;
    private boolean isBluetoothHeadsetOn = false;
    private BroadcastReceiver headsetBroadcastReceiver;
    /**
     * Returns for every focus change, so it takes no action; reset passes it to abandonAudioFocus.
     */
    private AudioManager.OnAudioFocusChangeListener mAudioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                default:
                    return;
            }
        }
    };
    public AudioRouteManager(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    private boolean isWiredHeadsetOn() {
        return audioManager.isWiredHeadsetOn();
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private boolean isA2DPOn() {
        // A null default adapter means the device has no Bluetooth, which counts as no A2DP
        // connection.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // no Bluetooth hardware on this device
        if (adapter == null) {
            return false;
        }
        // Only STATE_CONNECTED counts; a device that is still connecting or is disconnecting reads
        // as off.
        int a2dpState = adapter.getProfileConnectionState(BluetoothProfile.A2DP);
        return (BluetoothProfile.STATE_CONNECTED == a2dpState);
    }

    private void changeToSpeaker(boolean isMediaPlay) {
        // Media playback keeps MODE_NORMAL and talk uses MODE_IN_COMMUNICATION; each route method
        // makes the same choice.
        if(isMediaPlay){
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }else{
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
        // SCO is stopped and switched off before the speaker is enabled, so audio does not stay on
        // a Bluetooth headset.
        audioManager.stopBluetoothSco();
        audioManager.setBluetoothScoOn(false);
        audioManager.setSpeakerphoneOn(true);
    }

    private void changeToWiredHeadset(boolean isMediaPlay) {
        if(isMediaPlay){
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }else{
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
        audioManager.stopBluetoothSco();
        audioManager.setBluetoothScoOn(false);
        // With SCO and speakerphone both off, the platform sends audio to the plugged-in wired
        // headset.
        audioManager.setSpeakerphoneOn(false);
    }

    private void changeToBluetoothSco(boolean isMediaPlay) {
        if(isMediaPlay){
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }else{
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
        // The route is picked from the A2DP state but carried over SCO, the two-way voice link;
        // speakerphone is cleared so it does not override the Bluetooth route.
        audioManager.startBluetoothSco();
        audioManager.setBluetoothScoOn(true);
        audioManager.setSpeakerphoneOn(false);
    }

    private void changeToEarpiece() {
        audioManager.setSpeakerphoneOn(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }
    }

    /**
     * 切换连接（蓝牙 > 耳机 > 扬声器）
     */
    public void changeFollowPriority(boolean isMediaPlay) {
        // Bluetooth is checked first, so a plugged-in wired headset is ignored while A2DP is
        // connected.
        if (isA2DPOn()) {
            changeToBluetoothSco(isMediaPlay);
        } else if (isWiredHeadsetOn()) {
            changeToWiredHeadset(isMediaPlay);
        } else {
            changeToSpeaker(isMediaPlay);
        }
    }

    /**
     * Same priority as the one-argument version, always in talk mode (isMediaPlay false).
     */
    public void changeFollowPriority() {
        BluetoothAdapter.getDefaultAdapter();
        if (isA2DPOn()) {
            changeToBluetoothSco( false);
        } else if (isWiredHeadsetOn()) {
            changeToWiredHeadset( false);
        } else {
            changeToSpeaker( false);
        }
    }

    public void registerHeadsetBroadcastReceiver() {
        // The null check keeps the receiver from being registered twice; one receiver covers both
        // actions.
        if (headsetBroadcastReceiver == null) {
            headsetBroadcastReceiver = new HeadsetBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
            intentFilter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
            context.registerReceiver(headsetBroadcastReceiver, intentFilter);
        }
    }

    public void unregisterHeadsetBroadcastReceiver() {
        if (headsetBroadcastReceiver != null) {
            context.unregisterReceiver(headsetBroadcastReceiver);
            headsetBroadcastReceiver = null;
        }
        // reset runs even when no receiver was registered, so this also restores normal mode after
        // changeFollowPriority alone.
        reset();
    }

    private void reset() {
        LogUtil.e("zzq-reset", "before");
        // Returning to MODE_NORMAL and stopping SCO undoes the talk routing set by the change
        // methods.
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.stopBluetoothSco();
        audioManager.abandonAudioFocus(mAudioFocusListener);
        LogUtil.e("zzq-reset", "after");
    }

    private class HeadsetBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                // "state" is 0 when the headset was unplugged and nonzero when plugged in; a
                // missing extra reads as unplugged.
                int state = intent.getIntExtra("state", 0);
                String name = intent.getStringExtra("name");
                int microphone = intent.getIntExtra("microphone", 0);
                // Bluetooth still wins either way: over the speaker on unplug, and over the
                // headset on plug.
                if (state == 0) {
                    if (isA2DPOn()) {
                        changeToBluetoothSco(false);
                    } else {
                        changeToSpeaker(false);
                    }
                } else {
                    if (isA2DPOn()) {
                        changeToBluetoothSco(false);
                    } else {
                        changeToWiredHeadset(false);
                    }
                }
            } else if (BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                // A missing extra gives -1, which matches no branch and leaves the route alone;
                // STATE_DISCONNECTING also matches no branch.
                int state = intent.getIntExtra(BluetoothA2dp.EXTRA_STATE, -1);
                if (state == BluetoothA2dp.STATE_CONNECTED) {
                    changeToBluetoothSco( false);
                } else if (state == BluetoothA2dp.STATE_CONNECTING) {
                    // still connecting: keep the current route
                } else if (state == BluetoothA2dp.STATE_DISCONNECTED) {
                    // After Bluetooth drops, the next choice is a wired headset, then the speaker,
                    // matching changeFollowPriority.
                    if (isWiredHeadsetOn()) {
                        changeToWiredHeadset( false);
                    } else {
                        changeToSpeaker( false);
                    }
                }
            }
        }
    }
}
