<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><title>Sign in</title></head>
<body>
<% if (request.getParameter("error") != null) { %><p class="error">Sign-in refused.</p><% } %>
<form method="post" action="j_security_check">
  <label>User <input type="text" name="j_username" autofocus></label>
  <label>Password <input type="password" name="j_password"></label>
  <button type="submit">Sign in</button>
</form>
</body>
</html>
