/*
 * Carries the reply to exchanging an authorization code for credentials: entidad, usuario and
 * clave plus the result code and description, all fixed by the constructor and read through
 * getters only. Prueba copies getClave into a configuration row, and LoginTest expects the saved
 * row to hold the typed entidad and usuario and a 16-character key.
 */
package cr.lti.alo.recargaws.app;

/**
 * Respuesta del servicio al obtener las credenciales: entidad, usuario y clave, con el codigo y la
 * descripcion del resultado.
 */
public class ObtenerCredencialesResult{
	//---------------------------------------------------------------------
    //CLASE*
	//---------------------------------------------------------------------
    //Definicion de variables 
	//-------
	// entidad
	//-----------------------------------
	private String entidad;
	//-------
	// usuario
	//-----------------------------------
	private String usuario;
	//-------
	// clave
	//-----------------------------------
	private String clave;
	//-------
	// errorCodigo
	//-----------------------------------
	private String errorCodigo;
	//-------
	// errorDescripcion
	//-----------------------------------
	private String errorDescripcion;
	//---------------------------------------------------------------------
	//FIN CLASE

	public ObtenerCredencialesResult(String entidad, String usuario, String clave, String errorCodigo, String errorDescripcion){
		// Arguments are stored as given, null included; nothing here ties the credential fields to
		// the result code.
		this.entidad = entidad;
		this.usuario = usuario;
		this.clave = clave;
		this.errorCodigo = errorCodigo;
		this.errorDescripcion = errorDescripcion;
	}

	//---------------------------------------------------------------------
	//MANDATOS
	//---------------------------------------------------------------------
	//PROPIEDADES
	//***------
	//entidad
	//-----------------------------------
	public String getEntidad() {
		return entidad;
	}

	//***------
	//usuario
	//-----------------------------------
	public String getUsuario() {
		return usuario;
	}

	//***------
	//clave
	//-----------------------------------
	public String getClave() {
		// Prueba.guardarFilaConCredenciales reads this straight after obtenerCredenciales and
		// saves it as the row's clave.
		return clave;
	}

	//***------
	//errorCodigo
	//-----------------------------------
	public String getErrorCodigo() {
		return errorCodigo;
	}

	//***------
	//errorDescripcion
	//-----------------------------------
	public String getErrorDescripcion() {
		return errorDescripcion;
	}

	//FIN PROPIEDADES
	//FIN MANDATOS
	//---------------------------------------------------------------------

}
