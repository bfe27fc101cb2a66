package telnerex.web.core.net;

/** The answer to a backend call: the decoded object (the expected type or the error type) and the raw text. */
public class ServerResponse<T> {
    private final T response;
    private final String stringResponse;

    public ServerResponse(T response, String stringResponse) {
        this.response = response;
        this.stringResponse = stringResponse;
    }

    public T getResponse() {
        return response;
    }

    public String getStringResponse() {
        return stringResponse;
    }
}
