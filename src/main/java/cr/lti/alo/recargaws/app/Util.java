/*
 * Static helpers shared by several screens. They build zero-padded sequence and date strings, read
 * a number back out of a sequence string, check Wi-Fi, mobile data and GPS state, and show a
 * dialog whose OK button sends an error report by mail. The string helpers catch any exception,
 * log it and return an empty string or 0 rather than throwing.
 */
package cr.lti.alo.recargaws.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.Calendar;
import java.util.Formatter;

/**
 * Clase que contiene operaciones comunes que se utilizan en diferentes ventanas del sistema.
 */
@SuppressLint("DefaultLocale")
public class Util {
	
	/**
	 * Pads to a minimum of three digits: 7 becomes "007", 42 becomes "042", and 1234 stays "1234"
	 * because the width is a minimum and not a limit.
	 */
	public static String generarConsecutivo(int numeroNuevo){
		String resultado = "";
		
		try{
			
			Formatter formatter = new Formatter();
			formatter.format("%03d", numeroNuevo);
			
			resultado = formatter.toString();
			
		}catch(Exception ex){
			Log.e("2130968576 *** ERROR APP *** ",ex.getMessage() + " -- " + ex.getStackTrace().toString());
		}
		
		return resultado;
		
	}

	/**
	 * Builds an eight-digit seller code followed by yymmdd. For example, seller "42" with month
	 * index 3 and day 5 gives "00000042", then the two-digit year, then "04" and "05".
	 */
	public static String consecutivoUnico(String pVendedor){
		
		String resultado = "";
		
		try{
			
			Calendar fecha = Calendar.getInstance();
			
			String dia = fecha.get(Calendar.DAY_OF_MONTH) +  "";
			String mes = fecha.get(Calendar.MONTH) +  "";
			String anno = fecha.get(Calendar.YEAR) +  "";
			
			//Se utiliza un formato para rellenar con ceros.
			Formatter formatter = new Formatter();
			// For a four-digit year, substring(2) keeps its last two digits, which are then padded
			// back to two places.
			formatter.format("%02d", Integer.parseInt(anno.substring(2)));
			String annoLetra = formatter.toString();
			
			//El mes del calendario empieza en 0.
			formatter = new Formatter();
			formatter.format("%02d", Integer.parseInt(mes) + 1);
			String mesLetra = formatter.toString();
			
			formatter = new Formatter();
			formatter.format("%02d", Integer.parseInt(dia));
			String diaLetra = formatter.toString();
			
			formatter = new Formatter();
			// A seller that is not an integer, or is beyond int range, throws here, and the method
			// returns "".
			formatter.format("%08d", Integer.parseInt(pVendedor));
			String vendedorLetra = formatter.toString();
			//Fin formatos
			
			resultado = vendedorLetra + annoLetra + mesLetra + diaLetra;  			
			
		}catch(Exception ex){
			Log.e("2130968576 *** ERROR APP *** ",ex.getMessage() + " -- " + ex.getStackTrace().toString());
		}
		
		return resultado;
		
	}
	
	/**
	 * Parses everything after the first six characters, so "123456007" gives 7. Null input, a
	 * string of six characters or fewer, or a tail that is not an int is caught and returns 0.
	 */
	public static int obtenerNumeroPorConsecutivo(String consecutivo){
		
		//Es parseado sin los 6 primeros digitos.
		int numero = 0;
		
		try{
			
			numero = Integer.parseInt(consecutivo.substring(6));
			
		}catch(Exception ex){
			Log.e("2130968576 *** ERROR APP *** ",ex.getMessage() + " -- " + ex.getStackTrace().toString());
		}
		
		return numero;
		
	}
	
	/**
	 * Same fields as consecutivoUnico but ordered ddmmyy: day 5 with month index 3 gives "0504"
	 * followed by the two-digit year.
	 */
	public static String fechaHoy(){
		
		String resultado = "";
		
		try{
			
			//Obtener la fecha actual
			Calendar fecha = Calendar.getInstance();
			
			String dia = fecha.get(Calendar.DAY_OF_MONTH) +  "";
			String mes = fecha.get(Calendar.MONTH) +  "";
			String anno = fecha.get(Calendar.YEAR) +  "";
			
			Formatter formatter = new Formatter();
			formatter.format("%02d", Integer.parseInt(anno.substring(2)));
			String annoLetra = formatter.toString();
			
			formatter = new Formatter();
			formatter.format("%02d", Integer.parseInt(mes) + 1);
			String mesLetra = formatter.toString();
			
			formatter = new Formatter();
			formatter.format("%02d", Integer.parseInt(dia));
			String diaLetra = formatter.toString();
			//Fin formatos
			
			resultado = diaLetra +  mesLetra +  annoLetra; 			
			
		}catch(Exception ex){
			Log.e("2130968576 *** ERROR APP *** ",ex.getMessage() + " -- " + ex.getStackTrace().toString());
		}
		
		return resultado;
		
	}
	
