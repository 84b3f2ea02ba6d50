/*
 * Checks that EntrenamientoController stores a training with its activities, reads it back, and
 * lists it only for its owner. It also checks that the training can be updated, and that deleting
 * it removes its activities too. The Actividad row count is compared with the value taken at the
 * start, because other tests share the database.
 */
package es.dormebex.tfcj2ee.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import es.dormebex.tfcj2ee.model.Actividad;
import es.dormebex.tfcj2ee.model.Entrenamiento;
import es.dormebex.tfcj2ee.model.Usuario;
import es.dormebex.tfcj2ee.utils.HibernateUtil;

import java.util.Arrays;
import java.util.List;

import org.hibernate.Session;
import org.junit.Test;

public class EntrenamientoControllerTest {

	static Usuario usuario(String username) throws Exception {
		// Registering sets the id that getListEntrenamientos filters on.
		Usuario u = new Usuario(null, username, "clave", null, 2);
		UsuarioController.registerUser(u);
		return u;
	}

	static Actividad actividad(int tipo, long tiempo, float distancia) {
		Actividad a = new Actividad();
		a.setTipo(tipo);
		a.setTiempo(tiempo);
		a.setDistancia(distancia);
		a.setRepeticiones(1);
		return a;
	}

	static long actividades() {
		// The rows are counted in a separate short session without a transaction.
		Session session = HibernateUtil.getSession();
		try {
			return (Long) session.createQuery("select count(*) from Actividad").uniqueResult();
		} finally {
			session.close();
		}
	}

	@Test
	public void guardaLeeListaYBorraUnEntrenamientoConSusActividades() throws Exception {
		Usuario atleta = usuario("persistencia1");
		Usuario otro = usuario("persistencia2");
		long antes = actividades();

		Entrenamiento e = new Entrenamiento();
		e.setUsuario(atleta);
		e.setFecha("10/12/26");
		e.setDescripcion("Series");
		e.setActividades(Arrays.asList(actividad(1, 181550, 5000), actividad(2, 6000, 400)));
		assertTrue(EntrenamientoController.addEntrenamiento(e));

		Entrenamiento leido = EntrenamientoController.getEntrenamientoById((int) e.getId());
		assertEquals("Series", leido.getDescripcion());
		assertEquals(2, leido.getActividades().size());
		assertEquals(1, leido.getActividades().get(0).getTipo());
		assertEquals(2, leido.getActividades().get(1).getTipo());
		assertEquals(5.4f, leido.getKilometros(), 0.001);
		// 181550 + 6000 = 187550 hundredths, which is 31 minutes 15.50 seconds, with the hour
		// shown as a single 0.
		assertEquals("0:31:15.50", leido.getTiempoTotal());
		assertEquals("persistencia1", leido.getUsuario().getUsername());

		List<Entrenamiento> lista = EntrenamientoController.getListEntrenamientos(atleta);
		assertEquals(1, lista.size());
		assertEquals(e.getId(), lista.get(0).getId());
		assertEquals(0, EntrenamientoController.getListEntrenamientos(otro).size());
		// Adding the training inserted exactly its two activities.
		assertEquals(antes + 2, actividades());

		leido.setDescripcion("Series largas");
		assertTrue(EntrenamientoController.saveEntrenamiento(leido));
		lista = EntrenamientoController.getListEntrenamientos(atleta);
		assertEquals(1, lista.size());
		assertEquals("Series largas", lista.get(0).getDescripcion());
		// Saving the edited entry updates it without inserting its activities again.
		assertEquals(antes + 2, actividades());

		assertTrue(EntrenamientoController.deleteEntrenamiento(leido));
		assertEquals(0, EntrenamientoController.getListEntrenamientos(atleta).size());
		// Deleting the training also deleted its activities.
		assertEquals(antes, actividades());
	}
}
