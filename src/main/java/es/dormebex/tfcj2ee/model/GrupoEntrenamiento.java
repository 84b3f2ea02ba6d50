/*
 * Holds a training group: its name, description, coach, member list and planned Entrenamiento
 * entries, plus a member count that leaves the coach out.
 */
package es.dormebex.tfcj2ee.model;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class GrupoEntrenamiento implements Serializable {
	
	private static final long serialVersionUID = -8160419538462610065L;

	//Datos persistentes
	private long id;
	private String nombre;
	private String descripcion;
	private List<Usuario> atletas;
	private List<Entrenamiento> planificaciones;
	private Usuario entrenador;
	
	
	
	public GrupoEntrenamiento() {
		super();
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public List<Usuario> getAtletas() {
		return atletas;
	}

	public void setAtletas(List<Usuario> atletas) {
		this.atletas = atletas;
	}

	public List<Entrenamiento> getPlanificaciones() {
		return planificaciones;
	}

	public void setPlanificaciones(List<Entrenamiento> planificaciones) {
		this.planificaciones = planificaciones;
	}
	
	public Usuario getEntrenador() {
		return entrenador;
	}



	public void setEntrenador(Usuario entrenador) {
		this.entrenador = entrenador;
	}
	
	
	/**
	 * Devuelve el numero de atletas en el grupo
	 * (sin contar al entrenador)
	 */
	public int getSize(){
		// With no list the count is zero. Otherwise null members and any member whose id equals
		// the coach's are skipped, so entrenador must be non-null whenever the list has members.
		// For a coach with id 3 and members with ids 3 and 5 plus a null entry, the count is 1.
		if(atletas == null) return 0;
		
		Usuario atl = null;		
		int i = 0;
		for (Iterator<Usuario> iterator = atletas.iterator(); iterator.hasNext();) {
			atl = iterator.next();
			// Objects.equals compares the Long ids by value and treats two null ids as equal.
			if(atl != null && !Objects.equals(atl.getId(), entrenador.getId())) i++;			
		}
		
		return i;		
	}
	

}
