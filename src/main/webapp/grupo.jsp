<%@ include file="/WEB-INF/cabecera.jspf" %>
<h1>Grupo de entrenamiento</h1>
<s:if test="grupoEntrenamiento != null">
	<h2><s:property value="grupoEntrenamiento.nombre"/></h2>
	<p><s:property value="grupoEntrenamiento.descripcion"/></p>
	<p>Entrenador: <s:property value="grupoEntrenamiento.entrenador.nombre"/> <s:property value="grupoEntrenamiento.entrenador.apellidos"/></p>
	<h3>Atletas</h3>
	<ul>
		<s:iterator value="atletas"><li><s:property value="nombre"/> <s:property value="apellidos"/> (<s:property value="username"/>)</li></s:iterator>
	</ul>
	<h3>Planificaciones</h3>
	<table border="1">
		<tr><th>Fecha</th><th>Descripción</th><th>Kilómetros</th><th>Tiempo total</th><th></th></tr>
		<s:iterator value="planificaciones">
		<tr>
			<td><s:date name="fecha" format="dd/MM/yy"/></td>
			<td><s:property value="descripcion"/></td>
			<td><s:property value="kilometros"/></td>
			<td><s:property value="tiempoTotal"/></td>
			<td><a href="<s:url action="verPlanificacion"><s:param name="id" value="id"/></s:url>">Ver</a>
				<s:if test="#session.usuario.rol == 1"><a href="<s:url action="deletePlanificacion"><s:param name="id" value="id"/></s:url>">Eliminar</a></s:if></td>
		</tr>
		</s:iterator>
	</table>
	<s:if test="usuario.rol == 1">
	<h3>Nueva planificación</h3>
	<form action="<s:url action="savePlanificacion"/>" method="post" accept-charset="ISO-8859-1">
		<p>Fecha (dd/mm/aa) <input name="planificacion.fecha"></p>
		<p>Descripción <input name="planificacion.descripcion" size="40"></p>
		<%@ include file="/WEB-INF/actividades.jspf" %>
		<p><input type="submit" value="Añadir planificación"></p>
	</form>
	</s:if>
	<s:else><p><a href="<s:url action="abandonarGrupo"/>">Abandonar el grupo</a></p></s:else>
</s:if>
<s:elseif test="usuario.rol == 1">
	<h2>Crear un grupo</h2>
	<s:form action="grupoEntrenamientoAdd">
		<s:textfield name="grupoEntrenamiento.nombre" label="Nombre"/>
		<s:textfield name="grupoEntrenamiento.descripcion" label="Descripción"/>
		<s:submit value="Crear grupo"/>
	</s:form>
</s:elseif>
<s:else>
	<h2>Grupos</h2>
	<table border="1">
		<tr><th>Nombre</th><th>Descripción</th><th>Entrenador</th><th>Atletas</th><th></th></tr>
		<s:iterator value="gruposEntrenamiento">
		<tr>
			<td><s:property value="nombre"/></td>
			<td><s:property value="descripcion"/></td>
			<td><s:property value="entrenador.nombre"/> <s:property value="entrenador.apellidos"/></td>
			<td><s:property value="size"/></td>
			<td><a href="<s:url action="unirseGrupo"><s:param name="id" value="id"/></s:url>">Unirse</a></td>
		</tr>
		</s:iterator>
	</table>
</s:else>
</body>
</html>
