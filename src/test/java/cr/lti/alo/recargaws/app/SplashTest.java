/*
 * Checks which screen Splash starts after its delay, given the configuration row saved beforehand:
 * Login with no row or an empty key, Menu with a key.
 */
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

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	/**
	 * Nothing may start within 2 simulated seconds and something must start by 3, so the delay is
	 * over 2 s and at most 3 s; if nothing started, getComponent throws on the null intent.
	 */
	private String pantallaTrasSplash() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull(shadowOf(splash).peekNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void sinConfiguracionAbreLogin() {
		assertEquals(Login.class.getName(), pantallaTrasSplash());
	}

	@Test
	public void conClaveGuardadaAbreMenu() {
		Prueba.guardarFila("ALO", "vendedor1", "k1");
		assertEquals(Menu.class.getName(), pantallaTrasSplash());
	}

	@Test
	public void conClaveVaciaAbreLogin() {
		Prueba.guardarFila("ALO", "vendedor1", "");
		assertEquals(Login.class.getName(), pantallaTrasSplash());
	}
}
