/*
 * Builds the statistics view for the logged-in user: verEstadisticas loads the user's sessions
 * through EntrenamientoController and turns them into the text of a JavaScript array literal
 * stored in result, with estado and mensaje reporting the outcome to the view.
 */
package es.dormebex.tfcj2ee.action;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionSupport;

import es.dormebex.tfcj2ee.controller.EntrenamientoController;
import es.dormebex.tfcj2ee.model.Entrenamiento;
import es.dormebex.tfcj2ee.model.Usuario;

import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

public class EstadisticasAction extends ActionSupport {

	private static final long serialVersionUID = -4626403398117169618L;  
	
	private Usuario usuario;
    private String mensaje;
    private String estado;
    private String result;
	private List<Entrenamiento> entrenamientos;
	
	public String verEstadisticas() {
        try {
            usuario = (Usuario) ActionContext.getContext().getSession().get("usuario");
            entrenamientos = EntrenamientoController.getListEntrenamientos(usuario);
            // A null list returns "error" without setting estado or mensaje; an empty list yields
            // "[  ]".
            if (entrenamientos!=null) {
            	// Array JavaScript: [fecha, kilometros, 'descripcion', ritmo]
            	String aux = "";
    			String resultado = "[ ";
    			int i = 1;
    			for(Entrenamiento entrenamiento : entrenamientos){
    				// JavaScript Date months count from zero, so mes "3" becomes month index 2.
    				aux = "[new Date("+entrenamiento.getAno()+", "+(Integer.parseInt(entrenamiento.getMes())-1)+", "+entrenamiento.getDia()+"), ";
    				aux += entrenamiento.getKilometros()+", ";
    				// Escaping keeps quotes and line breaks in the description from ending the
    				// single-quoted string early.
    				aux += "'"+StringEscapeUtils.escapeEcmaScript(entrenamiento.getDescripcion())+"', ";
    				// The last value is segundosTotales divided by 60, then by kilometros, then by
    				// 100.
    				aux += (entrenamiento.getSegundosTotales()/60/entrenamiento.getKilometros()/100)+"]";
    				// i counts from 1, so a comma follows every element except the last.
    				if(i < entrenamientos.size()){
    					aux += ",";
    				}
    				i++;
    				resultado += aux;
    			}
    			resultado += " ]";
    			setResult(resultado);
    			setMensaje("Se han cargado las estadísticas de los entrenamientos");
    			setEstado("SUCCESS");
    			return "success";
    		}
    		
            return "error";
            
        } catch (Exception e) {
        	setEstado("error");
        	setMensaje(e.getMessage());
            return "error";
        }
    }

	public String getMensaje() {
		return mensaje;
	}

	public void setMensaje(String mensaje) {
		this.mensaje = mensaje;
	}
	
	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getResult() {
		return result;
	}

}
