<%@ page contentType="text/css;charset=UTF-8" import="java.util.List" %><%
  List<String> enabled = (List<String>) request.getAttribute("modesToEnable");
  List<String> disabled = (List<String>) request.getAttribute("modesToDisable");
  for (String mode : enabled) { %>
.<%= mode %>-mode-only { }
<% } for (String mode : disabled) { %>
.<%= mode %>-mode-only { display: none !important; }
<% } %>
