<%@ page contentType="text/html;charset=UTF-8" import="java.util.Map" %>
<!DOCTYPE html>
<html>
<head><title>System information</title></head>
<body>
<h1>System information</h1>
<table>
<% Map<String, Object> sysInfo = (Map<String, Object>) request.getAttribute("sysInfo");
   if (sysInfo != null) for (Map.Entry<String, Object> e : new java.util.TreeMap<>(sysInfo).entrySet()) { %>
<tr><th><%= e.getKey() %></th><td><%= org.apache.commons.lang3.StringEscapeUtils.escapeHtml4(String.valueOf(e.getValue())) %></td></tr>
<% } %>
</table>
</body>
</html>
