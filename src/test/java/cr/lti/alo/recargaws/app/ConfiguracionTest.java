/*
 * Drives Menu, Configuracion and Recarga under Robolectric, checking which activity each button
 * starts and what the configuration row holds afterwards. Most tests first store a row through
 * Prueba.guardarFila (Kolbi, 7000, 100 to 10000, documento 5), then build the screen so it loads
 * that row; the tests that skip it cover the paths taken with no row. Results are read back
 * through a new DataBaseDriver, and started activities through the shadow's queue of intents.
 */
package cr.lti.alo.recargaws.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Menu's navigation, the configuration screen, and Recarga without a usable configuration. */
@RunWith(RobolectricTestRunner.class)
public class ConfiguracionTest {

	/**
	 * getNextStartedActivity removes the intent it returns, so two calls in one test see two
	 * different starts in order.
	 */
	private static String siguiente(Activity actividad) {
		return shadowOf(actividad).getNextStartedActivity().getComponent().getClassName();
	}

	private static void llenar(Activity actividad, int id, String texto) {
		((EditText) actividad.findViewById(id)).setText(texto);
	}

	private static String texto(Activity actividad, int id) {
		return ((EditText) actividad.findViewById(id)).getText().toString();
	}

	/**
	 * Reads back the first stored row; get(0) throws IndexOutOfBoundsException if nothing was
	 * saved.
	 */
	private static ClaseConfiguracion filaGuardada(Activity actividad) {
		return new DataBaseDriver(actividad).getConfiguraciones().get(0);
	}

	@Test
	public void menuAbreRecargaYConfiguracion() {
		Prueba.guardarFila("ALO", "vendedor1", "k");
		Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
		menu.findViewById(R.id.btnRecargaMovil).performClick();
		assertEquals(Recarga.class.getName(), siguiente(menu));
		// Each click queues one intent and siguiente consumes it, so this assertion sees only the
		// Configuracion start.
		menu.findViewById(R.id.btnConfiguracion).performClick();
		assertEquals(Configuracion.class.getName(), siguiente(menu));
	}

	@Test
	public void abrirRellenaYAceptarActualizaLaFila() {
		ClaseConfiguracion fila = Prueba.guardarFila("ALO", "vendedor1", "k");
		fila.setNombre_operador("Movistar");
		fila.setNumero_corto_recarga(7001);
		// Updating before the screen is built means the spinners must show Movistar and 7001
		// rather than the Kolbi and 7000 that guardarFila stored.
		new DataBaseDriver(RuntimeEnvironment.getApplication()).updateConfiguracion(fila);
		Configuracion configuracion = Robolectric.buildActivity(Configuracion.class).setup().get();
		assertEquals("Movistar", ((Spinner) configuracion.findViewById(R.id.cmbOperadoresTel)).getSelectedItem().toString());
		assertEquals("7001", ((Spinner) configuracion.findViewById(R.id.cmbTelefonosRecargas)).getSelectedItem().toString());
		assertEquals("100", texto(configuracion, R.id.txtMontoMinimo));
		assertEquals("10000", texto(configuracion, R.id.txtMontoMaximo));
		assertEquals("5", texto(configuracion, R.id.txtDocumentoUsuario));

		((Spinner) configuracion.findViewById(R.id.cmbOperadoresTel)).setSelection(2);
		llenar(configuracion, R.id.txtMontoMinimo, "200");
		llenar(configuracion, R.id.txtMontoMaximo, "25000");
		llenar(configuracion, R.id.txtDocumentoUsuario, "42");
		// Accepting with a row present updates it, hence the update toast; index 2 of the operator
		// spinner is expected to be Claro, 7001 stays selected, and clave k must survive.
		configuracion.findViewById(R.id.btnAceptar).performClick();
		assertEquals(configuracion.getString(R.string.lblConfiguracionActualizarExitosa), ShadowToast.getTextOfLatestToast());
		fila = filaGuardada(configuracion);
		assertEquals("Claro", fila.getNombre_operador());
		assertEquals(7001, fila.getNumero_corto_recarga());
		assertEquals(200, fila.getMonto_minimo_recarga());
		assertEquals(25000, fila.getMonto_maximo_recarga());
		assertEquals(42, fila.getDocumento());
		assertEquals("k", fila.getClave());
	}

