/*
 * Main menu screen whose public handlers each take a View: one opens Recarga, one opens
 * Configuracion, and one offers a balance query through the web service or by SMS.
 * cargarConfiguracion copies the first stored configuration row into fields that the query then
 * uses, and it builds a new documento value on each call. With the WEB choice, TareaSaldo shows a
 * progress dialog, calls verSaldo in the background and shows the result in an alert whose OK
 * closes both dialogs. With the SMS choice, the text SALDO is sent to the configured short number.
 */
package cr.lti.alo.recargaws.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.util.List;

public class Menu extends Activity{

	/**
	 * Kept so that the anonymous listeners and TareaSaldo can build dialogs and intents on this
	 * activity.
	 */
	public Context contextoActual;	
	private DataBaseDriver datasource;
	private List<ClaseConfiguracion> listaConfiguracion = null;
	/**
	 * Stays 0 until cargarConfiguracion reads a row, and the SMS option sends nothing while it is
	 * 0.
	 */
	private int numCortoRecarga;
	//Variables para el saldo
	private ProgressDialog dialogProcess;
	/**
	 * Filled by cargarConfiguracion on the UI thread and read by TareaSaldo on its background
	 * thread.
	 */
	private String entidad, usuario, clave, vendedor, documento;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.menu_activity);
	
			datasource = new DataBaseDriver(this);
			// Only the list is loaded here; the credential fields are filled later, when
			// btnSaldo_OnClick calls cargarConfiguracion.
			listaConfiguracion = datasource.getConfiguraciones();
			contextoActual = this;
			
		} catch (Exception ex) {
			Log.e("2130968576 *** ERROR APP *** ", ex.getMessage() + " -- " + ex.getStackTrace().toString());
		}
	}
	
	/**
	 * Obtener los parametros que se encuentran almacenados en la base de datos.
	 */
	private void cargarConfiguracion() {
		try {
			listaConfiguracion = datasource.getConfiguraciones();			
			// Only the first row is used, even when several exist.
			if (listaConfiguracion.size() >= 1) {
				numCortoRecarga = listaConfiguracion.get(0).getNumero_corto_recarga();
				entidad = listaConfiguracion.get(0).getEntidad();
				usuario = listaConfiguracion.get(0).getUsuario();
				clave = listaConfiguracion.get(0).getClave();
				vendedor = listaConfiguracion.get(0).getVendedor();
				// Recomputed on every call, joining a part built from vendedor with a part built
				// from the stored documento, so each query gets a fresh value.
				documento = Util.consecutivoUnico(vendedor) + Util.generarConsecutivo(listaConfiguracion.get(0).getDocumento());								
			} else {
				// With no configuration rows, a non-cancelable alert appears and its OK starts
				// another Menu, so the user must act on it before continuing.
				final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
				alertDialog.setTitle(getResources().getString(R.string.lblRealizarConfiguracion));
				alertDialog.setMessage(getResources().getString(R.string.lblConfiguracionNoRealizada));
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						try {
							Intent menu = new Intent(contextoActual, Menu.class);
							startActivity(menu);
						} catch (Exception ex) {
							Log.e("2130968576 *** ERROR APP *** ", ex.getMessage() + " -- "+ ex.getStackTrace().toString());
						}
					}
				});
				alertDialog.setCancelable(false);
				alertDialog.show();
			}
			// Both checks only warn with a long toast; neither one stops the balance query.
			if (!Util.hasInternet(this)){
				Toast.makeText(getApplicationContext(),"Necesita conectarse a internet primero.", Toast.LENGTH_LONG).show();
			}
			if (!Util.comprobarGPS(this)){
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.lblHabilitarGPS),
					Toast.LENGTH_LONG).show();
			}
		} catch (Exception ex) {
			Log.e("2130968576 *** ERROR APP *** ", ex.getMessage() + " -- " + ex.getStackTrace().toString());
		}
	}
	
	/**
	 * Public and taking a View, the shape Android needs for handlers named in a layout's onClick
	 * attribute.
	 */
	public void btnRecargaMovil_OnClick(View pVista) {
		try {
			Intent recarga = new Intent(this, Recarga.class);
			startActivity(recarga);
		} catch (Exception ex) {
			Log.e("2130968576 *** ERROR APP *** ", ex.getMessage() + " -- " + ex.getStackTrace().toString());
		}
	}
    
    public void btnSaldo_OnClick(View pVista) { 
    	try {
    		// Loading first means both the WEB and the SMS choices see the current stored values
    		// and a freshly built documento.
    		cargarConfiguracion();
    		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();								
			alertDialog.setTitle("Ver saldo via web");
			alertDialog.setMessage(getResources().getString(R.string.lblVerSaldoWebOSms));
			alertDialog.setButton("WEB", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					try {						   
					    // The progress dialog is only configured here. TareaSaldo shows it in
					    // onPreExecute and dismisses it only when the result dialog's OK is
					    // pressed.
					    dialogProcess = new ProgressDialog(contextoActual);
						dialogProcess.setMessage("Realizando la consulta del saldo");
						dialogProcess.setTitle("Consultando el saldo");
						dialogProcess.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						dialogProcess.setCancelable(false);

						new TareaSaldo().execute("http://www.ejemplo.com/file.zip");
					} catch (Exception ex) {
						Log.e("2130968576 *** ERROR APP *** ", ex.getMessage() + " -- " + ex.getStackTrace().toString());
					}
				}
			});
			alertDialog.setButton2("SMS", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
						try {
							SmsManager sms = SmsManager.getDefault();
							if(sms != null){ 
								// Only a positive short number, which the configuration sets, gets the
								// command and the confirmation toast.
								if(numCortoRecarga > 0){
									// The short number is sent with a leading plus sign, so a
									// stored 1234 is sent to "+1234", with no delivery or sent
									// intents.
									sms.sendTextMessage(("+" + numCortoRecarga), null, "SALDO", null, null);
				    				Toast.makeText(contextoActual, getResources().getString(R.string.lblEnvioComandoSaldo), Toast.LENGTH_SHORT).show();
				    			} 
							}
							else { 
								// When no SmsManager is returned, an alert appears and its OK
								// opens another Menu.
								final AlertDialog alertDialog = new AlertDialog.Builder(contextoActual).create();								
								alertDialog.setTitle("SMS No disponible");
								alertDialog.setMessage("No se ha encontrado el dispositivo de sms.");
								alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										try {
											Intent menu = new Intent(contextoActual, Menu.class);
										    startActivity(menu);
										} catch (Exception ex) {
											Log.e("2130968576 *** ERROR APP *** ", ex.getMessage() + " -- "+ ex.getStackTrace().toString());
										}																					
									}
								});							
								alertDialog.setCancelable(false);
								alertDialog.setIcon(R.drawable.config32);
								alertDialog.show();
							}						
						} catch (Exception ex) {
							Log.e("2130968576 *** ERROR APP *** ", ex.getMessage() + " -- " + ex.getStackTrace().toString());
						}
				}
			});	
			// The outer WEB/SMS dialog can be closed with back, which does nothing.
			alertDialog.setCancelable(true);
			alertDialog.setIcon(R.drawable.config32);
			alertDialog.show();
		}
		catch (Exception ex) {
			Log.e("2130968576 *** ERROR APP *** ", ex.getMessage() + " -- " + ex.getStackTrace().toString());
		}
    }
    
    /**
     * Salida a la ventana de configuración.
     */    
    public void btnConfiguracion_OnClick(View pVista) { 
    	try {
    		Intent configuracion = new Intent(this, Configuracion.class);
			startActivity(configuracion);
		}catch (Exception ex) {
			Log.e("2130968576 *** ERROR APP *** ", ex.getMessage() + " -- " + ex.getStackTrace().toString());
		}
    }
    
  //Barra de progreso
  	private class TareaSaldo extends AsyncTask<String, Float, Integer> {
  		/**
  		 * Written in doInBackground and read in onPostExecute; it stays null when verSaldo throws.
  		 */
  		ClaseResultadoRecarga result;
  		
  		@Override
  		protected void onPreExecute() {
  			try {
  				dialogProcess.setMessage("Consultando el saldo.");
  				dialogProcess.setProgress(0);
  				// The 0–100 range matches the percentage computed in onProgressUpdate.
  				dialogProcess.setMax(100);  			
  				dialogProcess.show();
  			} catch (Exception ex) {
				Log.e("2130968576 *** ERROR APP *** ", ex.getMessage() + " -- " + ex.getStackTrace().toString());
  			}
  		}

  		@Override
  		protected Integer doInBackground(String... url) {
  			WebServiceHelper wsr = new WebServiceHelper();
  			
  			try {
  				// Uses the fields set by cargarConfiguracion; an exception is only logged and
  				// leaves result null.
  				result = wsr.verSaldo(entidad, usuario, clave, vendedor, documento);
  			} catch (Exception ex) {
  				Log.e("2130968576 *** ERROR APP *** ", ex.getMessage() + " -- " + ex.getStackTrace().toString());
  			} 
  			return 250;
  		}

  		@Override
  		protected void onProgressUpdate(Float... valores) {
  			try {
  				// Turns a fraction into a percentage of the 0–100 range, so 0.25 becomes 25 and
  				// 0.999 rounds to 100.
  				int p = Math.round(100 * valores[0]);
  				dialogProcess.setProgress(p);
  			} catch (Exception ex) {
  				Log.e("2130968576 *** ERROR APP *** ", ex.getMessage() + " -- " + ex.getStackTrace().toString());
  			}
  		}

  		@Override
  		protected void onPostExecute(Integer bytes) {
  			try {
				// Reloading after the query, on the UI thread, prepares a new documento for the next
				// balance request.
				cargarConfiguracion();
  				final AlertDialog alertDialog = new AlertDialog.Builder(contextoActual).create();								
  				alertDialog.setTitle("Resultado de consulta de saldo.");
  				// Null shows the internal-error text, "-00" shows Host Desconocido, and "-01"
  				// shows the internal-error text; any other code, for example "00", shows the
  				// balance followed by the error description.
  				if(result != null){
  					if(!result.ErrorCodigo().equals("-00")){
  						if(!result.ErrorCodigo().equals("-01")){
  							alertDialog.setMessage("Monto de Saldo: " + result.Saldo() + "\n" + result.ErrorDes());
  						} else {
  							alertDialog.setMessage(getResources().getString(R.string.lblErrorInternoApp));
  						}					
					
  					} else {
  						alertDialog.setMessage("Host Desconocido");
  					}
  				} else {
  					alertDialog.setMessage(getResources().getString(R.string.lblErrorInternoApp));
  				}
  				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
  					public void onClick(DialogInterface dialog, int which) {
  						try {
  							// The progress dialog shown in onPreExecute stays on screen until this
  							// OK, so it is dismissed here together with the result alert.
  							dialogProcess.dismiss();
  							alertDialog.dismiss();
  						}
  						catch (Exception ex) {
  							Log.e("2130968576 *** ERROR APP *** ", ex.getMessage() + " -- "+ ex.getStackTrace().toString());
  						}
  										
  					}
  				});	
  				alertDialog.show();
  			} catch (Exception ex) {
  				Log.e("2130968576 *** ERROR APP *** ", ex.getMessage() + " -- " + ex.getStackTrace().toString());
  			} 
  		}
  	}
}
