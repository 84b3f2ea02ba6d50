/*
 * Manages training groups and the planned sessions of their entrenador as a Struts 2 action, each
 * method reading the logged-in user from the session attribute "usuario". loadGruposEntrenamiento
 * picks what to show by rol. grupoEntrenamientoAdd creates a group with that user as entrenador
 * and refreshes the session user, while unirseGrupo and abandonarGrupo change the user's group and
 * persist it. savePlanificacion, verPlanificacion and deletePlanificacion store, show and remove
 * planned sessions as Entrenamiento records, and results reach the view through the getters with
 * estado and mensaje carrying the outcome.
 */
package es.dormebex.tfcj2ee.action;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionSupport;

import es.dormebex.tfcj2ee.controller.EntrenamientoController;
import es.dormebex.tfcj2ee.controller.GrupoEntrenamientoController;
import es.dormebex.tfcj2ee.controller.UsuarioController;
import es.dormebex.tfcj2ee.model.Actividad;
import es.dormebex.tfcj2ee.model.Entrenamiento;
import es.dormebex.tfcj2ee.model.GrupoEntrenamiento;
import es.dormebex.tfcj2ee.model.Usuario;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GruposEntrenamientoAction extends ActionSupport {

	private static final long serialVersionUID = 5331144953986152244L;
	private List<Usuario> result;
	/**
	 * Set as estado by loadGruposEntrenamiento and as mensaje by grupoEntrenamientoAdd when they
	 * catch an exception.
	 */
	private static final String ERROR_INTERNO = "Error interno. Por favor, inténtelo otra vez en unos minutos.";
	private Usuario usuario;
	
	private List<Entrenamiento> planificaciones;
	private List<GrupoEntrenamiento> gruposEntrenamiento;
	private String mensaje;
	private String estado;
	private Entrenamiento planificacion;
	private GrupoEntrenamiento grupoEntrenamiento;
	private List<Usuario> atletas;
	private String descripcion;
	private String fecha;
	private String [] actTipo;
	private String [] actRepeticiones;
	private String [] actTiempo;
	private String [] actDistancia;
	private String [] actDescripcion;
	
	/**
	 * Rol 1 sees its own sessions as planificaciones plus its group's athletes; rol 2 without a
	 * group gets every group to choose from, and with a group gets the athletes and the
	 * entrenador's sessions; any other rol returns "error".
	 */
	public String loadGruposEntrenamiento() {
        try {
            usuario = (Usuario) ActionContext.getContext().getSession().get("usuario");
            if(usuario.getRol()==1){
            	planificaciones = EntrenamientoController.getListEntrenamientos(usuario);
            	grupoEntrenamiento = GrupoEntrenamientoController.getGrupoByUsuario(usuario);
            	setAtletas(GrupoEntrenamientoController.getAtletasByGrupo(grupoEntrenamiento));
            	return "success";
            }else if(usuario.getRol()==2){
            	grupoEntrenamiento = GrupoEntrenamientoController.getGrupoByUsuario(usuario);
            	if(grupoEntrenamiento==null){
            		setGruposEntrenamiento(GrupoEntrenamientoController.getGrupos());
            	}else{
            		setAtletas(GrupoEntrenamientoController.getAtletasByGrupo(grupoEntrenamiento));
                	planificaciones = EntrenamientoController.getListEntrenamientos(grupoEntrenamiento.getEntrenador());
            	}
            	return "success";
            }
            return "error";
        } catch (Exception ex) {
            setMensaje(ex.toString());
            setEstado(ERROR_INTERNO);
            return "error";
        }
	}
	
	/**
	 * Expects the grupoEntrenamiento field to exist already, since it only sets its name and
	 * description; it always returns "success", so the view must read estado to tell success from
	 * failure.
	 */
	public String grupoEntrenamientoAdd() {
        try {
        	// Los parámetros llegan como ISO-8859-1; se vuelven a decodificar como UTF-8
        	Map<String, Object> params = ActionContext.getContext().getParameters();
        	String var = ((String[])params.get("grupoEntrenamiento.nombre"))[0];
        	// ISO-8859-1 maps each char back to one byte, so the UTF-8 bytes the client sent are
        	// recovered: "ñ" read as "Ã±" becomes bytes C3 B1 and then "ñ" again.
        	byte[] arrByte = var.getBytes("ISO-8859-1");
        	grupoEntrenamiento.setNombre(new String(arrByte,"UTF-8"));
        	
        	var = ((String[])params.get("grupoEntrenamiento.descripcion"))[0];
        	arrByte = var.getBytes("ISO-8859-1");
        	grupoEntrenamiento.setDescripcion(new String(arrByte,"UTF-8"));
        	
			usuario = (Usuario) ActionContext.getContext().getSession().get("usuario");
			grupoEntrenamiento.setEntrenador(usuario);
			// The user is linked before creation so the new group and its entrenador refer to each
			// other.
			usuario.setGrupoEntrenamiento(grupoEntrenamiento);
			Usuario userAux = null;
			
			// The group returned by crearGrupo replaces the field and is linked again to the
			// session user.
			if((grupoEntrenamiento = GrupoEntrenamientoController.crearGrupo(grupoEntrenamiento))!=null){
				usuario = (Usuario) ActionContext.getContext().getSession().get("usuario");
				usuario.setGrupoEntrenamiento(grupoEntrenamiento);
				// The refreshed user from getUpdatedUser replaces the session attribute so later
				// requests see the new group; if it returns null, estado and mensaje stay unset.
				if((userAux = UsuarioController.getUpdatedUser(usuario, false))!=null){
					usuario = userAux;
					ActionContext.getContext().getSession().put("usuario", usuario);
					System.out.println("success");
					setMensaje("success");
					setEstado("success");
				}
			}else{
				setMensaje("Grupo de entrenamiento no creado");
				setEstado("error");
			}
		} catch (Exception e) {
			e.printStackTrace();
			setEstado("error");
			setMensaje(ERROR_INTERNO);
		}
		return "success";
	}
	
	/**
	 * Same steps as saving a training session, with the date and description taken from the
	 * "planificacion." parameters and the session user as owner; on success estado is left unset.
	 */
	public String savePlanificacion() {
		try {
			List<Actividad> actividades = new ArrayList<Actividad>();
			int i=0;
			
			usuario = (Usuario) ActionContext.getContext().getSession().get("usuario");
			Entrenamiento planificacion = new Entrenamiento();	
			planificacion.setUsuario(usuario);
			
			Map<String, Object> params = ActionContext.getContext().getParameters();
			String fecha = ((String[]) params.get("planificacion.fecha"))[0];
			actTipo = (String []) params.get("actTipo");
			actRepeticiones = (String []) params.get("actRepeticiones");
			actTiempo = (String []) params.get("actTiempo");
			actDistancia = (String []) params.get("actDistancia");
			actDescripcion = (String []) params.get("actDescripcion");
			
			planificacion.setFecha(fecha);
			planificacion.setDescripcion(((String []) ActionContext.getContext().getParameters().get("planificacion.descripcion"))[0]);		
			// The activity arrays are read in parallel by index; a missing or shorter array throws
			// and nothing is saved.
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
					act.setEntrenamiento(planificacion);
					act.setDescripcion(actDescripcion[i]);
					actividades.add(act);
					i++;
				}
			planificacion.setActividades(actividades);
			EntrenamientoController.saveEntrenamiento(planificacion);
			setMensaje("Planificacion añadida correctamente");
			
            return "success";
        } catch (Exception ex) {
            setMensaje(ex.toString());
            setEstado("error");
            return "error";
        }
	}

	/**
	 * Joins the group named by the id parameter; the session user object is changed before
	 * updateUser runs, so it keeps the new group even when the update returns false or throws.
	 */
	public String unirseGrupo() {
        String destino = "error";
        Map<String, Object> params = ActionContext.getContext().getParameters();
        try{
            int id = Integer.valueOf(((String[]) params.get("id"))[0]);
            GrupoEntrenamiento grupo = GrupoEntrenamientoController.getGrupoById(id);
            usuario = (Usuario) ActionContext.getContext().getSession().get("usuario");
            usuario.setGrupoEntrenamiento(grupo);
            // A false result falls through to "error" without setting a message.
            if(UsuarioController.updateUser(usuario, false)){
                this.setMensaje("Se ha unido correctamente al grupo de entrenamiento");
                this.setEstado("success");
            	return "success";
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.setMensaje(e.getMessage());
        }
        return destino;
    }
	
	/**
	 * Clears the group on the session user and persists it through the same flow as unirseGrupo.
	 */
	public String abandonarGrupo() {
        String destino = "error";
        try{
            
        	usuario = (Usuario) ActionContext.getContext().getSession().get("usuario");
            usuario.setGrupoEntrenamiento(null);
            if(UsuarioController.updateUser(usuario, false)){
                this.setMensaje("Se ha abandonado correctamente del grupo de entrenamiento");
                this.setEstado("success");
            	return "success";
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.setMensaje(e.getMessage());
        }
        return destino;
    }
	
	/**
	 * Loads the planned session named by id into the planificacion field; a bad id or unknown
	 * record ends in "error" with the exception message.
	 */
	public String verPlanificacion() {
        String destino = "error";
        Map<String, Object> params = ActionContext.getContext().getParameters();
        try{
            int id = Integer.valueOf(((String[]) params.get("id"))[0]);
            Entrenamiento planificacion = EntrenamientoController.getEntrenamientoById(id);
           
            List<Actividad> actividades = planificacion.getActividades();
            // Removes nulls one at a time, since remove(Object) drops only the first match.
            while (actividades.contains(null)) { actividades.remove(null); }
            planificacion.setActividades(actividades);
            this.planificacion = planificacion;
            
            destino = "success";
        } catch (Exception e) {
            e.printStackTrace();
            this.setMensaje(e.getMessage());
        }
        return destino;
    }
	
	/**
	 * Only the owner may delete: a different user id throws with this key as mensaje, and a false
	 * from deleteEntrenamiento returns "error" with no new message.
	 */
	public String deletePlanificacion() {
		String destino = "error";
	    Map<String, Object> params = ActionContext.getContext().getParameters();
	    try{
	        int id = Integer.valueOf(((String[]) params.get("id"))[0]);
	        Entrenamiento planificacion = EntrenamientoController.getEntrenamientoById(id);
	        if(!planificacion.getUsuario().getId().equals(((Usuario) ActionContext.getContext().getSession().get("usuario")).getId())) throw new Exception("ENTRENAMIENTO.BBDD.ID_NO_ENCONTRADO");
	        if(EntrenamientoController.deleteEntrenamiento(planificacion)){
	            destino = "success";
	            this.setMensaje("Se ha eliminado la planificación correctamente");
	        }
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

	public void setPlanificacion(Entrenamiento planificacion) {
		this.planificacion = planificacion;
	}

	public Entrenamiento getPlanificacion() {
		return planificacion;
	}

	public void setPlanificaciones(List<Entrenamiento> planificaciones) {
		this.planificaciones = planificaciones;
	}

	public List<Entrenamiento> getPlanificaciones() {
		return planificaciones;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public String getEstado() {
		return estado;
	}

	/**
	 * grupoEntrenamientoAdd reads its parameters under the "grupoEntrenamiento." prefix and writes
	 * into the object held here.
	 */
	public GrupoEntrenamiento getGrupoEntrenamiento() {
		return grupoEntrenamiento;
	}

	public void setGrupoEntrenamiento(GrupoEntrenamiento grupoEntrenamiento) {
		this.grupoEntrenamiento = grupoEntrenamiento;
	}

	public void setGruposEntrenamiento(List<GrupoEntrenamiento> gruposEntrenamiento) {
		this.gruposEntrenamiento = gruposEntrenamiento;
	}

	/**
	 * Filled only for rol 2 users who belong to no group.
	 */
	public List<GrupoEntrenamiento> getGruposEntrenamiento() {
		return gruposEntrenamiento;
	}

	public void setAtletas(List<Usuario> atletas) {
		this.atletas = atletas;
	}

	/**
	 * Athletes of the current group, set by loadGruposEntrenamiento for rol 1 and for rol 2 users
	 * who belong to a group.
	 */
	public List<Usuario> getAtletas() {
		return atletas;
	}
	
}
