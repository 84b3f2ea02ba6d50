/*
 * Exercises the training-group actions through Struts. A coach creates a group from the form,
 * athletes join and leave it, and the coach publishes and removes plannings that members can view.
 * Each test switches roles by replacing the usuario session key and checks both the value stack
 * and the session user; the last test checks the group size rule on plain objects.
 */
package es.dormebex.tfcj2ee.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import es.dormebex.tfcj2ee.controller.EntrenamientoController;
import es.dormebex.tfcj2ee.model.GrupoEntrenamiento;
import es.dormebex.tfcj2ee.model.Usuario;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class GruposEntrenamientoActionTest extends AccionTest {

	/** Un entrenador identificado crea su grupo desde el formulario */
	private Usuario entrenadorConGrupo(String username) throws Exception {
		identificado(username, 1);
		// Name and description are sent as UTF-8 text misread as ISO-8859-1, as a form arrives,
		// yet crearGrupo expects them back correctly decoded.
		assertEquals("success", ejecutar("grupoEntrenamientoAdd", "grupoEntrenamiento.nombre", UsuariosActionTest.comoIso("Montaña"),
				"grupoEntrenamiento.descripcion", UsuariosActionTest.comoIso("Grupo de Cádiz")));
		// The session user is returned because the action attaches the new group to it, as
		// crearGrupo checks.
		return (Usuario) sesion.get("usuario");
	}

	private String idGrupo(Usuario usuario) {
		return String.valueOf(usuario.getGrupoEntrenamiento().getId());
	}

	@Test
	public void crearGrupo() throws Exception {
		Usuario entrenador = entrenadorConGrupo("grupo-entrenador1");
		// On success the action sets mensaje to the literal result name.
		assertEquals("success", valor("mensaje"));
		assertEquals("Montaña", valor("grupoEntrenamiento.nombre"));
		assertEquals("Grupo de Cádiz", valor("grupoEntrenamiento.descripcion"));
		assertEquals(entrenador.getId(), valor("grupoEntrenamiento.entrenador.id"));
		assertNotNull(entrenador.getGrupoEntrenamiento());
	}

	@Test
	public void planificacionesAnadirVerYBorrar() throws Exception {
		Usuario entrenador = entrenadorConGrupo("grupo-entrenador2");
		assertEquals("success", ejecutar("savePlanificacion", "planificacion.fecha", "25/12/26", "planificacion.descripcion", "Fartlek",
				"actTipo", "1", "actRepeticiones", "4", "actTiempo", "00:04:00.00", "actDistancia", "1000", "actDescripcion", "Rápido",
				"actTipo", "2", "actRepeticiones", "4", "actTiempo", "00:02:00.00", "actDistancia", "300", "actDescripcion", "Suave"));
		assertEquals("Planificacion añadida correctamente", valor("mensaje"));
		assertEquals("Fartlek", valor("planificaciones[0].descripcion"));
		// Plannings are stored as the coach's own Entrenamiento entries, so the first one listed
		// for the coach is the new plan. Its date of 25/12/26 reads back as 2026-12-25.
		long id = EntrenamientoController.getListEntrenamientos(entrenador).get(0).getId();
		assertEquals("2026-12-25", EntrenamientoController.getEntrenamientoById((int) id).getFecha().toString());

		identificado("grupo-atleta2", 2);
		// Joining the group is enough for its plannings to appear in the result.
		assertEquals("success", ejecutar("unirseGrupo", "id", idGrupo(entrenador)));
		assertEquals("Fartlek", valor("planificaciones[0].descripcion"));
		assertEquals("success", ejecutar("verPlanificacion", "id", String.valueOf(id)));
		assertEquals("Rápido", valor("planificacion.actividades[0].descripcion"));
		assertEquals("00:02:00.00", valor("planificacion.actividades[1].formatearTiempo"));
		// Only the coach may delete a planning; a member gets error.
		assertEquals("error", ejecutar("deletePlanificacion", "id", String.valueOf(id)));

		sesion.put("usuario", entrenador);
		assertEquals("success", ejecutar("deletePlanificacion", "id", String.valueOf(id)));
		assertEquals("Se ha eliminado la planificación correctamente", valor("mensaje"));
		assertEquals(0, ((List<?>) valor("planificaciones")).size());
	}

	@Test
	public void unirseYAbandonar() throws Exception {
		Usuario entrenador = entrenadorConGrupo("grupo-entrenador3");
		Usuario atleta = identificado("grupo-atleta3", 2);
		assertEquals("success", ejecutar("unirseGrupo", "id", idGrupo(entrenador)));
		assertEquals("Se ha unido correctamente al grupo de entrenamiento", valor("mensaje"));
		assertEquals("Montaña", valor("grupoEntrenamiento.nombre"));

		sesion.put("usuario", entrenador);
		assertEquals("success", ejecutar("loadGruposEntrenamiento"));
		assertEquals("grupo-atleta3", valor("atletas[0].username"));

		sesion.put("usuario", atleta);
		assertEquals("success", ejecutar("abandonarGrupo"));
		// After leaving, the athlete has no group and is offered the list of groups to join.
		assertNull(valor("grupoEntrenamiento"));
		assertNotNull(valor("gruposEntrenamiento"));
		sesion.put("usuario", entrenador);
		ejecutar("loadGruposEntrenamiento");
		// The coach's athlete list is empty once the only member has left.
		assertEquals(0, ((List<?>) valor("atletas")).size());
	}

	@Test
	public void paginaDelGrupoSegunRolYGrupo() throws Exception {
		identificado("grupo-entrenador4", 1);
		// A coach without a group sees neither a group nor the list, while a coach with one sees
		// only the group.
		assertEquals("success", ejecutar("loadGruposEntrenamiento"));
		assertNull(valor("grupoEntrenamiento"));
		assertNull(valor("gruposEntrenamiento"));

		Usuario entrenador = entrenadorConGrupo("grupo-entrenador5");
		assertEquals("success", ejecutar("loadGruposEntrenamiento"));
		assertEquals("Montaña", valor("grupoEntrenamiento.nombre"));
		assertNull(valor("gruposEntrenamiento"));

		Usuario atleta = identificado("grupo-atleta4", 2);
		assertEquals("success", ejecutar("loadGruposEntrenamiento"));
		assertNull(valor("grupoEntrenamiento"));
		// An athlete without a group gets the list, which is non-empty here because a group was
		// created above.
		assertNotNull(valor("gruposEntrenamiento[0].nombre"));

		ejecutar("unirseGrupo", "id", idGrupo(entrenador));
		assertEquals("success", ejecutar("loadGruposEntrenamiento"));
		assertEquals(entrenador.getId(), valor("grupoEntrenamiento.entrenador.id"));
		assertEquals(atleta.getId(), valor("atletas[0].id"));
		assertNull(valor("gruposEntrenamiento"));
	}

	@Test
	public void tamanoDelGrupoSinContarAlEntrenador() {
		Usuario entrenador = new Usuario(1L, "e", "c");
		GrupoEntrenamiento grupo = new GrupoEntrenamiento();
		grupo.setEntrenador(entrenador);
		assertEquals(0, grupo.getSize());
		// getSize skips null entries and any member whose id equals the coach's, even a different
		// object. So these four entries give 2.
		grupo.setAtletas(Arrays.asList(new Usuario(1L, "e", "c"), new Usuario(2L, "a", "c"), null, new Usuario(3L, "b", "c")));
		assertEquals(2, grupo.getSize());
	}
}
