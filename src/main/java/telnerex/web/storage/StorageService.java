package telnerex.web.storage;

/**
 * Storage policies and libraries on the server.
 */
public class StorageService {
}
