package telnerex.web.archiving;

/** The archiving service; the setup service holds it but calls none of its members yet. */
public class ArchivingService {
}
