<%@ include file="/WEB-INF/cabecera.jspf" %>
<h1>Registro</h1>
<s:form action="registrar" acceptcharset="ISO-8859-1">
	<s:textfield name="usuario.username" label="Usuario"/>
	<s:password name="usuario.password" label="Contraseña"/>
	<s:textfield name="usuario.email" label="Email"/>
	<s:textfield name="usuario.nombre" label="Nombre"/>
	<s:textfield name="usuario.apellidos" label="Apellidos"/>
	<s:textfield name="usuario.ciudad" label="Ciudad"/>
	<s:textfield name="usuario.fechaNacimiento" value="" label="Fecha de nacimiento (mm/dd/aaaa)"/>
	<s:select name="usuario.rol" label="Rol" list="{{-1, '-- Elija un rol --'}, {1, 'Entrenador'}, {2, 'Atleta'}}" listKey="top[0]" listValue="top[1]"/>
	<s:submit value="Registrarse"/>
</s:form>
<p><a href="login.jsp">Volver</a></p>
</body>
</html>
