<%@ include file="/WEB-INF/cabecera.jspf" %>
<h1>Recuperar contraseña</h1>
<s:if test="usuario != null && estado == null"><p><b>Se ha enviado su contraseña a su correo.</b></p></s:if>
<s:form action="recuperarPassword" acceptcharset="ISO-8859-1">
	<s:textfield name="usuario.username" label="Usuario"/>
	<s:textfield name="usuario.email" label="Email"/>
	<s:submit value="Enviar"/>
</s:form>
<p><a href="login.jsp">Volver</a></p>
</body>
</html>
