/*
 * An empty public class that declares no members of its own.
 */
package telnerex.web.dlo;

public class CreateProfileResponse {
}
