/*
 * Holds a user's login data, personal details, state, role, training group and list of
 * Entrenamiento. The no-argument and five-argument constructors set estado to 1. The two shorter
 * constructors leave estado null, and the two-argument one sets id to 0. The birth date can be set
 * either as a java.sql.Date or as a String parsed with a fixed pattern.
 */
package es.dormebex.tfcj2ee.model;

import java.io.Serializable;
import java.sql.Date;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class Usuario implements Serializable {

	private static final long serialVersionUID = -8767337896773261247L;

	/**
	 * A boxed Long so it can be null before the row is saved. UsuarioDAO writes the generated id
	 * back here after an insert.
	 */
	private Long id;
	
	private String username;
	
	private String password;
	
	private String email;
	
	private String nombre;
	
	private String apellidos;
	
	private String ciudad;
		
	private Date fechaNacimiento;
	
	private Integer estado;
	private Integer rol;
	
	private GrupoEntrenamiento grupoEntrenamiento;

	private List<Entrenamiento> entrenamientos;
	
	
	public Usuario(){
		this.estado = 1;
	}
	
	public Usuario(Long id, String username, String password, Date fechanacimiento, Integer rol){
		this.id = id;
		this.username = username;
		this.password = password;
		this.fechaNacimiento = fechanacimiento;
		this.estado = 1;
		this.rol = rol;
	}
	
	public Usuario(Long id, String identificador, String contrasenna){
		this.id = id;
		this.username = identificador;
		this.password = contrasenna;
	}
	
	public Usuario(String identificador, String contrasenna){
		this.id = 0L;
		this.username = identificador;
		this.password = contrasenna;
	}
	
	
	
	public String getPassword() {
		return password;
	}
	
	public void setPassword(String contrasenna) {
		this.password = contrasenna;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String identificador) {
		this.username = identificador;
	}
	
	public void setId(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}
	
	
	public void setFechaNacimiento(Date fechaNacimiento) {
		System.out.println("Fecha nacimient de Date");
		this.fechaNacimiento = fechaNacimiento;
	}
	/**
	 * Parses month, day and four-digit year separated by slashes. On failure the stack trace is
	 * printed and fechaNacimiento keeps its previous value, so no exception reaches the caller.
	 */
	public void setFechaNacimiento(String fechaNacimiento) {
		System.out.println("Fecha nacimient de string");
		DateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
		try {
			this.fechaNacimiento = new Date(sdf.parse(fechaNacimiento).getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public Date getFechaNacimiento() {
		return fechaNacimiento;
	}
	
	public void setEstado(Integer estado) {
		this.estado = estado;
	}

	public Integer getEstado() {
		return estado;
	}
	
	public void setRol(Integer rol) {
		this.rol = rol;
	}

	public Integer getRol() {
		return rol;
	}

	public void setEntrenamientos(List<Entrenamiento> entrenamientos) {
		this.entrenamientos = entrenamientos;
	}

	public List<Entrenamiento> getEntrenamientos() {
		return entrenamientos;
	}
	
	/**
	 * Creates the list on first use, so a user whose list was never set can still have entries
	 * added. Duplicates are not checked.
	 */
	public void addEntrenamiento(Entrenamiento entrenamiento){
		if(this.entrenamientos == null) entrenamientos = new ArrayList<Entrenamiento>();
		entrenamientos.add(entrenamiento);		
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEmail() {
		return email;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getNombre() {
		return nombre;
	}

	public void setApellidos(String apellidos) {
		this.apellidos = apellidos;
	}

	public String getApellidos() {
		return apellidos;
	}

	public void setCiudad(String ciudad) {
		this.ciudad = ciudad;
	}

	public String getCiudad() {
		return ciudad;
	}

	public void setGrupoEntrenamiento(GrupoEntrenamiento grupoEntrenamiento) {
		this.grupoEntrenamiento = grupoEntrenamiento;
	}

	public GrupoEntrenamiento getGrupoEntrenamiento() {
		return grupoEntrenamiento;
	}

}
