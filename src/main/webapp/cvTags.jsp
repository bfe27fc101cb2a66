<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="cv" uri="/WEB-INF/cv.tld" %>
<!DOCTYPE html>
<html>
<head><title>Console tags</title>
<script>
var localMsg = {};
<cv:messages bundle="localization.messages"/>
var enumMap = {};
<cv:enum name="Api.PlanUserRole"/>
</script>
</head>
<body>
<cv:bundle base="messages"/>
<h1><cv:label key="label.welcome" params="Ann"/></h1>
<cv:image name="image.logo" src="images/default.png" imgClass="logo"/>
<cv:image name="image.banner" src="images/banner.png"/>
<cv:component name="component.help"><p id="help">Help</p></cv:component>
<cv:component name="component.tour"><p id="tour">Tour</p></cv:component>
<cv:role name="Role_Tenant_Admin"><p id="tenantAdmin">Company settings</p></cv:role>
<cv:role name="none Role_Tenant_Admin Role_Msp_Admin"><p id="user">My data</p></cv:role>
</body>
</html>
