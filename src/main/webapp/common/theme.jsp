<%@ page contentType="text/css;charset=UTF-8" import="telnerex.web.settings.model.Theme,org.apache.commons.lang3.StringUtils" %><%
    Theme theme = (Theme) request.getAttribute("theme");
    if (theme != null && !theme.isEmpty()) {
        String[][] rules = {
            {".nav-bar", "background-color", theme.getNavBg()},
            {".nav-bar", "color", theme.getNavIconColor()},
            {".login-banner, .header", "background-color", theme.getLoginAndBannerBg()},
            {".header", "color", theme.getHeaderTextColor()},
            {".page-header", "color", theme.getPageHeaderText()},
            {".btn-primary", "background-color", theme.getActionBtnBg()},
            {".btn-primary", "color", theme.getActionBtnText()},
            {"a", "color", theme.getLinkText()},
        };
        for (String[] rule : rules) {
            if (StringUtils.isNotEmpty(rule[2])) {
                out.println(rule[0] + " { " + rule[1] + ": " + rule[2] + "; }");
            }
        }
        if (StringUtils.isNotEmpty(theme.getCustomizeCSS())) {
            out.println(theme.getDecodedCustomizeCSS());
        }
    }
%>
