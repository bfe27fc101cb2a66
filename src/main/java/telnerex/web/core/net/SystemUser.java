package telnerex.web.core.net;

/** A backend call made on behalf of no signed-in user. */
public enum SystemUser {
    PUBLIC_USER
}
