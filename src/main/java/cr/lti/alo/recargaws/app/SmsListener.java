/*
 * Shows, as a Toast, the body of each incoming SMS whose sender is "+" followed by the short
 * number in the first configuration record. The configuration is read on every call. An action
 * other than SMS_RECEIVED, or an intent without extras, ends the call before any message is read.
 */
package cr.lti.alo.recargaws.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;
import android.widget.Toast;

import java.util.List;

public class SmsListener extends BroadcastReceiver{
	private DataBaseDriver datasource;
	private List<ClaseConfiguracion> listaConfiguracion = null;
	/**
	 * Stays 0 when there is no configuration record; then only the sender "+0" matches.
	 */
	private int numero_recargas;
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		Bundle bundle;
        try {
    		datasource = new DataBaseDriver(context);
            listaConfiguracion = datasource.getConfiguraciones();
            if (listaConfiguracion.size() >= 1) 
            	numero_recargas = listaConfiguracion.get(0).getNumero_corto_recarga();
	        // The configuration is read before the action check, so it is queried even for intents
	        // that are ignored.
	        if (!intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED"))
	            return;
	        bundle = intent.getExtras();           
	        if (bundle == null)
	            return;
        }
        catch (Exception ex)
        {
        	Log.e("2130968576" + " *** ERROR APP *** ", ex.getMessage() + " -- " + ex.getStackTrace().toString());
        	return;
        }
        try {
			// Each element is a raw PDU, and each part is decoded and shown separately, so a
			// multipart reply shows one Toast per part.
			Object[] pdus = (Object[])bundle.get("pdus");
			SmsMessage[] msgs = new SmsMessage[pdus.length];
			for (int i=0; i<msgs.length; i++)
			{
				msgs[i] = SmsMessage.createFromPdu((byte[])pdus[i]);
				String msg_from = msgs[i].getOriginatingAddress();
				String msgBody = msgs[i].getMessageBody();
				// The match is exact; with 1234 configured, only the sender "+1234" is shown.
				if (msg_from.equals("+" + numero_recargas))
					/* Se muestra la respuesta enviada desde el número de recargas. */
					Toast.makeText(context, msgBody, Toast.LENGTH_LONG).show();
			}
        }
        catch (Exception e)
        {
        }
	}
}
