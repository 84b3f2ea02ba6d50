/*
 * Represents one training session with a date, a description, its user and a list of Actividad,
 * and works out totals from that list. getKilometros, getTiempoTotal and getSegundosTotales
 * iterate actividades and skip null entries, so the list must be set before they are called.
 * getDia, getMes and getAno read parts of fecha through a GregorianCalendar and return null when
 * no date is set.
 */
package es.dormebex.tfcj2ee.model;

import java.io.Serializable;
import java.sql.Date;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

/**
 * Representa un entrenamiento completo, compuesto por un conjunto de actividades 
 * definidas por el entrenador
 */

public class Entrenamiento implements Serializable {
	
	private static final long serialVersionUID = 8116135767078158124L;

	private long id;
	private java.sql.Date fecha;		
	private String descripcion;
	private Usuario usuario;

	private List<Actividad> actividades;
	
	public Entrenamiento() {
		
	}
	
	public void setUsuario(Usuario usuario){
		this.usuario = usuario;
	}
	
	public Usuario getUsuario(){
		return this.usuario;
	}
	
	public void setFecha(java.sql.Date fecha) {
		this.fecha = fecha;
	}
	/**
	 * Parses a two-digit day, month and year separated by slashes. A parse failure is rethrown as
	 * IllegalArgumentException wrapping the cause, and fecha keeps its previous value.
	 */
	public void setFecha(String fecha) {
		DateFormat sdf = new SimpleDateFormat("dd/MM/yy");
		try {
			this.fecha = new java.sql.Date(sdf.parse(fecha) .getTime());
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}
	
	public java.sql.Date getFecha() {
		return fecha;
	}
	
	public void setId(long id) {
		this.id = id;
	}
	
	public long getId() {
		return id;
	}

	public void setActividades(List<Actividad> actividades) {
		this.actividades = actividades;
	}

	public List<Actividad> getActividades() {
		return actividades;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public String getDescripcion() {
		return descripcion;
	}
	
	/**
	 * Devuelve los kms totales del entrenamiento
	 */
	public float getKilometros(){
		float res = 0;
		Actividad aux = null;
		
		for (Iterator<Actividad> iterator = actividades.iterator(); iterator.hasNext();) {
			aux = iterator.next();
			if(aux != null) res = res + aux.getDistancia();			
		}
		
		// The distances are summed and divided by 1000, so activities of 400 and 1200 give 1.6.
		return res/1000;
	}
	
	public String getTiempoTotal(){
		Actividad aux = null;
		String _hor,_min,_sec,_ms,tiempo;
		long res = 0;
		int n;
		
		//Obtenemos el tiempo total
		for (Iterator<Actividad> iterator = actividades.iterator(); iterator.hasNext();) {
			aux = iterator.next();
			if(aux != null) res = res + aux.getTiempo();			
		}
		
		// Uses the same split as Actividad.getFormatearTiempo but without zero padding. A total of
		// 6150 gives 50 hundredths and 61 seconds, which become 1 s and 1 min with 0 hours, so the
		// result is "0:1:1.50".
		n = (int) (res%100);		
		_ms = String.valueOf(n);
		res = (long) Math.floor(res/100);
		
		n = (int) (res%60);		
		_sec = String.valueOf(n);
		res = (long) Math.floor(res/60);
		
		n = (int) (res%60);		
		_min = String.valueOf(n);
		res = (long) Math.floor(res/60);
		
		_hor = String.valueOf(res);
		
		tiempo = _hor+":"+_min+":"+_sec+"."+_ms;
		
		return tiempo;
		
	}
	
	
	public String getDia(){
		
		if(fecha == null) return null;
	    
		Calendar calendar = new GregorianCalendar();
        calendar.setTime(fecha);
      
        return String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
	}
	
	public String getMes(){
		
		if(fecha == null) return null;
	    
		Calendar calendar = new GregorianCalendar();
        calendar.setTime(fecha);
      
        // Calendar.MONTH counts from 0, so one is added to give a month from 1 to 12.
        return String.valueOf(calendar.get(Calendar.MONTH)+1);
	}
	
	public String getAno(){
		
		if(fecha == null) return null;
	    
		Calendar calendar = new GregorianCalendar();
        calendar.setTime(fecha);
      
        return String.valueOf(calendar.get(Calendar.YEAR));
	}
	
	/**
	 * Returns the raw sum of the activity times in hundredths of a second, with no division by
	 * 100.
	 */
	public long getSegundosTotales(){
		Actividad aux = null;
		long res = 0;
		
		for (Iterator<Actividad> iterator = actividades.iterator(); iterator.hasNext();) {
			aux = iterator.next();
			if(aux != null) res = res + aux.getTiempo();			
		}
		
		return res;
	}



}
