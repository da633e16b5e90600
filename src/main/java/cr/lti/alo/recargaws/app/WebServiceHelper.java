/*
 * Sends SOAP 1.1 requests over HTTP with ksoap2 to a remote recharge service and turns each reply
 * into a result object carrying a code and a message. Seguridad and Transaccion are
 * KvmSerializable bodies whose index-ordered properties become the request's child elements. Every
 * public method wraps a Seguridad, plus a Transaccion for the two ProcesoGeneral calls, in a
 * SoapObject, posts it to URL and reads the reply Vector by position. generaCredenciales sends
 * entity and user; obtenerCredenciales adds the authorization code and parses out entity, user and
 * key; realizarRecarga and verSaldo send that key. Failures come back as codes "-02", "-00" or
 * "-01" instead of being thrown.
 */
package cr.lti.alo.recargaws.app;

import android.os.StrictMode;
import android.util.Log;

import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

// Metodos del helper para conectar con el web service
public class WebServiceHelper {

	// Configuraciones
	private static final String NAMESPACE = "http://www.proveedor.example/SERVICIO-MOVIL/";
	/**
	 * Read once, when the class loads, from the system property recargaws.url, with the built-in
	 * endpoint as fallback. All three operations post to this one address and differ only in
	 * element name and SOAP action.
	 */
	private static String URL = System.getProperty("recargaws.url", "http://movil.proveedor.example/ws");
	/**
	 * Each operation name is used twice: as the name of the request SoapObject and as the suffix
	 * of its SOAP action. It must match the service's operation exactly.
	 */
	private static final String OBTENER_CREDENCIALES = "ObtenerCredencialesServicio";
	private static final String GENERA_CREDENCIALES = "GeneraCredencialesServicio";
	private static final String PROCESO_GENERAL_RECARGA = "ProcesoGeneral";

	// Action
	private static final String SOAP_ACTION_OBTENER_CREDENCIALES = NAMESPACE + OBTENER_CREDENCIALES;
	private static final String SOAP_ACTION_GENERA_CREDENCIALES = NAMESPACE + GENERA_CREDENCIALES;
	private static final String SOAP_ACTION_PROCESO_GENERAL_RECARGA = NAMESPACE + PROCESO_GENERAL_RECARGA;

	public WebServiceHelper() {

	}


/*********************************** COMMONS  ******************************************************/

	/**
	 * Class que permite validar la seguridad del cliente con el servicio
	 */
	public class Seguridad implements KvmSerializable {
		/**
		 * Serialized as child elements in index order 0 to 3. A field the chosen constructor
		 * leaves unset stays null but is still one of the four properties written.
		 */
		private String Entidad;
		private String Usuario;
		private String CodigoAutorizacion;
		private String Clave;

		/**
		 * Used by generaCredenciales. CodigoAutorizacion and Clave stay null.
		 */
		public Seguridad(String entidad, String usuario){
			this.Entidad = entidad;
			this.Usuario = usuario;
		}

		/**
		 * Used by obtenerCredenciales to send the authorization code; Clave stays null.
		 */
		public Seguridad(String entidad, String usuario, String codigoAutorizacion){
			this.Entidad = entidad;
			this.Usuario = usuario;
			this.CodigoAutorizacion = codigoAutorizacion;
		}
		/**
		 * Used by realizarRecarga and verSaldo. The boolean is never read; it only separates this
		 * overload from the three-string one, which would put the third string into
		 * CodigoAutorizacion instead of Clave.
		 */
		public Seguridad(String entidad, String usuario, String clave, boolean seguridadClave){
			this.Entidad = entidad;
			this.Usuario = usuario;
			this.Clave = clave;
		}

		@Override
		public Object getProperty(int index) {
			Object result = null;
			switch (index) {
				case 0:
					result = this.Entidad;
					break;
				case 1:
					result = this.Usuario;
					break;
				case 2:
					result = this.CodigoAutorizacion;
					break;
				case 3:
					result = this.Clave;
					break;
			}
			return result;
		}

		@Override
		public int getPropertyCount() {
			// Fixed at 4, so every field is written, null ones included. It must equal the number
			// of cases in getProperty and getPropertyInfo, or fields are dropped or written as
			// null.
			return 4;
		}

