/*
 * Holds a code and a message as two text fields, each read and replaced through its own getter and
 * setter, with no checking or conversion, so whatever is set, null included, is returned as is.
 */
package cr.lti.alo.recargaws.app;

/**
 * The only constructor takes no arguments, so both fields start null until the setters run.
 */
public class ClaseMensaje{
	//---------------------------------------------------------------------
    //CLASE*
	//---------------------------------------------------------------------
    //Definicion de variables 
	//-------
	// _codigo
	//-----------------------------------
	private String _codigo;
	//-------
	// _mensaje
	//-----------------------------------
	private String _mensaje;
	//---------------------------------------------------------------------
	//FIN CLASE
	
	public ClaseMensaje(){}
	
	//---------------------------------------------------------------------
	//MANDATOS
	//---------------------------------------------------------------------
	//PROPIEDADES
	//***------
	//_codigo
	//-----------------------------------
	public String get_codigo() {
		return _codigo;
	}

	public void set_codigo(String _codigo) {
		this._codigo = _codigo;
	}

	//***------
	//_mensaje
	//-----------------------------------
	public String get_mensaje() {
		return _mensaje;
	}

	public void set_mensaje(String _mensaje) {
		this._mensaje = _mensaje;
	}

	//FIN PROPIEDADES
	//FIN MANDATOS
	//---------------------------------------------------------------------	

}
