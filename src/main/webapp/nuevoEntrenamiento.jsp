<%@ include file="/WEB-INF/cabecera.jspf" %>
<h1>Nuevo entrenamiento</h1>
<form action="<s:url action="saveEntrenamientos"/>" method="post" accept-charset="ISO-8859-1">
	<p>Fecha (dd/mm/aa) <input name="fecha"></p>
	<p>Descripción <input name="descripcion" size="40" value="<s:property value="entrenamiento.descripcion"/>"></p>
	<%@ include file="/WEB-INF/actividades.jspf" %>
	<p><input type="submit" value="Guardar entrenamiento"></p>
</form>
</body>
</html>
