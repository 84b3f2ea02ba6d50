/*
 * Runs the training actions end to end through Struts, using the session map from AccionTest. It
 * checks the values left on the action's value stack and what EntrenamientoController reads back.
 * The guardar helper posts a two-activity form for the session user, and the tests switch users by
 * replacing the usuario session key.
 */
package es.dormebex.tfcj2ee.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import es.dormebex.tfcj2ee.controller.EntrenamientoController;
import es.dormebex.tfcj2ee.controller.GrupoEntrenamientoController;
import es.dormebex.tfcj2ee.controller.UsuarioController;
import es.dormebex.tfcj2ee.model.Actividad;
import es.dormebex.tfcj2ee.model.Entrenamiento;
import es.dormebex.tfcj2ee.model.GrupoEntrenamiento;
import es.dormebex.tfcj2ee.model.Usuario;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class EntrenamientosActionTest extends AccionTest {

	/** Guarda, con el usuario de la sesión, un entrenamiento de dos actividades */
	private Entrenamiento guardar(String fecha, String descripcion) throws Exception {
		// The act* parameters repeat once per activity in the same order, so the two groups become
		// activities 0 and 1. Time is hh:mm:ss plus hundredths, so 00:30:15.50 is stored as
		// (30·60+15)·100+50 = 181550.
		assertEquals("success", ejecutar("saveEntrenamientos", "fecha", fecha, "descripcion", descripcion,
				"actTipo", "1", "actRepeticiones", "3", "actTiempo", "00:30:15.50", "actDistancia", "5000", "actDescripcion", "Rodaje",
				"actTipo", "2", "actRepeticiones", "1", "actTiempo", "00:01:00.00", "actDistancia", "400", "actDescripcion", "Final"));
		List<Entrenamiento> lista = EntrenamientoController.getListEntrenamientos((Usuario) sesion.get("usuario"));
		// The list is ordered by date, so the last element is the entry just saved only while it
		// carries the user's latest date.
		return lista.get(lista.size() - 1);
	}

	@Test
	public void loadHome() throws Exception {
		Usuario entrenador = identificado("home-entrenador", 1);
		GrupoEntrenamiento grupo = new GrupoEntrenamiento();
		grupo.setNombre("Montaña");
		grupo.setEntrenador(entrenador);
		entrenador.setGrupoEntrenamiento(GrupoEntrenamientoController.crearGrupo(grupo));
		UsuarioController.updateUser(entrenador, false);
		guardar("01/12/26", "Planificación");

		Usuario atleta = identificado("home-atleta", 2);
		assertEquals("success", ejecutar("loadHome"));
		// Without a group the athlete gets an empty entrenamientos list and no planificaciones at
		// all.
		assertEquals(0, ((List<?>) valor("entrenamientos")).size());
		assertNull(valor("planificaciones"));

		atleta.setGrupoEntrenamiento(grupo);
		UsuarioController.updateUser(atleta, false);
		guardar("02/12/26", "Propio");
		// These values come from the saveEntrenamientos result, which exposes the same lists as
		// the home page; the coach's entry now shows as the group's planning.
		assertEquals(1, ((List<?>) valor("entrenamientos")).size());
		assertEquals("Planificación", valor("planificaciones[0].descripcion"));

		sesion.put("usuario", entrenador);
		assertEquals("success", ejecutar("loadHome"));
		// The coach's home page lists the group's athletes, and the coach is not counted among
		// them.
		assertEquals("home-atleta", valor("atletas[0].username"));
		assertEquals(1, ((List<?>) valor("atletas")).size());
	}

	@Test
	public void guardarVerYBorrar() throws Exception {
		Usuario atleta = identificado("entrenos1", 2);
		Entrenamiento e = guardar("10/12/26", "Series en la Montaña");
		assertEquals("Entrenamiento añadido correctamente", valor("mensaje"));
		assertEquals("Series en la Montaña", valor("entrenamientos[0].descripcion"));
		assertEquals("2026-12-10", e.getFecha().toString());
		assertEquals(181550, e.getActividades().get(0).getTiempo());
		assertEquals(3, e.getActividades().get(0).getRepeticiones());
		assertEquals("Rodaje", e.getActividades().get(0).getDescripcion());

		String id = String.valueOf(e.getId());
		assertEquals("success", ejecutar("verEntrenamiento", "id", id));
		assertEquals("00:30:15.50", valor("entrenamiento.actividades[0].formatearTiempo"));
		assertEquals("Final", valor("entrenamiento.actividades[1].descripcion"));
		// Kilometres add the distances, 5000 + 400 metres = 5.4, without multiplying by
		// repeticiones (3 × 5000 would give 15.4).
		assertEquals(5.4f, (Float) valor("entrenamiento.kilometros"), 0.001);

		identificado("entrenos2", 2);
		// Another user cannot delete the entry: the action fails and the row stays.
		assertEquals("error", ejecutar("deleteEntrenamiento", "id", id));
		assertEquals(1, EntrenamientoController.getListEntrenamientos(atleta).size());

		sesion.put("usuario", atleta);
		assertEquals("success", ejecutar("deleteEntrenamiento", "id", id));
		assertEquals("Se ha eliminado el entrenamiento correctamente", valor("mensaje"));
		assertEquals(0, ((List<?>) valor("entrenamientos")).size());
		assertEquals("error", ejecutar("verEntrenamiento", "id", id));
		// The DAO's missing-row message surfaces unchanged as mensaje.
		assertEquals("ENTRENAMIENTO.BBDD.ID_NO_ENCONTRADO", valor("mensaje"));
	}

	@Test
	public void entrenoFromPlanificacion() throws Exception {
		identificado("plan-entrenador", 1);
		Entrenamiento plan = guardar("03/12/26", "Cuestas");
		identificado("plan-atleta", 2);
		// The athlete is not a member of the coach's group here, and the copy still succeeds.
		assertEquals("success", ejecutar("entrenoFromPlanificacion", "id", String.valueOf(plan.getId())));
		assertEquals("Cuestas", valor("entrenamiento.descripcion"));
		assertEquals("00:01:00.00", valor("entrenamiento.actividades[1].formatearTiempo"));
	}

	@Test
	public void verEstadisticas() throws Exception {
		identificado("estadisticas1", 2);
		assertEquals("success", ejecutar("verEstadisticas"));
		assertEquals("[  ]", valor("result"));

		guardar("10/12/26", "Series 'cortas'");
		assertEquals("success", ejecutar("verEstadisticas"));
		// The month prints as 11 for December, zero-based as JavaScript Date expects, and single
		// quotes in the description are backslash-escaped.
		assertEquals("[ [new Date(2026, 11, 10), 5.4, 'Series \\'cortas\\'', 5.787037] ]", valor("result"));
	}

	@Test
	public void kilometrosTiempoYRitmo() {
		Actividad a = new Actividad();
		a.setTiempo(181550);
		a.setDistancia(5000);
		Actividad b = new Actividad();
		b.setTiempo(366005);
		b.setDistancia(1250);
		assertEquals("00:30:15.50", a.getFormatearTiempo());
		assertEquals("01:01:00.05", b.getFormatearTiempo());

		Entrenamiento e = new Entrenamiento();
		e.setActividades(Arrays.asList(a, null, b));
		// The null activity is skipped: 5000 + 1250 metres = 6.25 km, and 181550 + 366005 = 547555
		// hundredths, shown as 1:31:15.55 with an unpadded hour.
		assertEquals(6.25f, e.getKilometros(), 0.0001);
		assertEquals("1:31:15.55", e.getTiempoTotal());
		assertEquals(547555, e.getSegundosTotales());

		e.setFecha("05/01/27");
		// Day, month and year come back without leading zeros.
		assertEquals("2027", e.getAno());
		assertEquals("1", e.getMes());
		assertEquals("5", e.getDia());
	}
}
