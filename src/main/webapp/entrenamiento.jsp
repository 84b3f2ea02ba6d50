<%@ include file="/WEB-INF/cabecera.jspf" %>
<s:if test="planificacion == null"><h1>Entrenamiento</h1><s:set var="e" value="entrenamiento"/></s:if>
<s:else><h1>Planificación</h1><s:set var="e" value="planificacion"/></s:else>
<p>Fecha: <s:date name="#e.fecha" format="dd/MM/yy"/></p>
<p>Descripción: <s:property value="#e.descripcion"/></p>
<p>Kilómetros: <s:property value="#e.kilometros"/></p>
<p>Tiempo total: <s:property value="#e.tiempoTotal"/></p>
<table border="1">
	<tr><th>Tipo</th><th>Repeticiones</th><th>Tiempo</th><th>Distancia (m)</th><th>Descripción</th></tr>
	<s:iterator value="#e.actividades">
	<tr>
		<td><s:property value="tipo"/></td>
		<td><s:property value="repeticiones"/></td>
		<td><s:property value="formatearTiempo"/></td>
		<td><s:property value="distancia"/></td>
		<td><s:property value="descripcion"/></td>
	</tr>
	</s:iterator>
</table>
</body>
</html>