	@Test
	public void sinFilaAceptarInsertaUna() {
		Configuracion configuracion = Robolectric.buildActivity(Configuracion.class).setup().get();
		// With no row the documento field is expected editable, and the spinners stay on their
		// first entries, Kolbi and 7000.
		assertTrue(configuracion.findViewById(R.id.txtDocumentoUsuario).isEnabled());
		llenar(configuracion, R.id.txtMontoMinimo, "100");
		llenar(configuracion, R.id.txtMontoMaximo, "5000");
		llenar(configuracion, R.id.txtDocumentoUsuario, "1");
		configuracion.findViewById(R.id.btnAceptar).performClick();
		assertEquals(configuracion.getString(R.string.lblConfiguracionExitosa), ShadowToast.getTextOfLatestToast());
		ClaseConfiguracion fila = filaGuardada(configuracion);
		assertEquals("Kolbi", fila.getNombre_operador());
		assertEquals(7000, fila.getNumero_corto_recarga());
		assertEquals(5000, fila.getMonto_maximo_recarga());
	}

	@Test
	public void cadaValidacionMuestraSuAvisoYNoGuarda() {
		Prueba.guardarFila("ALO", "vendedor1", "k");
		Configuracion configuracion = Robolectric.buildActivity(Configuracion.class).setup().get();
		// Each case breaks one rule while the rest stay valid: empty minimum, minimum 99 under
		// 100, empty maximum, maximum 25001 over 25000, empty documento. All three fields are
		// rewritten every pass, so no value leaks from the previous case.
		String[][] casos = {
				{"", "5000", "1", configuracion.getString(R.string.lblValidaIngresarMontoMinimo)},
				{"99", "5000", "1", configuracion.getString(R.string.lblValidaMontoMinimo)},
				{"100", "", "1", configuracion.getString(R.string.lblValidaIngresarMontoMaximo)},
				{"100", "25001", "1", configuracion.getString(R.string.lblValidaMontoMaximo)},
				{"100", "5000", "", configuracion.getString(R.string.lblValidaIngresarNumDocumento)}};
		for (String[] caso : casos) {
			llenar(configuracion, R.id.txtMontoMinimo, caso[0]);
			llenar(configuracion, R.id.txtMontoMaximo, caso[1]);
			llenar(configuracion, R.id.txtDocumentoUsuario, caso[2]);
			configuracion.findViewById(R.id.btnAceptar).performClick();
			assertEquals(caso[3], ShadowToast.getTextOfLatestToast());
			// The row must still hold guardarFila's 10000 and 5, showing that a failed check
			// writes nothing.
			assertEquals(10000, filaGuardada(configuracion).getMonto_maximo_recarga());
			assertEquals(5, filaGuardada(configuracion).getDocumento());
		}
	}

	@Test
	public void borrarCredencialesVaciaLaFilaYAbreLogin() {
		Configuracion sinFila = Robolectric.buildActivity(Configuracion.class).setup().get();
		// Even with nothing to clear, the reset button must still open Login.
		sinFila.findViewById(R.id.btnResetearCredenciales).performClick();
		assertEquals(Login.class.getName(), siguiente(sinFila));

		Prueba.guardarFila("ALO", "vendedor1", "k");
		Configuracion configuracion = Robolectric.buildActivity(Configuracion.class).setup().get();
		configuracion.findViewById(R.id.btnResetearCredenciales).performClick();
		ClaseConfiguracion fila = filaGuardada(configuracion);
		// The concatenation equals the empty string only if all three are empty, since a null
		// would add the text null.
		assertEquals("", fila.getClave() + fila.getEntidad() + fila.getUsuario());
		// Columns outside the credentials, such as the minimum amount, stay untouched.
		assertEquals(100, fila.getMonto_minimo_recarga());
		assertEquals("Credenciales Borradas \n Ingreselas de nuevo.", ShadowToast.getTextOfLatestToast());
		assertEquals(Login.class.getName(), siguiente(configuracion));
	}

	@Test
	public void cancelarAbreMenu() {
		Prueba.guardarFila("ALO", "vendedor1", "k");
		Configuracion configuracion = Robolectric.buildActivity(Configuracion.class).setup().get();
		configuracion.findViewById(R.id.btnCancelar).performClick();
		assertEquals(Menu.class.getName(), siguiente(configuracion));
	}

	@Test
	public void recargaSinConfiguracionPideRealizarlaYVuelveAlMenu() {
		Recarga recarga = Robolectric.buildActivity(Recarga.class).setup().get();
		ShadowAlertDialog dialogo = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Realizar Configuración", dialogo.getTitle().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs any work still pending from the click before the started
		// intent is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Menu.class.getName(), siguiente(recarga));
	}
}
