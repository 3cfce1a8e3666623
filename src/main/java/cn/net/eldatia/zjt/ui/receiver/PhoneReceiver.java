/*
 * Forwards telephone call-state changes to one registered callback. Each received broadcast
 * registers the listener field with the TelephonyManager for call-state events. The listener
 * reports true when a call starts ringing and false when the line goes idle. setPausePhoneListener
 * must run before any such event arrives, because the listener calls the callback without a null
 * check.
 */
package cn.net.eldatia.zjt.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

public class PhoneReceiver extends BroadcastReceiver {

    Context context;

    PausePhoneListener phoneListener;

    /**
     * OFFHOOK, for an answered or outgoing call, matches no case, so no callback is sent and the
     * last value reported stays in effect.
     */
    public PhoneStateListener listener = new PhoneStateListener() {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {

                // 电话挂断
                case TelephonyManager.CALL_STATE_IDLE:
                    phoneListener.isCallState(false);
                    break;

                // 来电响铃中。
                case TelephonyManager.CALL_STATE_RINGING:
                    Log.e("TAG", "onCallStateChanged: 电话11111");
                    phoneListener.isCallState(true);
                    break;
            }
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {

        this.context = context;

        // Both branches register the same listener for call-state events, so the action only has
        // to be non-null for equals to run.
        if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            manager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
        } else {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            manager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    public interface PausePhoneListener {
        /**
         * true代表到电话
         */
        void isCallState(boolean isCallState);
    }

    public void setPausePhoneListener(PausePhoneListener phoneListener) {
        this.phoneListener = phoneListener;
    }

}
