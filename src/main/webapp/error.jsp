<%@ include file="/WEB-INF/cabecera.jspf" %>
<h1>Error</h1>
<s:if test="estado != null && estado != 'error'"><p><s:property value="estado"/></p></s:if>
<s:if test="mensaje == null"><p>No se ha podido completar la operación.</p></s:if>
</body>
</html>