		@Override
		public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
			switch (index) {
				case 0:
					info.type = PropertyInfo.STRING_CLASS;
					info.name = "Entidad";
					break;
				case 1:
					info.type = PropertyInfo.STRING_CLASS;
					info.name = "Usuario";
					break;
				case 2:
					info.type = PropertyInfo.STRING_CLASS;
					info.name = "CodigoAutorizacion";
					break;
				case 3:
					info.type = PropertyInfo.STRING_CLASS;
					info.name = "Clave";
					break;
			}
		}

		@Override
		public void setProperty(int index, Object value) {
			// value.toString() throws NullPointerException on a null value, and nothing here
			// catches it. Unknown indexes are ignored.
			switch (index) {
				case 0:
					this.Entidad = value.toString();
					break;
				case 1:
					this.Usuario = value.toString();
					break;
				case 2:
					this.CodigoAutorizacion = value.toString();
					break;
				case 3:
					this.Clave = value.toString();
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Clase que permite definir la estructura de transaccion con el remoto de transacciones
	 */
	public class Transaccion implements KvmSerializable {
		/**
		 * Nine string fields serialized at indexes 0 to 8. Latitud and Longitud hold the text form
		 * of doubles in realizarRecarga and are empty in verSaldo.
		 */
		private String Operacion;
		private String Servicio;
		private String Telefono;
		private String Monto;
		private String Vendedor;
		private String Documento;
		private String Fecha;
		private String Latitud;
		private String Longitud;

		/**
		 * Arguments are stored in the same order as their serialization indexes, so callers pass
		 * values in element order.
		 */
		public Transaccion(String operacion, String servicio, String telefono, String monto, String vendedor, String documento, String fecha, String latitude, String longitude){
			this.Operacion = operacion;
			this.Servicio = servicio;
			this.Telefono = telefono;
			this.Monto = monto;
			this.Vendedor = vendedor;
			this.Documento = documento;
			this.Fecha = fecha;
			this.Latitud = latitude;
			this.Longitud = longitude;
		}

		@Override
		public Object getProperty(int index) {
			// Same index contract as Seguridad: out-of-range indexes return null. Any exception is
			// logged and null is returned.
			Object result = null;
			try{
				switch (index) {
					case 0:
						result = this.Operacion;
						break;
					case 1:
						result = this.Servicio;
						break;
					case 2:
						result = this.Telefono;
						break;
					case 3:
						result = this.Monto;
						break;
					case 4:
						result = this.Vendedor;
						break;
					case 5:
						result = this.Documento;
						break;
					case 6:
						result = this.Fecha;
						break;
					case 7:
						result = this.Latitud;
						break;
					case 8:
						result = this.Longitud;
						break;
				}
			}catch(Exception ex){
				Log.e("2130968576 *** ERROR APP *** ", ex.getMessage() + " -- " + ex.getStackTrace().toString());
			}

			return result;
		}

		@Override
		public int getPropertyCount() {
			// Must match the nine cases in getProperty and getPropertyInfo.
			return 9;
		}

		@Override
		public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
			// Index-to-name mapping for the nine elements. An index outside 0 to 8 leaves info
			// unchanged.
			try{
				switch (index) {
					case 0:
						info.type = PropertyInfo.STRING_CLASS;
						info.name = "Operacion";
						break;
					case 1:
						info.type = PropertyInfo.STRING_CLASS;
						info.name = "Servicio";
						break;
					case 2:
						info.type = PropertyInfo.STRING_CLASS;
						info.name = "Telefono";
						break;
					case 3:
						info.type = PropertyInfo.STRING_CLASS;
						info.name = "Monto";
						break;
					case 4:
						info.type = PropertyInfo.STRING_CLASS;
						info.name = "Vendedor";
						break;
					case 5:
						info.type = PropertyInfo.STRING_CLASS;
						info.name = "Documento";
						break;
					case 6:
						info.type = PropertyInfo.STRING_CLASS;
						info.name = "Fecha";
						break;
					case 7:
						info.type = PropertyInfo.STRING_CLASS;
						info.name = "Latitud";
						break;
					case 8:
						info.type = PropertyInfo.STRING_CLASS;
						info.name = "Longitud";
						break;
				}
			}catch(Exception ex){
				Log.e("2130968576 *** ERROR APP *** ", ex.getMessage() + " -- " + ex.getStackTrace().toString());
			}

		}

		@Override
		public void setProperty(int index, Object value) {
			// A null value throws NullPointerException in toString(). The catch below logs it and
			// leaves the field unchanged, so the object can be serialized with stale data.
			try{
				switch (index) {
					case 0:
						this.Operacion = value.toString();
						break;
					case 1:
						this.Servicio = value.toString();
						break;
					case 2:
						this.Telefono = value.toString();
						break;
					case 3:
						this.Monto = value.toString();
						break;
					case 4:
						this.Vendedor = value.toString();
						break;
					case 5:
						this.Documento = value.toString();
						break;
					case 6:
						this.Fecha = value.toString();
						break;
					case 7:
						this.Latitud = value.toString();
						break;
					case 8:
						this.Longitud = value.toString();
						break;
					default:
						break;
				}
			}catch (Exception ex) {
				Log.e("2130968576 *** ERROR APP *** ", ex.getMessage() + " -- " + ex.getStackTrace().toString());
			}

		}
	}

/*********************************** METODOS ******************************************************/

	/**
	 * Metodo que solicita al servicio remoto la generacion de credenciales
	 * @param entidad Entidad del cliente
	 * @param usuario Usuario del cliente
	 * @param latitud Latitud de la posicion actual
	 * @param longitud Longitud de la posicion actual
	 * @return Codigo y mensaje devueltos por el remoto
	 * @throws Exception
	 */
	public GeneraCredencialesResult generaCredenciales(String entidad, String usuario, double latitud, double longitud) throws Exception {
		// Every branch, including each catch, assigns this variable, so the method always returns
		// a result and the declared Exception is not thrown from the body shown.
		GeneraCredencialesResult generaCredenciales;

		try {
			// Replaces the calling thread's StrictMode policy with one that permits everything, so
			// the blocking network call below does not trip StrictMode on that thread. The new
			// policy remains on the thread after the method returns.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
			SoapObject request = new SoapObject(NAMESPACE, GENERA_CREDENCIALES);

			Seguridad seguridadProcedure = new Seguridad(entidad, usuario);
			PropertyInfo pi = new PropertyInfo();
			pi.setName("Seguridad");
			pi.setValue(seguridadProcedure);
			pi.setType(seguridadProcedure.getClass());

			request.addProperty(pi);
			// Doubles become text by concatenation: 9.93 gives "9.93", while very small magnitudes
			// come out in exponent form such as "1.0E-4".
			request.addProperty("Latitud", "" + latitud);
			request.addProperty("Longitud", "" + longitud);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = false;
			envelope.setOutputSoapObject(request);

			// The transport is created per call, with its timeout given in milliseconds.
			HttpTransportSE transporte = new HttpTransportSE(URL,30000);//30 segundos hasta timeout
			transporte.call(SOAP_ACTION_GENERA_CREDENCIALES, envelope);
			// getResponse yields a Vector only when the reply has several children. A single-value
			// reply makes the cast throw, and fewer than two elements makes get() throw; both end
			// in the generic "-01" branch.
			Vector response = (Vector) envelope.getResponse();
			// Element 0 is taken as the code and element 1 as the message.
			generaCredenciales = new GeneraCredencialesResult(response.get(0).toString(), response.get(1).toString());

		} catch (XmlPullParserException e) {
			// Any XML parse failure of the reply is reported with code "-02" and the timeout text.
			generaCredenciales = new GeneraCredencialesResult("-02", "Tiempo excedido del web services. Intente de nuevo.");
		} catch (UnknownHostException e) {
			// Host-name resolution failure maps to "-00". The exception itself is discarded here,
			// as in the other branches.
			generaCredenciales = new GeneraCredencialesResult("-00", "Fallo en la conexión, Contacte con el administrador.");
		} catch (Exception e) {
			// Every other failure, including cast and index errors from reading the reply, maps to
			// "-01".
			generaCredenciales = new GeneraCredencialesResult("-01", "Error desconocido. Intente de nuevo.");
		}
		return generaCredenciales;
	}

	/**
	 * Metodo que permite conectarse con el servicio remoto les envia los datos y recibe la respuesta
	 * @param entidad Entidad del cliente que esta haciendo el trabajo
	 * @param usuario Usuario del cliente
	 * @param codigoAutorizacion Codigo generado al momento de ejecutar el GeneraCredenciales
	 * @param latitud Latitud de la posicion actual
	 * @param longitud Longitud de la posicion actual
	 * @return Resultado especifico de obtener credenciales
	 * @throws Exception
	 */
	public ObtenerCredencialesResult obtenerCredenciales(String entidad, String usuario, String codigoAutorizacion, double latitud, double longitud) throws Exception {
		ObtenerCredencialesResult obtenerCredenciales;

		try{
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
			SoapObject request = new SoapObject(NAMESPACE, OBTENER_CREDENCIALES);

			// The three-string Seguridad fills CodigoAutorizacion, the only difference in the
			// request from generaCredenciales.
			Seguridad seguridadProcedure = new Seguridad(entidad, usuario, codigoAutorizacion);
			PropertyInfo pi = new PropertyInfo();
			pi.setName("Seguridad");
			pi.setValue(seguridadProcedure);
			pi.setType(seguridadProcedure.getClass());

			request.addProperty(pi);
			request.addProperty("Latitud", "" + latitud);
			request.addProperty("Longitud", "" + longitud);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = false;
			envelope.setOutputSoapObject(request);

			HttpTransportSE transporte = new HttpTransportSE(URL,30000);//30 segundos hasta timeout
			transporte.call(SOAP_ACTION_OBTENER_CREDENCIALES, envelope);
			Vector responseVector = (Vector) envelope.getResponse();

			// Element 0 is a nested object whose toString() looks like anyType{Entidad=E1;
			// Usuario=U1; Clave=K1; }. The replacements give Entidad=E1;Usuario=U1;Clave=K1; and
			// an empty nested value such as Clave=anyType{} becomes Clave=. Spaces inside the
			// values themselves are removed too.
			String textoCredenciales = responseVector.get(0).toString()
					.replace("anyType", "")
					.replace("{}","")
					.replace("{","")
					.replace("}","")
					.replace(" ","");


			// split drops the trailing empty piece. Fewer than three pieces throws
			// ArrayIndexOutOfBoundsException and ends in "-01", and the pieces are read strictly
			// by position: entity, user, key.
			String[] credenciales = textoCredenciales.split(";");
			// If a label is missing, replace changes nothing and the whole piece, label text
			// included, is kept as the value.
			String credEntidad = credenciales[0].replace("Entidad=", "");
			String credUsuario = credenciales[1].replace("Usuario=", "");
			String credClave = credenciales[2].replace("Clave=", "");

			// Elements 1 and 2 of the reply carry the code and message that follow the credential
			// object.
			obtenerCredenciales = new ObtenerCredencialesResult(credEntidad, credUsuario, credClave, responseVector.get(1).toString(), responseVector.get(2).toString());

		} catch (XmlPullParserException e){
			// On failure the three credentials are empty strings, and the code and message go in
			// the last two arguments.
			obtenerCredenciales = new ObtenerCredencialesResult("", "", "", "-02", "Tiempo excedido del web services. Intente de nuevo.");
		} catch (UnknownHostException e) {
			obtenerCredenciales = new ObtenerCredencialesResult("", "", "", "-00", "Fallo en la conexión, Contacte con el administrador.");
		} catch (Exception e) {
			obtenerCredenciales = new ObtenerCredencialesResult("", "", "", "-01", "Error desconocido. Intente de nuevo.");
		}
		return obtenerCredenciales;
	}

	/**
	 * Realizar la recarga del numero indicado con el monto establecido por el vendedor
	 * @param entidad Entidad del cliente que hara la recarga
	 * @param usuario Usuario del cliente que hara la recarga
	 * @param clave Clave secreta del cliente que hara la recarga
	 * @param vendedor Usuario que hara la recarga
	 * @param servicio Servicio que se realizara
	 * @param telefono Telefono a recargar
	 * @param monto Monto aplicado a la recarga
	 * @param documento Documento al que se antepone la fecha actual
	 * @param latitude Latitud de la posicion actual
	 * @param longitude Longitud de la posicion actual
	 * @return Resultado de la recarga devuelto por el remoto
	 * @throws Exception
	 */
	public ClaseResultadoRecarga realizarRecarga(String entidad, String usuario, String clave, String vendedor, String servicio, String telefono, String monto, String documento, double latitude, double longitude) throws Exception  {
		ClaseResultadoRecarga resultadoRecarga;


		// Calendar uses the device's default time zone, so the prefix follows the local day.
		Calendar c = Calendar.getInstance();
		int diaInt = c.get(Calendar.DATE);
		// Calendar.MONTH counts from 0, so adding 1 gives 1 to 12.
		int mesInt = c.get(Calendar.MONTH) + 1;
		int annoInt = c.get(Calendar.YEAR);

		String dia;
		String mes;
		// Pads to two digits: 7 becomes "07" and 12 stays "12". The month below is padded the same
		// way.
		if(diaInt<10){
			dia = "0" + diaInt;
		}else {
			dia = String.valueOf(diaInt);
		}
		if(mesInt<10){
			mes = "0" + mesInt;
		}else {
			mes = String.valueOf(mesInt);
		}

		String anno = String.valueOf(annoInt);

		// Joined as year, then day, then month, then documento. Day 7, month 3 and documento "A1"
		// give the year followed by "0703A1".
		String documentoOriginal = anno+dia+mes+documento;

		try{
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
			SoapObject request = new SoapObject(NAMESPACE, PROCESO_GENERAL_RECARGA);



			// The four-argument overload places the key in Clave.
			Seguridad seguridadProcedure = new Seguridad(entidad, usuario, clave, true);
			PropertyInfo pi = new PropertyInfo();
			pi.setName("Seguridad");
			pi.setValue(seguridadProcedure);
			pi.setType(seguridadProcedure.getClass());

			// Operation "recarga". Fecha comes from Util.fechaHoy(), separate from the date prefix
			// built above, and coordinates are sent as concatenated text.
			Transaccion transaccionProcedure = new Transaccion("recarga", servicio, telefono, monto, vendedor, documentoOriginal, Util.fechaHoy(), "" + latitude, "" + longitude);
			PropertyInfo transaccion = new PropertyInfo();
			transaccion.setName("Transaccion");
			transaccion.setValue(transaccionProcedure);
			transaccion.setType(transaccionProcedure.getClass());

			// Seguridad is added before Transaccion; insertion order fixes their order in the
			// request body.
			request.addProperty(pi);
			request.addProperty(transaccion);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = false;
			envelope.setOutputSoapObject(request);

			HttpTransportSE transporte = new HttpTransportSE(URL,30000);//30 segundos hasta timeout
			transporte.call(SOAP_ACTION_PROCESO_GENERAL_RECARGA, envelope);
			// The reply is read as 16 positional elements passed straight into
			// ClaseResultadoRecarga. A shorter Vector throws on get() and ends in the "-01"
			// branch.
			Vector responseVector = (Vector) envelope.getResponse();

			//Se crea la estructura humana para manipular y comprender los datos recibidos del remoto
			resultadoRecarga  = new ClaseResultadoRecarga(
					responseVector.get(0).toString(),
					responseVector.get(1).toString(),
					responseVector.get(2).toString(),
					responseVector.get(3).toString(),
					responseVector.get(4).toString(),
					responseVector.get(5).toString(),
					responseVector.get(6).toString(),
					responseVector.get(7).toString(),
					responseVector.get(8).toString(),
					responseVector.get(9).toString(),
					responseVector.get(10).toString(),
					responseVector.get(11).toString(),
					responseVector.get(12).toString(),
					responseVector.get(13).toString(),
					responseVector.get(14).toString(),
					responseVector.get(15).toString());

		}  catch (XmlPullParserException ex) {
			// On failure only the 13th and 14th arguments, code and message, are filled; all other
			// fields are empty. Unlike the credential methods, each branch here also logs the
			// exception.
			resultadoRecarga = new ClaseResultadoRecarga("","","","","","","","","","","","","-02", "Tiempo excedido del web services. Intente de nuevo.", "", "");
			Log.e("2130968576 *** ERROR APP *** ", ex.getMessage() + " -- " + ex.getStackTrace().toString());
		} catch (UnknownHostException ex) {
			resultadoRecarga = new ClaseResultadoRecarga("","","","","","","","","","","","","-00", "Host desconocido, Contacte con el administrador.", "", "");
			Log.e("2130968576 *** ERROR APP *** ", ex.getMessage() + " -- " + ex.getStackTrace().toString());
		} catch (Exception ex) {
			// Carries the exception's own message instead of a fixed text.
			resultadoRecarga = new ClaseResultadoRecarga("","","","","","","","","","","","","-01", ex.getMessage(), "", "");
			Log.e("2130968576 *** ERROR APP *** ", ex.getMessage() + " -- " + ex.getStackTrace().toString());
		}
		return resultadoRecarga;
	}

	/**
	 * Metodo que permite saber cual es el saldo restante que le queda al vendedor
	 * @param entidad Entidad del cliente que esta haciendo el trabajo
	 * @param usuario Usuario del cliente
	 * @param clave Clave secreta del cliente
	 * @param vendedor Vendedor que solicita ver el saldo
	 * @param documento Documento al que se antepone la fecha actual
	 * @return Resultado generado por el remoto con los datos de la transaccion
	 * @throws Exception
	 */
	public ClaseResultadoRecarga verSaldo(String entidad, String usuario, String clave, String vendedor, String documento) throws Exception  {
		// Sends the same ProcesoGeneral action and request shape as realizarRecarga; only the
		// Transaccion contents differ.
		ClaseResultadoRecarga resultadoRecarga;

		// Builds the same padded date prefix as realizarRecarga, so documento is sent prefixed the
		// same way.
		Calendar c = Calendar.getInstance();
		int diaInt = c.get(Calendar.DATE);
		int mesInt = c.get(Calendar.MONTH) + 1;
		int annoInt = c.get(Calendar.YEAR);

		String dia;
		String mes;
		if(diaInt<10){
			dia = "0" + diaInt;
		}else {
			dia = String.valueOf(diaInt);
		}
		if(mesInt<10){
			mes = "0" + mesInt;
		}else {
			mes = String.valueOf(mesInt);
		}

		String anno = String.valueOf(annoInt);

		String documentoOriginal = anno+dia+mes+documento;

		try{
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
			SoapObject request = new SoapObject(NAMESPACE, PROCESO_GENERAL_RECARGA);

			Seguridad seguridadProcedure = new Seguridad(entidad, usuario, clave, true);
			PropertyInfo pi = new PropertyInfo();
			pi.setName("Seguridad");
			pi.setValue(seguridadProcedure);
			pi.setType(seguridadProcedure.getClass());

			// Operation "saldo" with servicio "1". Telefono, monto and both coordinates are empty
			// strings, so they are sent as empty elements, not omitted.
			Transaccion transaccionProcedure = new Transaccion("saldo", "1", "", "", vendedor, documentoOriginal, Util.fechaHoy(), "", "");
			PropertyInfo transaccion = new PropertyInfo();
			transaccion.setName("Transaccion");
			transaccion.setValue(transaccionProcedure);
			transaccion.setType(transaccionProcedure.getClass());

			request.addProperty(pi);
			request.addProperty(transaccion);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = false;
			envelope.setOutputSoapObject(request);


			HttpTransportSE transporte = new HttpTransportSE(URL,30000);//30 segundos hasta timeout
			transporte.call(SOAP_ACTION_PROCESO_GENERAL_RECARGA, envelope);
			// Parsed with the same 16-element layout as a recharge reply.
			Vector responseVector = (Vector) envelope.getResponse();

			resultadoRecarga  = new ClaseResultadoRecarga(
					responseVector.get(0).toString(),
					responseVector.get(1).toString(),
					responseVector.get(2).toString(),
					responseVector.get(3).toString(),
					responseVector.get(4).toString(),
					responseVector.get(5).toString(),
					responseVector.get(6).toString(),
					responseVector.get(7).toString(),
					responseVector.get(8).toString(),
					responseVector.get(9).toString(),
					responseVector.get(10).toString(),
					responseVector.get(11).toString(),
					responseVector.get(12).toString(),
					responseVector.get(13).toString(),
					responseVector.get(14).toString(),
					responseVector.get(15).toString());


		}  catch (XmlPullParserException ex) {
			// Failures map to the same codes and messages as in realizarRecarga.
			resultadoRecarga = new ClaseResultadoRecarga("","","","","","","","","","","","","-02", "Tiempo excedido del web services. Intente de nuevo.", "", "");
			Log.e("2130968576 *** ERROR APP *** ", ex.getMessage() + " -- " + ex.getStackTrace().toString());
		} catch (UnknownHostException ex) {
			resultadoRecarga = new ClaseResultadoRecarga("","","","","","","","","","","","","-00", "Host desconocido, Contacte con el administrador.", "", "");
			Log.e("2130968576 *** ERROR APP *** ", ex.getMessage() + " -- " + ex.getStackTrace().toString());
		} catch (Exception ex) {
			resultadoRecarga = new ClaseResultadoRecarga("","","","","","","","","","","","","-01", ex.getMessage(), "", "");
			Log.e("2130968576 *** ERROR APP *** ", ex.getMessage() + " -- " + ex.getStackTrace().toString());
		}
		return resultadoRecarga;
	}
}
