<%@ include file="/WEB-INF/cabecera.jspf" %>
<h1>Perfil</h1>
<s:date name="usuario.fechaNacimiento" format="MM/dd/yyyy" var="fechaNacimiento"/>
<s:form action="actualizar">
	<s:textfield name="usuario.username" label="Usuario"/>
	<s:textfield name="usuario.email" label="Email"/>
	<s:textfield name="usuario.nombre" label="Nombre"/>
	<s:textfield name="usuario.apellidos" label="Apellidos"/>
	<s:textfield name="usuario.ciudad" label="Ciudad"/>
	<s:textfield name="usuario.fechaNacimiento" value="%{#fechaNacimiento}" label="Fecha de nacimiento (mm/dd/aaaa)"/>
	<s:password name="passwordActual" label="Contraseña actual"/>
	<s:password name="usuario.password" label="Nueva contraseña (vacía: se mantiene)"/>
	<s:password name="passwordNuevaR" label="Repita la nueva contraseña"/>
	<s:submit value="Guardar"/>
</s:form>
</body>
</html>
