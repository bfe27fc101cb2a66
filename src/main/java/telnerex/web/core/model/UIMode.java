package telnerex.web.core.model;

/**
 * The user's UI mode. BASIC stays first: uiMode.css.do enables the CSS modes (the lower-cased
 * names) up to the user's mode and disables the ones after it.
 */
public enum UIMode {
    BASIC,
    ADVANCED,
    EXPERT
}
