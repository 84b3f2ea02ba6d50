<%@ include file="/WEB-INF/cabecera.jspf" %>
<h1>Estadísticas</h1>
<table border="1" id="estadisticas">
	<tr><th>Fecha</th><th>Kilómetros</th><th>Descripción</th><th>Ritmo (min/km)</th></tr>
</table>
<script>
	var datos = <s:property value="result" escapeHtml="false"/>;
	var tabla = document.getElementById('estadisticas');
	datos.forEach(function (d) {
		var fila = tabla.insertRow();
		[d[0].toLocaleDateString('es-ES'), d[1], d[2], d[3].toFixed(2)].forEach(function (v) {
			fila.insertCell().textContent = v;
		});
	});
</script>
</body>
</html>
