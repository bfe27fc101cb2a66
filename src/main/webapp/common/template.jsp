<%@ page contentType="text/html;charset=UTF-8" import="org.apache.commons.text.StringEscapeUtils,telnerex.web.config.CVAppContext,telnerex.web.core.CVCoreUtil,telnerex.web.core.LoginContext" %>
<% String localeSuffix = (String) request.getAttribute("ANGULAR_LOCALE_SUFFIX"); %>
<!DOCTYPE html>
<html lang="<%= localeSuffix == null ? "en" : StringEscapeUtils.escapeHtml4(localeSuffix) %>">
<head>
<title>Admin console</title>
<link rel="stylesheet" href="uiMode.css.do?ts=${ts}">
<link rel="stylesheet" href="bareFrameMode.css.do">
<link rel="stylesheet" href="bareFrameNavMode.css.do">
<link rel="stylesheet" href="centralizeModalMode.css.do">
<link rel="stylesheet" href="devMode.css.do">
</head>
<body data-operator-company-id="<%= StringEscapeUtils.escapeHtml4(String.valueOf(session.getAttribute("operatorCompanyId"))) %>"
      data-show-language-selection="${sessionScope.showLanguageSelectionDropdown}"
      data-new-user-session="<%= CVCoreUtil.lookup(LoginContext.class).isNewUserSession() %>">
<h1>Admin console</h1>
<ul id="nav"></ul>
<pre id="session"></pre>
<script src="devMode.js.do"></script>
<script>
  var csEnvironmentInfo = <%= CVCoreUtil.lookup(CVAppContext.class).getCsEnvironmentInfo() %>;
  fetch('navList.do').then(function (r) { return r.json(); }).then(function (nav) {
    (nav.navItems || []).forEach(function (item) {
      var li = document.createElement('li');
      li.textContent = item.cvTitle || item.state;
      document.getElementById('nav').appendChild(li);
    });
  });
  fetch('refreshSession.do').then(function (r) { return r.text(); })
    .then(function (t) { document.getElementById('session').textContent = t; });
  setInterval(function () { fetch('remainActive.do'); }, 300000);
</script>
</body>
</html>
