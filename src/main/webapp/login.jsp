<%@ include file="/WEB-INF/cabecera.jspf" %>
<h1>Identificación</h1>
<s:form action="identificar" acceptcharset="ISO-8859-1">
	<s:textfield name="usuario.username" label="Usuario"/>
	<s:password name="usuario.password" label="Contraseña"/>
	<s:submit value="Entrar"/>
</s:form>
<p><a href="registro.jsp">Registrarse</a> | <a href="recuperar.jsp">¿Olvidó su contraseña?</a></p>
</body>
</html>
