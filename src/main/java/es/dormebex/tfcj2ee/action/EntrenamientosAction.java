/*
 * Handles the logged-in user's own training sessions as a Struts 2 action. Each public method
 * takes the user from the session attribute "usuario" and reads request parameters. It calls
 * EntrenamientoController or GrupoEntrenamientoController, fills fields and returns the result
 * name "success" or "error". loadHome gathers the user's sessions, the group entrenador's sessions
 * as planificaciones and, for rol 1, the group's athletes. saveEntrenamientos builds a new session
 * from parallel activity arrays, verEntrenamiento and entrenoFromPlanificacion load one session by
 * id, and deleteEntrenamiento removes one owned by the user, with views reading the results
 * through the getters.
 */
package es.dormebex.tfcj2ee.action;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionSupport;

import es.dormebex.tfcj2ee.controller.EntrenamientoController;
import es.dormebex.tfcj2ee.controller.GrupoEntrenamientoController;
import es.dormebex.tfcj2ee.model.Actividad;
import es.dormebex.tfcj2ee.model.Entrenamiento;
import es.dormebex.tfcj2ee.model.GrupoEntrenamiento;
import es.dormebex.tfcj2ee.model.Usuario;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EntrenamientosAction extends ActionSupport {

	private static final long serialVersionUID = -4679019697243016717L;
	private List<Usuario> result;
	private Usuario usuario;
	private String mensaje;
	private String descripcion;
	private String fecha;
	private Entrenamiento entrenamiento;
	
	private List<Entrenamiento> entrenamientos;
	private List<Entrenamiento> planificaciones;
	private List<Usuario> atletas;
	/**
	 * Parallel arrays from the form: index i of each array describes the same activity, and the
	 * length of actTipo decides how many activities are built.
	 */
	private String [] actTipo;
	private String [] actRepeticiones;
	private String [] actTiempo;
	private String [] actDistancia;
	private String [] actDescripcion;
	
	
	
	
	/**
	 * Any exception, including a missing session user, becomes mensaje holding the exception text
	 * and the "error" result.
	 */
	public String loadHome() {
		try {
            usuario = (Usuario) ActionContext.getContext().getSession().get("usuario");
            this.entrenamientos = EntrenamientoController.getListEntrenamientos(usuario);
            
            // planificaciones stays null when the user belongs to no group; otherwise it holds the
            // sessions owned by the group's entrenador.
            GrupoEntrenamiento grupoEntrenamiento = GrupoEntrenamientoController.getGrupoByUsuario(usuario);
            if(grupoEntrenamiento!=null){
            	setPlanificaciones(EntrenamientoController.getListEntrenamientos(grupoEntrenamiento.getEntrenador()));
            }
            
            // Only rol 1 gets the athlete list, and it is taken from the group stored on the user
            // object rather than the one just looked up.
            if(usuario.getRol()==1){
            	setAtletas(GrupoEntrenamientoController.getAtletasByGrupo(usuario.getGrupoEntrenamiento()));
            }
            
            
            
            return "success";
        } catch (Exception ex) {
            setMensaje(ex.toString());
            return "error";
        }
	}
	
	/**
	 * Reads every value straight from the raw parameter map, so the fecha and descripcion fields
	 * are not used, and only the first value of each of those parameters is kept.
	 */
	public String saveEntrenamientos() {
		try {
			List<Actividad> actividades = new ArrayList<Actividad>();
			int i=0;
			
			usuario = (Usuario) ActionContext.getContext().getSession().get("usuario");
			Entrenamiento entrenamiento = new Entrenamiento();	
			entrenamiento.setUsuario(usuario);
			
			Map<String, Object> params = ActionContext.getContext().getParameters();
			// This local array shadows the field of the same name, which stays untouched.
			String[]fecha = (String[]) params.get("fecha");
			actTipo = (String []) params.get("actTipo");
			actRepeticiones = (String []) params.get("actRepeticiones");
			actTiempo = (String []) params.get("actTiempo");
			actDistancia = (String []) params.get("actDistancia");
			actDescripcion = (String []) params.get("actDescripcion");
			
			entrenamiento.setFecha(fecha[0]);
			entrenamiento.setDescripcion(((String []) params.get("descripcion"))[0]);		
			// With no actTipo parameter the session is stored with an empty activity list; if
			// another array is missing or shorter than actTipo, the index lookup throws and the
			// method returns "error" without saving.
			if(actTipo!=null)
				for(String tipo : actTipo){
					Actividad act = new Actividad();
					act.setTipo(Integer.valueOf(tipo));
					act.setDistancia(Float.valueOf(actDistancia[i]));
					
					// Tiempo en centésimas de segundo a partir de "hh:mm:ss.cc"
					long tiempo = (Long.parseLong(actTiempo[i].split(":")[0])*360000);
					tiempo += (Long.parseLong(actTiempo[i].split(":")[1])*6000);
					tiempo += Long.parseLong((actTiempo[i].split(":")[2].replace(".", "")));
					
					act.setTiempo(tiempo);
					act.setRepeticiones(Integer.valueOf(actRepeticiones[i]));
					// Each activity points back to its session so both sides of the link are set
					// before saving.
					act.setEntrenamiento(entrenamiento);
					act.setDescripcion(actDescripcion[i]);
					actividades.add(act);
					i++;
				}
			entrenamiento.setActividades(actividades);
			EntrenamientoController.saveEntrenamiento(entrenamiento);
			setMensaje("Entrenamiento añadido correctamente");
			
            return "success";
        } catch (Exception ex) {
            setMensaje(ex.toString());
            return "error";
        }
	}
	
	/**
	 * Loads the session named by the id parameter into the entrenamiento field for display; a
	 * missing or non-numeric id or an unknown session ends in "error" with the exception message.
	 */
	public String verEntrenamiento() {
        String destino = "error";
        Map<String, Object> params = ActionContext.getContext().getParameters();
        try{
            int id = Integer.valueOf(((String[]) params.get("id"))[0]);
            Entrenamiento entrenamiento = EntrenamientoController.getEntrenamientoById(id);
           
            List<Actividad> actividades = entrenamiento.getActividades();
            // remove(Object) drops only the first null, so the loop repeats until none remain; the
            // list is changed in place and then set back on the session.
            while (actividades.contains(null)) { actividades.remove(null); }
            entrenamiento.setActividades(actividades);
            this.entrenamiento = entrenamiento;
            
            destino = "success";
        } catch (Exception e) {
            e.printStackTrace();
            this.setMensaje(e.getMessage());
        }
        return destino;
    }
	
	
	/**
	 * Only the session's owner may delete it: the owner's id is compared with equals against the
	 * id of the session user.
	 */
	public String deleteEntrenamiento() {
		String destino = "error";
	    Map<String, Object> params = ActionContext.getContext().getParameters();
	    try{
	        int id = Integer.valueOf(((String[]) params.get("id"))[0]);
	        Entrenamiento entrenamiento = EntrenamientoController.getEntrenamientoById(id);
	        // A mismatch throws, so the catch sets mensaje to this key and the result stays
	        // "error".
	        if(!entrenamiento.getUsuario().getId().equals(((Usuario) ActionContext.getContext().getSession().get("usuario")).getId())) throw new Exception("ENTRENAMIENTO.BBDD.ID_NO_ENCONTRADO");
	        // When the controller reports false the result is "error" and mensaje keeps whatever
	        // it held before.
	        if(EntrenamientoController.deleteEntrenamiento(entrenamiento)){
	            destino = "success";
	            this.setMensaje("Se ha eliminado el entrenamiento correctamente");
	        }
	     } catch (Exception e) {
	         e.printStackTrace();
	         this.setMensaje(e.getMessage());
	    }
	    return destino;
	}
	
	/**
	 * Same loading steps as verEntrenamiento, filling the same entrenamiento field, under a
	 * separate action name.
	 */
	public String entrenoFromPlanificacion() {
        String destino = "error";
        Map<String, Object> params = ActionContext.getContext().getParameters();
        try{
            int id = Integer.valueOf(((String[]) params.get("id"))[0]);
            Entrenamiento entrenamiento = EntrenamientoController.getEntrenamientoById(id);
           
            List<Actividad> actividades = entrenamiento.getActividades();
            while (actividades.contains(null)) { actividades.remove(null); }
            entrenamiento.setActividades(actividades);
            this.entrenamiento = entrenamiento;
            destino = "success";
        } catch (Exception e) {
            e.printStackTrace();
            this.setMensaje(e.getMessage());
        }
        return destino;
    }
	
	public Usuario getUsuario() {
		return usuario;
	}

	public void setUsuario(Usuario usuario) {
		this.usuario = usuario;
	}

	public List<Usuario> getResult() {
		return result;
	}

	public void setMensaje(String mensaje) {
		this.mensaje = mensaje;
	}

	public String getMensaje() {
		return mensaje;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public String [] getActTiempo() {
		return actTiempo;
	}

	public void setActTiempo(String [] actTiempo) {
		this.actTiempo = actTiempo;
	}

	public String [] getActDistancia() {
		return actDistancia;
	}

	public void setActDistancia(String [] actDistancia) {
		this.actDistancia = actDistancia;
	}

	public String getFecha() {
		return fecha;
	}

	public void setFecha(String fecha) {
		this.fecha = fecha;
	}

	public String [] getActTipo() {
		return actTipo;
	}

	public void setActTipo(String [] actTipo) {
		this.actTipo = actTipo;
	}

	public String [] getActRepeticiones() {
		return actRepeticiones;
	}

	public void setActRepeticiones(String [] actRepeticiones) {
		this.actRepeticiones = actRepeticiones;
	}

	public void setActDescripcion(String [] actDescripcion) {
		this.actDescripcion = actDescripcion;
	}

	public String [] getActDescripcion() {
		return actDescripcion;
	}

	public void setEntrenamiento(Entrenamiento entrenamiento) {
		this.entrenamiento = entrenamiento;
	}

	/**
	 * Views read here the session prepared by verEntrenamiento or entrenoFromPlanificacion.
	 */
	public Entrenamiento getEntrenamiento() {
		return entrenamiento;
	}

	public void setEntrenamientos(List<Entrenamiento> entrenamientos) {
		this.entrenamientos = entrenamientos;
	}

	public List<Entrenamiento> getEntrenamientos() {
		return entrenamientos;
	}

	public void setPlanificaciones(List<Entrenamiento> planificaciones) {
		this.planificaciones = planificaciones;
	}

	public List<Entrenamiento> getPlanificaciones() {
		return planificaciones;
	}

	public void setAtletas(List<Usuario> atletas) {
		this.atletas = atletas;
	}

	public List<Usuario> getAtletas() {
		return atletas;
	}
	
	
      
	
}
