/*
 * Carries the outcome of requesting an authorization code as two strings fixed by the constructor
 * and exposed only through getters, so a result never changes once built. LoginTest expects a
 * description such as the unknown-user text to reach the screen as a toast.
 */
package cr.lti.alo.recargaws.app;

/**
 * Respuesta del servicio al solicitar el codigo de autorizacion: codigo y descripcion del resultado.
 */
public class GeneraCredencialesResult{
	//---------------------------------------------------------------------
    //CLASE*
	//---------------------------------------------------------------------
    //Definicion de variables 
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

	public GeneraCredencialesResult(String errorCodigo, String errorDescripcion){
		this.errorCodigo = errorCodigo;
		this.errorDescripcion = errorDescripcion;
	}

	//---------------------------------------------------------------------
	//MANDATOS
	//---------------------------------------------------------------------
	//PROPIEDADES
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
