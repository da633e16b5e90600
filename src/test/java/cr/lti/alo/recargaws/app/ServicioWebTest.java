/*
 * Checks balance and top-up over the web service by storing a row whose key the service really
 * issued, then driving Menu and Recarga and reading the result dialogs. Each test uses a different
 * account, vendedor2, 3 or 4, so one test's top-ups never change another's balance in the shared
 * service process.
 */
package cr.lti.alo.recargaws.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Balance and top-up through the web service, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServicioWebTest {

	/** Waits for the dialog with that title and returns its message. */
	private static String mensajeDelDialogo(String titulo) throws Exception {
		Prueba.esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& titulo.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static void pulsarAceptar() {
		// Clicks without idling the looper; the following mensajeDelDialogo or loop pass does that
		// while it waits.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void saldoPorWebMuestraElSaldoDelServicio() throws Exception {
		Prueba.guardarFilaConCredenciales("vendedor2");
		Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
		menu.findViewById(R.id.btnSaldo).performClick();
		// The positive answer of the balance dialog takes the web route; SmsTest uses the negative
		// one for SMS.
		pulsarAceptar();
		assertEquals("Monto de Saldo: 75000\nConsulta de saldo realizada.", mensajeDelDialogo("Resultado de consulta de saldo."));
	}

	private static void llenarYAceptar(Recarga recarga, String monto) {
		((EditText) recarga.findViewById(R.id.txtNumeroTelefono)).setText("88887777");
		((EditText) recarga.findViewById(R.id.txtMonto)).setText(monto);
		recarga.findViewById(R.id.btnAceptar).performClick();
	}

	private Recarga recargar(String monto) {
		Recarga recarga = Robolectric.buildActivity(Recarga.class).setup().get();
		llenarYAceptar(recarga, monto);
		return recarga;
	}

	/** Five top-ups in a row from the same Recarga screen, OK pressed on each confirmation and each result. */
	@Test
	public void recargaPorWebDescuentaElSaldoYAvanzaElDocumento() throws Exception {
		Prueba.guardarFilaConCredenciales("vendedor3");
		Recarga recarga = Robolectric.buildActivity(Recarga.class).setup().get();
		for (int vez = 1; vez <= 5; vez++) {
			int desde = Prueba.lineas();
			llenarYAceptar(recarga, "1000");
			pulsarAceptar();
			// The account starts at 20000, so after pass vez the balance is 20000 - 1000 * vez,
			// e.g. 17000 on the third.
			assertEquals("Recarga de 1000 al 88887777. Saldo: " + (20000 - 1000 * vez) + "\nRecarga realizada.", mensajeDelDialogo("Estado de la recarga."));
			pulsarAceptar();
			// documento starts at guardarFila's 5 and rises by one per successful top-up, from 6
			// on the first pass to 10 on the fifth.
			assertEquals(5 + vez, new DataBaseDriver(recarga).getConfiguraciones().get(0).getDocumento());
			String recibida = Prueba.linea(desde, "ProcesoGeneral Operacion=recarga ");
			assertTrue(recibida, recibida.contains(" Servicio=RECKOLBI Telefono=88887777 Monto=1000 "));
			// %1$td%1$tm%1$ty renders today as two-digit day, month and year, all from the one
			// Calendar argument.
			assertTrue(recibida, recibida.contains(String.format(" Fecha=%1$td%1$tm%1$ty ", Calendar.getInstance())));
		}
	}

	@Test
	public void montoFueraDelRangoConfiguradoNoLlamaAlServicio() throws Exception {
		Prueba.guardarFila("ALO", "vendedor3", "k");
		Recarga recarga = recargar("20000");
		TextView lblMensaje = (TextView) recarga.findViewById(R.id.lblMensaje);
		assertEquals("Monto menor de 100 o mayor a 10000 colones.", lblMensaje.getText().toString());
		assertEquals(Color.RED, lblMensaje.getCurrentTextColor());
		// No dialog means neither the confirmation nor a service call happened, which is why key k
		// is enough here.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void montoMayorAlSaldoMuestraElRechazoDelServicio() throws Exception {
		Prueba.guardarFilaConCredenciales("vendedor4");
		recargar("600");
		pulsarAceptar();
		// vendedor4's balance at the service is below 600, so this rejection comes from the
		// service, not from the local range of 100 to 10000.
		assertEquals("Recarga rechazada.\nSaldo insuficiente para la recarga.", mensajeDelDialogo("Estado de la recarga."));
	}
}
