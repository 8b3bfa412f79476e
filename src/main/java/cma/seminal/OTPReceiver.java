/*
 * Handles incoming SMS broadcasts: it rebuilds each message from its raw PDUs and passes the body
 * of any message containing a fixed marker phrase to UserOTPVerification.VerifyOTP. All exceptions
 * are swallowed, so a bad message never reaches the broadcast caller.
 */
package cma.seminal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

public class OTPReceiver extends BroadcastReceiver {
    static String message;
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        SmsMessage[] msgs = null;
        if (bundle != null)
        {
            try {
                // The pdus extra holds one byte array per message part; if it is absent,
                // pdus.length throws and the outer catch ends processing.
                Object[] pdus = (Object[]) bundle.get("pdus");
                msgs = new SmsMessage[pdus.length];
                for(int i=0; i<msgs.length; i++){
                    msgs[i] = SmsMessage.createFromPdu((byte[])pdus[i]);
                    msgs[i].getDisplayOriginatingAddress();
                    String messageBody = msgs[i].getDisplayMessageBody();
                    // The inner catch keeps a failure on one message from skipping the messages
                    // after it.
                    try {
                        if(messageBody.contains("OTP For Your m-OASIS"))
                        {
                            UserOTPVerification uv=new UserOTPVerification();
                            uv.VerifyOTP(messageBody);
                            Log.d("context.toString() && intent.toString()",context.toString() + " " + intent.toString());
                        }

                    } catch (Exception nfe) {

                    }
                }
            }
            catch(Exception e)
            {

            }
        }
    }//onReceive(Context context, Intent intent)
}