	/**
	 * Returns true when any network reported with type name "wifi" or "mobile" (compared
	 * case-insensitively) is connected. Other network types are ignored.
	 */
	public static boolean hasInternet(Activity thisActivity){
		boolean hayConexionInternet = false;
		boolean hayConexionWifi = false;
		boolean hayConexionMobil = false;
		
		try {
			ConnectivityManager connectivityManager=null;
        	
        	connectivityManager =(ConnectivityManager)thisActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        	  
        	NetworkInfo[] netInfo = connectivityManager.getAllNetworkInfo();
        	
        	for (NetworkInfo ni : netInfo) {
	            // The inner if has no braces, so the check on the next type name runs for every
	            // entry, not only for Wi-Fi ones.
	            if (ni.getTypeName().equalsIgnoreCase("wifi"))
	                if (ni.isConnected())
	                	hayConexionWifi = true;
	            if (ni.getTypeName().equalsIgnoreCase("mobile"))
	                if (ni.isConnected())
	                	hayConexionMobil = true;
	        }
        	
		}catch(Exception ex){
			Log.e("2130968576 *** ERROR APP *** ",ex.getMessage() + " -- " + ex.getStackTrace().toString());
		}
		
		// If an exception stops the loop early, flags already set still count, so a connection
		// found before the failure still returns true.
		if(hayConexionWifi == true || hayConexionMobil == true )
			//Hay Internet.
			hayConexionInternet = true;
		
		return hayConexionInternet;
		
	}

	/**
	 * pContexto builds the dialog, while pActivity and the other values are kept for the mail sent
	 * from the OK listener. Cancel has no listener and only closes the dialog. Any failure while
	 * building or showing the dialog is ignored.
	 */
	public static void errorWindow(Context pContexto, final Activity pActivity, final Exception pException, final ClaseConfiguracion pConfiguracionActual, final String pOtrosDatos){
		
		try{
			//Preguntar si se desea contactar con soporte.
        	AlertDialog.Builder alertDialog = new AlertDialog.Builder(pContexto);
        	alertDialog.setTitle("Confirmar Recarga");
        	alertDialog.setMessage("La aplicación tiene un error desea contactar con soporte?");
        	alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
        		public void onClick(DialogInterface dialog, int which) {
        			
        			enviarMailSoporte(pActivity, pException, pConfiguracionActual, pOtrosDatos);
        			
        	}});
        	alertDialog.setNegativeButton("Cancelar", null);
	    	alertDialog.setIcon(R.drawable.support32);
	    	alertDialog.show();
		} catch(Exception ex){}
		    	
		
	}
	
	/**
	 * Puts the device date, time and configured user in both the subject and the HTML body, and
	 * appends the exception message to the body. Any failure, including a null configuration or
	 * exception, is swallowed without a log.
	 */
	@SuppressLint("DefaultLocale")
	public static void enviarMailSoporte(Activity pActivity, Exception pException, ClaseConfiguracion pConfiguracionActual, String pOtrosDatos){

		try {
            // The support account's password is not kept in the code: the system property
            // soporte.clave gives it.
            GmailSender sender = new GmailSender("soporte@correo.example", System.getProperty("soporte.clave"), pActivity);
            Calendar fecha = Calendar.getInstance();
			// %1$ makes every conversion reuse the first argument, giving yyyy-MM-dd here and
			// HH:mm:ss below.
			String fechaPersonalizada = String.format("%1$tY-%1$tm-%1$td", fecha.getTime());
			String horaPersonalizada = String.format("%1$tT", fecha.getTime());
			
            sender.sendMailSoporte(
            									"Soporte ALO Recarga Móvil - " + fechaPersonalizada + " " + horaPersonalizada + " enviado por: " + pConfiguracionActual.getUsuario(),
                                                "<b><h3>Soporte Enviado por: " + pConfiguracionActual.getUsuario() + ", Fecha y Hora del Móvil: " + fechaPersonalizada + " " + horaPersonalizada + "<br/><br/>Error generado:<br/><br/></b></h3> " + pException.getMessage(),
                                                "soporte@correo.example",
                                                "soporte@correo.example");
			
		} catch(Exception ex){}
	}
	
	/*Validación que el GPS esté encendido.*/
	public static boolean comprobarGPS(Context pContexto) {		 
		boolean gpsEncendido = false;
		
		// Without a location service this returns false. Otherwise it reports whether the GPS
		// provider is enabled in settings, which does not mean a position fix exists.
		LocationManager lm = (LocationManager)pContexto.getSystemService(Context.LOCATION_SERVICE);
		
		if(lm == null){
			return gpsEncendido;
		}
		
		gpsEncendido = lm.isProviderEnabled( LocationManager.GPS_PROVIDER );
		
		return gpsEncendido;
	}
}
