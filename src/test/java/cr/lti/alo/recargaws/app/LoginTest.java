/*
 * Exercises Login against the service process that Prueba starts: a first press requests an
 * authorization code, and a second press with that code typed in exchanges it for credentials,
 * stores them in the configuration row and opens Menu. Replies arrive in the background, so every
 * check waits through Prueba.esperar, and codes are read from the service's printed output from a
 * line index taken before the press.
 */
package cr.lti.alo.recargaws.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	/**
	 * Button text once a code has been sent; solicitarCodigo waits for it as the sign that the
	 * request finished.
	 */
	private static final String CODIGO_INGRESADO = "Código ingresado! Ir al Menú";
	private ActivityController<Login> controlador;
	private Login login;
	private EditText txtCodigo;
	private Button boton;

	@Before
	public void iniciar() throws Exception {
		Prueba.iniciarServicio();
	}

	private void abrir(String entidad, String usuario) {
		controlador = Robolectric.buildActivity(Login.class).setup();
		login = controlador.get();
		((EditText) login.findViewById(R.id.txtEntidad)).setText(entidad);
		((EditText) login.findViewById(R.id.txtUsuario)).setText(usuario);
		txtCodigo = (EditText) login.findViewById(R.id.txtCodigoAutorizacion);
		boton = (Button) login.findViewById(R.id.btnSolicitarCodigoAutorizacion);
	}

	/** First press: the stand-in issues a code; returns it. */
	private String solicitarCodigo(String usuario) throws Exception {
		abrir("ALO", usuario);
		// Taking the line count before the click makes codigo skip codes printed for the same user
		// by earlier tests in this JVM.
		int desde = Prueba.lineas();
		boton.performClick();
		Prueba.esperar(() -> boton.getText().toString().equals(CODIGO_INGRESADO));
		assertEquals(View.VISIBLE, txtCodigo.getVisibility());
		assertEquals("Se envio el código de autorización con éxito via mensaje de texto.", ShadowToast.getTextOfLatestToast());
		return Prueba.codigo(desde, "ALO", usuario);
	}

	@Test
	public void codigoYCredencialesGuardanLaFilaYAbrenMenu() throws Exception {
		String codigo = solicitarCodigo("vendedor1");
		// A second press with the code field still empty must only show the prompt toast.
		boton.performClick();
		assertEquals("Ingrese el usuario, entidad y código de autorización, para continuar con la autenticación.", ShadowToast.getTextOfLatestToast());

		txtCodigo.setText(codigo);
		boton.performClick();
		// peekNextStartedActivity leaves the intent queued, so getNextStartedActivity can still
		// take it.
		Prueba.esperar(() -> shadowOf(login).peekNextStartedActivity() != null);
		Intent siguiente = shadowOf(login).getNextStartedActivity();
		assertEquals(Menu.class.getName(), siguiente.getComponent().getClassName());
		ClaseConfiguracion fila = new DataBaseDriver(login).getConfiguraciones().get(0);
		assertEquals("ALO", fila.getEntidad());
		assertEquals("vendedor1", fila.getUsuario());
		assertEquals(16, fila.getClave().length());
	}

	@Test
	public void usuarioDesconocidoMuestraLaDescripcionDelServicio() throws Exception {
		abrir("ALO", "nadie");
		boton.performClick();
		Prueba.esperar(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("La entidad o el usuario no existe.", ShadowToast.getTextOfLatestToast());

		Prueba.destruirSoltandoElGps(controlador);
	}

	@Test
	public void codigoErradoMuestraLaDescripcionDelServicioYNoGuarda() throws Exception {
		String codigo = solicitarCodigo("vendedor1");
		// Picks a six-digit value sure to differ from the issued code: 000001 if the code is
		// 000000, otherwise 000000.
		txtCodigo.setText(codigo.equals("000000") ? "000001" : "000000");
		boton.performClick();
		// Waits for a toast other than the code-sent one, which is the service's rejection.
		Prueba.esperar(() -> !ShadowToast.getTextOfLatestToast().startsWith("Se envio"));
		assertEquals("El código de autorización no es válido.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, new DataBaseDriver(login).getConfiguraciones().size());
	}
}
