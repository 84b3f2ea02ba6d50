<%@ include file="/WEB-INF/cabecera.jspf" %>
<h1>Inicio</h1>
<h2>Mis entrenamientos</h2>
<p><a href="nuevoEntrenamiento.jsp">Añadir entrenamiento</a></p>
<table border="1">
	<tr><th>Fecha</th><th>Descripción</th><th>Kilómetros</th><th>Tiempo total</th><th></th></tr>
	<s:iterator value="entrenamientos">
	<tr>
		<td><s:date name="fecha" format="dd/MM/yy"/></td>
		<td><s:property value="descripcion"/></td>
		<td><s:property value="kilometros"/></td>
		<td><s:property value="tiempoTotal"/></td>
		<td><a href="<s:url action="verEntrenamiento"><s:param name="id" value="id"/></s:url>">Ver</a>
			<a href="<s:url action="deleteEntrenamiento"><s:param name="id" value="id"/></s:url>">Eliminar</a></td>
	</tr>
	</s:iterator>
</table>
<h2>Planificaciones del grupo</h2>
<table border="1">
	<tr><th>Fecha</th><th>Descripción</th><th>Kilómetros</th><th>Tiempo total</th><th></th></tr>
	<s:iterator value="planificaciones">
	<tr>
		<td><s:date name="fecha" format="dd/MM/yy"/></td>
		<td><s:property value="descripcion"/></td>
		<td><s:property value="kilometros"/></td>
		<td><s:property value="tiempoTotal"/></td>
		<td><a href="<s:url action="entrenoFromPlanificacion"><s:param name="id" value="id"/></s:url>">Registrar como entrenamiento</a></td>
	</tr>
	</s:iterator>
</table>
<s:if test="usuario.rol == 1">
<h2>Atletas del grupo</h2>
<ul>
	<s:iterator value="atletas"><li><s:property value="nombre"/> <s:property value="apellidos"/> (<s:property value="username"/>)</li></s:iterator>
</ul>
</s:if>
</body>
</html>
