package cr.lti.alo.recargaws.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	private String pantallaTrasSplash() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull(shadowOf(splash).peekNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
	}

	private void guardarClave(String clave) {
		ClaseConfiguracion configuracion = new ClaseConfiguracion();
		configuracion.setClave(clave);
		new DataBaseDriver(RuntimeEnvironment.getApplication()).createConfiguracion(configuracion);
	}

	@Test
	public void sinConfiguracionAbreLogin() {
		assertEquals(Login.class.getName(), pantallaTrasSplash());
	}

	@Test
	public void conClaveGuardadaAbreMenu() {
		guardarClave("k1");
		assertEquals(Menu.class.getName(), pantallaTrasSplash());
	}

	@Test
	public void conClaveVaciaAbreLogin() {
		guardarClave("");
		assertEquals(Login.class.getName(), pantallaTrasSplash());
	}
}
