/*
 * Checks the SMS route: balance and top-up commands go out through SmsManager to the configured
 * short number, and incoming SMS broadcasts built from raw PDUs produce a toast only when their
 * sender is that number. Every test starts from a row with short number 7000 and an emptied record
 * of the last sent message, so assertNull can prove nothing was sent.
 */
package cr.lti.alo.recargaws.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/** Balance and top-up by SMS to the configured short number, and the replies SmsListener shows. */
@RunWith(RobolectricTestRunner.class)
public class SmsTest {

	@Before
	public void configurar() {
		Prueba.guardarFila("ALO", "vendedor1", "k");
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
	}

	private static ShadowSmsManager.TextSmsParams ultimoSms() {
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
	}

	/**
	 * Idles after the click so work the button scheduled on the main looper has run before the
	 * caller checks.
	 */
	private static void pulsar(int boton) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(boton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void saldoPorSmsEnviaSaldoAlNumeroCorto() {
		// Without a short number, as Login leaves the row, nothing is sent.
		DataBaseDriver datos = new DataBaseDriver(RuntimeEnvironment.getApplication());
		ClaseConfiguracion fila = datos.getConfiguraciones().get(0);
		fila.setNumero_corto_recarga(0);
		datos.updateConfiguracion(fila);
		Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
		menu.findViewById(R.id.btnSaldo).performClick();
		// The negative button of the balance dialog chooses SMS; with short number 0 no message
		// may go out.
		pulsar(DialogInterface.BUTTON_NEGATIVE);
		assertNull(ultimoSms());

		fila.setNumero_corto_recarga(7000);
		datos.updateConfiguracion(fila);
		// The same Menu reads the updated row on this click, so SALDO now goes to +7000.
		menu.findViewById(R.id.btnSaldo).performClick();
		pulsar(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("+7000", ultimoSms().getDestinationAddress());
		assertEquals("SALDO", ultimoSms().getText());
		assertEquals(menu.getString(R.string.lblEnvioComandoSaldo), ShadowToast.getTextOfLatestToast());
	}

	private static String recargarPorSms(String codigoForzar) {
		ActivityController<Recarga> controlador = Robolectric.buildActivity(Recarga.class).setup();
		Recarga recarga = controlador.get();
		recarga.findViewById(R.id.chkRecargaViaSMS).performClick();
		if (codigoForzar != null) {
			recarga.findViewById(R.id.chkForzar).performClick();
			((EditText) recarga.findViewById(R.id.txtNumeroForzar)).setText(codigoForzar);
		}
		((EditText) recarga.findViewById(R.id.txtNumeroTelefono)).setText("88887777");
		((EditText) recarga.findViewById(R.id.txtMonto)).setText("1000");
		recarga.findViewById(R.id.btnAceptar).performClick();
		pulsar(DialogInterface.BUTTON_POSITIVE);
		assertEquals("+7000", ultimoSms().getDestinationAddress());
		TextView lblMensaje = (TextView) recarga.findViewById(R.id.lblMensaje);
		assertEquals("Se envió la recarga.", lblMensaje.getText().toString());
		// Advancing the looper clock by 4 s runs the delayed task that empties the label.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals("", lblMensaje.getText().toString());
		Prueba.destruirSoltandoElGps(controlador);
		return ultimoSms().getText();
	}

	@Test
	public void recargaPorSmsEnviaElComandoDelOperador() {
		// Command layout: operator code, phone, amount, 0 when no code is forced, then two 0.0
		// values.
		assertEquals("RECKOLBI 88887777 1000 0 0.0 0.0", recargarPorSms(null));
	}

	@Test
	public void recargaPorSmsForzadaEnviaElCodigo() {
		// Forcing puts 4321 where the 0 after the amount would be.
		assertEquals("RECKOLBI 88887777 1000 4321 0.0 0.0", recargarPorSms("4321"));
	}

	/** A GSM SMS-DELIVER PDU: no SMSC, international sender, 7-bit text. */
	private static byte[] pdu(String remitente, String texto) {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		// Drops the leading plus; the length byte counts digits, not bytes.
		String digitos = remitente.substring(1);
		pdu.write(0x00);
		pdu.write(0x04);
		pdu.write(digitos.length());
		pdu.write(0x91);
		// Packs two digits per byte, low nibble first, with F filling an odd last nibble: +12345
		// gives 21 43 F5 and +7000 gives 07 00.
		for (int i = 0; i < digitos.length(); i += 2)
			pdu.write((i + 1 < digitos.length() ? digitos.charAt(i + 1) - '0' : 0xF) << 4 | digitos.charAt(i) - '0');
		pdu.write(0x00);
		pdu.write(0x00);
		pdu.writeBytes(new byte[] {0x62, 0x21, 0x51, 0x21, 0x43, 0x00, 0x00});
		// The length counts characters, not the packed bytes written after it.
		pdu.write(texto.length());
		int acumulado = 0;
		int bits = 0;
		// Shifts each character into acumulado at the current bit offset and flushes whole bytes,
		// so each character must fit in 7 bits. For Re, R fills bits 0 to 6, e starts at bit 7,
		// byte D2 is written and 6 bits of e remain.
		for (char letra : texto.toCharArray()) {
			acumulado |= letra << bits;
			for (bits += 7; bits >= 8; bits -= 8, acumulado >>>= 8)
				pdu.write(acumulado & 0xFF);
		}
		// Writes any leftover bits as a final partial byte.
		if (bits > 0)
			pdu.write(acumulado);
		return pdu.toByteArray();
	}

	private static void recibirSms(String remitente, String texto) {
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
		sms.putExtra("pdus", new Object[] {pdu(remitente, texto)});
		RuntimeEnvironment.getApplication().sendBroadcast(sms);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void smsDelNumeroCortoSeMuestraYLosDemasNo() {
		// A sender other than the short number must produce no toast; +7000 matches the stored
		// 7000, so its text is shown as is.
		recibirSms("+12345", "Otro mensaje");
		assertNull(ShadowToast.getTextOfLatestToast());
		recibirSms("+7000", "Recarga aplicada");
		assertEquals("Recarga aplicada", ShadowToast.getTextOfLatestToast());
	}
}
