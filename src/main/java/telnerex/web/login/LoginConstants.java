package telnerex.web.login;

public class LoginConstants {

    public static class SSOConstants {
        /** Which single sign-on a browser came back from. */
        public enum REDIRECT_AFTER_LOGIN_TYPE {
            IDP_SSO
        }
    }
}
