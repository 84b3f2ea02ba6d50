/*
 * Holds one activity of an Entrenamiento (time, distance, description, repetitions and type) and
 * formats its time. The time is an integer whose last two digits are hundredths of a second, and
 * getFormatearTiempo splits it into hours, minutes, seconds and hundredths.
 */
package es.dormebex.tfcj2ee.model;

import java.io.Serializable;

/**
 * La actividad representa la unidad de esfuerzo que ha de realizar cada 
 * atleta para completar un entrenamiento. Un entrenamiento puede tener una o más actividades
 */
public class Actividad implements Serializable {

	
	private static final long serialVersionUID = -6983986194674398973L;
		
	private long id;
	/**
	 * Counted in hundredths of a second, as the divisions by 100 and then by 60 in
	 * getFormatearTiempo show.
	 */
	private long tiempo;
	private float distancia;
	private String descripcion;	
	private int repeticiones;
	private int tipo;
	private Entrenamiento entrenamiento;
	
	public Actividad() {
		
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}	
		
	public long getTiempo() {
		return tiempo;
	}

	public void setTiempo(long tiempo) {
		this.tiempo = tiempo;
	}

	public float getDistancia() {
		return distancia;
	}

	public void setDistancia(float distancia) {
		this.distancia = distancia;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}
	
	public int getTipo() {
		return tipo;
	}

	public void setTipo(int tipo) {
		this.tipo = tipo;
	}

	public void setEntrenamiento(Entrenamiento entrenamiento) {
		this.entrenamiento = entrenamiento;
	}

	public Entrenamiento getEntrenamiento() {
		return entrenamiento;
	}

	public void setRepeticiones(int repeticiones) {
		this.repeticiones = repeticiones;
	}

	public int getRepeticiones() {
		return repeticiones;
	}
	
	/**
	 * Example: tiempo 372512 leaves 12 hundredths and 3725 seconds; 3725 seconds becomes 5 s and
	 * 62 min, and 62 min becomes 2 min and 1 h, giving "01:02:05.12". Any part shorter than two
	 * characters gets one leading zero.
	 */
	public String getFormatearTiempo(){
		int n;
		long aux;
		String _ms, _sec, _min, _hor, _tiempo;
		
		aux = this.tiempo;
		
		n = (int) (aux%100);		
		_ms = String.valueOf(n);		
		aux = (long) (Math.floor(aux/100));
		
		n = (int) (aux%60);		
		_sec = String.valueOf(n);
		aux = (long) Math.floor(aux/60);
		
		n = (int) (aux%60);		
		_min = String.valueOf(n);
		aux = (long) Math.floor(aux/60);
		
		_hor = String.valueOf(aux);
		
		//Construimos el String formateado h:m:s.ms
		_hor = (_hor.length() == 2) ? _hor : "0"+_hor;
		_min = (_min.length() == 2) ? _min : "0"+_min;
		_sec = (_sec.length() == 2) ? _sec : "0"+_sec;
		_ms = (_ms.length() == 2) ? _ms : "0"+_ms;
		_tiempo = _hor+":"+_min+":"+_sec+"."+_ms;
		
		return _tiempo;
	}
	

}
