<%@ page contentType="text/html;charset=UTF-8" import="org.apache.commons.text.StringEscapeUtils,telnerex.web.config.CVSessionContext,telnerex.web.core.CVCoreUtil" %>
<% String report = CVCoreUtil.lookup(CVSessionContext.class).getDefaultReport(); %>
<!DOCTYPE html>
<html>
<head><title>Reports</title></head>
<body data-default-report="<%= report == null ? "" : StringEscapeUtils.escapeHtml4(report) %>">
<h1>Reports</h1>
<pre id="reports"></pre>
<script>
  fetch('reportsList.do').then(function (r) { return r.text(); })
    .then(function (t) { document.getElementById('reports').textContent = t; });
</script>
</body>
</html>
